/*
 * Supplies RewardedAdWrapper objects, the same type that is injected into
 * RewardOrSubscribeBSDialogFragment. get() draws an initializer, internal storage, an analytics
 * manager, a coroutine scope and a remote config from the stored providers and passes them through
 * newInstance to the constructor. create() only wraps the providers, and no dependency is touched
 * until get() runs.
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
public final class RewardedAdWrapper_Factory implements Factory<RewardedAdWrapper> {
  private final Provider<AdSdkInitializer> adSdkInitializerProvider;

  private final Provider<InternalStorage> internalStorageProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  // Bound under the AppIoCoroutineScope qualifier named in the class metadata, the same qualifier
  // that InterAdWrapper_Factory uses.
  private final Provider<CoroutineScope> ioCoroutineScopeProvider;

  private final Provider<RemoteConfig> remoteConfigProvider;

  public RewardedAdWrapper_Factory(Provider<AdSdkInitializer> adSdkInitializerProvider,
      Provider<InternalStorage> internalStorageProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<CoroutineScope> ioCoroutineScopeProvider,
      Provider<RemoteConfig> remoteConfigProvider) {
    this.adSdkInitializerProvider = adSdkInitializerProvider;
    this.internalStorageProvider = internalStorageProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.ioCoroutineScopeProvider = ioCoroutineScopeProvider;
    this.remoteConfigProvider = remoteConfigProvider;
  }

  @Override
  public RewardedAdWrapper get() {
    // Makes five lookups per call, in constructor order: initializer, storage, analytics, scope,
    // then remote config.
    return newInstance(adSdkInitializerProvider.get(), internalStorageProvider.get(), analyticsManagerProvider.get(), ioCoroutineScopeProvider.get(), remoteConfigProvider.get());
  }

  // A static entry point that does the same as calling the public constructor.
  public static RewardedAdWrapper_Factory create(
      Provider<AdSdkInitializer> adSdkInitializerProvider,
      Provider<InternalStorage> internalStorageProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<CoroutineScope> ioCoroutineScopeProvider,
      Provider<RemoteConfig> remoteConfigProvider) {
    return new RewardedAdWrapper_Factory(adSdkInitializerProvider, internalStorageProvider, analyticsManagerProvider, ioCoroutineScopeProvider, remoteConfigProvider);
  }

  // The parameter order differs from InterAdWrapper's, since analytics and the scope come before
  // remote config. Callers must match this signature, not the other one.
  public static RewardedAdWrapper newInstance(AdSdkInitializer adSdkInitializer,
      InternalStorage internalStorage, AnalyticsManager analyticsManager,
      CoroutineScope ioCoroutineScope, RemoteConfig remoteConfig) {
    return new RewardedAdWrapper(adSdkInitializer, internalStorage, analyticsManager, ioCoroutineScope, remoteConfig);
  }
}
