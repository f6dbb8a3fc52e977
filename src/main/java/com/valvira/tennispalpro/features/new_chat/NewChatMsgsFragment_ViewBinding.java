/*
 * Finds the chat screen's views in source, assigns them to NewChatMsgsFragment fields, and
 * attaches debounced click handlers for sending a message and adding a photo. The send button and
 * the photo image are kept both as target fields and as private references, so unbind can remove
 * their listeners. The other four views are stored as fields only. After unbind every field is
 * null, so the fragment must not use these views any more.
 */
package com.valvira.tennispalpro.features.new_chat;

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

public class NewChatMsgsFragment_ViewBinding implements Unbinder {
  private NewChatMsgsFragment target;

  /**
   * Private copy of the send button, kept so unbind can detach its listener after
   * target.btnSendMsg has been cleared.
   */
  private View view7f0a010a;

  private View view7f0a0295;

  @UiThread
  public NewChatMsgsFragment_ViewBinding(final NewChatMsgsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and castView throws if the view is not a
    // Button; each description string names the field or method in that error.
    view = Utils.findRequiredView(source, R.id.btnSendMsg, "field 'btnSendMsg' and method 'sendMsg'");
    target.btnSendMsg = Utils.castView(view, R.id.btnSendMsg, "field 'btnSendMsg'", Button.class);
    view7f0a010a = view;
    // The debouncing listener drops a click that comes right after another one, so a fast double
    // tap does not call sendMsg twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendMsg();
      }
    });
    // Combines the lookup and the type check in one call, and throws if the view is missing or is
    // not an EditText.
    target.edtMsg = Utils.findRequiredViewAsType(source, R.id.edtMsg, "field 'edtMsg'", EditText.class);
    view = Utils.findRequiredView(source, R.id.imgAddPhoto, "field 'imgAddPhoto' and method 'addPhoto'");
    target.imgAddPhoto = Utils.castView(view, R.id.imgAddPhoto, "field 'imgAddPhoto'", ImageView.class);
    view7f0a0295 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addPhoto();
      }
    });
    // recycler, layoutSendMsg and chattingNames have no listeners, so they need no private
    // references.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.layoutSendMsg = Utils.findRequiredViewAsType(source, R.id.layoutSendMsg, "field 'layoutSendMsg'", RelativeLayout.class);
    target.chattingNames = Utils.findRequiredViewAsType(source, R.id.chatting_names, "field 'chattingNames'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the fields be cleared on the target after this.target has already been set
    // to null.
    NewChatMsgsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSendMsg = null;
    target.edtMsg = null;
    target.imgAddPhoto = null;
    target.recycler = null;
    target.layoutSendMsg = null;
    target.chattingNames = null;

    // Removing the listeners stops these views from holding the fragment through the anonymous
    // listener classes.
    view7f0a010a.setOnClickListener(null);
    view7f0a010a = null;
    view7f0a0295.setOnClickListener(null);
    view7f0a0295 = null;
  }
}
