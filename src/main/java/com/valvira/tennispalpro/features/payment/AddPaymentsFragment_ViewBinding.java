/*
 * Wires an AddPaymentsFragment to its inflated layout. The constructor looks up five required
 * views by id, stores them in the fragment's fields, and hooks the scan view's clicks to the
 * fragment's scanCard method. unbind reverses this by nulling those fields and detaching the click
 * listener, and it may run only once per binding.
 */
package com.valvira.tennispalpro.features.payment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvira.tennispalpro.R;

public class AddPaymentsFragment_ViewBinding implements Unbinder {
  private AddPaymentsFragment target;

  /**
   * Kept only so unbind can detach the click listener set here, since the fragment has no field
   * for this view.
   */
  private View scanCardView;

  @UiThread
  public AddPaymentsFragment_ViewBinding(final AddPaymentsFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view is of another type, and the quoted text
    // names the field in that error.
    target.cardImage = Utils.findRequiredViewAsType(source, R.id.card_image, "field 'cardImage'", ImageView.class);
    target.cardNumber = Utils.findRequiredViewAsType(source, R.id.card_number, "field 'cardNumber'", EditText.class);
    target.nameOnCard = Utils.findRequiredViewAsType(source, R.id.name_on_card, "field 'nameOnCard'", EditText.class);
    target.cardEmail = Utils.findRequiredViewAsType(source, R.id.card_email, "field 'cardEmail'", EditText.class);
    target.cardExpiration = Utils.findRequiredViewAsType(source, R.id.card_expiration, "field 'cardExpiration'", EditText.class);
    view = Utils.findRequiredView(source, R.id.card_scan, "method 'scanCard'");
    scanCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.scanCard();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddPaymentsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardImage = null;
    target.cardNumber = null;
    target.nameOnCard = null;
    target.cardEmail = null;
    target.cardExpiration = null;

    scanCardView.setOnClickListener(null);
    scanCardView = null;
  }
}
