/*
 * Connects three clickable views to LoginFragment: create-account to signUp, the help text to
 * getHlpLogin and the login button to login. Each listener is debounced so that taps in quick
 * succession are filtered out, and unbind reverses the whole setup.
 */
package com.valvira.tennispalpro.features.signuplogin;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvira.tennispalpro.R;

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  private View view7f0a00fd;

  private View view7f0a04eb;

  private View view7f0a0103;

  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the bound view lacks the id, so all three ids must be present in
    // source.
    view = Utils.findRequiredView(source, R.id.btnCreateAccount, "method 'signUp'");
    view7f0a00fd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signUp();
      }
    });
    view = Utils.findRequiredView(source, R.id.txtGetHelpLogin, "method 'getHlpLogin'");
    view7f0a04eb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getHlpLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLogin, "method 'login'");
    view7f0a0103 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Calling unbind twice throws. Otherwise it clears the target first, then each listener and
    // view reference, so none of them keeps the fragment reachable.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f0a00fd.setOnClickListener(null);
    view7f0a00fd = null;
    view7f0a04eb.setOnClickListener(null);
    view7f0a04eb = null;
    view7f0a0103.setOnClickListener(null);
    view7f0a0103 = null;
  }
}
