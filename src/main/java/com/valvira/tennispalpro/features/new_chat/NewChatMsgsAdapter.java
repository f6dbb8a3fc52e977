/*
 * Builds the list adapter for chat messages, registering three delegates that decide row by row
 * which view each item in msgs gets: one for the user's own messages, one for other people's, and
 * a loading row. The delegates are registered in that order, before setItems, so they are all in
 * place when the first items are bound.
 */
package com.valvira.tennispalpro.features.new_chat;

import android.app.Activity;

import com.hannesdorfmann.adapterdelegates2.ListDelegationAdapter;
import com.valvira.tennispalpro.data.UserDetails;
import com.valvira.tennispalpro.features.common.ItemClickListener;
import com.valvira.tennispalpro.features.common.ItemLongClickListener;
import com.valvira.tennispalpro.ui.LoadingItemDelegate;

import java.util.List;

public class NewChatMsgsAdapter extends ListDelegationAdapter<List<?>> {

    /**
     * msgs is a raw List, so it may hold mixed item types, and each delegate chooses which items
     * it handles.
     */
    public NewChatMsgsAdapter(Activity activity, List msgs, ItemClickListener itemClickListener,
                              ItemLongClickListener itemLongClickListener, NewChatMsgsMyMsgsItemDelegate.MyLinksListener myLinksDelegate, NewChatMsgsTheirMsgsItemDelegate.TheirLinksListener linksDelegate, UserDetails user) {
        // Both message delegates share the same click listeners and user, and differ only in their
        // link listener type.
        delegatesManager.addDelegate(new NewChatMsgsMyMsgsItemDelegate(activity, itemClickListener, itemLongClickListener, myLinksDelegate, user));
        delegatesManager.addDelegate(new NewChatMsgsTheirMsgsItemDelegate(activity, itemClickListener, itemLongClickListener, linksDelegate, user));
        delegatesManager.addDelegate(new LoadingItemDelegate(activity));

        // Called last, after every delegate is registered.
        setItems(msgs);
    }
}
