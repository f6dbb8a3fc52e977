/*
 * Shows completed analysis requests in a RecyclerView. The list goes to a single
 * AnalysisCompletedItemDelegate, which builds and fills each row and passes row taps to the
 * listener.
 */
package com.valvira.tennispalpro.features.coacheditor.coachvideos;

import android.app.Activity;

import com.hannesdorfmann.adapterdelegates2.ListDelegationAdapter;

import java.util.List;

public class AnalysisCompletedAdapter extends ListDelegationAdapter<List<?>> {
    public AnalysisCompletedAdapter(Activity activity,
                                    List items,
                                    AnalysisCompletedItemDelegate.AnalysisCompletedClickListener listener) {

        delegatesManager.addDelegate(new AnalysisCompletedItemDelegate(activity, listener));


        setItems(items);
    }
}
