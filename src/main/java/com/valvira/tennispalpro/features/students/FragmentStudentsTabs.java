/*
 * Shows the students area of the home screen as a swipeable pager with two tabs, "Roster" and
 * "Requests". Its title, "Students", reaches HomeActivity through the ITitle interface. Each time
 * the fragment resumes, it asks the host HomeActivity to hide the back arrow, show the bottom
 * navigation and add a bottom margin to the fragment container. The casts to HomeActivity mean the
 * fragment only works inside that activity.
 */
package com.valvira.tennispalpro.features.students;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.valvira.tennispalpro.R;
import com.valvira.tennispalpro.features.base.BaseUserFragment;
import com.valvira.tennispalpro.features.home.HomeActivity;

public class FragmentStudentsTabs extends BaseUserFragment implements HomeActivity.ITitle {


    FragmentStudentsPagerAdapter fragmentStudentsPagerAdapter;

    ViewPager viewPager;
    TabLayout tabLayout;

    /**
     * The arguments bundle is empty; it is set so that getArguments() returns a bundle rather than
     * null.
     */
    public static FragmentStudentsTabs newInstance() {
        Bundle args = new Bundle();
        FragmentStudentsTabs fragment = new FragmentStudentsTabs();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        ((HomeActivity) getActivity()).showActionBackArrow(false);
        ((HomeActivity) getActivity()).showBottomNav(true);
        ((HomeActivity) getActivity()).addMarginBottomHomeFragmentContainer(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_students_tab_container, container, false);
        return fragmentView;
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The pager adapter is built with the activity's support fragment manager, so its page
        // fragments belong to the activity, not to this fragment.
        fragmentStudentsPagerAdapter = new FragmentStudentsPagerAdapter(getActivity().getSupportFragmentManager(), getActivity());
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);

        tabLayout = (TabLayout) view.findViewById(R.id.sliding_tabs);


        // Linking the tabs before the adapter is set is fine, because with autoRefresh set to true
        // the TabLayout rebuilds its tabs when the adapter arrives. After that, getTabAt(0) and
        // getTabAt(1) exist only if the adapter reports at least two pages.
        tabLayout.setupWithViewPager(viewPager, true);
        viewPager.setAdapter(fragmentStudentsPagerAdapter);

        // The tab view is inflated with no parent, so it takes no layout params from the tab; its
        // text replaces any page title the adapter supplies.
        TextView tabOne = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.itemview_tab, null);
        tabOne.setText("Roster");
        tabLayout.getTabAt(0).setCustomView(tabOne);

        TextView tabTwo = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.itemview_tab, null);
        tabTwo.setText("Requests");
        tabLayout.getTabAt(1).setCustomView(tabTwo);

    }




    @Override
    public String titleString() {
        return "Students";
    }
}
