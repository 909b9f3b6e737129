/*
 * Builds a five-page ViewPager with a tab strip and puts its adapter in a static field, so other
 * classes can reach a live page fragment by position. The adapter records each fragment in
 * instantiateItem and drops it in destroyItem. getRegisteredFragment therefore returns null for a
 * page that is not instantiated at that moment.
 */
package cse.ecg.ecgexpert;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The five tabs: 0 Monitoring, 1 PatientList, 2 ReportContainerFragment, 3 Worklist, 4 LogList.
 * All pages stay alive, so the static adapter can hand out any of them.
 */
public class TabFragment extends Fragment
{
    /**
     * Replaced on each onCreateView, so it refers to the adapter of the newest view.
     */
    public static TabsAdapter adapter;
    ViewPager pager;

    private static final int[] TITLES = { R.string.monitoring, R.string.patients, R.string.reports,
            R.string.worklist, R.string.logs };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.tab_fragment, container, false);

        adapter = new TabsAdapter(getChildFragmentManager());
        pager = (ViewPager) v.findViewById(R.id.pager);
        // A limit of 5 - 1 = 4 keeps the other four pages alive around any current page, so
        // swiping never destroys a page.
        pager.setOffscreenPageLimit(TITLES.length - 1);
        pager.setAdapter(adapter);
        ((TabLayout) v.findViewById(R.id.tabs)).setupWithViewPager(pager);

        return v;
    }

    /**
     * Works only after onCreateView, because pager is null before that.
     */
    public void setCurrentTab(int position)
    {
        pager.setCurrentItem(position);
    }

    public class TabsAdapter extends FragmentPagerAdapter
    {
        private final SparseArray<Fragment> registeredFragments = new SparseArray<>();

        public TabsAdapter(FragmentManager fm)
        {
            super(fm);
        }

        @Override
        public Fragment getItem(int position)
        {
            // Position 4, and any other position not listed, gives LogList; getCount keeps
            // positions between 0 and 4.
            switch (position)
            {
                case 0:
                    return new Monitoring();
                case 1:
                    return new PatientList();
                case 2:
                    return new ReportContainerFragment();
                case 3:
                    return new Worklist();
                default:
                    return new LogList();
            }
        }

        @Override
        public int getCount()
        {
            return TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position)
        {
            return getString(TITLES[position]);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            // FragmentPagerAdapter gives back the fragment the manager already holds for this
            // position, for example after recreation, and calls getItem only when there is none.
            // Registering here rather than in getItem therefore also catches restored pages.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            registeredFragments.put(position, fragment);
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {
            // Removed before the superclass detaches the fragment, so lookups never return a page
            // that is being torn down.
            registeredFragments.remove(position);
            super.destroyItem(container, position, object);
        }

        public Fragment getRegisteredFragment(int position)
        {
            return registeredFragments.get(position);
        }
    }
}
