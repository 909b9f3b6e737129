/*
 * Holds the report list as a child fragment and passes date filters on to it.
 */
package cse.ecg.ecgexpert;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Tab 2: starts with the report list and swaps in a report or a comparison over it.
 */
public class ReportContainerFragment extends BaseContainerFragment
{
    ReportList mReportList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.container_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        mReportList = (ReportList) getChildFragmentManager().findFragmentByTag("ReportList");
        // After the activity is recreated, the child fragment manager has already restored the
        // list under its tag, so a second one is added only on first creation.
        if (mReportList == null)
        {
            mReportList = new ReportList();
            // The new list's options menu follows whether this tab's menu is visible right now.
            mReportList.setMenuVisibility(isMenuVisible());
            replaceFragment(mReportList, "ReportList", false);
        }
    }

    /**
     * Needs onActivityCreated to have run first; before that mReportList is null.
     */
    public void filterByDate(String selection)
    {
        mReportList.filterByDate(selection);
    }
}
