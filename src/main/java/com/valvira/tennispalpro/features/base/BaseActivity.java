package com.valvira.tennispalpro.features.base;

import androidx.appcompat.app.AppCompatActivity;

import com.valvira.tennispalpro.App;
import com.valvira.tennispalpro.modules.AppComponent;

/**
 * Gives every activity its App and the app-wide Dagger component.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected App getApp() {
        return (App) getApplication();
    }

    protected AppComponent getAppComponent() {
        return getApp().getAppComponent();
    }
}
