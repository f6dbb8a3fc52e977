/*
 * Wires the time label and the clickable block of a time-slot holder from its inflated item view,
 * and clears both in unbind().
 */
package com.valvira.tennispalpro.features.court_management.court_reservation;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvira.tennispalpro.R;

public class CourtReservationSelectionItemDelegate$CourtReservationSelectionItemHolder_ViewBinding implements Unbinder {
  private CourtReservationSelectionItemDelegate.CourtReservationSelectionItemHolder target;

  @UiThread
  public CourtReservationSelectionItemDelegate$CourtReservationSelectionItemHolder_ViewBinding(CourtReservationSelectionItemDelegate.CourtReservationSelectionItemHolder target,
      View source) {
    this.target = target;

    target.reservationTime = Utils.findRequiredViewAsType(source, R.id.reservationTime, "field 'reservationTime'", TextView.class);
    // The block is declared as a plain View, so this lookup only checks that the id exists and
    // does no type cast.
    target.reservationBlock = Utils.findRequiredView(source, R.id.reservationBlock, "field 'reservationBlock'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CourtReservationSelectionItemDelegate.CourtReservationSelectionItemHolder target = this.target;
    // A second unbind() on the same binding throws, because the target was cleared by the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reservationTime = null;
    target.reservationBlock = null;
  }
}
