/*
 * ButterKnife.bind in ChatViewHolder creates this binding, and its constructor writes the five
 * views of the inflated chat row into the holder's package-private fields. unbind clears the
 * stored holder first and then each field. A second call throws because the holder is already
 * gone.
 */
package com.valvira.tennispalpro.features.new_chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvira.tennispalpro.R;

/**
 * Links each field of a chat row to its view. findRequiredViewAsType throws if an id is missing or
 * the view has another type.
 */
public class NewChatsItemDelegate$ChatViewHolder_ViewBinding implements Unbinder {
  private NewChatsItemDelegate.ChatViewHolder target;

  public NewChatsItemDelegate$ChatViewHolder_ViewBinding(NewChatsItemDelegate.ChatViewHolder target,
      View source) {
    // The holder is kept only so that unbind can clear its fields later.
    this.target = target;

    target.imgUser = Utils.findRequiredViewAsType(source, R.id.chatProfileImage, "field 'imgUser'", ImageView.class);
    target.txtNames = Utils.findRequiredViewAsType(source, R.id.chatNames, "field 'txtNames'", TextView.class);
    target.txtLastChat = Utils.findRequiredViewAsType(source, R.id.chatLastMessage, "field 'txtLastChat'", TextView.class);
    // This view must exist in the row layout even for chats without an image, because the delegate
    // only hides it at bind time.
    target.imgLastChat = Utils.findRequiredViewAsType(source, R.id.chatLastImage, "field 'imgLastChat'", ImageView.class);
    target.txtBadge = Utils.findRequiredViewAsType(source, R.id.chatBadge, "field 'txtBadge'", TextView.class);
  }

  @Override
  public void unbind() {
    NewChatsItemDelegate.ChatViewHolder target = this.target;
    // Clearing this.target before the fields means any repeated unbind fails at once instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgUser = null;
    target.txtNames = null;
    target.txtLastChat = null;
    target.imgLastChat = null;
    target.txtBadge = null;
  }
}
