/*
 * Connects the chosen-item holder's avatar and remove-icon fields to views found by id in the item
 * layout, and clears them on unbind. The constructor fails if either view is missing or is not an
 * ImageView, and the failure message names the field. A second unbind call throws
 * IllegalStateException because target is already null.
 */
package com.valvira.tennispalpro.features.new_chat.chat_search;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvira.tennispalpro.R;

public class ItemDelegateChatSearchChosen$ChatSearchChosenViewHolder_ViewBinding implements Unbinder {
    private ItemDelegateChatSearchChosen.ChatSearchChosenViewHolder target;

    public ItemDelegateChatSearchChosen$ChatSearchChosenViewHolder_ViewBinding(ItemDelegateChatSearchChosen.ChatSearchChosenViewHolder target,
                                                                               View source) {
        this.target = target;

        target.profile_icon = Utils.findRequiredViewAsType(source, R.id.profile_icon, "field 'profile_icon'", ImageView
                .class);
        target.remove_user = Utils.findRequiredViewAsType(source, R.id.remove_user, "field 'remove_user'", ImageView
                .class);
    }

    @Override
    public void unbind() {
        ItemDelegateChatSearchChosen.ChatSearchChosenViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.profile_icon = null;
        target.remove_user = null;
    }
}
