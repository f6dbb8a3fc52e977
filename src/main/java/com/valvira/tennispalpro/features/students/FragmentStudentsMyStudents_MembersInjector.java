/*
 * Fills the three @Inject fields of FragmentStudentsMyStudents from Dagger providers, one static
 * method per field, which FragmentStudentsMyStudents.onCreate depends on through
 * getUserComponent().inject.
 */
package com.valvira.tennispalpro.features.students;

import com.valvira.tennispalpro.api.IApiClient;
import com.valvira.tennispalpro.api.ISecureClient;
import com.valvira.tennispalpro.data.UserDetails;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Each call to injectMembers asks every provider for a value again, so whether instances are
 * shared across fragments depends on how the providers are scoped.
 */
public final class FragmentStudentsMyStudents_MembersInjector implements MembersInjector<FragmentStudentsMyStudents> {
  private final Provider<IApiClient> iApiClientProvider;

  private final Provider<ISecureClient> iSecureClientProvider;

  private final Provider<UserDetails> userDetailsProvider;

  public FragmentStudentsMyStudents_MembersInjector(Provider<IApiClient> iApiClientProvider,
      Provider<ISecureClient> iSecureClientProvider,
      Provider<UserDetails> userDetailsProvider) {
    this.iApiClientProvider = iApiClientProvider;
    this.iSecureClientProvider = iSecureClientProvider;
    this.userDetailsProvider = userDetailsProvider;
  }

  public static MembersInjector<FragmentStudentsMyStudents> create(
      Provider<IApiClient> iApiClientProvider, Provider<ISecureClient> iSecureClientProvider,
      Provider<UserDetails> userDetailsProvider) {
    return new FragmentStudentsMyStudents_MembersInjector(
        iApiClientProvider, iSecureClientProvider, userDetailsProvider);
  }

  @Override
  public void injectMembers(FragmentStudentsMyStudents instance) {
    // Fields are assigned directly, which is why they are package-private rather than private in
    // the fragment.
    injectIApiClient(instance, iApiClientProvider.get());
    injectISecureClient(instance, iSecureClientProvider.get());
    injectUserDetails(instance, userDetailsProvider.get());
  }

  public static void injectIApiClient(FragmentStudentsMyStudents instance,
      IApiClient iApiClient) {
    instance.iApiClient = iApiClient;
  }

  public static void injectISecureClient(FragmentStudentsMyStudents instance,
      ISecureClient iSecureClient) {
    instance.iSecureClient = iSecureClient;
  }

  public static void injectUserDetails(FragmentStudentsMyStudents instance,
      UserDetails userDetails) {
    instance.userDetails = userDetails;
  }
}
