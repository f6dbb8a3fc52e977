/*
 * Gives Dagger the NotificationQueue binding by calling AppModule.providesNotificationQueue, which
 * creates a new queue on each call. The binding is @Singleton, so the component keeps the first
 * queue and every injection site shares it; a null result would fail with the @Provides message.
 */
package com.valvira.tennispalpro.modules;

import com.valvira.tennispalpro.firebase.NotificationQueue;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidesNotificationQueueFactory implements Factory<NotificationQueue> {
  private final AppModule module;

  public AppModule_ProvidesNotificationQueueFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public NotificationQueue get() {
    return providesNotificationQueue(module);
  }

  public static AppModule_ProvidesNotificationQueueFactory create(AppModule module) {
    return new AppModule_ProvidesNotificationQueueFactory(module);
  }

  public static NotificationQueue providesNotificationQueue(AppModule instance) {
    return Preconditions.checkNotNull(instance.providesNotificationQueue(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
