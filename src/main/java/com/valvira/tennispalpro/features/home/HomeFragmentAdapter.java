/*
 * Shows dashboard tiles through a single HomeFragmentItemDelegate, which gets the activity and the
 * click listener; the given list is set as the adapter's items at construction.
 */
package com.valvira.tennispalpro.features.home;

import android.app.Activity;

import com.hannesdorfmann.adapterdelegates2.ListDelegationAdapter;
import com.valvira.tennispalpro.features.common.ItemClickListener;

import java.util.List;

public class HomeFragmentAdapter extends ListDelegationAdapter<List<?>> {
    public HomeFragmentAdapter(Activity activity, List items, ItemClickListener listener) {
        delegatesManager.addDelegate(new HomeFragmentItemDelegate(activity, listener));
        setItems(items);
    }
}
