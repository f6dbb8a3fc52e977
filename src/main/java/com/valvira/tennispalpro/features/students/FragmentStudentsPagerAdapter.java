/*
 * Supplies a two-tab pager, with the accepted-student roster on the first tab and pending requests
 * on the second, and turns off FragmentStatePagerAdapter's saving and restoring of page state.
 */
package com.valvira.tennispalpro.features.students;

import android.content.Context;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class FragmentStudentsPagerAdapter extends FragmentStatePagerAdapter {

    final int PAGE_COUNT = 2;
    private String tabTitles[] = new String[] { "Roster", "Requests" };
    private Context context;


    public FragmentStudentsPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 gives the roster; any other position gives the pending list, which is correct
        // because getCount limits positions to 0 and 1.
        if(position == 0) {
            return FragmentStudentsMyStudents.newInstance();
        } else { // position = 1
            return FragmentStudentsPending.newInstance();
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are indexed by position, so tabTitles must stay in the same order as the pages in
        // getItem.
        return tabTitles[position];
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    /**
     * Left empty so that no saved page state is restored; together with saveState returning null,
     * pages are rebuilt fresh rather than restored.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    @Override
    public Parcelable saveState() {
        return null;
    }
}
