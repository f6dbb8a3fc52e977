/*
 * Dagger members injector that fills ChatsRepo's package-visible user field. create wraps a
 * Provider, and injectMembers asks it for a value on each call and passes that value to
 * injectUser.
 */
package com.valvira.tennispalpro.api.repos;

import com.valvira.tennispalpro.data.UserDetails;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatsRepo_MembersInjector implements MembersInjector<ChatsRepo> {

    private final Provider<UserDetails> userProvider;

    public ChatsRepo_MembersInjector(Provider<UserDetails> userProvider) {
        this.userProvider = userProvider;
    }

    public static MembersInjector<ChatsRepo> create(Provider<UserDetails> userProvider) {
        return new ChatsRepo_MembersInjector(userProvider);
    }

    @Override
    public void injectMembers(ChatsRepo instance) {
        // The provider is queried once per injection, so whether instances share one UserDetails
        // depends on how the provider is bound.
        injectUser(instance, userProvider.get());
    }

    /**
     * Static, so it can assign the field without an injector instance; it must stay in this
     * package to reach the package-private field.
     */
    public static void injectUser(ChatsRepo instance, UserDetails user) {
        instance.user = user;
    }
}
