/*
 * Lists calendar bookings in a RecyclerView by passing every item to one CalendarItemDelegate,
 * which binds the rows and reports taps to the given listener.
 */
package com.valvira.tennispalpro.features.court_management.calendar;

import android.app.Activity;

import com.hannesdorfmann.adapterdelegates2.ListDelegationAdapter;

import java.util.List;

public class CalendarAdapter extends ListDelegationAdapter<List<?>> {

    public CalendarAdapter(Activity activity, List items, CalendarItemDelegate.CalendarListener courtItemListener) {
        delegatesManager.addDelegate(new CalendarItemDelegate(activity, courtItemListener));
        setItems(items);
    }

}
