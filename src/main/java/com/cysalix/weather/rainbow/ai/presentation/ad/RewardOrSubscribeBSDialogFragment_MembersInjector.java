/*
 * Fills the three injected fields of a RewardOrSubscribeBSDialogFragment after it has been built:
 * a rewarded-ad wrapper, an analytics manager and a remote config. injectMembers fetches each
 * value from its provider and passes it to a static setter. Each setter writes straight to the
 * fragment's field, so those fields must be visible from this package. The setters can also be
 * called alone to set a single field.
 */
package com.cysalix.weather.rainbow.ai.presentation.ad;

import com.cysalix.weather.rainbow.ai.data.config.RemoteConfig;
import com.cysalix.weather.rainbow.ai.presentation.ad.wrapper.RewardedAdWrapper;
import com.cysalix.weather.rainbow.ai.presentation.analytics.AnalyticsManager;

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
public final class RewardOrSubscribeBSDialogFragment_MembersInjector implements MembersInjector<RewardOrSubscribeBSDialogFragment> {
  // Each provider is asked for a value only when injectMembers runs, not when this injector is
  // built.
  private final Provider<RewardedAdWrapper> rewardedAdProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<RemoteConfig> remoteConfigProvider;

  public RewardOrSubscribeBSDialogFragment_MembersInjector(
      Provider<RewardedAdWrapper> rewardedAdProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<RemoteConfig> remoteConfigProvider) {
    this.rewardedAdProvider = rewardedAdProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.remoteConfigProvider = remoteConfigProvider;
  }

  public static MembersInjector<RewardOrSubscribeBSDialogFragment> create(
      Provider<RewardedAdWrapper> rewardedAdProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<RemoteConfig> remoteConfigProvider) {
    return new RewardOrSubscribeBSDialogFragment_MembersInjector(rewardedAdProvider, analyticsManagerProvider, remoteConfigProvider);
  }

  @Override
  public void injectMembers(RewardOrSubscribeBSDialogFragment instance) {
    // Fields are set one after another in a fixed order, so if a provider throws, the fields after
    // it stay unset. A null instance fails at the first assignment.
    injectRewardedAd(instance, rewardedAdProvider.get());
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
    injectRemoteConfig(instance, remoteConfigProvider.get());
  }

  // The annotation names the exact field written here, and the assignment replaces any value
  // already in it.
  @InjectedFieldSignature("com.cysalix.weather.rainbow.ai.presentation.ad.RewardOrSubscribeBSDialogFragment.rewardedAd")
  public static void injectRewardedAd(RewardOrSubscribeBSDialogFragment instance,
      RewardedAdWrapper rewardedAd) {
    instance.rewardedAd = rewardedAd;
  }

  @InjectedFieldSignature("com.cysalix.weather.rainbow.ai.presentation.ad.RewardOrSubscribeBSDialogFragment.analyticsManager")
  public static void injectAnalyticsManager(RewardOrSubscribeBSDialogFragment instance,
      AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }

  @InjectedFieldSignature("com.cysalix.weather.rainbow.ai.presentation.ad.RewardOrSubscribeBSDialogFragment.remoteConfig")
  public static void injectRemoteConfig(RewardOrSubscribeBSDialogFragment instance,
      RemoteConfig remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }
}
