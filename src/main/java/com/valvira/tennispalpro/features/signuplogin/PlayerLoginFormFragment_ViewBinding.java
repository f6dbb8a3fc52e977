/*
 * Connects the become-a-coach button to the fragment's verify(). The constructor requires the
 * button to exist in the given view and sets a click listener that calls the fragment. unbind may
 * run only once: it removes the listener and drops the references.
 */
package com.valvira.tennispalpro.features.signuplogin;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvira.tennispalpro.R;

public class PlayerLoginFormFragment_ViewBinding implements Unbinder {
  private PlayerLoginFormFragment target;

  private View btnBecomeACoach;

  public PlayerLoginFormFragment_ViewBinding(PlayerLoginFormFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnBecomeACoach, "method 'verify'");
    btnBecomeACoach = view;
    // The debouncing listener drops rapid repeated clicks, so a double tap does not send two coach
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.verify();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    btnBecomeACoach.setOnClickListener(null);
    btnBecomeACoach = null;
  }
}
