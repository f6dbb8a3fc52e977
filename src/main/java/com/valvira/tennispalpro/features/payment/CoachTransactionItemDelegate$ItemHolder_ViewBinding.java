/*
 * Looks up the five text views of one transaction row by id and assigns them to the holder's
 * fields, throwing if any id is missing or is not a TextView. unbind sets them back to null and
 * may run only once, because a repeat call throws IllegalStateException.
 */
package com.valvira.tennispalpro.features.payment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvira.tennispalpro.R;

public class CoachTransactionItemDelegate$ItemHolder_ViewBinding implements Unbinder {
  private CoachTransactionItemDelegate.ItemHolder target;

  @UiThread
  public CoachTransactionItemDelegate$ItemHolder_ViewBinding(CoachTransactionItemDelegate.ItemHolder target, View source) {
    this.target = target;

    // The quoted label only names the field in the failure message.
    target.price = Utils.findRequiredViewAsType(source, R.id.txt_price, "field 'price'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'date'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.txt_desc, "field 'desc'", TextView.class);
    target.eventLocation = Utils.findRequiredViewAsType(source, R.id.txt_trans_location, "field 'eventLocation'", TextView.class);
    target.eventDate = Utils.findRequiredViewAsType(source, R.id.txt_trans_date, "field 'eventDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoachTransactionItemDelegate.ItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first is what makes the once-only check above hold.
    this.target = null;

    target.price = null;
    target.date = null;
    target.desc = null;
    target.eventLocation = null;
    target.eventDate = null;
  }
}
