/*
 * Dagger members injector for RecoverEmailEnterEmailFragment. It holds one provider per @Inject
 * field, and when injectMembers runs it asks each provider for a value and writes that value
 * straight into the fragment's field.
 */
package com.valvira.tennispalpro.features.coach_signin;

import com.valvira.tennispalpro.api.IApiClient;
import com.valvira.tennispalpro.modules.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecoverEmailEnterEmailFragment_MembersInjector
    implements MembersInjector<RecoverEmailEnterEmailFragment> {
  private final Provider<IApiClient> iApiClientProvider;

  private final Provider<UserManager> userManagerProvider;

  public RecoverEmailEnterEmailFragment_MembersInjector(
      Provider<IApiClient> iApiClientProvider, Provider<UserManager> userManagerProvider) {
    this.iApiClientProvider = iApiClientProvider;
    this.userManagerProvider = userManagerProvider;
  }

  public static MembersInjector<RecoverEmailEnterEmailFragment> create(
      Provider<IApiClient> iApiClientProvider, Provider<UserManager> userManagerProvider) {
    return new RecoverEmailEnterEmailFragment_MembersInjector(
        iApiClientProvider, userManagerProvider);
  }

  @Override
  public void injectMembers(RecoverEmailEnterEmailFragment instance) {
    // Fields are set in declaration order. Whether get() returns a new or a shared instance
    // depends on how each binding is scoped.
    injectIApiClient(instance, iApiClientProvider.get());
    injectUserManager(instance, userManagerProvider.get());
  }

  /**
   * The static setters assign one field without needing an injector instance. The fragment's
   * fields must stay non-private for these assignments to compile.
   */
  public static void injectIApiClient(
      RecoverEmailEnterEmailFragment instance, IApiClient iApiClient) {
    instance.iApiClient = iApiClient;
  }

  public static void injectUserManager(
      RecoverEmailEnterEmailFragment instance, UserManager userManager) {
    instance.userManager = userManager;
  }
}
