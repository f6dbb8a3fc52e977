/*
 * Gives a SignupLoginActivity its UserManager through dependency injection. Each injectMembers
 * call takes a fresh value from the provider and passes the assignment to
 * BaseUserActivity_MembersInjector.
 */
package com.valvira.tennispalpro.features.signuplogin;

import com.valvira.tennispalpro.features.base.BaseUserActivity_MembersInjector;
import com.valvira.tennispalpro.modules.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignupLoginActivity_MembersInjector implements MembersInjector<SignupLoginActivity> {
    private final Provider<UserManager> userManagerProvider;

    public SignupLoginActivity_MembersInjector(Provider<UserManager> userManagerProvider) {
        this.userManagerProvider = userManagerProvider;
    }

    public static MembersInjector<SignupLoginActivity> create(Provider<UserManager> userManagerProvider) {
        return new SignupLoginActivity_MembersInjector(userManagerProvider);
    }

    @Override
    public void injectMembers(SignupLoginActivity instance) {
        BaseUserActivity_MembersInjector.injectUserManager(instance, this.userManagerProvider.get());
    }
}
