/*
 * Fills the seven injected fields of a TempForecastBSDialogFragment from providers held by this
 * injector. A caller builds the injector through create or the constructor, passing one provider
 * per field, and then calls injectMembers on each fragment. That method pulls a value from each
 * provider and passes it to a matching static setter, which writes straight into the fragment's
 * field. The static setters can also be called on their own, so one field can be set without
 * touching the others. Nothing is cached here, so repeated injectMembers calls ask the providers
 * again.
 */
package com.cysalix.weather.rainbow.ai.presentation.main.tempLocation;

import com.cysalix.weather.rainbow.ai.data.config.RemoteConfig;
import com.cysalix.weather.rainbow.ai.presentation.ad.wrapper.InterAdWrapper;
import com.cysalix.weather.rainbow.ai.presentation.ad.wrapper.NativeAdWrapper;
import com.cysalix.weather.rainbow.ai.presentation.ad.wrapper.RewardedAdWrapper;
import com.cysalix.weather.rainbow.ai.presentation.analytics.AnalyticsManager;
import com.cysalix.weather.rainbow.ai.presentation.main.map.mapbox.LayerController;
import com.cysalix.weather.rainbow.ai.presentation.main.mapboxHelper.StormLayerController;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class TempForecastBSDialogFragment_MembersInjector implements MembersInjector<TempForecastBSDialogFragment> {
  // Holds providers rather than instances, so each injection asks them afresh. Whether that yields
  // a new object or a shared one depends on how the component binds each type.
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<InterAdWrapper> interstitialAdProvider;

  private final Provider<RewardedAdWrapper> rewardedAdProvider;

  private final Provider<NativeAdWrapper> nativeAdWrapperProvider;

  private final Provider<LayerController> layerControllerProvider;

  private final Provider<StormLayerController> stormLayerControllerProvider;

  private final Provider<RemoteConfig> remoteConfigProvider;

  // Stores the providers unchanged; no value is fetched until injectMembers runs.
  public TempForecastBSDialogFragment_MembersInjector(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<InterAdWrapper> interstitialAdProvider,
      Provider<RewardedAdWrapper> rewardedAdProvider,
      Provider<NativeAdWrapper> nativeAdWrapperProvider,
      Provider<LayerController> layerControllerProvider,
      Provider<StormLayerController> stormLayerControllerProvider,
      Provider<RemoteConfig> remoteConfigProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.interstitialAdProvider = interstitialAdProvider;
    this.rewardedAdProvider = rewardedAdProvider;
    this.nativeAdWrapperProvider = nativeAdWrapperProvider;
    this.layerControllerProvider = layerControllerProvider;
    this.stormLayerControllerProvider = stormLayerControllerProvider;
    this.remoteConfigProvider = remoteConfigProvider;
  }

  // Same as the constructor, but the result is typed as the MembersInjector interface, so callers
  // need not name this class.
  public static MembersInjector<TempForecastBSDialogFragment> create(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<InterAdWrapper> interstitialAdProvider,
      Provider<RewardedAdWrapper> rewardedAdProvider,
      Provider<NativeAdWrapper> nativeAdWrapperProvider,
      Provider<LayerController> layerControllerProvider,
      Provider<StormLayerController> stormLayerControllerProvider,
      Provider<RemoteConfig> remoteConfigProvider) {
    return new TempForecastBSDialogFragment_MembersInjector(analyticsManagerProvider, interstitialAdProvider, rewardedAdProvider, nativeAdWrapperProvider, layerControllerProvider, stormLayerControllerProvider, remoteConfigProvider);
  }

  // Assigns every field in a fixed order, with one provider call each. If a provider throws, the
  // fields after it stay unset, while the earlier ones keep their new values.
  @Override
  public void injectMembers(TempForecastBSDialogFragment instance) {
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
    injectInterstitialAd(instance, interstitialAdProvider.get());
    injectRewardedAd(instance, rewardedAdProvider.get());
    // The native ad wrapper is passed as a Lazy built with DoubleCheck.lazy. No NativeAdWrapper is
    // obtained until the fragment first calls get on it, and later get calls on that same Lazy
    // return the first object. Each injectMembers call makes a new Lazy.
    injectNativeAdWrapper(instance, DoubleCheck.lazy(nativeAdWrapperProvider));
    injectLayerController(instance, layerControllerProvider.get());
    injectStormLayerController(instance, stormLayerControllerProvider.get());
    injectRemoteConfig(instance, remoteConfigProvider.get());
  }

  // Writes the field directly, so the fragment's analyticsManager field must be visible from this
  // package rather than private. The annotation names the target field for the Dagger tooling.
  @InjectedFieldSignature("com.cysalix.weather.rainbow.ai.presentation.main.tempLocation.TempForecastBSDialogFragment.analyticsManager")
  public static void injectAnalyticsManager(TempForecastBSDialogFragment instance,
      AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }

  @InjectedFieldSignature("com.cysalix.weather.rainbow.ai.presentation.main.tempLocation.TempForecastBSDialogFragment.interstitialAd")
  public static void injectInterstitialAd(TempForecastBSDialogFragment instance,
      InterAdWrapper interstitialAd) {
    instance.interstitialAd = interstitialAd;
  }

  @InjectedFieldSignature("com.cysalix.weather.rainbow.ai.presentation.main.tempLocation.TempForecastBSDialogFragment.rewardedAd")
  public static void injectRewardedAd(TempForecastBSDialogFragment instance,
      RewardedAdWrapper rewardedAd) {
    instance.rewardedAd = rewardedAd;
  }

  // Stores the Lazy handle itself, not a NativeAdWrapper, so calling this does not create the
  // wrapper.
  @InjectedFieldSignature("com.cysalix.weather.rainbow.ai.presentation.main.tempLocation.TempForecastBSDialogFragment.nativeAdWrapper")
  public static void injectNativeAdWrapper(TempForecastBSDialogFragment instance,
      Lazy<NativeAdWrapper> nativeAdWrapper) {
    instance.nativeAdWrapper = nativeAdWrapper;
  }

  @InjectedFieldSignature("com.cysalix.weather.rainbow.ai.presentation.main.tempLocation.TempForecastBSDialogFragment.layerController")
  public static void injectLayerController(TempForecastBSDialogFragment instance,
      LayerController layerController) {
    instance.layerController = layerController;
  }

  @InjectedFieldSignature("com.cysalix.weather.rainbow.ai.presentation.main.tempLocation.TempForecastBSDialogFragment.stormLayerController")
  public static void injectStormLayerController(TempForecastBSDialogFragment instance,
      StormLayerController stormLayerController) {
    instance.stormLayerController = stormLayerController;
  }

  // Like the other setters, it replaces whatever value the field already holds.
  @InjectedFieldSignature("com.cysalix.weather.rainbow.ai.presentation.main.tempLocation.TempForecastBSDialogFragment.remoteConfig")
  public static void injectRemoteConfig(TempForecastBSDialogFragment instance,
      RemoteConfig remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }
}
