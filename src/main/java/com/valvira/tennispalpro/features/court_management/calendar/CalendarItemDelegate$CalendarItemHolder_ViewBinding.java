/*
 * Binds a calendar row holder's title, time-range text and arrow to views found by id. It fails at
 * once if a view is missing or of the wrong type. unbind clears those references and the target.
 */
package com.valvira.tennispalpro.features.court_management.calendar;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvira.tennispalpro.R;

public class CalendarItemDelegate$CalendarItemHolder_ViewBinding implements Unbinder {
  private CalendarItemDelegate.CalendarItemHolder target;

  public CalendarItemDelegate$CalendarItemHolder_ViewBinding(
      CalendarItemDelegate.CalendarItemHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.timeFrame = Utils.findRequiredViewAsType(source, R.id.timeFrame, "field 'timeFrame'", TextView.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", ImageView.class);
  }

  @Override
  public void unbind() {
    CalendarItemDelegate.CalendarItemHolder target = this.target;
    // The target is set to null on the first unbind, so a second call throws instead of quietly
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.timeFrame = null;
    target.arrow = null;
  }
}
