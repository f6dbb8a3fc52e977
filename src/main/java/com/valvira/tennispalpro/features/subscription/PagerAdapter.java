package com.valvira.tennispalpro.features.subscription;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.valvira.tennispalpro.features.onboarding.PagerAdapterOnboarding;

import java.util.List;

/**
 * Pages over a fixed list of slides, as the onboarding pager does. getItem hands back the list's
 * own instances, so the caller can reach a shown slide's views through it.
 */
public class PagerAdapter extends PagerAdapterOnboarding {

    public PagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
    }
}
