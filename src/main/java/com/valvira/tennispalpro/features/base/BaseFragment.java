package com.valvira.tennispalpro.features.base;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.valvira.tennispalpro.App;
import com.valvira.tennispalpro.modules.AppComponent;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Binds the subclass's @BindView fields and @OnClick methods to its view as soon as the view
 * exists, so subclasses use them right after super.onViewCreated. They are unbound when the view
 * is destroyed.
 */
public abstract class BaseFragment extends Fragment {
    private Unbinder unbinder;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    protected App getApp() {
        return (App) getActivity().getApplication();
    }

    protected AppComponent getAppComponent() {
        return getApp().getAppComponent();
    }
}
