/*
 * Sets the analyticsManager field of a BaseDialogFragment after it is constructed. injectMembers
 * pulls one AnalyticsManager from the provider stored at construction and passes it to the static
 * injectAnalyticsManager, which writes the field. The type parameter only carries the fragment's
 * ViewBinding type through and plays no part in the injection.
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
public final class BaseDialogFragment_MembersInjector<T extends ViewBinding> implements MembersInjector<BaseDialogFragment<T>> {
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public BaseDialogFragment_MembersInjector(Provider<AnalyticsManager> analyticsManagerProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static <T extends ViewBinding> MembersInjector<BaseDialogFragment<T>> create(
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new BaseDialogFragment_MembersInjector<T>(analyticsManagerProvider);
  }

  @Override
  public void injectMembers(BaseDialogFragment<T> instance) {
    // Calls get() once per injection, so whether fragments share an AnalyticsManager depends on
    // the provider's own scoping.
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }

  @InjectedFieldSignature("com.cysalix.weather.rainbow.ai.presentation.base.BaseDialogFragment.analyticsManager")
  public static <T extends ViewBinding> void injectAnalyticsManager(
      BaseDialogFragment<T> instance, AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }
}
