/*
 * A list adapter whose only delegate renders CoachTransaction items; it shows the given list and
 * hands the optional click listener to that delegate.
 */
package com.valvira.tennispalpro.features.payment;

import android.app.Activity;

import com.hannesdorfmann.adapterdelegates2.ListDelegationAdapter;

import java.util.List;

public class CoachPaymentsAdapter extends ListDelegationAdapter<List<?>> {

  public CoachPaymentsAdapter(
          Activity context,
          List<?> items,
          CoachTransactionItemDelegate.ItemClickListener listener
  ) {
    delegatesManager.addDelegate(new CoachTransactionItemDelegate(context, listener));
    setItems(items);
  }
}
