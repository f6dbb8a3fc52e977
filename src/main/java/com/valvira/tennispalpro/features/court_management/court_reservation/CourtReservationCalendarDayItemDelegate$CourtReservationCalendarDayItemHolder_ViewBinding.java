/*
 * Wires the three views of a calendar-day holder from its inflated item view and clears them
 * again. The constructor stores the holder and fills each field by view id, and unbind() resets
 * the same fields to null.
 */
package com.valvira.tennispalpro.features.court_management.court_reservation;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvira.tennispalpro.R;

public class CourtReservationCalendarDayItemDelegate$CourtReservationCalendarDayItemHolder_ViewBinding implements Unbinder {
  private CourtReservationCalendarDayItemDelegate.CourtReservationCalendarDayItemHolder target;

  @UiThread
  public CourtReservationCalendarDayItemDelegate$CourtReservationCalendarDayItemHolder_ViewBinding(CourtReservationCalendarDayItemDelegate.CourtReservationCalendarDayItemHolder target,
      View source) {
    this.target = target;

    // Each lookup is required and type-checked, so a layout without this id, or with a view of
    // another type, fails while the holder is built rather than later when it is drawn.
    target.reservationConsLay = Utils.findRequiredViewAsType(source, R.id.reservationConsLay, "field 'reservationConsLay'", ConstraintLayout.class);
    target.reservationMonth = Utils.findRequiredViewAsType(source, R.id.reservationMonth, "field 'reservationMonth'", TextView.class);
    target.reservationDay = Utils.findRequiredViewAsType(source, R.id.reservationDay, "field 'reservationDay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourtReservationCalendarDayItemDelegate.CourtReservationCalendarDayItemHolder target = this.target;
    // The null target marks a binding already released, so a second unbind() throws instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reservationConsLay = null;
    target.reservationMonth = null;
    target.reservationDay = null;
  }
}
