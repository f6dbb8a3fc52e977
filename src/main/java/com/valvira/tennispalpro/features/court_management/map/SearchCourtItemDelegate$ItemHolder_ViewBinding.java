/*
 * Binds ItemHolder's name and address TextViews from a row view by ID and nulls them on unbind.
 * Either lookup throws if its ID is missing or its view is of the wrong type. A second unbind
 * throws IllegalStateException because the target has already been cleared.
 */
package com.valvira.tennispalpro.features.court_management.map;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvira.tennispalpro.R;

public class SearchCourtItemDelegate$ItemHolder_ViewBinding implements Unbinder {
  private SearchCourtItemDelegate.ItemHolder target;

  @UiThread
  public SearchCourtItemDelegate$ItemHolder_ViewBinding(SearchCourtItemDelegate.ItemHolder target,
      View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.txtLocationCourtName, "field 'name'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.txtLocationCourtAddress, "field 'address'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchCourtItemDelegate.ItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.address = null;
  }
}
