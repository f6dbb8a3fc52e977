/*
 * Adapts the chosen-users list to the horizontal strip through one delegate. That delegate reports
 * taps on the remove icon back to the listener, which edits this same list.
 */
package com.valvira.tennispalpro.features.new_chat.chat_search;

import android.app.Activity;

import com.hannesdorfmann.adapterdelegates2.ListDelegationAdapter;
import com.valvira.tennispalpro.data.UserDetails;

import java.util.List;

public class AdapterChatSearchChosen extends ListDelegationAdapter<List<?>> {

    public AdapterChatSearchChosen(Activity activity, List list, ItemDelegateChatSearchChosen.ChatSearchChosenListener listener, UserDetails user) {
        delegatesManager.addDelegate(new ItemDelegateChatSearchChosen(activity, listener, user));
        setItems(list);
    }

}
