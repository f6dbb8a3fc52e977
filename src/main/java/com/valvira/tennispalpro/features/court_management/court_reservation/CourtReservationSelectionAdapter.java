/*
 * Sets up a RecyclerView adapter for time slots by registering one slot delegate, which draws and
 * handles clicks for ReservationTrackingObject entries, and then binds the given list.
 */
package com.valvira.tennispalpro.features.court_management.court_reservation;

import android.app.Activity;

import com.hannesdorfmann.adapterdelegates2.ListDelegationAdapter;

import java.util.List;

public class CourtReservationSelectionAdapter extends ListDelegationAdapter<List<?>> {

  public CourtReservationSelectionAdapter(final Activity activity,
                                          final List items, final CourtReservationSelectionItemDelegate.CourtReservationListener listener) {

    delegatesManager.addDelegate(new CourtReservationSelectionItemDelegate(activity, listener));

    setItems(items);
  }
}
