/*
 * Shows reservation summary rows in a RecyclerView by registering one item delegate, which gets
 * the activity, the row-click listener and the transparent-background flag, and then handing the
 * given list to the base adapter.
 */
package com.valvira.tennispalpro.features.court_management.reservation_summary;

import android.app.Activity;

import com.hannesdorfmann.adapterdelegates2.ListDelegationAdapter;

import java.util.List;

public class CourtReservationSummaryAdapter extends ListDelegationAdapter<List<?>> {
    public CourtReservationSummaryAdapter(
            Activity activity,
            List<?> items,
            CourtReservationSummaryItemDelegate.CourtReservationSummaryListener listener,
            boolean shouldTransparentBackground
    ) {
        delegatesManager.addDelegate(
                new CourtReservationSummaryItemDelegate(
                        activity, listener, shouldTransparentBackground));
        setItems(items);
    }
}
