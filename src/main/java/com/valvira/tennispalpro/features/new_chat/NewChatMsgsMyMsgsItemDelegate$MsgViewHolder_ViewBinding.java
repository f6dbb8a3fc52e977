/*
 * Finds the four views of a sent-message row by id, stores them into the matching fields of a
 * NewChatMsgsMyMsgsItemDelegate.MsgViewHolder, and clears those fields again on unbind.
 */
package com.valvira.tennispalpro.features.new_chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.luseen.autolinklibrary.AutoLinkTextView;
import com.valvira.tennispalpro.R;

public class NewChatMsgsMyMsgsItemDelegate$MsgViewHolder_ViewBinding implements Unbinder {
  private NewChatMsgsMyMsgsItemDelegate.MsgViewHolder target;

  public NewChatMsgsMyMsgsItemDelegate$MsgViewHolder_ViewBinding(
      NewChatMsgsMyMsgsItemDelegate.MsgViewHolder target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent from source or the view is not of the given class,
    // and the error names the field.
    target.imgUser = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'imgUser'", ImageView.class);
    target.txtMsg = Utils.findRequiredViewAsType(source, R.id.txtMsg, "field 'txtMsg'", AutoLinkTextView.class);
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'txtDate'", TextView.class);
    target.imgImage = Utils.findRequiredViewAsType(source, R.id.imgImage, "field 'imgImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    NewChatMsgsMyMsgsItemDelegate.MsgViewHolder target = this.target;
    // Clearing target makes a second unbind throw here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgUser = null;
    target.txtMsg = null;
    target.txtDate = null;
    target.imgImage = null;
  }
}
