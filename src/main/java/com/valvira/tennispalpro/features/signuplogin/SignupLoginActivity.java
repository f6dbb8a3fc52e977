/*
 * Hosts the signup and login screens in one container. A boolean extra picks the first screen, and
 * pushFragment swaps in later ones. onCreate reads the extra set by newIntent, sets up the toolbar
 * and pushes SignupFragment or LoginFragment. pushFragment replaces the container's fragment and
 * shows or hides the up arrow. The back handlers pop the fragment back stack, or send the task to
 * the background when an entry screen is showing.
 */
package com.valvira.tennispalpro.features.signuplogin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.valvira.tennispalpro.R;
import com.valvira.tennispalpro.features.base.BaseUserActivity;

/**
 * Activity handles signup/login flows
 */

public class SignupLoginActivity extends BaseUserActivity {
    /**
     * Intent extra key: true opens on signup and false on login. A missing extra keeps the
     * showSignup default of true.
     */
    static final String KEY_SHOW_SIGNUP_LOGIN = "show_signup_login";

    /**
     * Public so that hosted fragments can change it, as SignupPhoneFormFragment does with its
     * visibility.
     */
    public Toolbar toolbar;

    boolean showSignup = true;

    /**
     * Puts destinationFragment in the container and records it on the back stack under its simple
     * class name. Pushing a fragment of the same class as the one showing does nothing. With
     * addToBackStack false, one existing entry is popped first. Going to LoginFragment, or to
     * SignupFragment when entries exist, pops every entry and hides the up arrow; any other
     * destination shows it.
     */
    @Override
    public void pushFragment(Fragment destinationFragment, boolean addToBackStack) {
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.signup_login_fragment_container);
        if (currentFragment != null && destinationFragment != null && currentFragment.getClass().equals(destinationFragment.getClass())) return;
        if (!addToBackStack && getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        }
        if (destinationFragment.getClass().getSimpleName().equals("LoginFragment") || (
                destinationFragment.getClass().getSimpleName().equals("SignupFragment") &&
                        getSupportFragmentManager().getBackStackEntryCount() > 0)) {

            for (int i = 0; i < getSupportFragmentManager().getBackStackEntryCount(); i++) {
                getSupportFragmentManager().popBackStack();
            }
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
        }else{
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        fragmentTransaction.replace(R.id.signup_login_fragment_container, destinationFragment, destinationFragment.getClass().getSimpleName());
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // The entry is added even when addToBackStack is false, so the up arrow handled in
        // onOptionsItemSelected can still pop it.
        fragmentTransaction.addToBackStack(destinationFragment.getClass().getSimpleName());
        fragmentTransaction.commit();
    }

    /**
     * Builds the intent that opens this activity; passing false for showSignup makes it start on
     * LoginFragment.
     */
    public static Intent newIntent(Activity activity, boolean showSignup) {
        Intent intent = new Intent (activity, SignupLoginActivity.class);
        intent.putExtra(KEY_SHOW_SIGNUP_LOGIN, showSignup);
        return intent;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().hasExtra(KEY_SHOW_SIGNUP_LOGIN)) {
            showSignup = getIntent().getBooleanExtra(KEY_SHOW_SIGNUP_LOGIN,true);
        }
        setContentView(R.layout.activity_signup_login);

        toolbar = findViewById(R.id.signup_login_toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_goback_dark);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("");
        }


        // A start screen is pushed only when the inflated layout contains the container.
        if (findViewById(R.id.signup_login_fragment_container) != null) {
            if (showSignup) {
                pushFragment(SignupFragment.newInstance());
            } else {
                pushFragment(LoginFragment.newInstance());
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow pops one back stack entry, and the call still goes on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            getSupportFragmentManager().popBackStack();
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * On the two entry screens, matched by simple class name, back moves the whole task to the
     * background instead of leaving the activity. Other screens use the default back handling.
     */
    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().findFragmentById(R.id.signup_login_fragment_container).getClass().getSimpleName().equals("LoginFragment")
                || getSupportFragmentManager().findFragmentById(R.id.signup_login_fragment_container).getClass().getSimpleName().equals("SignupFragment")) {
            moveTaskToBack(true);
        } else {
            super.onBackPressed();
        }
    }
}
