/*
 * Builds a RecyclerView adapter for the coach chat list. It gives all rendering to one
 * CoachChatMessageDelegate, which receives the activity, both click listeners and the user
 * details.
 */
package com.valvira.tennispalpro.features.new_chat.coach_chat;

import android.app.Activity;

import com.hannesdorfmann.adapterdelegates2.ListDelegationAdapter;
import com.valvira.tennispalpro.data.UserDetails;
import com.valvira.tennispalpro.features.common.ItemClickListener;
import com.valvira.tennispalpro.features.common.ItemLongClickListener;

import java.util.List;

public class CoachChatMessageAdapter extends ListDelegationAdapter<List<?>> {
    public CoachChatMessageAdapter(Activity activity, List items, ItemClickListener itemClickListener, ItemLongClickListener itemLongClickListener, UserDetails userDetails) {
        this.delegatesManager.addDelegate(new CoachChatMessageDelegate(activity, itemClickListener, itemLongClickListener, userDetails));
        this.setItems(items);
    }
}
