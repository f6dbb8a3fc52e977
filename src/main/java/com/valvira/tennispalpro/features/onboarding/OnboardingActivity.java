/*
 * Runs a three-slide onboarding pager with a dot indicator and a button labelled Skip on the first
 * two slides and Done on the last. Tapping the button at any slide starts the sign-in screen; this
 * activity does not finish itself. The slides are built once in initialisePaging and handed to the
 * pager adapter, which the page listener reads back by position.
 */
package com.valvira.tennispalpro.features.onboarding;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.valvira.tennispalpro.R;
import com.valvira.tennispalpro.features.base.BaseUserActivity;
import com.valvira.tennispalpro.features.coach_signin.InitialSigninActivity;

import java.util.List;
import java.util.Vector;

public class OnboardingActivity extends BaseUserActivity {

    private PagerAdapterOnboarding mPagerAdapter;
    private AppCompatTextView skip;

    public static Intent newIntent(Activity caller) {
        return new Intent(caller, OnboardingActivity.class);
    }

    /**
     * Fragment push requests from the base class are ignored; this screen changes content only by
     * paging.
     */
    @Override
    public void pushFragment(Fragment fragment, boolean addToBackStack) {
        // Do nothing
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding);

        initialisePaging();

        skip = findViewById(R.id.skip);
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(InitialSigninActivity.newIntent(OnboardingActivity.this));
            }
        });
    }

    private void initialisePaging() {
        List<Fragment> fragments = new Vector<>();

        fragments.add(Fragment.instantiate(this, OnboardingSlideOneFragment.class.getName()));
        fragments.add(Fragment.instantiate(this, OnboardingSlideTwoFragment.class.getName()));
        fragments.add(Fragment.instantiate(this, OnboardingSlideThreeFragment.class.getName()));

        this.mPagerAdapter = new PagerAdapterOnboarding(super.getSupportFragmentManager(), fragments);
        ViewPager pager = super.findViewById(R.id.sub_viewpager);
        TabLayout tabLayout = findViewById(R.id.tabDots);
        // The dots are tied to the pager before it has an adapter. TabLayout follows the pager's
        // adapter change, so setting the adapter next still yields one dot per slide.
        tabLayout.setupWithViewPager(pager, true);

        pager.setAdapter(this.mPagerAdapter);

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

                // Positions 0 and 1 keep Skip; any other position, here the third slide, switches
                // the label to Done. Swiping back from the last slide restores Skip.
                if (position == 0) {
                    mPagerAdapter.getItem(position).getView();
                    skip.setText("Skip");
                } else if (position == 1) {
                    mPagerAdapter.getItem(position).getView();
                    skip.setText("Skip");
                } else {
                    mPagerAdapter.getItem(position).getView();
                    skip.setText("Done");
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }
}
