/*
 * Hosts the Pending and Completed analysis lists as two swipeable tabs under the title "Analysis".
 * newInstance stores the tab to open under the "tab num" argument key, onCreate reads it into
 * tabNum, and onViewCreated selects it once the pager and tabs are wired. onResume sets the host
 * activity's back arrow, bottom navigation and container margin for this screen.
 */
package com.valvira.tennispalpro.features.coacheditor.coachvideos;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.valvira.tennispalpro.R;
import com.valvira.tennispalpro.features.base.BaseUserFragment;
import com.valvira.tennispalpro.features.home.HomeActivity;

public class FragmentAnalysisTabs extends BaseUserFragment implements HomeActivity.ITitle {
    TabLayout tabLayout;
    ViewPager viewPager;

    public static FragmentAnalysisTabs newInstance(int tabNum) {
        Bundle args = new Bundle();
        FragmentAnalysisTabs fragment = new FragmentAnalysisTabs();
        // This key must match the one onCreate checks, or tabNum stays at its default.
        args.putInt("tab num", tabNum);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the key, tabNum keeps its default of 0, so the first tab is shown.
        if(getArguments().containsKey("tab num")) {
            tabNum = getArguments().getInt("tab num");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ((HomeActivity) getActivity()).showActionBackArrow(false);
        ((HomeActivity) getActivity()).showBottomNav(true);
        ((HomeActivity) getActivity()).addMarginBottomHomeFragmentContainer(true);
    }

    FragmentAnalysisPagerAdapter fragmentAnalysisPagerAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_analysis_tab_container, container, false);
    }

    int tabNum;
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fragmentAnalysisPagerAdapter = new FragmentAnalysisPagerAdapter(getActivity().getSupportFragmentManager(), getActivity());
        viewPager = view.findViewById(R.id.viewpager);
        tabLayout = view.findViewById(R.id.sliding_tabs);
        // The second argument makes the TabLayout follow adapter changes, so attaching the adapter
        // on the next line still creates the tabs before getTabAt runs.
        tabLayout.setupWithViewPager(viewPager, true);
        viewPager.setAdapter(fragmentAnalysisPagerAdapter);
        // Custom tab views are inflated without a parent; the labels assume position 0 is Pending
        // and position 1 is Completed.
        TextView tab1 = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.itemview_tab, null);
        tab1.setText("Pending");
        tabLayout.getTabAt(0).setCustomView(tab1);
        TextView tab2 = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.itemview_tab, null);
        tab2.setText("Completed");
        tabLayout.getTabAt(1).setCustomView(tab2);
        // Selection happens after the tabs exist; for example, newInstance(1) opens on Completed.
        viewPager.setCurrentItem(tabNum);
    }

    @Override
    public String titleString() {
        return "Analysis";
    }
}
