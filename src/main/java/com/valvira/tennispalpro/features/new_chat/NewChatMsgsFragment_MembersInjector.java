/*
 * Sets NewChatMsgsFragment's user, apiSecure and queue fields by direct assignment, taking one
 * value from each Provider on every injectMembers call. The static inject methods set a single
 * field without an injector instance, and they rely on the fragment's fields being package-private
 * in this package.
 */
package com.valvira.tennispalpro.features.new_chat;

import com.valvira.tennispalpro.api.ISecureClient;
import com.valvira.tennispalpro.data.UserDetails;
import com.valvira.tennispalpro.firebase.NotificationQueue;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewChatMsgsFragment_MembersInjector
    implements MembersInjector<NewChatMsgsFragment> {
  /**
   * Holding Providers means values are fetched at injection time, not when this injector is built.
   */
  private final Provider<UserDetails> userProvider;

  private final Provider<ISecureClient> apiSecureProvider;

  private final Provider<NotificationQueue> queueProvider;

  public NewChatMsgsFragment_MembersInjector(
      Provider<UserDetails> userProvider,
      Provider<ISecureClient> apiSecureProvider,
      Provider<NotificationQueue> queueProvider) {
    this.userProvider = userProvider;
    this.apiSecureProvider = apiSecureProvider;
    this.queueProvider = queueProvider;
  }

  public static MembersInjector<NewChatMsgsFragment> create(
      Provider<UserDetails> userProvider,
      Provider<ISecureClient> apiSecureProvider,
      Provider<NotificationQueue> queueProvider) {
    return new NewChatMsgsFragment_MembersInjector(userProvider, apiSecureProvider, queueProvider);
  }

  /**
   * Order is user, apiSecure, queue, and each provider's get() is called exactly once per call.
   */
  @Override
  public void injectMembers(NewChatMsgsFragment instance) {
    injectUser(instance, userProvider.get());
    injectApiSecure(instance, apiSecureProvider.get());
    injectQueue(instance, queueProvider.get());
  }

  /**
   * No null checks are made, so whatever is passed becomes the field value.
   */
  public static void injectUser(NewChatMsgsFragment instance, UserDetails user) {
    instance.user = user;
  }

  public static void injectApiSecure(NewChatMsgsFragment instance, ISecureClient apiSecure) {
    instance.apiSecure = apiSecure;
  }

  public static void injectQueue(NewChatMsgsFragment instance, NotificationQueue queue) {
    instance.queue = queue;
  }
}
