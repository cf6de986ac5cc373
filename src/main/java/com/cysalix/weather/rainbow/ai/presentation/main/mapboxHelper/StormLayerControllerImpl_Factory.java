/*
 * Builds StormLayerControllerImpl objects from a StormRepository and an AppConfig held as
 * providers. The constructor and create only store the providers. get resolves them at call time,
 * repository first and then config, and hands both to newInstance, which calls the two-argument
 * constructor.
 */
package com.cysalix.weather.rainbow.ai.presentation.main.mapboxHelper;

import com.cysalix.weather.rainbow.ai.domain.model.AppConfig;
import com.cysalix.weather.rainbow.ai.domain.repository.StormRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class StormLayerControllerImpl_Factory implements Factory<StormLayerControllerImpl> {
  private final Provider<StormRepository> stormRepositoryProvider;

  private final Provider<AppConfig> appConfigProvider;

  public StormLayerControllerImpl_Factory(Provider<StormRepository> stormRepositoryProvider,
      Provider<AppConfig> appConfigProvider) {
    this.stormRepositoryProvider = stormRepositoryProvider;
    this.appConfigProvider = appConfigProvider;
  }

  @Override
  public StormLayerControllerImpl get() {
    // Each call makes a new controller, and the two dependencies are shared between controllers
    // only if the providers return the same objects.
    return newInstance(stormRepositoryProvider.get(), appConfigProvider.get());
  }

  /**
   * Equivalent to the constructor, and it does not call either provider.
   */
  public static StormLayerControllerImpl_Factory create(
      Provider<StormRepository> stormRepositoryProvider, Provider<AppConfig> appConfigProvider) {
    return new StormLayerControllerImpl_Factory(stormRepositoryProvider, appConfigProvider);
  }

  /**
   * Skips the providers, so callers who already hold the dependencies can build a controller.
   */
  public static StormLayerControllerImpl newInstance(StormRepository stormRepository,
      AppConfig appConfig) {
    return new StormLayerControllerImpl(stormRepository, appConfig);
  }
}
