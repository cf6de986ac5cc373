/*
 * Fills WhatsNewFragment's injected fields from two providers. injectMembers first sets the
 * analytics manager, using the static method on BaseFragment_MembersInjector. It then sets the
 * fragment's own platformPurchasesHelper field through injectPlatformPurchasesHelper. Each call
 * takes a fresh value from both providers. create is a static alternative to the constructor, and
 * the static injector can be called on its own.
 */
package com.cysalix.weather.rainbow.ai.presentation.whatsNew;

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
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class WhatsNewFragment_MembersInjector implements MembersInjector<WhatsNewFragment> {
  // Feeds the field that BaseFragment_MembersInjector sets; this class has no injector of its own
  // for it.
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<PlatformPurchasesHelper> platformPurchasesHelperProvider;

  public WhatsNewFragment_MembersInjector(Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<PlatformPurchasesHelper> platformPurchasesHelperProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.platformPurchasesHelperProvider = platformPurchasesHelperProvider;
  }

  public static MembersInjector<WhatsNewFragment> create(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<PlatformPurchasesHelper> platformPurchasesHelperProvider) {
    return new WhatsNewFragment_MembersInjector(analyticsManagerProvider, platformPurchasesHelperProvider);
  }

  @Override
  public void injectMembers(WhatsNewFragment instance) {
    // The base-class field is written before the subclass field. A provider that throws here
    // leaves both fields unset.
    BaseFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    injectPlatformPurchasesHelper(instance, platformPurchasesHelperProvider.get());
  }

  @InjectedFieldSignature("com.cysalix.weather.rainbow.ai.presentation.whatsNew.WhatsNewFragment.platformPurchasesHelper")
  public static void injectPlatformPurchasesHelper(WhatsNewFragment instance,
      PlatformPurchasesHelper platformPurchasesHelper) {
    // A direct field write, so platformPurchasesHelper must stay non-private and reachable from
    // this package; the annotation above names the exact field.
    instance.platformPurchasesHelper = platformPurchasesHelper;
  }
}
