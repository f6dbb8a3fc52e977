/*
 * Shows a list in a RecyclerView through one LocationCourtItemDelegate, which renders the
 * CourtLocation entries and passes taps on to the given listener.
 */
package com.valvira.tennispalpro.features.profile.location_court;

import android.app.Activity;

import com.hannesdorfmann.adapterdelegates2.ListDelegationAdapter;

import java.util.List;

public class LocationCourtAdapter extends ListDelegationAdapter<List<?>> {

  public LocationCourtAdapter(Activity activity, List<?> items, LocationCourtItemDelegate.ItemClickListener listener) {
    delegatesManager.addDelegate(new LocationCourtItemDelegate(activity, listener));
    setItems(items);
  }

}
