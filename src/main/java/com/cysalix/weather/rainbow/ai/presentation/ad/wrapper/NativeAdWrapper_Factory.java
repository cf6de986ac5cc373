/*
 * Supplies NativeAdWrapper objects, each built from the one AdSdkInitializer taken from its
 * provider. Unlike the BannerAdWrapper and InterAdWrapper factories, nothing else is passed in,
 * and the Singleton scope is recorded only as metadata.
 */
package com.cysalix.weather.rainbow.ai.presentation.ad.wrapper;

import com.cysalix.weather.rainbow.ai.presentation.ad.AdSdkInitializer;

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
public final class NativeAdWrapper_Factory implements Factory<NativeAdWrapper> {
  private final Provider<AdSdkInitializer> adSdkInitializerProvider;

  public NativeAdWrapper_Factory(Provider<AdSdkInitializer> adSdkInitializerProvider) {
    this.adSdkInitializerProvider = adSdkInitializerProvider;
  }

  @Override
  public NativeAdWrapper get() {
    // The provider is consulted on each call, so a new wrapper is made each time unless the holder
    // of this factory caches it.
    return newInstance(adSdkInitializerProvider.get());
  }

  public static NativeAdWrapper_Factory create(
      Provider<AdSdkInitializer> adSdkInitializerProvider) {
    return new NativeAdWrapper_Factory(adSdkInitializerProvider);
  }

  public static NativeAdWrapper newInstance(AdSdkInitializer adSdkInitializer) {
    return new NativeAdWrapper(adSdkInitializer);
  }
}
