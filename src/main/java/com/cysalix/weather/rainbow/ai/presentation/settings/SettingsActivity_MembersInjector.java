/*
 * Sets a SettingsActivity's injected fields from two providers: internal storage through
 * BaseThemeActivity_MembersInjector and the interstitial ad wrapper through its own
 * injectInterstitialAd. Neither value is wrapped in Lazy, so both providers are called on every
 * injectMembers call. As a result, each value is obtained at injection time.
 */
package com.cysalix.weather.rainbow.ai.presentation.settings;

import com.cysalix.weather.rainbow.ai.data.dataStore.InternalStorage;
import com.cysalix.weather.rainbow.ai.presentation.ad.wrapper.InterAdWrapper;
import com.cysalix.weather.rainbow.ai.presentation.base.BaseThemeActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class SettingsActivity_MembersInjector implements MembersInjector<SettingsActivity> {
  private final Provider<InternalStorage> internalStorageProvider;

  private final Provider<InterAdWrapper> interstitialAdProvider;

  public SettingsActivity_MembersInjector(Provider<InternalStorage> internalStorageProvider,
      Provider<InterAdWrapper> interstitialAdProvider) {
    this.internalStorageProvider = internalStorageProvider;
    this.interstitialAdProvider = interstitialAdProvider;
  }

  public static MembersInjector<SettingsActivity> create(
      Provider<InternalStorage> internalStorageProvider,
      Provider<InterAdWrapper> interstitialAdProvider) {
    return new SettingsActivity_MembersInjector(internalStorageProvider, interstitialAdProvider);
  }

  @Override
  public void injectMembers(SettingsActivity instance) {
    // The storage field is set through BaseThemeActivity_MembersInjector, and this happens before
    // the activity's own field is set.
    BaseThemeActivity_MembersInjector.injectInternalStorage(instance, internalStorageProvider.get());
    injectInterstitialAd(instance, interstitialAdProvider.get());
  }

  /**
   * The annotation names the field this method writes. The method only assigns, so passing null
   * leaves the field null.
   */
  @InjectedFieldSignature("com.cysalix.weather.rainbow.ai.presentation.settings.SettingsActivity.interstitialAd")
  public static void injectInterstitialAd(SettingsActivity instance,
      InterAdWrapper interstitialAd) {
    instance.interstitialAd = interstitialAd;
  }
}
