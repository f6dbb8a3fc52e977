/*
 * Connects the signup button in the phone form layout to the fragment's next method through a
 * debouncing click listener, and removes that listener in unbind. The button is required, so the
 * lookup fails if the layout lacks it. A second unbind throws because target is already null.
 */
package com.valvira.tennispalpro.features.signuplogin;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvira.tennispalpro.R;

public class SignupPhoneFormFragment_ViewBinding implements Unbinder {
  private SignupPhoneFormFragment target;

  private View view2131296530;

  public SignupPhoneFormFragment_ViewBinding(final SignupPhoneFormFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnSignUp, "method 'next'");
    view2131296530 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131296530.setOnClickListener(null);
    view2131296530 = null;
  }
}
