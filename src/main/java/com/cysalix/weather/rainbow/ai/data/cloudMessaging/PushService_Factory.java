/*
 * Builds PushService instances for the singleton scope, wrapping each of its four dependencies in
 * a lazy handle so that none is created until PushService first reads it. get() wraps the
 * providers and passes them to newInstance. create and the constructor only store the providers.
 */
package com.cysalix.weather.rainbow.ai.data.cloudMessaging;

import com.cysalix.weather.rainbow.ai.data.dataStore.InternalStorage;
import com.cysalix.weather.rainbow.ai.presentation.analytics.AnalyticsManager;
import com.cysalix.weather.rainbow.ai.presentation.notification.NotifController;

import dagger.Lazy;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.serialization.json.Json;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class PushService_Factory implements Factory<PushService> {
  /**
   * The providers are stored unwrapped; wrapping happens on each get() call, so each PushService
   * receives its own lazy handles.
   */
  private final Provider<InternalStorage> internalStorageProvider;

  private final Provider<Json> jsonxProvider;

  private final Provider<NotifController> notifControllerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public PushService_Factory(Provider<InternalStorage> internalStorageProvider,
      Provider<Json> jsonxProvider, Provider<NotifController> notifControllerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.internalStorageProvider = internalStorageProvider;
    this.jsonxProvider = jsonxProvider;
    this.notifControllerProvider = notifControllerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public PushService get() {
    // Each DoubleCheck.lazy wrapper calls its provider at most once and then returns the cached
    // value. A dependency such as NotifController is therefore built only when it is first read,
    // and that PushService reuses it afterwards.
    return newInstance(DoubleCheck.lazy(internalStorageProvider), DoubleCheck.lazy(jsonxProvider), DoubleCheck.lazy(notifControllerProvider), DoubleCheck.lazy(analyticsManagerProvider));
  }

  public static PushService_Factory create(Provider<InternalStorage> internalStorageProvider,
      Provider<Json> jsonxProvider, Provider<NotifController> notifControllerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new PushService_Factory(internalStorageProvider, jsonxProvider, notifControllerProvider, analyticsManagerProvider);
  }

  public static PushService newInstance(Lazy<InternalStorage> internalStorage,
      Lazy<Json> jsonx, Lazy<NotifController> notifController,
      Lazy<AnalyticsManager> analyticsManager) {
    // Constructs directly from the given Lazy handles, so no provider is consulted here.
    return new PushService(internalStorage, jsonx, notifController, analyticsManager);
  }
}
