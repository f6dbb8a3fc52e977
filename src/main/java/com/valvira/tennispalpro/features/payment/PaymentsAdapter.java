/*
 * RecyclerView adapter over a mixed list that registers only TransactionItemDelegate. Only
 * Transaction items have a delegate to render them, and row clicks go to the given listener.
 */
package com.valvira.tennispalpro.features.payment;

import android.app.Activity;

import com.hannesdorfmann.adapterdelegates2.ListDelegationAdapter;

import java.util.List;

public class PaymentsAdapter extends ListDelegationAdapter<List<?>> {

    @SuppressWarnings("unchecked")
    public PaymentsAdapter(Activity activity, List<?> items, TransactionItemDelegate.ItemClickListener listener) {
        super();
        delegatesManager.addDelegate(new TransactionItemDelegate(activity, listener));
        setItems(items);
    }

}
