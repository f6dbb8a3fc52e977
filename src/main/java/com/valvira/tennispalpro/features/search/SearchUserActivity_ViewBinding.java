/*
 * Fills the toolbar and title fields of SearchUserActivity from its window's views, and nulls them
 * in unbind.
 */
package com.valvira.tennispalpro.features.search;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvira.tennispalpro.R;

public class SearchUserActivity_ViewBinding implements Unbinder {
  private SearchUserActivity target;

  public SearchUserActivity_ViewBinding(SearchUserActivity target) {
    // The activity overload searches the window's decor view, so any view in the activity's
    // content can be found.
    this(target, target.getWindow().getDecorView());
  }

  public SearchUserActivity_ViewBinding(SearchUserActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type throws at bind time, and the message names the
    // field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTxt = Utils.findRequiredViewAsType(source, R.id.toolbarTxt, "field 'toolbarTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchUserActivity target = this.target;
    // Nulling the target below makes a second unbind call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTxt = null;
  }
}
