/*
 * Wires the send-verification-code button to verifyNumber, and unbind undoes that wiring.
 */
package com.valvira.tennispalpro.features.signuplogin;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvira.tennispalpro.R;

public class ForgotPasscodeVerification_ViewBinding implements Unbinder {
  private ForgotPasscodeVerification target;

  private View view7f0a010b;

  @UiThread
  public ForgotPasscodeVerification_ViewBinding(final ForgotPasscodeVerification target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the bound view lacks this id. DebouncingOnClickListener drops
    // repeat taps in quick succession.
    view = Utils.findRequiredView(source, R.id.btnSendVerificationCode, "method 'verifyNumber'");
    view7f0a010b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.verifyNumber();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws. Clearing the listener and both references lets the fragment and the
    // button be released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f0a010b.setOnClickListener(null);
    view7f0a010b = null;
  }
}
