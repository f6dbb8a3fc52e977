/*
 * Base fragment for signed-in screens that must live inside a BaseUserActivity. The host is cached
 * on attach, and navigation calls are forwarded to it.
 */
package com.valvira.tennispalpro.features.base;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.valvira.tennispalpro.modules.UserComponent;

public abstract class BaseUserFragment extends BaseLoadingFragment {
    BaseUserActivity parent;

    public BaseUserFragment() {
    }

    public void onAttach(Context context) {
        super.onAttach(context);
        // Any other host throws at attach time, so parent is non-null for every later call.
        if (context instanceof BaseUserActivity) {
            this.parent = (BaseUserActivity) context;
            return;
        }
        throw new RuntimeException("Invalid Base Activity, only works with UserBaseActivity");
    }

    protected UserComponent getUserComponent() {
        return getApp().getUserComponent();
    }

    protected void pushFragment(Fragment fragment, boolean addToBackStack) {
        // The host activity decides how the fragment is shown.
        this.parent.pushFragment(fragment, addToBackStack);
    }

    protected void pushFragment(Fragment fragment) {
        // By default the fragment is added to the back stack.
        pushFragment(fragment, true);
    }
}
