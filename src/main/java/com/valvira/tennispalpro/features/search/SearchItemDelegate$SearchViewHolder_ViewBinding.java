/*
 * Fills the three view fields of a search result row holder from its item view, and clears them
 * again in unbind so the holder no longer keeps those views.
 */
package com.valvira.tennispalpro.features.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvira.tennispalpro.R;

public class SearchItemDelegate$SearchViewHolder_ViewBinding implements Unbinder {
  private SearchItemDelegate.SearchViewHolder target;

  public SearchItemDelegate$SearchViewHolder_ViewBinding(SearchItemDelegate.SearchViewHolder target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong type throws, and the message
    // names the field.
    target.text = Utils.findRequiredViewAsType(source, R.id.txtSearchResult, "field 'text'", TextView.class);
    target.id = Utils.findRequiredViewAsType(source, R.id.txtSearchResultId, "field 'id'", TextView.class);
    target.profilePic = Utils.findRequiredViewAsType(source, R.id.profile_pic_search, "field 'profilePic'", ImageView.class);
  }

  @Override
  public void unbind() {
    SearchItemDelegate.SearchViewHolder target = this.target;
    // The target is nulled first, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
    target.id = null;
    target.profilePic = null;
  }
}
