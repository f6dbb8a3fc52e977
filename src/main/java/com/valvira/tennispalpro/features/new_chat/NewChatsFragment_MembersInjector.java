/*
 * Fills the fragment's four injected fields from providers: injectMembers takes one value from
 * each provider per call and assigns user, apiSecure, queue and userManager in that order. The
 * static inject methods each set a single field directly, and create builds an injector the same
 * way the constructor does.
 */
package com.valvira.tennispalpro.features.new_chat;

import com.valvira.tennispalpro.api.ISecureClient;
import com.valvira.tennispalpro.data.UserDetails;
import com.valvira.tennispalpro.firebase.NotificationQueue;
import com.valvira.tennispalpro.modules.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewChatsFragment_MembersInjector implements MembersInjector<NewChatsFragment> {
  private final Provider<UserDetails> userProvider;

  private final Provider<ISecureClient> apiSecureProvider;

  private final Provider<NotificationQueue> queueProvider;

  private final Provider<UserManager> userManagerProvider;

  /**
   * Only stores the providers; no value is obtained until injectMembers runs.
   */
  public NewChatsFragment_MembersInjector(
      Provider<UserDetails> userProvider,
      Provider<ISecureClient> apiSecureProvider,
      Provider<NotificationQueue> queueProvider,
      Provider<UserManager> userManagerProvider) {
    this.userProvider = userProvider;
    this.apiSecureProvider = apiSecureProvider;
    this.queueProvider = queueProvider;
    this.userManagerProvider = userManagerProvider;
  }

  public static MembersInjector<NewChatsFragment> create(Provider<UserDetails> userProvider,
      Provider<ISecureClient> apiSecureProvider,
      Provider<NotificationQueue> queueProvider,
      Provider<UserManager> userManagerProvider) {
    return new NewChatsFragment_MembersInjector(userProvider, apiSecureProvider, queueProvider, userManagerProvider);
  }

  @Override
  public void injectMembers(NewChatsFragment instance) {
    // Each call asks the providers again, so whether instances are shared between injections
    // depends on how each provider is scoped.
    injectUser(instance, userProvider.get());
    injectApiSecure(instance, apiSecureProvider.get());
    injectQueue(instance, queueProvider.get());
    injectUserManager(instance, userManagerProvider.get());
  }

  /**
   * Direct assignment needs the target field to be non-private, as all four injected fields are.
   */
  public static void injectUser(NewChatsFragment instance, UserDetails user) {
    instance.user = user;
  }

  public static void injectApiSecure(NewChatsFragment instance, ISecureClient apiSecure) {
    instance.apiSecure = apiSecure;
  }

  public static void injectQueue(NewChatsFragment instance, NotificationQueue queue) {
    instance.queue = queue;
  }

  public static void injectUserManager(NewChatsFragment instance, UserManager userManager) {
    instance.userManager = userManager;
  }
}
