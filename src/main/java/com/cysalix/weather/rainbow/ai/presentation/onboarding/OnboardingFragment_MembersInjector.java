/*
 * Fills an OnboardingFragment's three injected fields from providers kept since construction: the
 * analytics manager, a RemoteConfig and a PlatformPurchasesHelper. The providers are not read
 * until injectMembers runs, and each run calls get() on every provider once. The analytics manager
 * is set through the base fragment's injector because the field is inherited. The other two values
 * go through this class's static setters, in the order remoteConfig then platformPurchasesHelper.
 */
package com.cysalix.weather.rainbow.ai.presentation.onboarding;

import com.cysalix.weather.rainbow.ai.data.config.RemoteConfig;
import com.cysalix.weather.rainbow.ai.presentation.analytics.AnalyticsManager;
import com.cysalix.weather.rainbow.ai.presentation.base.BaseFragment_MembersInjector;
import com.cysalix.weather.rainbow.ai.presentation.subscription.PlatformPurchasesHelper;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class OnboardingFragment_MembersInjector implements MembersInjector<OnboardingFragment> {
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<RemoteConfig> remoteConfigProvider;

  private final Provider<PlatformPurchasesHelper> platformPurchasesHelperProvider;

  public OnboardingFragment_MembersInjector(Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<RemoteConfig> remoteConfigProvider,
      Provider<PlatformPurchasesHelper> platformPurchasesHelperProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.platformPurchasesHelperProvider = platformPurchasesHelperProvider;
  }

  public static MembersInjector<OnboardingFragment> create(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<RemoteConfig> remoteConfigProvider,
      Provider<PlatformPurchasesHelper> platformPurchasesHelperProvider) {
    // Keeps the same parameter order as the constructor; swapping the two provider arguments here
    // would feed the wrong provider to a field only if their types matched, which they do not.
    return new OnboardingFragment_MembersInjector(analyticsManagerProvider, remoteConfigProvider, platformPurchasesHelperProvider);
  }

  @Override
  public void injectMembers(OnboardingFragment instance) {
    // The inherited analytics field is filled before either of the fragment's own fields.
    BaseFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    injectRemoteConfig(instance, remoteConfigProvider.get());
    injectPlatformPurchasesHelper(instance, platformPurchasesHelperProvider.get());
  }

  /**
   * Writes the remoteConfig field directly and stores whatever value it receives, including null.
   */
  @InjectedFieldSignature("com.cysalix.weather.rainbow.ai.presentation.onboarding.OnboardingFragment.remoteConfig")
  public static void injectRemoteConfig(OnboardingFragment instance, RemoteConfig remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }

  /**
   * Writes the platformPurchasesHelper field directly; like the other setter, it is static so it
   * can be called with a ready instance and no provider.
   */
  @InjectedFieldSignature("com.cysalix.weather.rainbow.ai.presentation.onboarding.OnboardingFragment.platformPurchasesHelper")
  public static void injectPlatformPurchasesHelper(OnboardingFragment instance,
      PlatformPurchasesHelper platformPurchasesHelper) {
    instance.platformPurchasesHelper = platformPurchasesHelper;
  }
}
