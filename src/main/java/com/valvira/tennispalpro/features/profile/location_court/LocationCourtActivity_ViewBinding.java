/*
 * Fills LocationCourtActivity's toolbar field from the inflated layout and clears it again on
 * unbind; the one-argument constructor searches the window's decor view.
 */
package com.valvira.tennispalpro.features.profile.location_court;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvira.tennispalpro.R;

public class LocationCourtActivity_ViewBinding implements Unbinder {
  private LocationCourtActivity target;

  public LocationCourtActivity_ViewBinding(LocationCourtActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LocationCourtActivity_ViewBinding(LocationCourtActivity target, View source) {
    this.target = target;

    // Throws if no view with this id exists or it is not a Toolbar; the quoted name appears in
    // that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override public void unbind() {
    LocationCourtActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
