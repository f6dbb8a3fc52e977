/*
 * Binds SearchCourtFragment's view fields to views under a root by ID, and releases them again.
 * The constructor resolves each field with Utils.findRequiredViewAsType, which throws if the ID is
 * missing or the view is of the wrong type; the quoted field text appears in that error. unbind
 * clears the target and then nulls every field, so calling it twice throws IllegalStateException.
 */
package com.valvira.tennispalpro.features.court_management.map;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvira.tennispalpro.R;

public class SearchCourtFragment_ViewBinding implements Unbinder {
  private SearchCourtFragment target;

  @UiThread
  public SearchCourtFragment_ViewBinding(SearchCourtFragment target, View source) {
    this.target = target;

    // The field name differs from the layout ID: edtSearch is found through
    // edtLocationCourtCalendar.
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edtLocationCourtCalendar, "field 'edtSearch'", EditText.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.linLayRecycler = Utils.findRequiredViewAsType(source, R.id.linLayRecycler, "field 'linLayRecycler'", LinearLayout.class);
    target.linLayMap = Utils.findRequiredViewAsType(source, R.id.linLayMap, "field 'linLayMap'", LinearLayout.class);
    // clearableButton is bound to the ID clearable_button_clear.
    target.clearableButton = Utils.findRequiredViewAsType(source, R.id.clearable_button_clear, "field 'clearableButton'", Button.class);
    target.infoPanel = Utils.findRequiredViewAsType(source, R.id.infoPanel, "field 'infoPanel'", ConstraintLayout.class);
    target.infoPanelImg = Utils.findRequiredViewAsType(source, R.id.infoPanelImg, "field 'infoPanelImg'", ImageView.class);
    target.infoPanelTitle = Utils.findRequiredViewAsType(source, R.id.infoPanelTitle, "field 'infoPanelTitle'", TextView.class);
    target.infoPanelAddress = Utils.findRequiredViewAsType(source, R.id.infoPanelAddress, "field 'infoPanelAddress'", TextView.class);
    target.infoPanelFee = Utils.findRequiredViewAsType(source, R.id.infoPanelFee, "field 'infoPanelFee'", TextView.class);
    // infoPanelBtn is typed as TextView, so the layout element may be any TextView subclass.
    target.infoPanelBtn = Utils.findRequiredViewAsType(source, R.id.infoPanelBtn, "field 'infoPanelBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchCourtFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so a repeated unbind reaches the null
    // check above.
    this.target = null;

    target.edtSearch = null;
    target.recycler = null;
    target.linLayRecycler = null;
    target.linLayMap = null;
    target.clearableButton = null;
    target.infoPanel = null;
    target.infoPanelImg = null;
    target.infoPanelTitle = null;
    target.infoPanelAddress = null;
    target.infoPanelFee = null;
    target.infoPanelBtn = null;
  }
}
