/*
 * Binds a group row's profileIcon text view and routes clicks on its remove_user view to the
 * holder's removeUserFromGroup method; unbind detaches that click listener and drops the
 * references.
 */
package com.valvira.tennispalpro.features.search;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvira.tennispalpro.R;

public class SearchGroupAdapter$SearchViewHolder_ViewBinding implements Unbinder {
  private SearchGroupAdapter.SearchViewHolder target;

  /**
   * Kept so that unbind can remove the click listener set here.
   */
  private View removeUserView;

  public SearchGroupAdapter$SearchViewHolder_ViewBinding(final SearchGroupAdapter.SearchViewHolder target, View source) {
    this.target = target;

    View view;
    target.profileIcon = Utils.findRequiredViewAsType(source, R.id.profile_icon, "field 'profileIcon'", TextView.class);
    view = Utils.findRequiredView(source, R.id.remove_user, "method 'removeUserFromGroup'");
    removeUserView = view;
    // The debouncing listener ignores further clicks until the main thread runs the reset it
    // posts, so a rapid double tap calls removeUserFromGroup once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.removeUserFromGroup();
      }
    });
  }

  @Override
  public void unbind() {
    SearchGroupAdapter.SearchViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.profileIcon = null;

    removeUserView.setOnClickListener(null);
    removeUserView = null;
  }
}
