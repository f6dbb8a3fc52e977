/*
 * Sets the two injected fields of SignupEmailFragment, IApiClient and UserManager, from providers
 * given to the constructor or to create.
 */
package com.valvira.tennispalpro.features.coach_signin;

import com.valvira.tennispalpro.api.IApiClient;
import com.valvira.tennispalpro.modules.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignupEmailFragment_MembersInjector implements MembersInjector<SignupEmailFragment> {
    
    private final Provider<IApiClient> iApiClientProvider;
    private final Provider<UserManager> userManagerProvider;
    
    public SignupEmailFragment_MembersInjector(Provider<IApiClient> iApiClientProvider,
        Provider<UserManager> userManagerProvider) {
        this.iApiClientProvider = iApiClientProvider;
        this.userManagerProvider = userManagerProvider;
    }
    
    public static MembersInjector<SignupEmailFragment> create(Provider<IApiClient> iApiClientProvider,
        Provider<UserManager> userManagerProvider) {
        return new SignupEmailFragment_MembersInjector(iApiClientProvider, userManagerProvider);
    }
    
    /**
     * Each call asks both providers for a value, so whether instances are shared depends on how
     * those providers are scoped.
     */
    @Override public void injectMembers(SignupEmailFragment instance) {
        injectIApiClient(instance, iApiClientProvider.get());
        injectUserManager(instance, userManagerProvider.get());
    }
    
    /**
     * These setters assign the fields directly, which needs the fragment's fields to be
     * package-visible rather than private.
     */
    public static void injectIApiClient(SignupEmailFragment instance, IApiClient iApiClient) {
        instance.iApiClient = iApiClient;
    }
    
    public static void injectUserManager(SignupEmailFragment instance, UserManager userManager) {
        instance.userManager = userManager;
    }
}
