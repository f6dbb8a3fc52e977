/*
 * Hosts the pending and completed analysis pages for one other user in a ViewPager linked to a
 * TabLayout, and gives HomeActivity the title "Analysis" through ITitle. The user id goes from
 * newInstance through the arguments bundle to onCreate, then into the pager adapter, which passes
 * it to both pages. onViewCreated builds the adapter, links the tabs to the pager, sets the
 * adapter, and then replaces each tab's view with an inflated text view.
 */
package com.valvira.tennispalpro.features.coacheditor.coachvideos.analysis_from_profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.valvira.tennispalpro.R;
import com.valvira.tennispalpro.features.base.BaseUserFragment;
import com.valvira.tennispalpro.features.home.HomeActivity;

public class FragmentAnalysisSpecificTabs extends BaseUserFragment implements HomeActivity.ITitle {
    private static final String KEY_OTHER_USER_ID = "KEY_OTHER_USER_ID";

    public static FragmentAnalysisSpecificTabs newInstance(String otherUserId) {
        Bundle args = new Bundle();
        args.putString(KEY_OTHER_USER_ID, otherUserId);
        FragmentAnalysisSpecificTabs fragment = new FragmentAnalysisSpecificTabs();
        fragment.setArguments(args);
        return fragment;
    }

    TabLayout tabLayout;
    ViewPager viewPager;

    FragmentAnalysisSpecificPagerAdapter fragmentAnalysisPagerAdapter;

    String otherUserId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            otherUserId = getArguments().getString(KEY_OTHER_USER_ID);
        }
    }

    /**
     * Requires a HomeActivity host for the casts; on each resume it shows the back arrow, hides
     * bottom navigation and removes the container's bottom margin.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((HomeActivity)getActivity()).showActionBackArrow(true);
        ((HomeActivity)getActivity()).showBottomNav(false);

        ((HomeActivity)getActivity()).addMarginBottomHomeFragmentContainer(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_analysis_tab_container,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Uses the activity's support fragment manager rather than getChildFragmentManager(), so
        // the page fragments are managed at activity level, not as children of this fragment.
        fragmentAnalysisPagerAdapter = new FragmentAnalysisSpecificPagerAdapter(getActivity().getSupportFragmentManager(), getActivity(), otherUserId);
        viewPager =  view.findViewById(R.id.viewpager);
        tabLayout = view.findViewById(R.id.sliding_tabs);
        // With autoRefresh true, TabLayout watches for the adapter being set and builds its tabs
        // from it, which is why getTabAt(0) and getTabAt(1) are non-null after setAdapter below.
        tabLayout.setupWithViewPager(viewPager, true);

        viewPager.setAdapter(fragmentAnalysisPagerAdapter);

        // The layout's root must be a TextView for this cast to work; with a null parent, the
        // root's layout params from itemview_tab are not applied.
        TextView tabOne = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.itemview_tab, null);
        tabOne.setText("Pending");
        tabLayout.getTabAt(0).setCustomView(tabOne);

        TextView tabTwo = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.itemview_tab, null);
        tabTwo.setText("Completed");
        tabLayout.getTabAt(1).setCustomView(tabTwo);
    }

    @Override
    public String titleString() {
        return "Analysis";
    }
}
