/*
 * Fills the fragment's two injected fields, user and apiSecure, from providers. injectMembers asks
 * each provider for one value per call, user first and then apiSecure, and assigns the values
 * straight to the fields. The static inject methods set one field each, and create is only a
 * factory for the injector.
 */
package com.valvira.tennispalpro.features.new_chat.chat_search;

import com.valvira.tennispalpro.api.ISecureClient;
import com.valvira.tennispalpro.data.UserDetails;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FragmentChatSearch_MembersInjector implements MembersInjector<FragmentChatSearch> {
    private final Provider<UserDetails> userProvider;

    private final Provider<ISecureClient> apiSecureProvider;

    public FragmentChatSearch_MembersInjector(Provider<UserDetails> userProvider, Provider<ISecureClient> apiSecureProvider) {
        this.userProvider = userProvider;
        this.apiSecureProvider = apiSecureProvider;
    }

    public static MembersInjector<FragmentChatSearch> create(Provider<UserDetails> userProvider, Provider<ISecureClient> apiSecureProvider) {
        return new FragmentChatSearch_MembersInjector(userProvider, apiSecureProvider);
    }

    @Override
    public void injectMembers(FragmentChatSearch instance) {
        injectUser(instance, userProvider.get());
        injectApiSecure(instance, apiSecureProvider.get());
    }

    public static void injectUser(FragmentChatSearch instance, UserDetails user) {
        instance.user = user;
    }

    public static void injectApiSecure(FragmentChatSearch instance, ISecureClient apiSecure) {
        instance.apiSecure = apiSecure;
    }
}
