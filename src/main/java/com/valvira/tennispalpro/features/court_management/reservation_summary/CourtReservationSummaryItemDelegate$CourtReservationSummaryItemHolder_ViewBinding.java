/*
 * Connects the summary row's two TextViews to the holder's fields when the holder is built, and
 * clears them again on unbind. The constructor fills the fields from the inflated row. unbind
 * nulls both fields and the stored holder, so each binding object can be unbound once.
 */
package com.valvira.tennispalpro.features.court_management.reservation_summary;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvira.tennispalpro.R;

public class CourtReservationSummaryItemDelegate$CourtReservationSummaryItemHolder_ViewBinding implements Unbinder {
  private CourtReservationSummaryItemDelegate.CourtReservationSummaryItemHolder target;

  /**
   * Binding throws if the row lacks summaryDate or summaryTimeRange as TextViews.
   */
  public CourtReservationSummaryItemDelegate$CourtReservationSummaryItemHolder_ViewBinding(
      CourtReservationSummaryItemDelegate.CourtReservationSummaryItemHolder target, View source) {
    // The holder is kept only so that unbind can find it and clear its fields later.
    this.target = target;

    target.summaryDate = Utils.findRequiredViewAsType(source, R.id.summaryDate, "field 'summaryDate'", TextView.class);
    target.summaryTimeRange = Utils.findRequiredViewAsType(source, R.id.summaryTimeRange, "field 'summaryTimeRange'", TextView.class);
  }

  @Override
  public void unbind() {
    CourtReservationSummaryItemDelegate.CourtReservationSummaryItemHolder target = this.target;
    // A second unbind finds target already null and throws, so the holder's fields are cleared at
    // most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.summaryDate = null;
    target.summaryTimeRange = null;
  }
}
