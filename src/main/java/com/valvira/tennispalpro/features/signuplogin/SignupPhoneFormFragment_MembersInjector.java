/*
 * Sets the IApiClient field of a SignupPhoneFormFragment, taking a value from the provider on each
 * injectMembers call. The static injectIApiClient writes the field directly and can also be called
 * on its own.
 */
package com.valvira.tennispalpro.features.signuplogin;

import com.valvira.tennispalpro.api.IApiClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignupPhoneFormFragment_MembersInjector implements MembersInjector<SignupPhoneFormFragment> {
    private final Provider<IApiClient> iApiClientProvider;

    public SignupPhoneFormFragment_MembersInjector(Provider<IApiClient> iApiClientProvider) {
        this.iApiClientProvider = iApiClientProvider;
    }

    public static MembersInjector<SignupPhoneFormFragment> create(Provider<IApiClient> iApiClientProvider) {
        return new SignupPhoneFormFragment_MembersInjector(iApiClientProvider);
    }

    @Override
    public void injectMembers(SignupPhoneFormFragment instance) {
        injectIApiClient(instance, iApiClientProvider.get());
    }

    public static void injectIApiClient(SignupPhoneFormFragment instance, IApiClient iApiClient) {
        instance.iApiClient = iApiClient;
    }
}
