/*
 * Binds PaymentFragment's views and click handlers with ButterKnife. The constructor looks up
 * seven views by id and stores them in the fragment's fields. It also wires the add-payment view
 * to addPayment() and the why-text view to whyClicked(). The two clicked views are kept in fields
 * here so unbind can remove their listeners after nulling the fragment's fields.
 */
package com.valvira.tennispalpro.features.payment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvira.tennispalpro.R;

public class PaymentFragment_ViewBinding implements Unbinder {
  private PaymentFragment target;

  private View addPaymentView;

  private View whyTextView;

  public PaymentFragment_ViewBinding(final PaymentFragment target, View source) {
    this.target = target;

    View view;
    target.layoutPayment = Utils.findRequiredViewAsType(source, R.id.layout_active_payment, "field 'layoutPayment'", ViewGroup.class);
    target.layoutPayables = Utils.findRequiredViewAsType(source, R.id.layout_coach_payables, "field 'layoutPayables'", ViewGroup.class);
    target.card = Utils.findRequiredViewAsType(source, R.id.txt_payment_name, "field 'card'", TextView.class);
    // findRequiredView followed by castView, rather than one typed lookup, keeps the raw View for
    // the listener and for unbind.
    view = Utils.findRequiredView(source, R.id.add_payment, "field 'addPayment' and method 'addPayment'");
    target.addPayment = Utils.castView(view, R.id.add_payment, "field 'addPayment'", ViewGroup.class);
    addPaymentView = view;
    // DebouncingOnClickListener ignores rapid repeat taps, which helps keep a quick double tap
    // from pushing AddPaymentsFragment twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addPayment();
      }
    });
    target.payables = Utils.findRequiredViewAsType(source, R.id.txt_coach_payables, "field 'payables'", TextView.class);
    target.addOrUpdatePaymentMethod = Utils.findRequiredViewAsType(source, R.id.add_or_update_payment_method, "field 'addOrUpdatePaymentMethod'", TextView.class);
    view = Utils.findRequiredView(source, R.id.whyText, "field 'whyText' and method 'whyClicked'");
    target.whyText = Utils.castView(view, R.id.whyText, "field 'whyText'", TextView.class);
    whyTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.whyClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PaymentFragment target = this.target;
    // target is nulled first, so a second unbind throws instead of touching views that are already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutPayment = null;
    target.layoutPayables = null;
    target.card = null;
    target.addPayment = null;
    target.payables = null;
    target.addOrUpdatePaymentMethod = null;
    target.whyText = null;

    // Clearing the listeners breaks the link from the views back to this binding and to the
    // fragment.
    addPaymentView.setOnClickListener(null);
    addPaymentView = null;
    whyTextView.setOnClickListener(null);
    whyTextView = null;
  }
}
