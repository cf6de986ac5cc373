/*
 * Fills the analyticsManager field of a BaseFragment. create or the constructor stores a provider,
 * and each injectMembers call asks it for an AnalyticsManager and hands that to the static setter,
 * which assigns the field directly.
 */
package com.cysalix.weather.rainbow.ai.presentation.base;

import androidx.viewbinding.ViewBinding;

import com.cysalix.weather.rainbow.ai.presentation.analytics.AnalyticsManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class BaseFragment_MembersInjector<T extends ViewBinding> implements MembersInjector<BaseFragment<T>> {
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public BaseFragment_MembersInjector(Provider<AnalyticsManager> analyticsManagerProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static <T extends ViewBinding> MembersInjector<BaseFragment<T>> create(
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new BaseFragment_MembersInjector<T>(analyticsManagerProvider);
  }

  @Override
  public void injectMembers(BaseFragment<T> instance) {
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }

  @InjectedFieldSignature("com.cysalix.weather.rainbow.ai.presentation.base.BaseFragment.analyticsManager")
  public static <T extends ViewBinding> void injectAnalyticsManager(BaseFragment<T> instance,
      AnalyticsManager analyticsManager) {
    // Writes the field with no null check, and the static form lets a caller set it with a value
    // obtained elsewhere.
    instance.analyticsManager = analyticsManager;
  }
}
