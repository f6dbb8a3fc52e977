/*
 * Connects CoachChatMessageFragment to its layout. It finds the send button, message field,
 * add-photo image, list, send bar and names label, and stores them in the fragment's fields. Taps
 * on the send button go to sendMsg, and taps on the photo image go to addPhoto. unbind can run
 * only once; it nulls those fields and detaches both click listeners.
 */
package com.valvira.tennispalpro.features.new_chat.coach_chat;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvira.tennispalpro.R;

public class CoachChatMessageFragment_ViewBinding implements Unbinder {
  private CoachChatMessageFragment target;

  /**
   * Kept apart from the fragment's fields so unbind can still remove the click listener after
   * those fields are nulled.
   */
  private View btnSendMsgView;

  private View imgAddPhotoView;

  @UiThread
  public CoachChatMessageFragment_ViewBinding(final CoachChatMessageFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if btnSendMsg is absent; castView then throws if the view is not a
    // Button.
    view = Utils.findRequiredView(source, R.id.btnSendMsg, "field 'btnSendMsg' and method 'sendMsg'");
    target.btnSendMsg = Utils.castView(view, R.id.btnSendMsg, "field 'btnSendMsg'", Button.class);
    btnSendMsgView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread enables it again, so
    // a rapid double tap calls sendMsg once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendMsg();
      }
    });
    target.edtMsg = Utils.findRequiredViewAsType(source, R.id.edtMsg, "field 'edtMsg'", EditText.class);
    view = Utils.findRequiredView(source, R.id.imgAddPhoto, "field 'imgAddPhoto' and method 'addPhoto'");
    target.imgAddPhoto = Utils.castView(view, R.id.imgAddPhoto, "field 'imgAddPhoto'", ImageView.class);
    imgAddPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addPhoto();
      }
    });
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.layoutSendMsg = Utils.findRequiredViewAsType(source, R.id.layoutSendMsg, "field 'layoutSendMsg'", RelativeLayout.class);
    target.chattingNames = Utils.findRequiredViewAsType(source, R.id.chatting_names, "field 'chattingNames'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoachChatMessageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSendMsg = null;
    target.edtMsg = null;
    target.imgAddPhoto = null;
    target.recycler = null;
    target.layoutSendMsg = null;
    target.chattingNames = null;

    // Removing the listener drops the anonymous class's reference to the fragment, so the view no
    // longer keeps the fragment alive.
    btnSendMsgView.setOnClickListener(null);
    btnSendMsgView = null;
    imgAddPhotoView.setOnClickListener(null);
    imgAddPhotoView = null;
  }
}
