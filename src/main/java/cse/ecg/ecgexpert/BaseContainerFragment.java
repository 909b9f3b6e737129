package cse.ecg.ecgexpert;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * A tab that shows one child fragment at a time. The pager only tells the tab itself whether its
 * menu shows, so the tab hands that on to the children.
 */
public class BaseContainerFragment extends Fragment
{
    public void replaceFragment(Fragment fragment, String tag, boolean addToBackStack)
    {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (addToBackStack)
        {
            transaction.addToBackStack(tag);
        }
        transaction.replace(R.id.container, fragment, tag);
        transaction.commit();
        getChildFragmentManager().executePendingTransactions();
    }

    /**
     * Goes back to the previous child. Returns false when there is none.
     */
    public boolean popFragment()
    {
        FragmentManager fm = getChildFragmentManager();
        if (fm.getBackStackEntryCount() > 0)
        {
            fm.popBackStackImmediate();
            return true;
        }
        return false;
    }

    @Override
    public void setMenuVisibility(boolean menuVisible)
    {
        super.setMenuVisibility(menuVisible);
        if (isAdded() && getChildFragmentManager().getFragments() != null)
        {
            for (Fragment f : getChildFragmentManager().getFragments())
            {
                if (f != null)
                {
                    f.setMenuVisibility(menuVisible);
                }
            }
        }
    }
}
