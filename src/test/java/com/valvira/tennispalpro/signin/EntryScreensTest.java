/*
 * Covers the screens around sign-in: the onboarding pager, the waiting page for a coach pending
 * verification, and the terms page reached from two sign-in screens. It reuses CoachSigninTest's
 * static helpers to open activities, click and read the next started activity. shows() walks the
 * window's view tree to find visible text. One test calls the backend's HTTP endpoint directly
 * with OkHttp to change server state between two resumes of the same activity.
 */
package com.valvira.tennispalpro.signin;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.valvira.tennispalpro.R;
import com.valvira.tennispalpro.TestSupport;
import com.valvira.tennispalpro.features.coach_signin.InitialSigninActivity;
import com.valvira.tennispalpro.features.home.HomeActivity;
import com.valvira.tennispalpro.features.onboarding.OnboardingActivity;
import com.valvira.tennispalpro.features.pendingcoachverifyactivity.PendingCoachVerifyActivity;
import com.valvira.tennispalpro.features.signuplogin.SignupFragment;
import com.valvira.tennispalpro.features.signuplogin.SignupLoginActivity;
import com.valvira.tennispalpro.features.terms_and_conditions.TermsAndConditionsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static com.valvira.tennispalpro.signin.CoachSigninTest.click;
import static com.valvira.tennispalpro.signin.CoachSigninTest.next;
import static com.valvira.tennispalpro.signin.CoachSigninTest.open;
import static com.valvira.tennispalpro.signin.CoachSigninTest.step;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The onboarding slides, the wait for coach verification, the terms. */
@RunWith(RobolectricTestRunner.class)
public class EntryScreensTest {

    @Rule
    public TestSupport support = new TestSupport();

    /** True when a shown text view of the activity reads the text. */
    static boolean shows(Activity a, String text) {
        // The list doubles as a breadth-first queue. Children are appended while the index moves
        // forward, so the loop ends once every view has been visited.
        List<View> views = new ArrayList<>(Collections.singletonList(a.getWindow().getDecorView()));
        for (int i = 0; i < views.size(); i++) {
            View v = views.get(i);
            if (v instanceof ViewGroup) {
                for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) {
                    views.add(((ViewGroup) v).getChildAt(k));
                }
            } else if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().equals(text)) {
                return true;
            }
        }
        return false;
    }

    /** Three slides, "Skip" turning "Done" on the last; either leads to sign-in. */
    @Test
    public void onboardingSlidesLeadToSignin() {
        OnboardingActivity a = open(OnboardingActivity.class, null);
        TextView skip = a.findViewById(R.id.skip);
        ViewPager pager = a.findViewById(R.id.sub_viewpager);
        // The adapter holds three slides, and page 1 still reads Skip.
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        assertEquals("Skip", skip.getText().toString());
        pager.setCurrentItem(2);
        // The last slide's text is drawn after the page change, so the test waits for it before
        // checking that the button now reads Done.
        TestSupport.waitFor(() -> shows(a, "Courts and earnings"));
        assertEquals("Done", skip.getText().toString());
        click(a, R.id.skip);
        assertEquals(InitialSigninActivity.class.getName(), next(a));
    }

    /** A pending coach sees the waiting page; once the team's code approves the account, the next visit opens home. */
    @Test
    public void pendingCoachWaitsUntilApproved() throws Exception {
        // Signs in user 7 before the activity is built, so it loads that account's pending state.
        support.signIn("7");
        ActivityController<PendingCoachVerifyActivity> c = Robolectric.buildActivity(PendingCoachVerifyActivity.class).setup();
        TestSupport.waitFor(() -> shows(c.get(), "Verification pending"));
        // While the account is pending, the page starts no other activity.
        assertEquals(null, shadowOf(c.get()).getNextStartedActivity());

        // Posts the approval code as a form straight to the backend, bypassing the app. The
        // response is closed without being read.
        new OkHttpClient().newCall(new Request.Builder().url(support.backend.baseUrl() + "/coach/confirmcoachinvite")
                .post(new FormBody.Builder().add("userid", "7").add("authToken", "tok-coach-kim").add("code", "K7M2QP").build())
                .build()).execute().close();
        // Pausing and resuming makes the activity look at the account again. Now approved, it
        // starts HomeActivity.
        c.pause().resume();
        assertEquals(HomeActivity.class.getName(), next(c.get()));
    }

    /** The terms open from the sign-in start and from the older sign-up screen, and load the terms page. */
    @Test
    public void termsOpenFromBothSigninScreens() {
        InitialSigninActivity start = open(InitialSigninActivity.class, null);
        click(start, R.id.getStartedButton);
        click(start, R.id.getStartedTermsOfServiceTextView);
        TermsAndConditionsActivity terms = open(TermsAndConditionsActivity.class, TestSupport.nextActivity(start));
        assertEquals("Terms and Conditions", ((Toolbar) terms.findViewById(R.id.toolbar)).getTitle().toString());
        // waitFor keeps trying until findViewById returns the WebView.
        WebView page = TestSupport.waitFor(() -> terms.findViewById(R.id.terms_and_conditions));
        // Robolectric's WebView shadow records the last URL passed to it for loading.
        assertEquals("http://api.app-host.example/T&C/", shadowOf(page).getLastLoadedUrl());

        // SignupLoginActivity opens on SignupFragment, and its terms link there also starts
        // TermsAndConditionsActivity.
        SignupLoginActivity old = open(SignupLoginActivity.class, null);
        step(old, SignupFragment.class);
        click(old, R.id.btnTwitterTOS);
        assertEquals(TermsAndConditionsActivity.class.getName(), next(old));
    }
}
