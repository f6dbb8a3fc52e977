/*
 * Fills TennisPalMessagingService's queue, api and userManager fields for Dagger. The constructor
 * stores three providers, and each injectMembers call takes one value from each and assigns it
 * straight to the service's package-visible fields. Because the service injects itself at the
 * start of every callback, the provider bindings decide two things: whether it reuses one
 * NotificationQueue across pushes, and whether that queue is the one activities register their
 * consumers with.
 */
package com.valvira.tennispalpro.firebase;

import com.valvira.tennispalpro.api.IApiClient;
import com.valvira.tennispalpro.modules.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TennisPalMessagingService_MembersInjector
    implements MembersInjector<TennisPalMessagingService> {
  private final Provider<NotificationQueue> queueProvider;

  private final Provider<IApiClient> apiProvider;

  private final Provider<UserManager> userManagerProvider;

  public TennisPalMessagingService_MembersInjector(
      Provider<NotificationQueue> queueProvider,
      Provider<IApiClient> apiProvider,
      Provider<UserManager> userManagerProvider) {
    this.queueProvider = queueProvider;
    this.apiProvider = apiProvider;
    this.userManagerProvider = userManagerProvider;
  }

  public static MembersInjector<TennisPalMessagingService> create(
      Provider<NotificationQueue> queueProvider,
      Provider<IApiClient> apiProvider,
      Provider<UserManager> userManagerProvider) {
    return new TennisPalMessagingService_MembersInjector(
        queueProvider, apiProvider, userManagerProvider);
  }

  @Override
  public void injectMembers(TennisPalMessagingService instance) {
    // The assignments are independent of one another, so their order carries no meaning; a
    // provider that throws leaves the later fields unset.
    injectQueue(instance, queueProvider.get());
    injectApi(instance, apiProvider.get());
    injectUserManager(instance, userManagerProvider.get());
  }

  public static void injectQueue(TennisPalMessagingService instance, NotificationQueue queue) {
    instance.queue = queue;
  }

  public static void injectApi(TennisPalMessagingService instance, IApiClient api) {
    instance.api = api;
  }

  public static void injectUserManager(TennisPalMessagingService instance, UserManager userManager) {
    instance.userManager = userManager;
  }
}
