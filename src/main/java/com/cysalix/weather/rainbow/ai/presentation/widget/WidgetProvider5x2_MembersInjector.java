/*
 * Fills the three injected fields of a WidgetProvider5x2. Two of them, inherited from
 * AbstractWidgetProvider, are set through that class's static setters. The third, tileRepository,
 * belongs to WidgetProvider5x2 itself. The constructor or create stores one provider per field,
 * and each injectMembers call takes a value from each provider and assigns them in the order
 * appConfig, analyticsManager, tileRepository.
 */
package com.cysalix.weather.rainbow.ai.presentation.widget;

import com.cysalix.weather.rainbow.ai.domain.model.AppConfig;
import com.cysalix.weather.rainbow.ai.domain.repository.TileRepository;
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
public final class WidgetProvider5x2_MembersInjector implements MembersInjector<WidgetProvider5x2> {
  private final Provider<AppConfig> appConfigProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  // This provider serves only the subclass's own field. The other two mirror the base-class
  // injector.
  private final Provider<TileRepository> tileRepositoryProvider;

  public WidgetProvider5x2_MembersInjector(Provider<AppConfig> appConfigProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<TileRepository> tileRepositoryProvider) {
    this.appConfigProvider = appConfigProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.tileRepositoryProvider = tileRepositoryProvider;
  }

  public static MembersInjector<WidgetProvider5x2> create(Provider<AppConfig> appConfigProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<TileRepository> tileRepositoryProvider) {
    return new WidgetProvider5x2_MembersInjector(appConfigProvider, analyticsManagerProvider, tileRepositoryProvider);
  }

  @Override
  public void injectMembers(WidgetProvider5x2 instance) {
    // Calling the base-class setters means one injectMembers call fills both inherited and own
    // fields. No AbstractWidgetProvider_MembersInjector instance is needed for that.
    AbstractWidgetProvider_MembersInjector.injectAppConfig(instance, appConfigProvider.get());
    AbstractWidgetProvider_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    injectTileRepository(instance, tileRepositoryProvider.get());
  }

  @InjectedFieldSignature("com.cysalix.weather.rainbow.ai.presentation.widget.WidgetProvider5x2.tileRepository")
  public static void injectTileRepository(WidgetProvider5x2 instance, TileRepository tileRepository) {
    // The setter writes the field directly, so tileRepository must be visible from this package
    // and can't be private.
    instance.tileRepository = tileRepository;
  }
}
