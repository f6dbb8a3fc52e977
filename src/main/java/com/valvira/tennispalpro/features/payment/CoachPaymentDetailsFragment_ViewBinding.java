/*
 * Binds CoachPaymentDetailsFragment's four text views and transaction list to the given root view
 * by id, failing on the first id that is missing or of the wrong type. unbind nulls those same
 * fields and clears the stored target, so the fragment keeps no references to these views once
 * unbinding is done.
 */
package com.valvira.tennispalpro.features.payment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvira.tennispalpro.R;

public class CoachPaymentDetailsFragment_ViewBinding implements Unbinder {
  private CoachPaymentDetailsFragment target;

  @UiThread
  public CoachPaymentDetailsFragment_ViewBinding(CoachPaymentDetailsFragment target, View source) {
    this.target = target;

    target.txtTotal = Utils.findRequiredViewAsType(source, R.id.txt_total, "field 'txtTotal'", TextView.class);
    target.txtRevenueValue = Utils.findRequiredViewAsType(source, R.id.txt_revenue_value, "field 'txtRevenueValue'", TextView.class);
    target.txtTennispalFeeValue = Utils.findRequiredViewAsType(source, R.id.txt_tennispal_fees_value, "field 'txtTennispalFeeValue'", TextView.class);
    target.txtProcessingFeeValue = Utils.findRequiredViewAsType(source, R.id.txt_processing_fees_value, "field 'txtProcessingFeeValue'", TextView.class);
    target.listCoachTransactions = Utils.findRequiredViewAsType(source, R.id.list_coach_transactions, "field 'listCoachTransactions'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoachPaymentDetailsFragment target = this.target;
    // The target is cleared before the fields, so a second unbind call reaches this check and
    // throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTotal = null;
    target.txtRevenueValue = null;
    target.txtTennispalFeeValue = null;
    target.txtProcessingFeeValue = null;
    target.listCoachTransactions = null;
  }
}
