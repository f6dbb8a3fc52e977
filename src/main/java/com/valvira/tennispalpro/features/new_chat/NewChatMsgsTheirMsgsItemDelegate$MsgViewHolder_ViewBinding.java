/*
 * Finds the five views of a received-message row by id, including the sender-name view that the
 * sent-message row lacks. It stores them into a NewChatMsgsTheirMsgsItemDelegate.MsgViewHolder and
 * nulls them again on unbind.
 */
package com.valvira.tennispalpro.features.new_chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.luseen.autolinklibrary.AutoLinkTextView;
import com.valvira.tennispalpro.R;

public class NewChatMsgsTheirMsgsItemDelegate$MsgViewHolder_ViewBinding implements Unbinder {
  private NewChatMsgsTheirMsgsItemDelegate.MsgViewHolder target;

  public NewChatMsgsTheirMsgsItemDelegate$MsgViewHolder_ViewBinding(
      NewChatMsgsTheirMsgsItemDelegate.MsgViewHolder target, View source) {
    this.target = target;

    target.imgUser = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'imgUser'", ImageView.class);
    target.txtMsg = Utils.findRequiredViewAsType(source, R.id.txtMsg, "field 'txtMsg'", AutoLinkTextView.class);
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'txtDate'", TextView.class);
    target.imgImage = Utils.findRequiredViewAsType(source, R.id.imgImage, "field 'imgImage'", ImageView.class);
    // Like every lookup here, this throws if txtName is missing from the inflated layout or is not
    // a TextView.
    target.name = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'name'", TextView.class);
  }

  @Override
  public void unbind() {
    NewChatMsgsTheirMsgsItemDelegate.MsgViewHolder target = this.target;
    // A cleared target means unbind already ran, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgUser = null;
    target.txtMsg = null;
    target.txtDate = null;
    target.imgImage = null;
    target.name = null;
  }
}
