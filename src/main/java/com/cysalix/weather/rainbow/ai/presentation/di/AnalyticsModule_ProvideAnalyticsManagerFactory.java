/*
 * Produces the AnalyticsManager from four dependencies: PlatformAnalytics, the Amplitude client, a
 * CoroutineScope and InternalStorage. It passes them in that order to
 * AnalyticsModule.INSTANCE.provideAnalyticsManager. The scope is the one qualified as
 * AppIoCoroutineScope, the same qualifier UtilsModule_ProvidesAppIoCoroutineScopeFactory carries,
 * not the AppMainCoroutineScope one. get() resolves every provider and then calls the static
 * method, which throws on a null result.
 */
package com.cysalix.weather.rainbow.ai.presentation.di;

import com.amplitude.android.Amplitude;
import com.cysalix.weather.rainbow.ai.data.dataStore.InternalStorage;
import com.cysalix.weather.rainbow.ai.presentation.analytics.AnalyticsManager;
import com.cysalix.weather.rainbow.ai.presentation.analytics.PlatformAnalytics;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.cysalix.weather.rainbow.ai.presentation.di.AppIoCoroutineScope")
@DaggerGenerated
public final class AnalyticsModule_ProvideAnalyticsManagerFactory implements Factory<AnalyticsManager> {
  private final Provider<PlatformAnalytics> platformAnalyticsProvider;

  private final Provider<Amplitude> amplitudeProvider;

  /**
   * Must be the provider for the AppIoCoroutineScope-qualified scope, as recorded in this class's
   * qualifier metadata.
   */
  private final Provider<CoroutineScope> ioCoroutineScopeProvider;

  private final Provider<InternalStorage> internalStorageProvider;

  public AnalyticsModule_ProvideAnalyticsManagerFactory(
      Provider<PlatformAnalytics> platformAnalyticsProvider,
      Provider<Amplitude> amplitudeProvider,
      Provider<CoroutineScope> ioCoroutineScopeProvider,
      Provider<InternalStorage> internalStorageProvider) {
    this.platformAnalyticsProvider = platformAnalyticsProvider;
    this.amplitudeProvider = amplitudeProvider;
    this.ioCoroutineScopeProvider = ioCoroutineScopeProvider;
    this.internalStorageProvider = internalStorageProvider;
  }

  @Override
  public AnalyticsManager get() {
    // The arguments are positional, so their order must match the module method. All four
    // providers are resolved before the module runs, so a failure in any one of them stops
    // construction.
    return provideAnalyticsManager(platformAnalyticsProvider.get(), amplitudeProvider.get(), ioCoroutineScopeProvider.get(), internalStorageProvider.get());
  }

  public static AnalyticsModule_ProvideAnalyticsManagerFactory create(
      Provider<PlatformAnalytics> platformAnalyticsProvider,
      Provider<Amplitude> amplitudeProvider, Provider<CoroutineScope> ioCoroutineScopeProvider,
      Provider<InternalStorage> internalStorageProvider) {
    return new AnalyticsModule_ProvideAnalyticsManagerFactory(platformAnalyticsProvider, amplitudeProvider, ioCoroutineScopeProvider, internalStorageProvider);
  }

  public static AnalyticsManager provideAnalyticsManager(PlatformAnalytics platformAnalytics,
      Amplitude amplitude, CoroutineScope ioCoroutineScope, InternalStorage internalStorage) {
    return Preconditions.checkNotNullFromProvides(AnalyticsModule.INSTANCE.provideAnalyticsManager(platformAnalytics, amplitude, ioCoroutineScope, internalStorage));
  }
}
