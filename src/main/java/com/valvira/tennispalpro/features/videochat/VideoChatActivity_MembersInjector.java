/*
 * Fills the injectable fields of a VideoChatActivity for Dagger. The constructor stores four
 * providers, and injectMembers takes one value from each and assigns it. The user manager goes
 * through the base activity's injector because that field belongs to the superclass. User, API
 * client and notification queue are written straight into the activity's fields, which must
 * therefore be visible to this package.
 */
package com.valvira.tennispalpro.features.videochat;

import com.valvira.tennispalpro.api.IApiClient;
import com.valvira.tennispalpro.data.UserDetails;
import com.valvira.tennispalpro.features.base.BaseUserActivity_MembersInjector;
import com.valvira.tennispalpro.firebase.NotificationQueue;
import com.valvira.tennispalpro.modules.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VideoChatActivity_MembersInjector implements MembersInjector<VideoChatActivity> {
  private final Provider<UserManager> userManagerProvider;

  private final Provider<UserDetails> userProvider;

  private final Provider<IApiClient> iApiClientProvider;

  private final Provider<NotificationQueue> queueProvider;

  public VideoChatActivity_MembersInjector(
      Provider<UserManager> userManagerProvider,
      Provider<UserDetails> userProvider,
      Provider<IApiClient> iApiClientProvider,
      Provider<NotificationQueue> queueProvider) {
    this.userManagerProvider = userManagerProvider;
    this.userProvider = userProvider;
    this.iApiClientProvider = iApiClientProvider;
    this.queueProvider = queueProvider;
  }

  public static MembersInjector<VideoChatActivity> create(
      Provider<UserManager> userManagerProvider,
      Provider<UserDetails> userProvider,
      Provider<IApiClient> iApiClientProvider,
      Provider<NotificationQueue> queueProvider) {
    return new VideoChatActivity_MembersInjector(
        userManagerProvider, userProvider, iApiClientProvider, queueProvider);
  }

  @Override
  public void injectMembers(VideoChatActivity instance) {

    // Every call asks each provider anew, so whether instances are shared or fresh is set by the
    // provider bindings, not here.
    BaseUserActivity_MembersInjector.injectUserManager(instance, userManagerProvider.get());
    injectUser(instance, userProvider.get());
    injectIApiClient(instance, iApiClientProvider.get());
    // Consumers the activity registers see pushes only if this provider and the messaging
    // service's queue provider yield the same NotificationQueue instance.
    injectQueue(instance, queueProvider.get());
  }

  public static void injectUser(VideoChatActivity instance, UserDetails user) {
    instance.user = user;
  }

  public static void injectIApiClient(VideoChatActivity instance, IApiClient iApiClient) {
    instance.iApiClient = iApiClient;
  }

  public static void injectQueue(VideoChatActivity instance, NotificationQueue queue) {
    instance.queue = queue;
  }
}
