/*
 * Looks up the five text views of a transaction row by id and stores them in the ItemHolder's
 * fields, then clears those fields on unbind. ItemHolder triggers the lookup through
 * ButterKnife.bind in its constructor.
 */
package com.valvira.tennispalpro.features.payment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvira.tennispalpro.R;

public class TransactionItemDelegate$ItemHolder_ViewBinding implements Unbinder {
  private TransactionItemDelegate.ItemHolder target;

  public TransactionItemDelegate$ItemHolder_ViewBinding(TransactionItemDelegate.ItemHolder target, View source) {
    this.target = target;

    // Each id must exist in the row layout as a TextView, or construction throws an exception
    // naming the field.
    target.price = Utils.findRequiredViewAsType(source, R.id.txt_price, "field 'price'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'date'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.txt_desc, "field 'desc'", TextView.class);
    target.eventLocation = Utils.findRequiredViewAsType(source, R.id.txt_trans_location, "field 'eventLocation'", TextView.class);
    target.eventDate = Utils.findRequiredViewAsType(source, R.id.txt_trans_date, "field 'eventDate'", TextView.class);
  }

  @Override
  public void unbind() {
    TransactionItemDelegate.ItemHolder target = this.target;
    // Unbinding twice throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.price = null;
    target.date = null;
    target.desc = null;
    target.eventLocation = null;
    target.eventDate = null;
  }
}
