/*
 * Connects an item holder's name and address fields to the row's two text views and releases them
 * on unbind.
 */
package com.valvira.tennispalpro.features.profile.location_court;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvira.tennispalpro.R;

public class LocationCourtItemDelegate$ItemHolder_ViewBinding implements Unbinder {
  private LocationCourtItemDelegate.ItemHolder target;

  public LocationCourtItemDelegate$ItemHolder_ViewBinding(LocationCourtItemDelegate.ItemHolder target, View source) {
    this.target = target;

    // Both lookups throw if the row layout lacks the id or the view found is not a TextView.
    target.name = Utils.findRequiredViewAsType(source, R.id.txtLocationCourtName, "field 'name'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.txtLocationCourtAddress, "field 'address'", TextView.class);
  }

  @Override public void unbind() {
    LocationCourtItemDelegate.ItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind fail at once.
    this.target = null;

    target.name = null;
    target.address = null;
  }
}
