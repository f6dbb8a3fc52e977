/*
 * Dagger members injector that fills the fragment's three @Inject fields from their providers.
 * injectMembers calls get on each provider once per call, in the order API client, secure client,
 * user details. The static inject methods assign the fields directly, which needs them to be
 * visible within the package rather than private.
 */
package com.valvira.tennispalpro.features.coacheditor.video_editor_flow;

import com.valvira.tennispalpro.api.IApiClient;
import com.valvira.tennispalpro.api.ISecureClient;
import com.valvira.tennispalpro.data.UserDetails;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AnalysisVideoEditorFinalDetails_MembersInjector
    implements MembersInjector<AnalysisVideoEditorFinalDetails> {
  private final Provider<IApiClient> iApiClientProvider;

  private final Provider<ISecureClient> iSecureClientProvider;

  private final Provider<UserDetails> userDetailsProvider;

  public AnalysisVideoEditorFinalDetails_MembersInjector(
      Provider<IApiClient> iApiClientProvider,
      Provider<ISecureClient> iSecureClientProvider,
      Provider<UserDetails> userDetailsProvider) {
    this.iApiClientProvider = iApiClientProvider;
    this.iSecureClientProvider = iSecureClientProvider;
    this.userDetailsProvider = userDetailsProvider;
  }

  /**
   * Static factory equivalent to the constructor; the providers are only stored and are not
   * queried until injectMembers runs.
   */
  public static MembersInjector<AnalysisVideoEditorFinalDetails> create(
      Provider<IApiClient> iApiClientProvider,
      Provider<ISecureClient> iSecureClientProvider,
      Provider<UserDetails> userDetailsProvider) {
    return new AnalysisVideoEditorFinalDetails_MembersInjector(
        iApiClientProvider, iSecureClientProvider, userDetailsProvider);
  }

  @Override
  public void injectMembers(AnalysisVideoEditorFinalDetails instance) {
    injectIApiClient(instance, iApiClientProvider.get());
    injectISecureClient(instance, iSecureClientProvider.get());
    injectUserDetails(instance, userDetailsProvider.get());
  }

  public static void injectIApiClient(
      AnalysisVideoEditorFinalDetails instance, IApiClient iApiClient) {
    instance.iApiClient = iApiClient;
  }

  public static void injectISecureClient(
      AnalysisVideoEditorFinalDetails instance, ISecureClient iSecureClient) {
    instance.iSecureClient = iSecureClient;
  }

  public static void injectUserDetails(
      AnalysisVideoEditorFinalDetails instance, UserDetails userDetails) {
    instance.userDetails = userDetails;
  }
}
