/*
 * Fills BaseUserActivity.userManager from a provider. Each injectMembers call asks the provider
 * for a value, and the static setter assigns the field directly.
 */
package com.valvira.tennispalpro.features.base;

import com.valvira.tennispalpro.modules.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseUserActivity_MembersInjector
        implements MembersInjector<BaseUserActivity> {
    private final Provider<UserManager> userManagerProvider;

    public BaseUserActivity_MembersInjector(Provider<UserManager> provider) {
        this.userManagerProvider = provider;
    }

    public static MembersInjector<BaseUserActivity> create(Provider<UserManager> provider) {
        return new BaseUserActivity_MembersInjector(provider);
    }

    public void injectMembers(BaseUserActivity baseUserActivity) {
        injectUserManager(baseUserActivity, this.userManagerProvider.get());
    }

    public static void injectUserManager(BaseUserActivity baseUserActivity, UserManager userManager) {
        // This is possible because the field is protected and this class is in the same package.
        baseUserActivity.userManager = userManager;
    }
}
