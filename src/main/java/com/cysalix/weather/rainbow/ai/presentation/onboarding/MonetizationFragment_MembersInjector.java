/*
 * Fills a MonetizationFragment's injected fields from an analytics-manager provider and an
 * InternalStorage provider, both kept from construction and read only inside injectMembers. Every
 * injection calls get() on each provider once. The analytics manager goes through the base
 * fragment's injector, because that field belongs to the base class, and internalStorage goes
 * through the static setter below.
 */
package com.cysalix.weather.rainbow.ai.presentation.onboarding;

import com.cysalix.weather.rainbow.ai.data.dataStore.InternalStorage;
import com.cysalix.weather.rainbow.ai.presentation.analytics.AnalyticsManager;
import com.cysalix.weather.rainbow.ai.presentation.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class MonetizationFragment_MembersInjector implements MembersInjector<MonetizationFragment> {
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<InternalStorage> internalStorageProvider;

  public MonetizationFragment_MembersInjector(Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<InternalStorage> internalStorageProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.internalStorageProvider = internalStorageProvider;
  }

  /**
   * Static factory that wraps the two providers without reading them, so no dependency is obtained
   * until injection.
   */
  public static MembersInjector<MonetizationFragment> create(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<InternalStorage> internalStorageProvider) {
    return new MonetizationFragment_MembersInjector(analyticsManagerProvider, internalStorageProvider);
  }

  @Override
  public void injectMembers(MonetizationFragment instance) {
    // The base class's field is filled first, then the subclass's own field.
    BaseFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    injectInternalStorage(instance, internalStorageProvider.get());
  }

  /**
   * The annotation records which field this method writes; the body assigns the field directly
   * with no check on the value.
   */
  @InjectedFieldSignature("com.cysalix.weather.rainbow.ai.presentation.onboarding.MonetizationFragment.internalStorage")
  public static void injectInternalStorage(MonetizationFragment instance,
      InternalStorage internalStorage) {
    instance.internalStorage = internalStorage;
  }
}
