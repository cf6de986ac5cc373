/*
 * Fills two fields of a ShareForecastBSDialogFragment, its analytics manager and its rewarded ad
 * wrapper, from one provider each. injectMembers pulls a fresh value from each provider and passes
 * it to a matching static method that assigns the field directly. The static setters can also be
 * called on their own to set a single field without the providers.
 */
package com.cysalix.weather.rainbow.ai.presentation.main.shareForecast;

import com.cysalix.weather.rainbow.ai.presentation.ad.wrapper.RewardedAdWrapper;
import com.cysalix.weather.rainbow.ai.presentation.analytics.AnalyticsManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class ShareForecastBSDialogFragment_MembersInjector implements MembersInjector<ShareForecastBSDialogFragment> {
  /**
   * Read only inside injectMembers, and it is not resolved when the injector is built.
   */
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<RewardedAdWrapper> rewardedAdWrapperProvider;

  public ShareForecastBSDialogFragment_MembersInjector(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<RewardedAdWrapper> rewardedAdWrapperProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.rewardedAdWrapperProvider = rewardedAdWrapperProvider;
  }

  public static MembersInjector<ShareForecastBSDialogFragment> create(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<RewardedAdWrapper> rewardedAdWrapperProvider) {
    return new ShareForecastBSDialogFragment_MembersInjector(analyticsManagerProvider, rewardedAdWrapperProvider);
  }

  @Override
  public void injectMembers(ShareForecastBSDialogFragment instance) {
    // The analytics manager is set before the ad wrapper, and if the first provider throws, the
    // second field stays unset.
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
    injectRewardedAdWrapper(instance, rewardedAdWrapperProvider.get());
  }

  @InjectedFieldSignature("com.cysalix.weather.rainbow.ai.presentation.main.shareForecast.ShareForecastBSDialogFragment.analyticsManager")
  public static void injectAnalyticsManager(ShareForecastBSDialogFragment instance,
      AnalyticsManager analyticsManager) {
    // Plain assignment: a null argument is stored as null without any check.
    instance.analyticsManager = analyticsManager;
  }

  @InjectedFieldSignature("com.cysalix.weather.rainbow.ai.presentation.main.shareForecast.ShareForecastBSDialogFragment.rewardedAdWrapper")
  public static void injectRewardedAdWrapper(ShareForecastBSDialogFragment instance,
      RewardedAdWrapper rewardedAdWrapper) {
    // Overwrites any value already present, so calling injectMembers again replaces both fields.
    instance.rewardedAdWrapper = rewardedAdWrapper;
  }
}
