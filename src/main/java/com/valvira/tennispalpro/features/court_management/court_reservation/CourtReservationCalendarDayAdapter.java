/*
 * Sets up a RecyclerView adapter for a row of calendar days: it registers one calendar-day
 * delegate, which draws and handles clicks for CalendarDayRecyclerObject entries, and then binds
 * the given list.
 */
package com.valvira.tennispalpro.features.court_management.court_reservation;

import android.app.Activity;

import com.hannesdorfmann.adapterdelegates2.ListDelegationAdapter;

import java.util.List;

public class CourtReservationCalendarDayAdapter extends ListDelegationAdapter<List<?>> {

  public CourtReservationCalendarDayAdapter(final Activity activity,
                                            final List items,
                                            final CourtReservationCalendarDayItemDelegate.CourtReservationCalendarDayListener listener) {

    // The delegate gets the activity for inflating and styling, and the listener for reporting day
    // clicks.
    delegatesManager.addDelegate(new CourtReservationCalendarDayItemDelegate(activity,listener));

    setItems(items);
  }
}
