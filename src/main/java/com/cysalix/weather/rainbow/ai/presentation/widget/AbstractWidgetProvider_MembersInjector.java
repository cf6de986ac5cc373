/*
 * Sets the appConfig and analyticsManager fields of an AbstractWidgetProvider from two Dagger
 * providers. The constructor, or the static create, stores the providers. Each injectMembers call
 * takes one value from each provider, appConfig first and analyticsManager second, and passes them
 * to the two static setters. Subclass injectors such as WidgetProvider5x2_MembersInjector call
 * those setters directly, so the base-class fields get filled without a separate instance of this
 * injector.
 */
package com.cysalix.weather.rainbow.ai.presentation.widget;

import com.cysalix.weather.rainbow.ai.domain.model.AppConfig;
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
public final class AbstractWidgetProvider_MembersInjector implements MembersInjector<AbstractWidgetProvider> {
  private final Provider<AppConfig> appConfigProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public AbstractWidgetProvider_MembersInjector(Provider<AppConfig> appConfigProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.appConfigProvider = appConfigProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static MembersInjector<AbstractWidgetProvider> create(
      Provider<AppConfig> appConfigProvider, Provider<AnalyticsManager> analyticsManagerProvider) {
    return new AbstractWidgetProvider_MembersInjector(appConfigProvider, analyticsManagerProvider);
  }

  @Override
  public void injectMembers(AbstractWidgetProvider instance) {
    // get() runs again on every injectMembers call. Whether it returns a shared object or a new
    // one depends on the scope of the binding behind the provider.
    injectAppConfig(instance, appConfigProvider.get());
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }

  @InjectedFieldSignature("com.cysalix.weather.rainbow.ai.presentation.widget.AbstractWidgetProvider.appConfig")
  public static void injectAppConfig(AbstractWidgetProvider instance, AppConfig appConfig) {
    // The setter writes the field directly, so appConfig must be visible from this package and
    // can't be private.
    instance.appConfig = appConfig;
  }

  @InjectedFieldSignature("com.cysalix.weather.rainbow.ai.presentation.widget.AbstractWidgetProvider.analyticsManager")
  public static void injectAnalyticsManager(AbstractWidgetProvider instance,
      AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }
}
