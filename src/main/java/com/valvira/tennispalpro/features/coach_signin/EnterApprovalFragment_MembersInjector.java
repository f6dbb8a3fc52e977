/*
 * Dagger MembersInjector that fills EnterApprovalFragment's two @Inject fields from providers.
 * injectMembers calls get() on each provider every time it runs, so whether instances are shared
 * depends on the providers' scoping.
 */
package com.valvira.tennispalpro.features.coach_signin;

import com.valvira.tennispalpro.api.IApiClient;
import com.valvira.tennispalpro.modules.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EnterApprovalFragment_MembersInjector implements MembersInjector<EnterApprovalFragment> {
  private final Provider<IApiClient> iApiClientProvider;

  private final Provider<UserManager> userManagerProvider;

  public EnterApprovalFragment_MembersInjector(Provider<IApiClient> iApiClientProvider,
      Provider<UserManager> userManagerProvider) {
    this.iApiClientProvider = iApiClientProvider;
    this.userManagerProvider = userManagerProvider;
  }

  public static MembersInjector<EnterApprovalFragment> create(
      Provider<IApiClient> iApiClientProvider, Provider<UserManager> userManagerProvider) {
    return new EnterApprovalFragment_MembersInjector(iApiClientProvider, userManagerProvider);
  }

  @Override
  public void injectMembers(EnterApprovalFragment instance) {
    injectIApiClient(instance, iApiClientProvider.get());
    injectUserManager(instance, userManagerProvider.get());
  }

  /**
   * Assigns the field directly, which works because the field is package-private and this class is
   * in the same package.
   */
  public static void injectIApiClient(EnterApprovalFragment instance, IApiClient iApiClient) {
    instance.iApiClient = iApiClient;
  }

  public static void injectUserManager(EnterApprovalFragment instance, UserManager userManager) {
    instance.userManager = userManager;
  }
}
