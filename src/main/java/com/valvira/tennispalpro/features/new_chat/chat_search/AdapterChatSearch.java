/*
 * Adapts the search-result users to a RecyclerView through one row delegate. The fragment then
 * clears or refills that same list and notifies this adapter.
 */
package com.valvira.tennispalpro.features.new_chat.chat_search;

import android.app.Activity;

import com.hannesdorfmann.adapterdelegates2.ListDelegationAdapter;
import com.valvira.tennispalpro.data.UserDetails;

import java.util.List;

public class AdapterChatSearch extends ListDelegationAdapter<List<?>> {

    public AdapterChatSearch(Activity activity, List list, ItemDelegateChatSearch.ChatSearchListener listener, UserDetails user) {
        delegatesManager.addDelegate(new ItemDelegateChatSearch(activity, listener, user));
        setItems(list);
    }
}
