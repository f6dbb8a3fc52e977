/*
 * Connects SearchGroupFragment to its inflated layout: it fills the recycler and container fields
 * and sends clicks on the done button to done(). unbind later clears those fields and detaches the
 * click listener.
 */
package com.valvira.tennispalpro.features.search;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvira.tennispalpro.R;

public class SearchGroupFragment_ViewBinding implements Unbinder {
  private SearchGroupFragment target;

  /**
   * Holds the done button so unbind can remove its click listener.
   */
  private View view7f0a01fd;

  public SearchGroupFragment_ViewBinding(final SearchGroupFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, and names the field in the message.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.user_group_recyclerview, "field 'recycler'", RecyclerView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.user_group_lin_lay, "field 'linearLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.done, "method 'done'");
    view7f0a01fd = view;
    // A debouncing listener ignores a second click that arrives right after the first, so a quick
    // double tap does not call done twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.done();
      }
    });
  }

  @Override
  public void unbind() {
    SearchGroupFragment target = this.target;
    // A second call to unbind fails loudly instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.linearLayout = null;

    view7f0a01fd.setOnClickListener(null);
    view7f0a01fd = null;
  }
}
