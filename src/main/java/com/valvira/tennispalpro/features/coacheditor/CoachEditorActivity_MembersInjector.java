/*
 * Sets the injectable fields of a CoachEditorActivity from three providers. The user manager is
 * set through the base activity's injector, and the API client and user details are set directly.
 * Each injectMembers call asks every provider once, so the providers' own scoping decides whether
 * instances are shared between activities.
 */
package com.valvira.tennispalpro.features.coacheditor;

import com.valvira.tennispalpro.api.IApiClient;
import com.valvira.tennispalpro.data.UserDetails;
import com.valvira.tennispalpro.features.base.BaseUserActivity_MembersInjector;
import com.valvira.tennispalpro.modules.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CoachEditorActivity_MembersInjector implements MembersInjector<CoachEditorActivity> {
  private final Provider<UserManager> userManagerProvider;

  private final Provider<IApiClient> iApiClientProvider;

  private final Provider<UserDetails> userProvider;

  public CoachEditorActivity_MembersInjector(Provider<UserManager> userManagerProvider,
      Provider<IApiClient> iApiClientProvider, Provider<UserDetails> userProvider) {
    this.userManagerProvider = userManagerProvider;
    this.iApiClientProvider = iApiClientProvider;
    this.userProvider = userProvider;
  }

  public static MembersInjector<CoachEditorActivity> create(
      Provider<UserManager> userManagerProvider, Provider<IApiClient> iApiClientProvider,
      Provider<UserDetails> userProvider) {
    return new CoachEditorActivity_MembersInjector(userManagerProvider, iApiClientProvider, userProvider);
  }

  @Override
  public void injectMembers(CoachEditorActivity instance) {
    // The base class field is set first, then this class's own two fields.
    BaseUserActivity_MembersInjector.injectUserManager(instance, userManagerProvider.get());
    injectIApiClient(instance, iApiClientProvider.get());
    injectUser(instance, userProvider.get());
  }

  /**
   * This assigns the field directly, so the field must not be private in CoachEditorActivity.
   */
  public static void injectIApiClient(CoachEditorActivity instance, IApiClient iApiClient) {
    instance.iApiClient = iApiClient;
  }

  public static void injectUser(CoachEditorActivity instance, UserDetails user) {
    instance.user = user;
  }
}
