/*
 * Builds a SelnodexPurchasesHelper from six dependencies held as providers. get() draws one value
 * from each provider and passes them to newInstance, which calls the helper's constructor in the
 * same argument order. create() and the constructor produce the same factory. newInstance can also
 * be used on its own, with values already in hand. The Context and CoroutineScope bindings must
 * carry the qualifiers named on the class.
 */
package com.cysalix.weather.rainbow.ai.presentation.subscription;

import android.content.Context;

import com.cysalix.weather.rainbow.ai.data.config.RemoteConfig;
import com.cysalix.weather.rainbow.ai.data.dataStore.InternalStorage;
import com.cysalix.weather.rainbow.ai.domain.model.AppConfig;
import com.cysalix.weather.rainbow.ai.presentation.analytics.AnalyticsManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * The qualifiers declare that the Context comes from the ApplicationContext binding and the
 * CoroutineScope from the AppIoCoroutineScope binding, not from unqualified bindings of those
 * types.
 */
@ScopeMetadata
@QualifierMetadata({"dagger.hilt.android.qualifiers.ApplicationContext", "com.cysalix.weather.rainbow.ai.presentation.di.AppIoCoroutineScope"})
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class SelnodexPurchasesHelper_Factory implements Factory<SelnodexPurchasesHelper> {
  // Bound under the ApplicationContext qualifier, so the helper receives the application context
  // and not an activity's.
  private final Provider<Context> contextProvider;

  private final Provider<AppConfig> appConfigProvider;

  private final Provider<RemoteConfig> remoteConfigProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<InternalStorage> internalStorageProvider;

  // Bound under AppIoCoroutineScope. The helper receives this scope at construction and does not
  // create its own.
  private final Provider<CoroutineScope> ioCoroutineScopeProvider;

  public SelnodexPurchasesHelper_Factory(Provider<Context> contextProvider,
      Provider<AppConfig> appConfigProvider, Provider<RemoteConfig> remoteConfigProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<InternalStorage> internalStorageProvider,
      Provider<CoroutineScope> ioCoroutineScopeProvider) {
    this.contextProvider = contextProvider;
    this.appConfigProvider = appConfigProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.internalStorageProvider = internalStorageProvider;
    this.ioCoroutineScopeProvider = ioCoroutineScopeProvider;
  }

  // Every call builds a new SelnodexPurchasesHelper. Any sharing comes from the scoping of the
  // component that holds this factory.
  @Override
  public SelnodexPurchasesHelper get() {
    // Each provider is asked exactly once per call, in the order context, config, remote config,
    // analytics, storage, scope.
    return newInstance(contextProvider.get(), appConfigProvider.get(), remoteConfigProvider.get(), analyticsManagerProvider.get(), internalStorageProvider.get(), ioCoroutineScopeProvider.get());
  }

  // Equivalent to calling the constructor, and returns a new factory on every call.
  public static SelnodexPurchasesHelper_Factory create(Provider<Context> contextProvider,
      Provider<AppConfig> appConfigProvider, Provider<RemoteConfig> remoteConfigProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<InternalStorage> internalStorageProvider,
      Provider<CoroutineScope> ioCoroutineScopeProvider) {
    return new SelnodexPurchasesHelper_Factory(contextProvider, appConfigProvider, remoteConfigProvider, analyticsManagerProvider, internalStorageProvider, ioCoroutineScopeProvider);
  }

  // Skips the providers entirely and forwards the six arguments to the constructor without
  // checking them.
  public static SelnodexPurchasesHelper newInstance(Context context, AppConfig appConfig,
      RemoteConfig remoteConfig, AnalyticsManager analyticsManager,
      InternalStorage internalStorage, CoroutineScope ioCoroutineScope) {
    return new SelnodexPurchasesHelper(context, appConfig, remoteConfig, analyticsManager, internalStorage, ioCoroutineScope);
  }
}
