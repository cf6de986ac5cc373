/*
 * Produces a StormRepositoryImpl by passing a StormService and InternalStorage to its constructor
 * and then filling jsonx and appConfig through the BaseRestRepository injector. Each get() fetches
 * from all four providers and returns a fresh, uncached repository. The construction arguments and
 * dependencies are identical to the preferences repository factory.
 */
package com.cysalix.weather.rainbow.ai.data.repository;

import com.cysalix.weather.rainbow.ai.data.dataStore.InternalStorage;
import com.cysalix.weather.rainbow.ai.data.network.rest.StormService;
import com.cysalix.weather.rainbow.ai.domain.model.AppConfig;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.serialization.json.Json;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class StormRepositoryImpl_Factory implements Factory<StormRepositoryImpl> {
  private final Provider<StormService> stormServiceProvider;

  private final Provider<InternalStorage> internalStorageProvider;

  private final Provider<Json> jsonProvider;

  private final Provider<AppConfig> appConfigProvider;

  public StormRepositoryImpl_Factory(Provider<StormService> stormServiceProvider,
      Provider<InternalStorage> internalStorageProvider, Provider<Json> jsonProvider,
      Provider<AppConfig> appConfigProvider) {
    this.stormServiceProvider = stormServiceProvider;
    this.internalStorageProvider = internalStorageProvider;
    this.jsonProvider = jsonProvider;
    this.appConfigProvider = appConfigProvider;
  }

  @Override
  public StormRepositoryImpl get() {
    // The constructor runs first and the two inherited fields are written afterwards, so
    // StormRepositoryImpl cannot depend on jsonx or appConfig while it is being constructed.
    StormRepositoryImpl instance = newInstance(stormServiceProvider.get(), internalStorageProvider.get());
    BaseRestRepository_MembersInjector.injectJsonx(instance, jsonProvider.get());
    BaseRestRepository_MembersInjector.injectAppConfig(instance, appConfigProvider.get());
    return instance;
  }

  public static StormRepositoryImpl_Factory create(Provider<StormService> stormServiceProvider,
      Provider<InternalStorage> internalStorageProvider, Provider<Json> jsonProvider,
      Provider<AppConfig> appConfigProvider) {
    return new StormRepositoryImpl_Factory(stormServiceProvider, internalStorageProvider, jsonProvider, appConfigProvider);
  }

  /**
   * Constructor injection only; a repository built this way gets its jsonx and appConfig only from
   * a later members-injection call.
   */
  public static StormRepositoryImpl newInstance(StormService stormService,
      InternalStorage internalStorage) {
    return new StormRepositoryImpl(stormService, internalStorage);
  }
}
