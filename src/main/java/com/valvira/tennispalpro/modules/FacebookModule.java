package com.valvira.tennispalpro.modules;

import com.facebook.CallbackManager;

import dagger.Provides;

import javax.inject.Singleton;

/**
 * Binds the one Facebook CallbackManager that the login and sign-up screens share.
 */
@dagger.Module
public class FacebookModule {

    public FacebookModule() {
    }

    @Provides
    @Singleton
    CallbackManager callbackManager() {
        return CallbackManager.Factory.create();
    }
}
