/*
 * Fills ConfirmPhoneFragment's API client and user manager from two providers. These are the
 * fields its click handlers use to verify or resend the code and to log the user in. injectMembers
 * asks each provider for a value on every call. The static setters assign a single field, so
 * either can be set on its own.
 */
package com.valvira.tennispalpro.features.coach_signin;

import com.valvira.tennispalpro.api.IApiClient;
import com.valvira.tennispalpro.modules.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConfirmPhoneFragment_MembersInjector
        implements MembersInjector<ConfirmPhoneFragment> {
    private final Provider<IApiClient> iApiClientProvider;
    private final Provider<UserManager> userManagerProvider;

    /**
     * Keeps each provider for later injections. No value is requested at construction.
     */
    public ConfirmPhoneFragment_MembersInjector(Provider<IApiClient> provider, Provider<UserManager> userManager) {
        this.iApiClientProvider = provider;
        this.userManagerProvider = userManager;
    }

    public static MembersInjector<ConfirmPhoneFragment> create(Provider<IApiClient> provider, Provider<UserManager> userManager) {
        return new ConfirmPhoneFragment_MembersInjector(provider, userManager);
    }

    @Override
    public void injectMembers(ConfirmPhoneFragment confirmPhoneFragment) {
        // The API client is assigned first, then the user manager. Each get() call happens once
        // per injected fragment.
        injectIApiClient(confirmPhoneFragment, iApiClientProvider.get());
        injectUserManager(confirmPhoneFragment, userManagerProvider.get());
    }

    public static void injectIApiClient(ConfirmPhoneFragment confirmPhoneFragment, IApiClient iApiClient) {
        // Direct assignment works because the field is package-private and this class is in the
        // same package.
        confirmPhoneFragment.iApiClient = iApiClient;
    }

    public static void injectUserManager(ConfirmPhoneFragment confirmPhoneFragment, UserManager userManager) {
        // Any value passed here replaces whatever the field held before.
        confirmPhoneFragment.userManager = userManager;
    }
}
