/*
 * Fills SplashActivity's two injected fields for Dagger. create only stores the providers. Each
 * injectMembers call asks both providers for a value and assigns it directly to the
 * package-visible field, userManager first and then ds. The static inject methods each set one
 * field without an injector instance, so they can also be called on their own.
 */
package com.valvira.tennispalpro;

import com.valvira.tennispalpro.api.repos.DispatcherRepo;
import com.valvira.tennispalpro.modules.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<UserManager> userManagerProvider;

  private final Provider<DispatcherRepo> dsProvider;

  public SplashActivity_MembersInjector(
      Provider<UserManager> userManagerProvider, Provider<DispatcherRepo> dsProvider) {
    this.userManagerProvider = userManagerProvider;
    this.dsProvider = dsProvider;
  }

  public static MembersInjector<SplashActivity> create(
      Provider<UserManager> userManagerProvider, Provider<DispatcherRepo> dsProvider) {
    return new SplashActivity_MembersInjector(userManagerProvider, dsProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    injectUserManager(instance, userManagerProvider.get());
    injectDs(instance, dsProvider.get());
  }

  public static void injectUserManager(SplashActivity instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectDs(SplashActivity instance, DispatcherRepo ds) {
    instance.ds = ds;
  }
}
