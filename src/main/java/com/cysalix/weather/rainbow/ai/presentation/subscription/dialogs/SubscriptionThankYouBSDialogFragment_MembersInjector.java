/*
 * Injects the analyticsManager field of SubscriptionThankYouBSDialogFragment. injectMembers takes
 * a value from the stored provider on each call and hands it to the static injectAnalyticsManager,
 * which writes the field directly. Other injectors can call that static method on its own, and
 * create is a static alternative to the constructor.
 */
package com.cysalix.weather.rainbow.ai.presentation.subscription.dialogs;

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
    "rawtypes"
})
public final class SubscriptionThankYouBSDialogFragment_MembersInjector implements MembersInjector<SubscriptionThankYouBSDialogFragment> {
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public SubscriptionThankYouBSDialogFragment_MembersInjector(
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static MembersInjector<SubscriptionThankYouBSDialogFragment> create(
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new SubscriptionThankYouBSDialogFragment_MembersInjector(analyticsManagerProvider);
  }

  @Override
  public void injectMembers(SubscriptionThankYouBSDialogFragment instance) {
    // Calling this again on the same fragment overwrites the field with whatever the provider
    // returns at that moment.
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }

  @InjectedFieldSignature("com.cysalix.weather.rainbow.ai.presentation.subscription.dialogs.SubscriptionThankYouBSDialogFragment.analyticsManager")
  public static void injectAnalyticsManager(SubscriptionThankYouBSDialogFragment instance,
      AnalyticsManager analyticsManager) {
    // A direct write, so the field must stay non-private and reachable from this package; the
    // annotation above names the exact field it targets.
    instance.analyticsManager = analyticsManager;
  }
}
