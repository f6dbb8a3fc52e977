/*
 * Binds HomeActivity's toolbar, bottom navigation bar, fragment container, floating action button
 * and toolbar title from a view tree, and routes fab clicks to fabClicked. The constructor does
 * every lookup, and a missing id makes the lookup throw with the quoted field description. unbind
 * may run only once per binding: it nulls the fields and detaches the click listener, and a second
 * call throws because target is already null.
 */
package com.valvira.tennispalpro.features.home;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.valvira.tennispalpro.R;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  private View view7f0a0243;

  public HomeActivity_ViewBinding(HomeActivity target) {
    // With only the activity given, lookups start from the window's decor view, so they cover the
    // whole window.
    this(target, target.getWindow().getDecorView());
  }

  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.bottomNavigationBar = Utils.findRequiredViewAsType(source, R.id.bottom_navigation_bar, "field 'bottomNavigationBar'", BottomNavigationBar.class);
    target.homeFragmentContainer = Utils.findRequiredView(source, R.id.home_fragment_container, "field 'homeFragmentContainer'");
    view = Utils.findRequiredView(source, R.id.fab_button, "field 'fab' and method 'fabClicked'");
    target.fab = Utils.castView(view, R.id.fab_button, "field 'fab'", FloatingActionButton.class);
    // The fab view is kept so that unbind can remove its click listener later.
    view7f0a0243 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fabClicked();
      }
    });
    target.toolbarTxt = Utils.findRequiredViewAsType(source, R.id.toolbarTxt, "field 'toolbarTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.bottomNavigationBar = null;
    target.homeFragmentContainer = null;
    target.fab = null;
    target.toolbarTxt = null;

    view7f0a0243.setOnClickListener(null);
    view7f0a0243 = null;
  }
}
