/*
 * Fills three fields of a ShareStormFragment: an analytics manager, a LayerController and a
 * StormLayerController, each from its own provider. injectMembers resolves the providers one at a
 * time and assigns each value. The analytics field is set through BaseFragment_MembersInjector,
 * and the two controller fields are set through this class's own static setters.
 */
package com.cysalix.weather.rainbow.ai.presentation.main.shareStorm;

import com.cysalix.weather.rainbow.ai.presentation.analytics.AnalyticsManager;
import com.cysalix.weather.rainbow.ai.presentation.base.BaseFragment_MembersInjector;
import com.cysalix.weather.rainbow.ai.presentation.main.map.mapbox.LayerController;
import com.cysalix.weather.rainbow.ai.presentation.main.mapboxHelper.StormLayerController;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class ShareStormFragment_MembersInjector implements MembersInjector<ShareStormFragment> {
  /**
   * Passed to the base fragment's injector rather than to a method of this class.
   */
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  /**
   * Typed by the LayerController interface, so whichever binding the provider returns is what the
   * fragment gets.
   */
  private final Provider<LayerController> layerControllerProvider;

  private final Provider<StormLayerController> stormLayerControllerProvider;

  public ShareStormFragment_MembersInjector(Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<LayerController> layerControllerProvider,
      Provider<StormLayerController> stormLayerControllerProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.layerControllerProvider = layerControllerProvider;
    this.stormLayerControllerProvider = stormLayerControllerProvider;
  }

  public static MembersInjector<ShareStormFragment> create(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<LayerController> layerControllerProvider,
      Provider<StormLayerController> stormLayerControllerProvider) {
    return new ShareStormFragment_MembersInjector(analyticsManagerProvider, layerControllerProvider, stormLayerControllerProvider);
  }

  @Override
  public void injectMembers(ShareStormFragment instance) {
    // This class has no setter for this field, so changing how the analytics field is declared
    // affects the base injector, not this one. It is set first, before the fragment's own fields.
    BaseFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    // Each get gives whatever the binding yields, so a new or a shared controller depends on the
    // provider.
    injectLayerController(instance, layerControllerProvider.get());
    injectStormLayerController(instance, stormLayerControllerProvider.get());
  }

  @InjectedFieldSignature("com.cysalix.weather.rainbow.ai.presentation.main.shareStorm.ShareStormFragment.layerController")
  public static void injectLayerController(ShareStormFragment instance,
      LayerController layerController) {
    // Direct assignment, so the field must stay visible in this package for it to compile.
    instance.layerController = layerController;
  }

  @InjectedFieldSignature("com.cysalix.weather.rainbow.ai.presentation.main.shareStorm.ShareStormFragment.stormLayerController")
  public static void injectStormLayerController(ShareStormFragment instance,
      StormLayerController stormLayerController) {
    // Replaces any existing value, and a null argument is stored as null.
    instance.stormLayerController = stormLayerController;
  }
}
