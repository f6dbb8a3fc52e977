/*
 * Finds each view of a coach chat message row and stores it in the matching MsgViewHolder field,
 * then clears those fields again on unbind. ButterKnife.bind in MsgViewHolder's constructor
 * creates this binder. The binder keeps the holder as its target so unbind knows which fields to
 * null. Every lookup is required, so the row layout must contain all eleven ids with the stated
 * view types.
 */
package com.valvira.tennispalpro.features.new_chat.coach_chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvira.tennispalpro.R;

public class CoachChatMessageDelegate$MsgViewHolder_ViewBinding implements Unbinder {
  private CoachChatMessageDelegate.MsgViewHolder target;

  @UiThread
  public CoachChatMessageDelegate$MsgViewHolder_ViewBinding(
      CoachChatMessageDelegate.MsgViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the inflated row or if the view is
    // not of the given class; the quoted field name appears in that error message.
    target.coachChatDateEncompass = Utils.findRequiredViewAsType(source, R.id.coachChatDateEncompass, "field 'coachChatDateEncompass'", LinearLayout.class);
    target.coachChatInitialMessageEncompass = Utils.findRequiredViewAsType(source, R.id.coachChatInitialMessageEncompass, "field 'coachChatInitialMessageEncompass'", RelativeLayout.class);
    target.coachChatFollowupMessageEncompass = Utils.findRequiredViewAsType(source, R.id.coachChatFollowupMessageEncompass, "field 'coachChatFollowupMessageEncompass'", RelativeLayout.class);
    target.coachChatImageEncompass = Utils.findRequiredViewAsType(source, R.id.coachChatImageEncompass, "field 'coachChatImageEncompass'", LinearLayout.class);
    target.coachChatDate = Utils.findRequiredViewAsType(source, R.id.coachChatDate, "field 'coachChatDate'", TextView.class);
    target.coachChatProfileImage = Utils.findRequiredViewAsType(source, R.id.coachChatProfileImage, "field 'coachChatProfileImage'", ImageView.class);
    target.coachChatProfileName = Utils.findRequiredViewAsType(source, R.id.coachChatProfileName, "field 'coachChatProfileName'", TextView.class);
    target.coachChatTime = Utils.findRequiredViewAsType(source, R.id.coachChatTime, "field 'coachChatTime'", TextView.class);
    target.coachChatMessage = Utils.findRequiredViewAsType(source, R.id.coachChatMessage, "field 'coachChatMessage'", TextView.class);
    target.coachChatFollowupMessage = Utils.findRequiredViewAsType(source, R.id.coachChatFollowupMessage, "field 'coachChatFollowupMessage'", TextView.class);
    target.coachChatImage = Utils.findRequiredViewAsType(source, R.id.coachChatImage, "field 'coachChatImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoachChatMessageDelegate.MsgViewHolder target = this.target;
    // A second unbind fails here because the first call set target to null, so each binding can be
    // released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields so the binder no longer holds the holder; after this,
    // all of the holder's view fields are null and must not be read.
    this.target = null;

    target.coachChatDateEncompass = null;
    target.coachChatInitialMessageEncompass = null;
    target.coachChatFollowupMessageEncompass = null;
    target.coachChatImageEncompass = null;
    target.coachChatDate = null;
    target.coachChatProfileImage = null;
    target.coachChatProfileName = null;
    target.coachChatTime = null;
    target.coachChatMessage = null;
    target.coachChatFollowupMessage = null;
    target.coachChatImage = null;
  }
}
