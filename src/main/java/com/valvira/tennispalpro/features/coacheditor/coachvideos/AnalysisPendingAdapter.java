/*
 * Shows pending analysis requests in a RecyclerView. The list goes to a single
 * AnalysisPendingItemDelegate, which builds and fills each row and passes row taps to the
 * listener.
 */
package com.valvira.tennispalpro.features.coacheditor.coachvideos;

import android.app.Activity;

import com.hannesdorfmann.adapterdelegates2.ListDelegationAdapter;

import java.util.List;

public class AnalysisPendingAdapter extends ListDelegationAdapter<List<?>> {
    public AnalysisPendingAdapter(Activity activity,
                                  List items,
                                  AnalysisPendingItemDelegate.AnalysisPendingClickListener listener) {

        delegatesManager.addDelegate(new AnalysisPendingItemDelegate(activity, listener));


        setItems(items);
    }
}
