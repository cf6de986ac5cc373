/*
 * Builds the Amplitude analytics client from the application Context and a RemoteConfig by
 * delegating to AnalyticsModule.INSTANCE.provideAmplitude. get() resolves both providers and calls
 * the static provideAmplitude, which rejects a null result, while create and the constructor only
 * store the two providers.
 */
package com.cysalix.weather.rainbow.ai.presentation.di;

import android.content.Context;

import com.amplitude.android.Amplitude;
import com.cysalix.weather.rainbow.ai.data.config.RemoteConfig;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class AnalyticsModule_ProvideAmplitudeFactory implements Factory<Amplitude> {
  private final Provider<Context> contextProvider;

  private final Provider<RemoteConfig> remoteConfigProvider;

  public AnalyticsModule_ProvideAmplitudeFactory(Provider<Context> contextProvider,
      Provider<RemoteConfig> remoteConfigProvider) {
    this.contextProvider = contextProvider;
    this.remoteConfigProvider = remoteConfigProvider;
  }

  @Override
  public Amplitude get() {
    // Each get() reads both providers and calls the module again, so this class caches nothing and
    // any reuse of one client comes from outside it.
    return provideAmplitude(contextProvider.get(), remoteConfigProvider.get());
  }

  public static AnalyticsModule_ProvideAmplitudeFactory create(
      Provider<Context> contextProvider, Provider<RemoteConfig> remoteConfigProvider) {
    return new AnalyticsModule_ProvideAmplitudeFactory(contextProvider, remoteConfigProvider);
  }

  public static Amplitude provideAmplitude(Context context, RemoteConfig remoteConfig) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(AnalyticsModule.INSTANCE.provideAmplitude(context, remoteConfig));
  }
}
