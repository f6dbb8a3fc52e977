/*
 * Feeds a RecyclerView a list of any item type through a delegate manager, registering one
 * SearchCourtItemDelegate for MapCourtObject rows.
 */
package com.valvira.tennispalpro.features.court_management.map;

import android.app.Activity;

import com.hannesdorfmann.adapterdelegates2.ListDelegationAdapter;

import java.util.List;

public class SearchCourtAdapter extends ListDelegationAdapter<List<?>> {
    public SearchCourtAdapter(Activity activity, List<?> items, SearchCourtItemDelegate.ItemClickListener listener) {
        this.delegatesManager.addDelegate(new SearchCourtItemDelegate(activity, listener));
        setItems(items);
    }
}
