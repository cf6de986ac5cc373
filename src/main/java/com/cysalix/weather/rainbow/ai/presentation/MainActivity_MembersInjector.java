/*
 * Fills MainActivity's injected fields from four providers. injectMembers first sets the base
 * class's InternalStorage through BaseThemeActivity_MembersInjector, then sets the activity's own
 * RemoteConfig, AnalyticsManager and AppConfig fields. InternalStorage and RemoteConfig are
 * resolved at once. The analytics manager and app config are wrapped with DoubleCheck.lazy, so
 * each is created on its first get and then reused by that wrapper. The static inject methods each
 * assign one field directly.
 */
package com.cysalix.weather.rainbow.ai.presentation;

import com.cysalix.weather.rainbow.ai.data.config.RemoteConfig;
import com.cysalix.weather.rainbow.ai.data.dataStore.InternalStorage;
import com.cysalix.weather.rainbow.ai.domain.model.AppConfig;
import com.cysalix.weather.rainbow.ai.presentation.analytics.AnalyticsManager;
import com.cysalix.weather.rainbow.ai.presentation.base.BaseThemeActivity_MembersInjector;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<InternalStorage> internalStorageProvider;

  private final Provider<RemoteConfig> remoteConfigProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<AppConfig> appConfigProvider;

  public MainActivity_MembersInjector(Provider<InternalStorage> internalStorageProvider,
      Provider<RemoteConfig> remoteConfigProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<AppConfig> appConfigProvider) {
    this.internalStorageProvider = internalStorageProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.appConfigProvider = appConfigProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<InternalStorage> internalStorageProvider,
      Provider<RemoteConfig> remoteConfigProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<AppConfig> appConfigProvider) {
    return new MainActivity_MembersInjector(internalStorageProvider, remoteConfigProvider, analyticsManagerProvider, appConfigProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Resolved immediately: the provider's get runs on each injection.
    BaseThemeActivity_MembersInjector.injectInternalStorage(instance, internalStorageProvider.get());
    injectRemoteConfig(instance, remoteConfigProvider.get());
    // DoubleCheck.lazy defers the provider's get until the activity first calls get on the Lazy,
    // then caches that result for later calls.
    injectAnalyticsManager(instance, DoubleCheck.lazy(analyticsManagerProvider));
    injectAppConfig(instance, DoubleCheck.lazy(appConfigProvider));
  }

  @InjectedFieldSignature("com.cysalix.weather.rainbow.ai.presentation.MainActivity.analyticsManager")
  public static void injectAnalyticsManager(MainActivity instance,
      Lazy<AnalyticsManager> analyticsManager) {
    // Direct field assignment, so the field must be visible from this package.
    instance.analyticsManager = analyticsManager;
  }

  @InjectedFieldSignature("com.cysalix.weather.rainbow.ai.presentation.MainActivity.appConfig")
  public static void injectAppConfig(MainActivity instance, Lazy<AppConfig> appConfig) {
    instance.appConfig = appConfig;
  }

  @InjectedFieldSignature("com.cysalix.weather.rainbow.ai.presentation.MainActivity.remoteConfig")
  public static void injectRemoteConfig(MainActivity instance, RemoteConfig remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }
}
