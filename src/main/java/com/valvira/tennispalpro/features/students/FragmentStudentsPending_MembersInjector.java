/*
 * Injects the three dependencies of FragmentStudentsPending: an API client, a secure client and
 * the user details. injectMembers asks each Provider for one instance on every call and hands it
 * to the matching static setter. The static setters let other code fill a single field without
 * going through the providers. The setters assign the fragment's fields directly, so those fields
 * must stay reachable from this package and non-private.
 */
package com.valvira.tennispalpro.features.students;

import com.valvira.tennispalpro.api.IApiClient;
import com.valvira.tennispalpro.api.ISecureClient;
import com.valvira.tennispalpro.data.UserDetails;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds one provider per injected field; the same providers serve every fragment instance this
 * injector handles.
 */
public final class FragmentStudentsPending_MembersInjector implements MembersInjector<FragmentStudentsPending> {
  private final Provider<IApiClient> iApiClientProvider;

  private final Provider<ISecureClient> iSecureClientProvider;

  private final Provider<UserDetails> userDetailsProvider;

  public FragmentStudentsPending_MembersInjector(Provider<IApiClient> iApiClientProvider,
      Provider<ISecureClient> iSecureClientProvider, Provider<UserDetails> userDetailsProvider) {
    this.iApiClientProvider = iApiClientProvider;
    this.iSecureClientProvider = iSecureClientProvider;
    this.userDetailsProvider = userDetailsProvider;
  }

  public static MembersInjector<FragmentStudentsPending> create(
      Provider<IApiClient> iApiClientProvider, Provider<ISecureClient> iSecureClientProvider,
      Provider<UserDetails> userDetailsProvider) {
    return new FragmentStudentsPending_MembersInjector(iApiClientProvider, iSecureClientProvider,
        userDetailsProvider);
  }

  @Override
  public void injectMembers(FragmentStudentsPending instance) {
    // The three fields are set in a fixed order: API client, then secure client, then user
    // details. Whether get() returns a shared instance or a new one depends on how each provider
    // was built.
    injectIApiClient(instance, iApiClientProvider.get());
    injectISecureClient(instance, iSecureClientProvider.get());
    injectUserDetails(instance, userDetailsProvider.get());
  }

  public static void injectIApiClient(FragmentStudentsPending instance, IApiClient iApiClient) {
    instance.iApiClient = iApiClient;
  }

  public static void injectISecureClient(FragmentStudentsPending instance,
      ISecureClient iSecureClient) {
    instance.iSecureClient = iSecureClient;
  }

  public static void injectUserDetails(FragmentStudentsPending instance, UserDetails userDetails) {
    instance.userDetails = userDetails;
  }
}
