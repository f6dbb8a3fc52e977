/*
 * Pager adapter for two tabs, "Pending" and "Completed", building a new pending or completed
 * analysis fragment for each page it is asked for. saveState returns null and restoreState ignores
 * its input, so no fragment state is kept across recreation and pages are rebuilt through getItem.
 */
package com.valvira.tennispalpro.features.coacheditor.coachvideos;

import android.content.Context;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class FragmentAnalysisPagerAdapter extends FragmentStatePagerAdapter {

    final int PAGE_COUNT = 2;
    /**
     * Titles are indexed by position, so their order must match getItem: 0 is pending, anything
     * else is completed.
     */
    private String tabTitles[] = new String[] { "Pending", "Completed" };
    private Context context;

    public FragmentAnalysisPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    // Returns the number of pages
    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    // Returns the fragment to display for that page
    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 yields the completed list, although getCount limits positions
        // to 0 and 1.
        if (position == 0)
            return FragmentAnalysisPending.newInstance();
        else
            return FragmentAnalysisCompleted.newInstance();
    }

    // Returns the page title for the top indicator
    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }

    /**
     * Ignoring restored state means previously saved fragments are not reattached, and each page
     * comes from getItem again.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        // Do Nothing
    }

    @Override
    public Parcelable saveState() {
        return null;
    }
}
