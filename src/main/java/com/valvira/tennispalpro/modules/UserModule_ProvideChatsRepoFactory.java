/*
 * Supplies ChatsRepo by resolving ISecureClient on each get() and passing it to
 * UserModule.provideChatsRepo, so each request builds a new repository over a freshly resolved
 * client. The static create method wires the factory from a module and provider; the static
 * provideChatsRepo skips the provider when the client is already known.
 */
package com.valvira.tennispalpro.modules;

import com.valvira.tennispalpro.api.ISecureClient;
import com.valvira.tennispalpro.api.repos.ChatsRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_ProvideChatsRepoFactory implements Factory<ChatsRepo> {
  private final UserModule module;

  private final Provider<ISecureClient> apiClientProvider;

  public UserModule_ProvideChatsRepoFactory(UserModule module,
      Provider<ISecureClient> apiClientProvider) {
    this.module = module;
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public ChatsRepo get() {
    return provideChatsRepo(module, apiClientProvider.get());
  }

  public static UserModule_ProvideChatsRepoFactory create(UserModule module,
      Provider<ISecureClient> apiClientProvider) {
    return new UserModule_ProvideChatsRepoFactory(module, apiClientProvider);
  }

  public static ChatsRepo provideChatsRepo(UserModule instance, ISecureClient apiClient) {
    // A null repository fails here with NullPointerException rather than being injected.
    return Preconditions.checkNotNull(instance.provideChatsRepo(apiClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
