/*
 * Serves slides straight from the caller's list, which it keeps by reference rather than copying.
 * getCount follows that list's size, so the list must not shrink while the pager shows it.
 */
package com.valvira.tennispalpro.features.onboarding;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages over the given slide fragments, in list order.
 */
public class PagerAdapterOnboarding extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public PagerAdapterOnboarding(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
