/*
 * Single-container host for the sign-in and sign-up steps. It reads the method type, the modifier
 * and optional user details from the launching intent, picks the first step from the modifier, and
 * lets each step replace the current one through pushFragment. Steps call back into it to hide the
 * keyboard and to read the type and modifier. The toolbar's up arrow goes to onBackPressed, so it
 * pops steps the same way the system Back key does.
 */
package com.valvira.tennispalpro.features.coach_signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.valvira.tennispalpro.R;
import com.valvira.tennispalpro.data.UserDetails;
import com.valvira.tennispalpro.features.base.BaseUserActivity;

/**
 * Hosts the coach sign-in and sign-up steps. The method type is "phone" or "facebook" and the
 * modifier "p1", "fb1" or "fb2": p1 and fb2 start at the phone number, fb1 at the approval code
 * with the passed user.
 */
public class SigninSignupActivity extends BaseUserActivity {
    /**
     * Extra keys shared by both newIntent overloads and onCreate.
     */
    static final String KEY_METHOD_TYPE = "signup_signin_method_type";
    static final String KEY_METHOD_MODIFIER = "signup_signin_method_modifier";
    static final String KEY_PASSED_USERDETAILS = "passed_userdetails";

    Toolbar toolbar;
    String signupSigninMethodType;
    String signupSigninMethodModifier;
    UserDetails passedUserDetails;

    public static Intent newIntent(Activity activity, String methodType, String methodModifier) {
        Intent intent = new Intent(activity, SigninSignupActivity.class);
        intent.putExtra(KEY_METHOD_TYPE, methodType);
        intent.putExtra(KEY_METHOD_MODIFIER, methodModifier);
        return intent;
    }

    /**
     * The user details travel as a Parcelable extra. With the three-argument overload the extra is
     * absent, and passedUserDetails is null in onCreate.
     */
    public static Intent newIntent(Activity activity, String methodType, String methodModifier, UserDetails userDetails) {
        Intent intent = newIntent(activity, methodType, methodModifier);
        intent.putExtra(KEY_PASSED_USERDETAILS, userDetails);
        return intent;
    }

    public String getSignupSigninMethodType() {
        return signupSigninMethodType;
    }

    public String getSignupSigninMethodModifier() {
        return signupSigninMethodModifier;
    }

    /**
     * Only the focused view's window token can close the soft keyboard; with nothing focused the
     * call is skipped.
     */
    public void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Replaces the step in the container. The first step goes on no back stack, so Back from it
     * closes this activity.
     */
    @Override
    public void pushFragment(Fragment destinationFragment, boolean addToBackStack) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        // Each step is tagged with its simple class name, so findFragmentByTag with that name
        // finds the current step.
        fragmentTransaction.replace(R.id.signup_login_fragment_container, destinationFragment, destinationFragment.getClass().getSimpleName());
        // findFragmentById still sees the outgoing step because this transaction is not yet
        // committed. With an empty container the entry is skipped even when requested, so the
        // initial step can never be popped back to a blank screen.
        if (addToBackStack && getSupportFragmentManager().findFragmentById(R.id.signup_login_fragment_container) != null) {
            fragmentTransaction.addToBackStack(destinationFragment.getClass().getSimpleName());
        }
        fragmentTransaction.commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        signupSigninMethodType = getIntent().getStringExtra(KEY_METHOD_TYPE);
        signupSigninMethodModifier = getIntent().getStringExtra(KEY_METHOD_MODIFIER);
        passedUserDetails = getIntent().getParcelableExtra(KEY_PASSED_USERDETAILS);
        setContentView(R.layout.activity_signup_login);

        toolbar = findViewById(R.id.signup_login_toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_goback_dark);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("");
        }

        // Only a fresh start chooses the first step. After recreation the fragment manager
        // restores the current step and back stack itself.
        if (savedInstanceState == null) {
            // Any modifier other than fb1 or fb2, including p1 or null, starts at the phone step
            // with no user details.
            if ("fb1".equals(signupSigninMethodModifier)) {
                pushFragment(EnterApprovalFragment.newInstance(passedUserDetails), false);
            } else if ("fb2".equals(signupSigninMethodModifier)) {
                pushFragment(EnterPhoneFragment.newInstance(passedUserDetails), false);
            } else {
                pushFragment(EnterPhoneFragment.newInstance(), false);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning true marks the up-arrow click as handled.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
