/*
 * Sets the dependencies of a MainFragment after the fragment already exists, since its members are
 * not passed through a constructor. The constructor stores one Provider per dependency.
 * injectMembers then pulls a value from each and assigns it straight to the fragment's field
 * through the matching static inject method. The analytics field is set by the base fragment's
 * injector instead. Two dependencies are handed over as Lazy wrappers rather than values, and the
 * coroutine scope is the one bound under the AppIoCoroutineScope qualifier.
 */
package com.cysalix.weather.rainbow.ai.presentation.main;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.cysalix.weather.rainbow.ai.data.config.RemoteConfig;
import com.cysalix.weather.rainbow.ai.presentation.ad.wrapper.BannerAdWrapper;
import com.cysalix.weather.rainbow.ai.presentation.ad.wrapper.InterAdWrapper;
import com.cysalix.weather.rainbow.ai.presentation.ad.wrapper.NativeAdWrapper;
import com.cysalix.weather.rainbow.ai.presentation.ad.wrapper.RewardedAdWrapper;
import com.cysalix.weather.rainbow.ai.presentation.analytics.AnalyticsManager;
import com.cysalix.weather.rainbow.ai.presentation.base.BaseFragment_MembersInjector;
import com.cysalix.weather.rainbow.ai.presentation.di.AppIoCoroutineScope;
import com.cysalix.weather.rainbow.ai.presentation.notification.NotifController;
import com.cysalix.weather.rainbow.ai.presentation.subscription.PlatformPurchasesHelper;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * Records the qualifier used by one member, so the CoroutineScope is matched to the
 * AppIoCoroutineScope binding rather than to an unqualified scope.
 */
@QualifierMetadata({
    "com.cysalix.weather.rainbow.ai.presentation.di.AppIoCoroutineScope"
})
@DaggerGenerated
public final class MainFragment_MembersInjector implements MembersInjector<MainFragment> {
  // Providers are kept rather than values so each injectMembers call asks its bindings afresh;
  // whether two fragments get the same object depends on how each type is bound.
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<GeofenceController> geofenceControllerProvider;

  private final Provider<NotifController> notifControllerProvider;

  private final Provider<RemoteConfig> remoteConfigProvider;

  private final Provider<PlatformPurchasesHelper> platformPurchasesHelperProvider;

  private final Provider<InterAdWrapper> interAdWrapperProvider;

  private final Provider<RewardedAdWrapper> rewardedAdWrapperProvider;

  private final Provider<BannerAdWrapper> bannerAdWrapperProvider;

  private final Provider<NativeAdWrapper> nativeAdWrapperProvider;

  private final Provider<CoroutineScope> ioCoroutineScopeProvider;

  private final Provider<AppUpdateManager> appUpdateManagerProvider;

  public MainFragment_MembersInjector(Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<GeofenceController> geofenceControllerProvider,
      Provider<NotifController> notifControllerProvider,
      Provider<RemoteConfig> remoteConfigProvider,
      Provider<PlatformPurchasesHelper> platformPurchasesHelperProvider,
      Provider<InterAdWrapper> interAdWrapperProvider,
      Provider<RewardedAdWrapper> rewardedAdWrapperProvider,
      Provider<BannerAdWrapper> bannerAdWrapperProvider,
      Provider<NativeAdWrapper> nativeAdWrapperProvider,
      Provider<CoroutineScope> ioCoroutineScopeProvider,
      Provider<AppUpdateManager> appUpdateManagerProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.geofenceControllerProvider = geofenceControllerProvider;
    this.notifControllerProvider = notifControllerProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.platformPurchasesHelperProvider = platformPurchasesHelperProvider;
    this.interAdWrapperProvider = interAdWrapperProvider;
    this.rewardedAdWrapperProvider = rewardedAdWrapperProvider;
    this.bannerAdWrapperProvider = bannerAdWrapperProvider;
    this.nativeAdWrapperProvider = nativeAdWrapperProvider;
    this.ioCoroutineScopeProvider = ioCoroutineScopeProvider;
    this.appUpdateManagerProvider = appUpdateManagerProvider;
  }

  // Static entry point used when wiring the graph; it forwards every provider to the constructor
  // unchanged.
  public static MembersInjector<MainFragment> create(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<GeofenceController> geofenceControllerProvider,
      Provider<NotifController> notifControllerProvider,
      Provider<RemoteConfig> remoteConfigProvider,
      Provider<PlatformPurchasesHelper> platformPurchasesHelperProvider,
      Provider<InterAdWrapper> interAdWrapperProvider,
      Provider<RewardedAdWrapper> rewardedAdWrapperProvider,
      Provider<BannerAdWrapper> bannerAdWrapperProvider,
      Provider<NativeAdWrapper> nativeAdWrapperProvider,
      Provider<CoroutineScope> ioCoroutineScopeProvider,
      Provider<AppUpdateManager> appUpdateManagerProvider) {
    return new MainFragment_MembersInjector(analyticsManagerProvider, geofenceControllerProvider, notifControllerProvider, remoteConfigProvider, platformPurchasesHelperProvider, interAdWrapperProvider, rewardedAdWrapperProvider, bannerAdWrapperProvider, nativeAdWrapperProvider, ioCoroutineScopeProvider, appUpdateManagerProvider);
  }

  @Override
  public void injectMembers(MainFragment instance) {
    // analyticsManager is declared on the base fragment, so its setter lives in
    // BaseFragment_MembersInjector rather than in this class.
    BaseFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    injectGeofenceController(instance, geofenceControllerProvider.get());
    injectNotifController(instance, notifControllerProvider.get());
    injectRemoteConfig(instance, remoteConfigProvider.get());
    injectPlatformPurchasesHelper(instance, platformPurchasesHelperProvider.get());
    injectInterAdWrapper(instance, interAdWrapperProvider.get());
    injectRewardedAdWrapper(instance, rewardedAdWrapperProvider.get());
    injectBannerAdWrapper(instance, bannerAdWrapperProvider.get());
    // DoubleCheck.lazy defers creating the NativeAdWrapper until the fragment first calls get(),
    // then returns that same instance. Each injectMembers call makes a new Lazy, so a re-injected
    // fragment may receive a different wrapper.
    injectNativeAdWrapper(instance, DoubleCheck.lazy(nativeAdWrapperProvider));
    injectIoCoroutineScope(instance, ioCoroutineScopeProvider.get());
    // Same deferral for AppUpdateManager: nothing is built unless the fragment reads it.
    injectAppUpdateManager(instance, DoubleCheck.lazy(appUpdateManagerProvider));
  }

  // Each static setter writes the field directly, which requires the MainFragment field to be
  // non-private; the annotation names the field being set.
  @InjectedFieldSignature("com.cysalix.weather.rainbow.ai.presentation.main.MainFragment.geofenceController")
  public static void injectGeofenceController(MainFragment instance,
      GeofenceController geofenceController) {
    instance.geofenceController = geofenceController;
  }

  @InjectedFieldSignature("com.cysalix.weather.rainbow.ai.presentation.main.MainFragment.notifController")
  public static void injectNotifController(MainFragment instance,
      NotifController notifController) {
    instance.notifController = notifController;
  }

  @InjectedFieldSignature("com.cysalix.weather.rainbow.ai.presentation.main.MainFragment.remoteConfig")
  public static void injectRemoteConfig(MainFragment instance, RemoteConfig remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }

  @InjectedFieldSignature("com.cysalix.weather.rainbow.ai.presentation.main.MainFragment.platformPurchasesHelper")
  public static void injectPlatformPurchasesHelper(MainFragment instance,
      PlatformPurchasesHelper platformPurchasesHelper) {
    instance.platformPurchasesHelper = platformPurchasesHelper;
  }

  @InjectedFieldSignature("com.cysalix.weather.rainbow.ai.presentation.main.MainFragment.interAdWrapper")
  public static void injectInterAdWrapper(MainFragment instance, InterAdWrapper interAdWrapper) {
    instance.interAdWrapper = interAdWrapper;
  }

  @InjectedFieldSignature("com.cysalix.weather.rainbow.ai.presentation.main.MainFragment.rewardedAdWrapper")
  public static void injectRewardedAdWrapper(MainFragment instance,
      RewardedAdWrapper rewardedAdWrapper) {
    instance.rewardedAdWrapper = rewardedAdWrapper;
  }

  @InjectedFieldSignature("com.cysalix.weather.rainbow.ai.presentation.main.MainFragment.bannerAdWrapper")
  public static void injectBannerAdWrapper(MainFragment instance,
      BannerAdWrapper bannerAdWrapper) {
    instance.bannerAdWrapper = bannerAdWrapper;
  }

  @InjectedFieldSignature("com.cysalix.weather.rainbow.ai.presentation.main.MainFragment.nativeAdWrapper")
  public static void injectNativeAdWrapper(MainFragment instance,
      Lazy<NativeAdWrapper> nativeAdWrapper) {
    instance.nativeAdWrapper = nativeAdWrapper;
  }

  // The qualifier marks that this member takes the CoroutineScope bound under AppIoCoroutineScope,
  // matching the provider passed in for it.
  @InjectedFieldSignature("com.cysalix.weather.rainbow.ai.presentation.main.MainFragment.ioCoroutineScope")
  @AppIoCoroutineScope
  public static void injectIoCoroutineScope(MainFragment instance,
      CoroutineScope ioCoroutineScope) {
    instance.ioCoroutineScope = ioCoroutineScope;
  }

  @InjectedFieldSignature("com.cysalix.weather.rainbow.ai.presentation.main.MainFragment.appUpdateManager")
  public static void injectAppUpdateManager(MainFragment instance,
      Lazy<AppUpdateManager> appUpdateManager) {
    instance.appUpdateManager = appUpdateManager;
  }
}
