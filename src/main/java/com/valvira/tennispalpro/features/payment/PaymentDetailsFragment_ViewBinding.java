/*
 * Binds the views of a PaymentDetailsFragment layout to its fields with ButterKnife when
 * constructed. unbind clears them again so the fragment drops its references to a destroyed view
 * tree.
 */
package com.valvira.tennispalpro.features.payment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvira.tennispalpro.R;

public class PaymentDetailsFragment_ViewBinding implements Unbinder {
  private PaymentDetailsFragment target;

  public PaymentDetailsFragment_ViewBinding(PaymentDetailsFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from source or the
    // view has another type, so the layout must contain all four ids.
    target.txtPaymentName = Utils.findRequiredViewAsType(source, R.id.txt_payment_name, "field 'txtPaymentName'", TextView.class);
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'txtDate'", TextView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    target.listTransactions = Utils.findRequiredViewAsType(source, R.id.list_transactions, "field 'listTransactions'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PaymentDetailsFragment target = this.target;
    // target was nulled by the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtPaymentName = null;
    target.txtDate = null;
    target.txtName = null;
    target.listTransactions = null;
  }
}
