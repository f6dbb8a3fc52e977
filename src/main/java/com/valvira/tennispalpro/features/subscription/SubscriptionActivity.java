/*
 * Shows a subscription screen with five swipeable slides, page-indicator dots and a link to the
 * terms screen. onCreate reads the sign-up flag from the launching intent and builds the pager.
 * Only then does it ask the user component to inject the manager, user details and client. Each
 * time a slide other than the first is selected, an animator runs on that slide's middle image.
 * onResume replaces the injected user details with the manager's current copy, and a back press
 * closes the screen only outside the sign-up flow.
 */
package com.valvira.tennispalpro.features.subscription;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.valvira.tennispalpro.R;
import com.valvira.tennispalpro.api.ISecureClient;
import com.valvira.tennispalpro.data.UserDetails;
import com.valvira.tennispalpro.features.base.BaseUserActivity;
import com.valvira.tennispalpro.features.terms_and_conditions.TermsAndConditionsActivity;
import com.valvira.tennispalpro.modules.UserManager;

import java.util.List;
import java.util.Vector;

import javax.inject.Inject;

public class SubscriptionActivity extends BaseUserActivity {
    public SharedPreferences preferences;

    private PagerAdapter mPagerAdapter;

    /**
     * Copied from the intent in onCreate and read by onBackPressed; it is false when the extra is
     * absent.
     */
    boolean signup;

    /**
     * The flag travels under "key_sign_up", the same key onCreate reads, so passing true keeps
     * onBackPressed from finishing the screen.
     */
    public static Intent newIntent(Activity callingActivity, boolean signUp) {
        Intent intent = new Intent(callingActivity, SubscriptionActivity.class);
        intent.putExtra("key_sign_up",signUp);
        return intent;
    }

    @Inject
    UserManager userManager;

    @Inject
    UserDetails user;

    @Inject
    ISecureClient iSecureClient;

    /**
     * Overrides the base hook with an empty body, so fragment pushes do nothing on this screen.
     */
    @Override
    public void pushFragment(Fragment fragment, boolean addToBackStack) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        preferences = getSharedPreferences("myPref", Context.MODE_PRIVATE);

        setContentView(R.layout.activity_subscription);
        // A missing extra yields false, which lets back close the screen.
        signup = getIntent().getBooleanExtra("key_sign_up",false);


        // Paging is set up before injection; it touches only views and the fragment manager, not
        // the injected fields.
        initialisePaging();
        getUserComponent().inject(this);

        Button yearPackOffer = (Button) findViewById(R.id.year_sub);

        final TextView termsAndConditions = (TextView) findViewById(R.id.sub_terms);

        termsAndConditions.setOnClickListener(view -> {
            Intent i = TermsAndConditionsActivity.newIntent(this);
            startActivity(i);
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Overwrites the injected details on every resume, so after returning to the screen the
        // field holds the manager's latest details.
        user = userManager.getUserDetails();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initialisePaging() {

        // List order is page order: index 0 is SlideOneFragment, the slide the page listener
        // skips.
        List<Fragment> fragments = new Vector<Fragment>();
        fragments.add(Fragment.instantiate(this, SlideOneFragment.class.getName()));
        fragments.add(Fragment.instantiate(this, SlideTwoFragment.class.getName()));
        fragments.add(Fragment.instantiate(this, SlideThreeFragment.class.getName()));
        fragments.add(Fragment.instantiate(this, SlideFourFragment.class.getName()));
        fragments.add(Fragment.instantiate(this, SlideFiveFragment.class.getName()));


        this.mPagerAdapter = new PagerAdapter(super.getSupportFragmentManager(), fragments);

        ViewPager pager = (ViewPager) super.findViewById(R.id.sub_viewpager);
        
        TabLayout dots = (TabLayout) findViewById(R.id.tabDots);

        // With autoRefresh true the tab layout follows the pager's adapter, so the dots still
        // appear even though the adapter is set afterwards.
        dots.setupWithViewPager(pager, true);


        pager.setAdapter(this.mPagerAdapter);

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Animate the middle image of every slide except the first
                if(position != 0) {
                    // Looks up the selected slide's fragment through the adapter and finds the
                    // middle image in that fragment's view.
                    ImageView middleImage = (ImageView) mPagerAdapter.getItem(position).getView().findViewById(R.id.middle_image);
                    // A new AnimatorSet is inflated on each selection, so swiping back to a slide
                    // plays its animation again.
                    AnimatorSet slider_images =(AnimatorSet) AnimatorInflater.loadAnimator(SubscriptionActivity.this, R.animator.animator_sub_slider_images);
                    slider_images.setTarget(middleImage);
                    slider_images.start();
                }
            }

        });
    }

    @Override
    public void onBackPressed() {
        // Back is ignored during sign-up
        if(!signup) {
            // super.onBackPressed is never called, so finish() is the only way a back press closes
            // this screen.
            finish();
        }
    }
}
