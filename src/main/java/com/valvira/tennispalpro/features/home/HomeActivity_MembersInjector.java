/*
 * Fills a HomeActivity's injected fields from five providers. create or the constructor stores the
 * providers, and injectMembers calls get() on each provider once per call and passes the results
 * to the static inject helpers. The user manager goes first, through
 * BaseUserActivity_MembersInjector, then the secure client, API client, user details and
 * notification queue. The static helpers write the activity's fields directly, so those fields
 * must stay visible within this package.
 */
package com.valvira.tennispalpro.features.home;

import com.valvira.tennispalpro.api.IApiClient;
import com.valvira.tennispalpro.api.ISecureClient;
import com.valvira.tennispalpro.data.UserDetails;
import com.valvira.tennispalpro.features.base.BaseUserActivity_MembersInjector;
import com.valvira.tennispalpro.firebase.NotificationQueue;
import com.valvira.tennispalpro.modules.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeActivity_MembersInjector implements MembersInjector<HomeActivity> {
  private final Provider<UserManager> userManagerProvider;

  private final Provider<ISecureClient> apiSecureProvider;

  private final Provider<IApiClient> apiProvider;

  private final Provider<UserDetails> userProvider;

  private final Provider<NotificationQueue> queueProvider;

  public HomeActivity_MembersInjector(
      Provider<UserManager> userManagerProvider,
      Provider<ISecureClient> apiSecureProvider,
      Provider<IApiClient> apiProvider,
      Provider<UserDetails> userProvider,
      Provider<NotificationQueue> queueProvider) {
    this.userManagerProvider = userManagerProvider;
    this.apiSecureProvider = apiSecureProvider;
    this.apiProvider = apiProvider;
    this.userProvider = userProvider;
    this.queueProvider = queueProvider;
  }

  public static MembersInjector<HomeActivity> create(
      Provider<UserManager> userManagerProvider,
      Provider<ISecureClient> apiSecureProvider,
      Provider<IApiClient> apiProvider,
      Provider<UserDetails> userProvider,
      Provider<NotificationQueue> queueProvider) {
    return new HomeActivity_MembersInjector(
        userManagerProvider, apiSecureProvider, apiProvider, userProvider, queueProvider);
  }

  @Override
  public void injectMembers(HomeActivity instance) {
    // The user manager is a field of the base activity type, so its setter comes from the base
    // injector rather than from this class.
    BaseUserActivity_MembersInjector.injectUserManager(instance, userManagerProvider.get());
    injectApiSecure(instance, apiSecureProvider.get());
    injectApi(instance, apiProvider.get());
    injectUser(instance, userProvider.get());
    injectQueue(instance, queueProvider.get());
  }

  /**
   * Each helper is a plain field assignment with no null check, so whatever the provider returns,
   * null included, ends up in the field.
   */
  public static void injectApiSecure(HomeActivity instance, ISecureClient apiSecure) {
    instance.apiSecure = apiSecure;
  }

  public static void injectApi(HomeActivity instance, IApiClient api) {
    instance.api = api;
  }

  public static void injectUser(HomeActivity instance, UserDetails user) {
    instance.user = user;
  }

  public static void injectQueue(HomeActivity instance, NotificationQueue queue) {
    instance.queue = queue;
  }
}
