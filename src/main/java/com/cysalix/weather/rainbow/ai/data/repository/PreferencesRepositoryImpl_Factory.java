/*
 * Builds a PreferencesRepositoryImpl from a StormService and InternalStorage passed to its
 * constructor, then sets the inherited jsonx and appConfig fields through the BaseRestRepository
 * injector. Each get() returns a new repository, and the empty scope metadata means nothing here
 * caches it. Both constructor arguments are fetched eagerly.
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
public final class PreferencesRepositoryImpl_Factory implements Factory<PreferencesRepositoryImpl> {
  private final Provider<StormService> stormServiceProvider;

  private final Provider<InternalStorage> internalStorageProvider;

  private final Provider<Json> jsonProvider;

  private final Provider<AppConfig> appConfigProvider;

  public PreferencesRepositoryImpl_Factory(Provider<StormService> stormServiceProvider,
      Provider<InternalStorage> internalStorageProvider, Provider<Json> jsonProvider,
      Provider<AppConfig> appConfigProvider) {
    this.stormServiceProvider = stormServiceProvider;
    this.internalStorageProvider = internalStorageProvider;
    this.jsonProvider = jsonProvider;
    this.appConfigProvider = appConfigProvider;
  }

  @Override
  public PreferencesRepositoryImpl get() {
    // Argument order follows the constructor: storm service first, then internal storage. The
    // fields are injected only after the object exists, so the constructor cannot read them.
    PreferencesRepositoryImpl instance = newInstance(stormServiceProvider.get(), internalStorageProvider.get());
    BaseRestRepository_MembersInjector.injectJsonx(instance, jsonProvider.get());
    BaseRestRepository_MembersInjector.injectAppConfig(instance, appConfigProvider.get());
    return instance;
  }

  public static PreferencesRepositoryImpl_Factory create(
      Provider<StormService> stormServiceProvider, Provider<InternalStorage> internalStorageProvider,
      Provider<Json> jsonProvider, Provider<AppConfig> appConfigProvider) {
    return new PreferencesRepositoryImpl_Factory(stormServiceProvider, internalStorageProvider, jsonProvider, appConfigProvider);
  }

  /**
   * Calls only the two-argument constructor; jsonx and appConfig stay unset until injectJsonx and
   * injectAppConfig, or the members injector, run on the result.
   */
  public static PreferencesRepositoryImpl newInstance(StormService stormService,
      InternalStorage internalStorage) {
    return new PreferencesRepositoryImpl(stormService, internalStorage);
  }
}
