/*
 * Base activity for signed-in screens. It receives its UserManager by injection before the parent
 * onCreate runs, enables Firebase Analytics, and leaves fragment navigation to subclasses through
 * pushFragment.
 */
package com.valvira.tennispalpro.features.base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valvira.tennispalpro.modules.UserComponent;
import com.valvira.tennispalpro.modules.UserManager;

import javax.inject.Inject;

public abstract class BaseUserActivity extends BaseLoadingActivity {
  @Inject protected UserManager userManager;
  private FirebaseAnalytics mFirebaseAnalytics;

  @Override
  protected void onCreate(Bundle bundle) {
    // Injection happens before super.onCreate, so userManager is already set when the parent setup
    // runs.
    getAppComponent().inject(this);
    userManager.isLoggedIn();
    super.onCreate(bundle);
    // Obtain the FirebaseAnalytics instance.
    mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
    mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
    // The value is in milliseconds, so a session counts only after 20 seconds.
    mFirebaseAnalytics.setMinimumSessionDuration(20000);
  }

  protected UserComponent getUserComponent() {
    return (getApp()).getUserComponent();
  }

  public void pushFragment(Fragment fragment) {
    // By default each pushed fragment is added to the back stack.
    pushFragment(fragment, true);
  }

  public abstract void pushFragment(Fragment fragment, boolean addToBackStack);
}
