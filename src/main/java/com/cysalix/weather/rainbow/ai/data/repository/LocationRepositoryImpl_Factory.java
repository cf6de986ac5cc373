/*
 * Builds a LocationRepositoryImpl in two stages. First comes constructor injection with storage,
 * the location service, the context, and lazy handles for analytics and remote config. Then jsonx
 * and appConfig are field-injected through the BaseRestRepository injector. Because the fields are
 * written after construction, the repository's constructor cannot use jsonx or appConfig. The
 * ApplicationContext qualifier metadata ties the Context to the application-level binding. Each
 * get() yields a new repository.
 */
package com.cysalix.weather.rainbow.ai.data.repository;

import android.content.Context;

import com.cysalix.weather.rainbow.ai.data.config.RemoteConfig;
import com.cysalix.weather.rainbow.ai.data.dataStore.InternalStorage;
import com.cysalix.weather.rainbow.ai.data.network.rest.LocationService;
import com.cysalix.weather.rainbow.ai.domain.model.AppConfig;
import com.cysalix.weather.rainbow.ai.presentation.analytics.AnalyticsManager;

import dagger.Lazy;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.serialization.json.Json;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class LocationRepositoryImpl_Factory implements Factory<LocationRepositoryImpl> {
  private final Provider<InternalStorage> internalStorageProvider;

  private final Provider<LocationService> locationServiceProvider;

  /**
   * get() never calls this provider directly; it is wrapped in DoubleCheck.lazy so an
   * AnalyticsManager is only obtained when the repository first asks for it.
   */
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<RemoteConfig> remoteConfigProvider;

  private final Provider<Context> contextProvider;

  private final Provider<Json> jsonProvider;

  private final Provider<AppConfig> appConfigProvider;

  public LocationRepositoryImpl_Factory(Provider<InternalStorage> internalStorageProvider,
      Provider<LocationService> locationServiceProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<RemoteConfig> remoteConfigProvider, Provider<Context> contextProvider,
      Provider<Json> jsonProvider, Provider<AppConfig> appConfigProvider) {
    this.internalStorageProvider = internalStorageProvider;
    this.locationServiceProvider = locationServiceProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.contextProvider = contextProvider;
    this.jsonProvider = jsonProvider;
    this.appConfigProvider = appConfigProvider;
  }

  @Override
  public LocationRepositoryImpl get() {
    // DoubleCheck.lazy makes analytics and remote config resolve on the first Lazy.get() and then
    // reuse that value for this repository. Storage, the location service and the context are
    // fetched eagerly here.
    LocationRepositoryImpl instance = newInstance(internalStorageProvider.get(), locationServiceProvider.get(), DoubleCheck.lazy(analyticsManagerProvider), DoubleCheck.lazy(remoteConfigProvider), contextProvider.get());
    // Field injection has to follow construction because it needs the instance. Until these two
    // lines run, jsonx and appConfig carry no injected value.
    BaseRestRepository_MembersInjector.injectJsonx(instance, jsonProvider.get());
    BaseRestRepository_MembersInjector.injectAppConfig(instance, appConfigProvider.get());
    return instance;
  }

  public static LocationRepositoryImpl_Factory create(
      Provider<InternalStorage> internalStorageProvider,
      Provider<LocationService> locationServiceProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<RemoteConfig> remoteConfigProvider, Provider<Context> contextProvider,
      Provider<Json> jsonProvider, Provider<AppConfig> appConfigProvider) {
    return new LocationRepositoryImpl_Factory(internalStorageProvider, locationServiceProvider, analyticsManagerProvider, remoteConfigProvider, contextProvider, jsonProvider, appConfigProvider);
  }

  /**
   * Takes Lazy handles rather than providers, so a direct caller must supply its own Lazy
   * wrappers. Field injection is also left to that caller.
   */
  public static LocationRepositoryImpl newInstance(InternalStorage internalStorage,
      LocationService locationService, Lazy<AnalyticsManager> analyticsManager,
      Lazy<RemoteConfig> remoteConfig, Context context) {
    return new LocationRepositoryImpl(internalStorage, locationService, analyticsManager, remoteConfig, context);
  }
}
