/*
 * Connects the three view fields of a search-result row holder to views found by id in the row
 * layout, and clears them again on unbind. The constructor fails if any required view is missing
 * or has the wrong type, and the failure message names the field. unbind works once: a second call
 * throws IllegalStateException, because target has already been set to null.
 */
package com.valvira.tennispalpro.features.new_chat.chat_search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvira.tennispalpro.R;

public class ItemDelegateChatSearch$ChatSearchViewHolder_ViewBinding implements Unbinder {
    private ItemDelegateChatSearch.ChatSearchViewHolder target;

    public ItemDelegateChatSearch$ChatSearchViewHolder_ViewBinding(ItemDelegateChatSearch.ChatSearchViewHolder target,
                                                                   View source) {
        this.target = target;

        target.text = Utils.findRequiredViewAsType(source, R.id.txtSearchResult, "field 'text'", TextView.class);
        target.id = Utils.findRequiredViewAsType(source, R.id.txtSearchResultId, "field 'id'", TextView.class);
        target.profilePic = Utils.findRequiredViewAsType(source, R.id.profile_pic_search, "field 'profilePic'", ImageView
                .class);
    }

    @Override
    public void unbind() {
        ItemDelegateChatSearch.ChatSearchViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.text = null;
        target.id = null;
        target.profilePic = null;
    }
}
