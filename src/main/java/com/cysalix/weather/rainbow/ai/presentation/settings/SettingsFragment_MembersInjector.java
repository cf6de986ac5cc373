/*
 * Sets a SettingsFragment's analytics manager and purchases helper. The constructor and create
 * only store the two providers. injectMembers calls each provider once, in that order, and passes
 * the results to the two static setters. Callers can also use those setters directly to assign a
 * field without a provider.
 */
package com.cysalix.weather.rainbow.ai.presentation.settings;

import com.cysalix.weather.rainbow.ai.presentation.analytics.AnalyticsManager;
import com.cysalix.weather.rainbow.ai.presentation.subscription.PlatformPurchasesHelper;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<PlatformPurchasesHelper> platformPurchasesHelperProvider;

  public SettingsFragment_MembersInjector(Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<PlatformPurchasesHelper> platformPurchasesHelperProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.platformPurchasesHelperProvider = platformPurchasesHelperProvider;
  }

  public static MembersInjector<SettingsFragment> create(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<PlatformPurchasesHelper> platformPurchasesHelperProvider) {
    return new SettingsFragment_MembersInjector(analyticsManagerProvider, platformPurchasesHelperProvider);
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    // Unlike DebugFragment_MembersInjector, the analytics manager here goes through this class's
    // own setter, since the annotated field is named on SettingsFragment itself.
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
    injectPlatformPurchasesHelper(instance, platformPurchasesHelperProvider.get());
  }

  @InjectedFieldSignature("com.cysalix.weather.rainbow.ai.presentation.settings.SettingsFragment.analyticsManager")
  public static void injectAnalyticsManager(SettingsFragment instance,
      AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }

  /**
   * Plain assignment with no null check, so the fragment holds exactly the object the provider
   * returned.
   */
  @InjectedFieldSignature("com.cysalix.weather.rainbow.ai.presentation.settings.SettingsFragment.platformPurchasesHelper")
  public static void injectPlatformPurchasesHelper(SettingsFragment instance,
      PlatformPurchasesHelper platformPurchasesHelper) {
    instance.platformPurchasesHelper = platformPurchasesHelper;
  }
}
