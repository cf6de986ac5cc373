/*
 * Supplies InterAdWrapper objects from five dependencies: the ad SDK initializer, internal
 * storage, remote config, analytics and a coroutine scope. create() only stores the providers.
 * get() pulls one value from each provider and forwards them through newInstance to the
 * constructor. The Singleton scope appears only as metadata, so this factory does no caching of
 * its own.
 */
package com.cysalix.weather.rainbow.ai.presentation.ad.wrapper;

import com.cysalix.weather.rainbow.ai.data.config.RemoteConfig;
import com.cysalix.weather.rainbow.ai.data.dataStore.InternalStorage;
import com.cysalix.weather.rainbow.ai.presentation.ad.AdSdkInitializer;
import com.cysalix.weather.rainbow.ai.presentation.analytics.AnalyticsManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.cysalix.weather.rainbow.ai.presentation.di.AppIoCoroutineScope")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class InterAdWrapper_Factory implements Factory<InterAdWrapper> {
  private final Provider<AdSdkInitializer> adSdkInitializerProvider;

  private final Provider<InternalStorage> internalStorageProvider;

  private final Provider<RemoteConfig> remoteConfigProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  // Must supply the scope bound under the AppIoCoroutineScope qualifier named in the class
  // metadata, not the AppMainCoroutineScope one that AdSdkInitializer_Factory uses.
  private final Provider<CoroutineScope> ioCoroutineScopeProvider;

  public InterAdWrapper_Factory(Provider<AdSdkInitializer> adSdkInitializerProvider,
      Provider<InternalStorage> internalStorageProvider,
      Provider<RemoteConfig> remoteConfigProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<CoroutineScope> ioCoroutineScopeProvider) {
    this.adSdkInitializerProvider = adSdkInitializerProvider;
    this.internalStorageProvider = internalStorageProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.ioCoroutineScopeProvider = ioCoroutineScopeProvider;
  }

  @Override
  public InterAdWrapper get() {
    // Each call makes five provider lookups, in the order of the constructor parameters:
    // initializer, storage, remote config, analytics, scope.
    return newInstance(adSdkInitializerProvider.get(), internalStorageProvider.get(), remoteConfigProvider.get(), analyticsManagerProvider.get(), ioCoroutineScopeProvider.get());
  }

  public static InterAdWrapper_Factory create(
      Provider<AdSdkInitializer> adSdkInitializerProvider,
      Provider<InternalStorage> internalStorageProvider,
      Provider<RemoteConfig> remoteConfigProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<CoroutineScope> ioCoroutineScopeProvider) {
    return new InterAdWrapper_Factory(adSdkInitializerProvider, internalStorageProvider, remoteConfigProvider, analyticsManagerProvider, ioCoroutineScopeProvider);
  }

  // RewardedAdWrapper_Factory takes the same five types in a different order, with the scope
  // before remote config. Calls to the two newInstance methods cannot be copied from one to the
  // other.
  public static InterAdWrapper newInstance(AdSdkInitializer adSdkInitializer,
      InternalStorage internalStorage, RemoteConfig remoteConfig,
      AnalyticsManager analyticsManager, CoroutineScope ioCoroutineScope) {
    return new InterAdWrapper(adSdkInitializer, internalStorage, remoteConfig, analyticsManager, ioCoroutineScope);
  }
}
