/*
 * Supplies the AppConfig binding by delegating to ConfigModule.provideAppConfig with the remote
 * config, serializer, internal storage, analytics manager and an IO coroutine scope. get()
 * resolves four providers eagerly but wraps the analytics manager in a lazy handle, so
 * AnalyticsManager is built only when the config first uses it. The result is checked for null
 * before it is returned.
 */
package com.cysalix.weather.rainbow.ai.data.di;

import com.cysalix.weather.rainbow.ai.data.config.RemoteConfig;
import com.cysalix.weather.rainbow.ai.data.dataStore.InternalStorage;
import com.cysalix.weather.rainbow.ai.domain.model.AppConfig;
import com.cysalix.weather.rainbow.ai.presentation.analytics.AnalyticsManager;

import dagger.Lazy;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.serialization.json.Json;

/**
 * With the Singleton scope, the component caches one AppConfig, so provideAppConfig runs once per
 * component rather than on each request.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.cysalix.weather.rainbow.ai.presentation.di.AppIoCoroutineScope")
@DaggerGenerated
public final class ConfigModule_ProvideAppConfigFactory implements Factory<AppConfig> {
  private final Provider<RemoteConfig> remoteConfigProvider;

  private final Provider<Json> jsonxProvider;

  private final Provider<InternalStorage> internalStorageProvider;

  /**
   * Kept as a provider and wrapped lazily in get(), so building AppConfig does not by itself build
   * AnalyticsManager.
   */
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  /**
   * Resolves to the scope bound under AppIoCoroutineScope, as the qualifier metadata on the class
   * specifies.
   */
  private final Provider<CoroutineScope> ioCoroutineScopeProvider;

  public ConfigModule_ProvideAppConfigFactory(Provider<RemoteConfig> remoteConfigProvider,
      Provider<Json> jsonxProvider, Provider<InternalStorage> internalStorageProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<CoroutineScope> ioCoroutineScopeProvider) {
    this.remoteConfigProvider = remoteConfigProvider;
    this.jsonxProvider = jsonxProvider;
    this.internalStorageProvider = internalStorageProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.ioCoroutineScopeProvider = ioCoroutineScopeProvider;
  }

  @Override
  public AppConfig get() {
    return provideAppConfig(remoteConfigProvider.get(), jsonxProvider.get(), internalStorageProvider.get(), DoubleCheck.lazy(analyticsManagerProvider), ioCoroutineScopeProvider.get());
  }

  public static ConfigModule_ProvideAppConfigFactory create(
      Provider<RemoteConfig> remoteConfigProvider, Provider<Json> jsonxProvider,
      Provider<InternalStorage> internalStorageProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<CoroutineScope> ioCoroutineScopeProvider) {
    return new ConfigModule_ProvideAppConfigFactory(remoteConfigProvider, jsonxProvider, internalStorageProvider, analyticsManagerProvider, ioCoroutineScopeProvider);
  }

  public static AppConfig provideAppConfig(RemoteConfig remoteConfig, Json jsonx,
      InternalStorage internalStorage, Lazy<AnalyticsManager> analyticsManager,
      CoroutineScope ioCoroutineScope) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null. A
    // null AppConfig therefore fails here instead of reaching the OkHttpClient and Retrofit
    // factories, which both take it.
    return Preconditions.checkNotNullFromProvides(ConfigModule.INSTANCE.provideAppConfig(remoteConfig, jsonx, internalStorage, analyticsManager, ioCoroutineScope));
  }
}
