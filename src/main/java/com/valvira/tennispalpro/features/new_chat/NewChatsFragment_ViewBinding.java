/*
 * Binds the recycler and swipe-refresh views of the given layout to the fragment's fields, and
 * clears them again on unbind.
 */
package com.valvira.tennispalpro.features.new_chat;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvira.tennispalpro.R;

public class NewChatsFragment_ViewBinding implements Unbinder {
  private NewChatsFragment target;

  public NewChatsFragment_ViewBinding(NewChatsFragment target, View source) {
    this.target = target;

    // Required lookups: a missing id or a view of the wrong type fails here, with the field name
    // in the message.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.swiperefresh = Utils.findRequiredViewAsType(source, R.id.swiperefresh, "field 'swiperefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    NewChatsFragment target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.swiperefresh = null;
  }
}
