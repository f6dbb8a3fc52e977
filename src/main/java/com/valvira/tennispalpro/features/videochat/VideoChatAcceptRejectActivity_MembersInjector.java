/*
 * Lets Dagger set the injectable fields of VideoChatAcceptRejectActivity from three providers.
 * injectMembers passes a UserManager to the base class through BaseUserActivity_MembersInjector,
 * then sets the API client and the notification queue with the static helpers. The activity uses
 * iApiClient to send rejections and queue to register in onResume.
 */
package com.valvira.tennispalpro.features.videochat;

import com.valvira.tennispalpro.api.IApiClient;
import com.valvira.tennispalpro.features.base.BaseUserActivity_MembersInjector;
import com.valvira.tennispalpro.firebase.NotificationQueue;
import com.valvira.tennispalpro.modules.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VideoChatAcceptRejectActivity_MembersInjector implements MembersInjector<VideoChatAcceptRejectActivity> {
  private final Provider<UserManager> userManagerProvider;

  private final Provider<IApiClient> iApiClientProvider;

  private final Provider<NotificationQueue> queueProvider;

  public VideoChatAcceptRejectActivity_MembersInjector(Provider<UserManager> userManagerProvider,
      Provider<IApiClient> iApiClientProvider, Provider<NotificationQueue> queueProvider) {
    this.userManagerProvider = userManagerProvider;
    this.iApiClientProvider = iApiClientProvider;
    this.queueProvider = queueProvider;
  }

  /**
   * Static factory that only forwards the providers to the constructor.
   */
  public static MembersInjector<VideoChatAcceptRejectActivity> create(
      Provider<UserManager> userManagerProvider, Provider<IApiClient> iApiClientProvider,
      Provider<NotificationQueue> queueProvider) {
    return new VideoChatAcceptRejectActivity_MembersInjector(userManagerProvider, iApiClientProvider, queueProvider);
  }

  @Override
  public void injectMembers(VideoChatAcceptRejectActivity instance) {
    // The UserManager goes only to the base class field, since this activity declares no field of
    // its own for it.
    BaseUserActivity_MembersInjector.injectUserManager(instance, userManagerProvider.get());
    injectIApiClient(instance, iApiClientProvider.get());
    injectQueue(instance, queueProvider.get());
  }

  /**
   * These helpers write the fields directly, which works only because they share the activity's
   * package and the fields are not private.
   */
  public static void injectIApiClient(VideoChatAcceptRejectActivity instance,
      IApiClient iApiClient) {
    instance.iApiClient = iApiClient;
  }

  public static void injectQueue(VideoChatAcceptRejectActivity instance,
      NotificationQueue queue) {
    instance.queue = queue;
  }
}
