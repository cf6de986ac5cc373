/*
 * Fills a DebugFragment's injected fields from three providers. The analytics manager is fetched
 * at once and handed to BaseFragment_MembersInjector. The app config and notification controller
 * are each wrapped with DoubleCheck.lazy and stored as Lazy holders, so their providers are not
 * called until the fragment first calls get() on them. create and the constructor only keep the
 * providers, and nothing is fetched until injectMembers runs.
 */
package com.cysalix.weather.rainbow.ai.presentation.settings;

import com.cysalix.weather.rainbow.ai.domain.model.AppConfig;
import com.cysalix.weather.rainbow.ai.presentation.analytics.AnalyticsManager;
import com.cysalix.weather.rainbow.ai.presentation.base.BaseFragment_MembersInjector;
import com.cysalix.weather.rainbow.ai.presentation.notification.NotifController;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class DebugFragment_MembersInjector implements MembersInjector<DebugFragment> {
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<AppConfig> appConfigProvider;

  private final Provider<NotifController> notifControllerProvider;

  public DebugFragment_MembersInjector(Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<AppConfig> appConfigProvider, Provider<NotifController> notifControllerProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.appConfigProvider = appConfigProvider;
    this.notifControllerProvider = notifControllerProvider;
  }

  public static MembersInjector<DebugFragment> create(
      Provider<AnalyticsManager> analyticsManagerProvider, Provider<AppConfig> appConfigProvider,
      Provider<NotifController> notifControllerProvider) {
    return new DebugFragment_MembersInjector(analyticsManagerProvider, appConfigProvider, notifControllerProvider);
  }

  @Override
  public void injectMembers(DebugFragment instance) {
    BaseFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    // DoubleCheck.lazy calls the provider at most once, on the first get(), and returns that same
    // object on later calls.
    injectAppConfig(instance, DoubleCheck.lazy(appConfigProvider));
    injectNotifController(instance, DoubleCheck.lazy(notifControllerProvider));
  }

  /**
   * Static so a caller can set the field directly with a Lazy it already holds; it only assigns
   * and never calls get().
   */
  @InjectedFieldSignature("com.cysalix.weather.rainbow.ai.presentation.settings.DebugFragment.appConfig")
  public static void injectAppConfig(DebugFragment instance, Lazy<AppConfig> appConfig) {
    instance.appConfig = appConfig;
  }

  @InjectedFieldSignature("com.cysalix.weather.rainbow.ai.presentation.settings.DebugFragment.notifController")
  public static void injectNotifController(DebugFragment instance,
      Lazy<NotifController> notifController) {
    instance.notifController = notifController;
  }
}
