/*
 * Supplies app-wide objects rooted in the App passed to the constructor: the App itself, the same
 * object as a Context, Esperandro-backed Prefs, a UserManager built from both, and one
 * NotificationQueue. All are singletons, created once per component.
 */
package com.valvira.tennispalpro.modules;

import android.content.Context;

import com.valvira.tennispalpro.App;
import com.valvira.tennispalpro.firebase.NotificationQueue;

import dagger.Provides;

import de.devland.esperandro.Esperandro;

import javax.inject.Singleton;

@dagger.Module
public class AppModule {
    App application;

    public AppModule(App app) {
        application = app;
    }

    @Provides @Singleton
    App providesApplication() {
        return application;
    }

    @Provides @Singleton
    UserManager providesUserManager(App application, Prefs prefs) {
        return new UserManager(application, prefs);
    }

    @Provides @Singleton
    Context providesContext() {
        // Returns the application, so holders of this Context keep no activity alive.
        return application;
    }

    @Provides @Singleton
    Prefs providesPrefs(Context context) {
        return Esperandro.getPreferences(Prefs.class, context);
    }

    @Provides @Singleton
    NotificationQueue providesNotificationQueue() {
        return new NotificationQueue();
    }
}
