/*
 * Supplies BannerAdWrapper objects by taking an AdSdkInitializer and an AnalyticsManager from
 * their providers and passing both to the constructor. The Singleton scope is noted only in
 * metadata, and get() builds a fresh wrapper each time it runs.
 */
package com.cysalix.weather.rainbow.ai.presentation.ad.wrapper;

import com.cysalix.weather.rainbow.ai.presentation.ad.AdSdkInitializer;
import com.cysalix.weather.rainbow.ai.presentation.analytics.AnalyticsManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class BannerAdWrapper_Factory implements Factory<BannerAdWrapper> {
  private final Provider<AdSdkInitializer> adSdkInitializerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public BannerAdWrapper_Factory(Provider<AdSdkInitializer> adSdkInitializerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.adSdkInitializerProvider = adSdkInitializerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public BannerAdWrapper get() {
    // The providers are read in constructor order, initializer first, so each call makes exactly
    // one get() on each provider.
    return newInstance(adSdkInitializerProvider.get(), analyticsManagerProvider.get());
  }

  public static BannerAdWrapper_Factory create(
      Provider<AdSdkInitializer> adSdkInitializerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new BannerAdWrapper_Factory(adSdkInitializerProvider, analyticsManagerProvider);
  }

  // Lets generated code build the wrapper directly when it already holds both dependencies,
  // without going through the providers.
  public static BannerAdWrapper newInstance(AdSdkInitializer adSdkInitializer,
      AnalyticsManager analyticsManager) {
    return new BannerAdWrapper(adSdkInitializer, analyticsManager);
  }
}
