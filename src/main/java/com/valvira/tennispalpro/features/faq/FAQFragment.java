/*
 * Inflates a fixed layout. On each resume it asks the hosting HomeActivity to show the back arrow,
 * hide the bottom navigation and drop the container's bottom margin. The screen title comes from
 * titleString through the ITitle interface.
 */
package com.valvira.tennispalpro.features.faq;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvira.tennispalpro.R;
import com.valvira.tennispalpro.features.base.BaseFragment;
import com.valvira.tennispalpro.features.home.HomeActivity;

/**
 * A page of frequently asked questions and their answers, all from string resources.
 */
public class FAQFragment extends BaseFragment implements HomeActivity.ITitle {

    public static FAQFragment newInstance() {
        // The bundle is empty and nothing reads arguments back.
        Bundle args = new Bundle();
        FAQFragment fragment = new FAQFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_faq, container, false);
    }

    @Override
    public void onResume() {
        // These calls repeat on every resume, so the host's bars are set right again after
        // returning to this page. The casts require the host to be HomeActivity.
        super.onResume();
        ((HomeActivity) getActivity()).showActionBackArrow(true);
        ((HomeActivity) getActivity()).showBottomNav(false);
        ((HomeActivity) getActivity()).addMarginBottomHomeFragmentContainer(false);
    }

    @Override
    public String titleString() {
        return "FAQ";
    }
}
