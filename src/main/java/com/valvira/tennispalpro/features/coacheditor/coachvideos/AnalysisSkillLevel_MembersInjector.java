/*
 * Fills the two injected fields of AnalysisSkillLevel from providers. The constructor and create
 * keep one Provider per field; each injectMembers call gets a value from both providers and passes
 * them to the static setters, which assign the package-private fields directly.
 */
package com.valvira.tennispalpro.features.coacheditor.coachvideos;

import com.valvira.tennispalpro.api.IApiClient;
import com.valvira.tennispalpro.data.UserDetails;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AnalysisSkillLevel_MembersInjector implements MembersInjector<AnalysisSkillLevel> {
  private final Provider<IApiClient> iApiClientProvider;

  private final Provider<UserDetails> userDetailsProvider;

  public AnalysisSkillLevel_MembersInjector(
      Provider<IApiClient> iApiClientProvider, Provider<UserDetails> userDetailsProvider) {
    this.iApiClientProvider = iApiClientProvider;
    this.userDetailsProvider = userDetailsProvider;
  }

  public static MembersInjector<AnalysisSkillLevel> create(
      Provider<IApiClient> iApiClientProvider, Provider<UserDetails> userDetailsProvider) {
    return new AnalysisSkillLevel_MembersInjector(iApiClientProvider, userDetailsProvider);
  }

  @Override
  public void injectMembers(AnalysisSkillLevel instance) {
    injectIApiClient(instance, iApiClientProvider.get());
    injectUserDetails(instance, userDetailsProvider.get());
  }

  /**
   * Assigning fields directly requires them to be non-private and this class to share the
   * fragment's package.
   */
  public static void injectIApiClient(
      AnalysisSkillLevel instance, IApiClient iApiClient) {
    instance.iApiClient = iApiClient;
  }

  public static void injectUserDetails(
      AnalysisSkillLevel instance, UserDetails userDetails) {
    instance.userDetails = userDetails;
  }
}
