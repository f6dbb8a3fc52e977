/*
 * Builds the chat list adapter by registering NewChatsItemDelegate with the click and long-click
 * listeners and the current user, then LoadingItemDelegate, and finally handing over the item
 * list. Each row is drawn by whichever registered delegate claims it.
 */
package com.valvira.tennispalpro.features.new_chat;

import android.app.Activity;

import com.hannesdorfmann.adapterdelegates2.ListDelegationAdapter;
import com.valvira.tennispalpro.data.UserDetails;
import com.valvira.tennispalpro.features.common.ItemClickListener;
import com.valvira.tennispalpro.features.common.ItemLongClickListener;
import com.valvira.tennispalpro.ui.LoadingItemDelegate;

import java.util.List;

public class NewChatsAdapter extends ListDelegationAdapter<List<?>> {

    public NewChatsAdapter(Activity activity, List items, ItemClickListener listener, ItemLongClickListener longClickListener,
                           UserDetails user) {
        delegatesManager.addDelegate(new NewChatsItemDelegate(activity, listener, longClickListener, user));
        delegatesManager.addDelegate(new LoadingItemDelegate(activity));
        setItems(items);
    }
}
