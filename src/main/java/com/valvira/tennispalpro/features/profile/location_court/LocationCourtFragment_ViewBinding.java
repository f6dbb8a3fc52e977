/*
 * Looks up the search box, the result list, the two LinearLayout containers and the clear button
 * in the fragment's view and stores them in its fields; unbind nulls them so the fragment holds no
 * views after teardown.
 */
package com.valvira.tennispalpro.features.profile.location_court;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvira.tennispalpro.R;

public class LocationCourtFragment_ViewBinding implements Unbinder {
  private LocationCourtFragment target;

  public LocationCourtFragment_ViewBinding(LocationCourtFragment target, View source) {
    this.target = target;

    // The search field comes from the view with id edtLocationCourtCalendar; every lookup here
    // throws if its view is missing or of another type.
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edtLocationCourtCalendar, "field 'edtSearch'", EditText.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.linLayRecycler = Utils.findRequiredViewAsType(source, R.id.linLayRecycler, "field 'linLayRecycler'", LinearLayout.class);
    target.linLayMap = Utils.findRequiredViewAsType(source, R.id.linLayMap, "field 'linLayMap'", LinearLayout.class);
    target.clearableButton = Utils.findRequiredViewAsType(source, R.id.clearable_button_clear, "field 'clearableButton'", Button.class);
  }

  @Override
  public void unbind() {
    LocationCourtFragment target = this.target;
    // Unbinding twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtSearch = null;
    target.recycler = null;
    target.linLayRecycler = null;
    target.linLayMap = null;
    target.clearableButton = null;
  }
}
