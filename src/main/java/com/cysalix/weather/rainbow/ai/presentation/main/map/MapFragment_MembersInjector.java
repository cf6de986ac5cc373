/*
 * Injects seven dependencies into a MapFragment from seven providers held as fields.
 * injectMembers() calls get() on each provider once per call and writes the results in a fixed
 * order. The analytics manager goes through BaseFragment_MembersInjector, because that field
 * belongs to the base fragment; the other six go through this class's static setters, which can
 * also be called one at a time.
 */
package com.cysalix.weather.rainbow.ai.presentation.main.map;

import com.cysalix.weather.rainbow.ai.data.config.RemoteConfig;
import com.cysalix.weather.rainbow.ai.domain.model.AppConfig;
import com.cysalix.weather.rainbow.ai.presentation.ad.wrapper.InterAdWrapper;
import com.cysalix.weather.rainbow.ai.presentation.analytics.AnalyticsManager;
import com.cysalix.weather.rainbow.ai.presentation.base.BaseFragment_MembersInjector;
import com.cysalix.weather.rainbow.ai.presentation.main.map.mapbox.LayerController;
import com.cysalix.weather.rainbow.ai.presentation.main.map.mapbox.PluginController;
import com.cysalix.weather.rainbow.ai.presentation.main.mapboxHelper.StormLayerController;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MapFragment_MembersInjector implements MembersInjector<MapFragment> {
  // Feeds the field declared on the base fragment, not one of MapFragment's own.
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<LayerController> layerControllerProvider;

  private final Provider<StormLayerController> stormLayerControllerProvider;

  private final Provider<PluginController> pluginControllerProvider;

  private final Provider<RemoteConfig> remoteConfigProvider;

  private final Provider<AppConfig> appConfigProvider;

  // Its name differs from its type: it yields an InterAdWrapper that lands in the interstitialAd
  // field.
  private final Provider<InterAdWrapper> interstitialAdProvider;

  // Providers are stored unchanged and not called here, so no dependency is resolved until
  // injectMembers() runs.
  public MapFragment_MembersInjector(Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<LayerController> layerControllerProvider,
      Provider<StormLayerController> stormLayerControllerProvider,
      Provider<PluginController> pluginControllerProvider,
      Provider<RemoteConfig> remoteConfigProvider, Provider<AppConfig> appConfigProvider,
      Provider<InterAdWrapper> interstitialAdProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.layerControllerProvider = layerControllerProvider;
    this.stormLayerControllerProvider = stormLayerControllerProvider;
    this.pluginControllerProvider = pluginControllerProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.appConfigProvider = appConfigProvider;
    this.interstitialAdProvider = interstitialAdProvider;
  }

  // Static entry used to build the injector; it only forwards the seven providers to the
  // constructor in the same order.
  public static MembersInjector<MapFragment> create(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<LayerController> layerControllerProvider,
      Provider<StormLayerController> stormLayerControllerProvider,
      Provider<PluginController> pluginControllerProvider,
      Provider<RemoteConfig> remoteConfigProvider, Provider<AppConfig> appConfigProvider,
      Provider<InterAdWrapper> interstitialAdProvider) {
    return new MapFragment_MembersInjector(analyticsManagerProvider, layerControllerProvider, stormLayerControllerProvider, pluginControllerProvider, remoteConfigProvider, appConfigProvider, interstitialAdProvider);
  }

  @Override
  public void injectMembers(MapFragment instance) {
    // The base fragment's field is set first, before any MapFragment-specific field. A provider
    // that throws stops the sequence and leaves the later fields unset.
    BaseFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    injectLayerController(instance, layerControllerProvider.get());
    injectStormLayerController(instance, stormLayerControllerProvider.get());
    injectPluginController(instance, pluginControllerProvider.get());
    injectRemoteConfig(instance, remoteConfigProvider.get());
    injectAppConfig(instance, appConfigProvider.get());
    // Seven get() calls in total per injection. Whether each returns a shared or a fresh object is
    // decided by the bindings behind the providers, not here.
    injectInterstitialAd(instance, interstitialAdProvider.get());
  }

  @InjectedFieldSignature("com.cysalix.weather.rainbow.ai.presentation.main.map.MapFragment.layerController")
  public static void injectLayerController(MapFragment instance, LayerController layerController) {
    // A direct field write like this needs the target field to be visible from this package, so
    // making it private would break compilation.
    instance.layerController = layerController;
  }

  @InjectedFieldSignature("com.cysalix.weather.rainbow.ai.presentation.main.map.MapFragment.stormLayerController")
  public static void injectStormLayerController(MapFragment instance,
      StormLayerController stormLayerController) {
    instance.stormLayerController = stormLayerController;
  }

  @InjectedFieldSignature("com.cysalix.weather.rainbow.ai.presentation.main.map.MapFragment.pluginController")
  public static void injectPluginController(MapFragment instance,
      PluginController pluginController) {
    instance.pluginController = pluginController;
  }

  @InjectedFieldSignature("com.cysalix.weather.rainbow.ai.presentation.main.map.MapFragment.remoteConfig")
  public static void injectRemoteConfig(MapFragment instance, RemoteConfig remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }

  @InjectedFieldSignature("com.cysalix.weather.rainbow.ai.presentation.main.map.MapFragment.appConfig")
  public static void injectAppConfig(MapFragment instance, AppConfig appConfig) {
    instance.appConfig = appConfig;
  }

  @InjectedFieldSignature("com.cysalix.weather.rainbow.ai.presentation.main.map.MapFragment.interstitialAd")
  public static void injectInterstitialAd(MapFragment instance,
      InterAdWrapper interstitialAd) {
    // Same pattern as the other setters: one assignment and no checks, so a null InterAdWrapper is
    // stored as null.
    instance.interstitialAd = interstitialAd;
  }
}
