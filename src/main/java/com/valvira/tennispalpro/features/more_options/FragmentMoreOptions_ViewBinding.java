/*
 * Connects the logout view to logoutAccount through a debounced listener and keeps a reference to
 * that view so unbind can detach the listener.
 */
package com.valvira.tennispalpro.features.more_options;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvira.tennispalpro.R;

public class FragmentMoreOptions_ViewBinding implements Unbinder {
  private FragmentMoreOptions target;

  private View view7f0a02f0;

  @UiThread
  public FragmentMoreOptions_ViewBinding(final FragmentMoreOptions target, View source) {
    this.target = target;

    View view;
    // Throws if R.id.logout is missing from source, and the description string appears in that
    // error message.
    view = Utils.findRequiredView(source, R.id.logout, "method 'logoutAccount'");
    view7f0a02f0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logoutAccount();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f0a02f0.setOnClickListener(null);
    view7f0a02f0 = null;
  }
}
