/*
 * Sets the user details, secure API client and notification queue on a CoachChatMessageFragment by
 * assigning its fields directly, so those fields cannot be private. Each injection calls get on
 * every provider, in the order user, client, queue.
 */
package com.valvira.tennispalpro.features.new_chat.coach_chat;

import com.valvira.tennispalpro.api.ISecureClient;
import com.valvira.tennispalpro.data.UserDetails;
import com.valvira.tennispalpro.firebase.NotificationQueue;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CoachChatMessageFragment_MembersInjector implements MembersInjector<CoachChatMessageFragment> {
  private final Provider<UserDetails> userProvider;

  private final Provider<ISecureClient> apiSecureProvider;

  private final Provider<NotificationQueue> queueProvider;

  public CoachChatMessageFragment_MembersInjector(Provider<UserDetails> userProvider,
      Provider<ISecureClient> apiSecureProvider, Provider<NotificationQueue> queueProvider) {
    this.userProvider = userProvider;
    this.apiSecureProvider = apiSecureProvider;
    this.queueProvider = queueProvider;
  }

  /**
   * Only wraps the providers; nothing is fetched from them until injectMembers runs.
   */
  public static MembersInjector<CoachChatMessageFragment> create(
      Provider<UserDetails> userProvider, Provider<ISecureClient> apiSecureProvider,
      Provider<NotificationQueue> queueProvider) {
    return new CoachChatMessageFragment_MembersInjector(userProvider, apiSecureProvider, queueProvider);
  }

  @Override
  public void injectMembers(CoachChatMessageFragment instance) {
    injectUser(instance, userProvider.get());
    injectApiSecure(instance, apiSecureProvider.get());
    injectQueue(instance, queueProvider.get());
  }

  /**
   * These static setters let a caller fill a single field without creating an injector instance.
   */
  public static void injectUser(CoachChatMessageFragment instance, UserDetails user) {
    instance.user = user;
  }

  public static void injectApiSecure(CoachChatMessageFragment instance, ISecureClient apiSecure) {
    instance.apiSecure = apiSecure;
  }

  public static void injectQueue(CoachChatMessageFragment instance, NotificationQueue queue) {
    instance.queue = queue;
  }
}
