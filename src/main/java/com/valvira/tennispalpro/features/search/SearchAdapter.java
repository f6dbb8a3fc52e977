/*
 * Lists search results in a RecyclerView through one SearchItemDelegate, which is given the
 * activity, the click listener and the current user.
 */
package com.valvira.tennispalpro.features.search;

import android.app.Activity;

import com.hannesdorfmann.adapterdelegates2.ListDelegationAdapter;
import com.valvira.tennispalpro.data.UserDetails;
import com.valvira.tennispalpro.features.common.ItemClickListener;

import java.util.List;

public class SearchAdapter extends ListDelegationAdapter<List<?>> {

  public SearchAdapter(Activity activity, List<?> items, ItemClickListener listener, UserDetails user) {
    delegatesManager.addDelegate(new SearchItemDelegate(activity, listener, user));

    setItems(items);
  }
}
