/*
 * Connects the fragment's verify button to verify(). The constructor looks up the button in the
 * given view, failing if it is absent, and sets a click listener that calls the fragment. unbind
 * may run only once: it clears the listener and drops both references.
 */
package com.valvira.tennispalpro.features.signuplogin;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvira.tennispalpro.R;

public class PasscodeVerificationFragment_ViewBinding implements Unbinder {
  private PasscodeVerificationFragment target;

  private View btnVerify;

  public PasscodeVerificationFragment_ViewBinding(PasscodeVerificationFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnVerify, "method 'verify'");
    btnVerify = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, which
    // limits duplicate server requests from double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.verify();
      }
    });
  }

  @Override
  public void unbind() {
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    btnVerify.setOnClickListener(null);
    btnVerify = null;
  }
}
