/*
 * Supplies the two pages of the analysis tabs, pending at position 0 and completed at position 1,
 * each built as a new fragment carrying the same other-user id. Titles come from an array indexed
 * by position. State saving is off: saveState returns null and restoreState ignores what it is
 * given.
 */
package com.valvira.tennispalpro.features.coacheditor.coachvideos.analysis_from_profile;

import android.content.Context;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class FragmentAnalysisSpecificPagerAdapter extends FragmentStatePagerAdapter {
    final int PAGE_COUNT = 2;
    private String tabTitles[] = new String[]{"Pending", "Completed"};
    private Context context;

    private String otherUserId;


    public FragmentAnalysisSpecificPagerAdapter(FragmentManager fm, Context context, String otherUserId) {
        super(fm);
        this.context = context;
        this.otherUserId = otherUserId;
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return FragmentAnalysisSpecificPending.newInstance(otherUserId);
            case 1:
            // Every position other than 0 falls through to the completed page, so getItem never
            // returns null.
            default:
                return FragmentAnalysisSpecificCompleted.newInstance(otherUserId);

        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Position must be 0 or 1; any other value throws ArrayIndexOutOfBoundsException.
        return tabTitles[position];
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }
}
