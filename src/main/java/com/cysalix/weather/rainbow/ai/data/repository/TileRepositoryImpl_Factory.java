/*
 * Creates a TileRepositoryImpl whose constructor takes only InternalStorage, then sets the
 * inherited jsonx and appConfig fields through the BaseRestRepository injector. Each get() pulls
 * new values from all three providers and returns a new, uncached instance.
 */
package com.cysalix.weather.rainbow.ai.data.repository;

import com.cysalix.weather.rainbow.ai.data.dataStore.InternalStorage;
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
public final class TileRepositoryImpl_Factory implements Factory<TileRepositoryImpl> {
  private final Provider<InternalStorage> internalStorageProvider;

  private final Provider<Json> jsonProvider;

  private final Provider<AppConfig> appConfigProvider;

  public TileRepositoryImpl_Factory(Provider<InternalStorage> internalStorageProvider,
      Provider<Json> jsonProvider, Provider<AppConfig> appConfigProvider) {
    this.internalStorageProvider = internalStorageProvider;
    this.jsonProvider = jsonProvider;
    this.appConfigProvider = appConfigProvider;
  }

  @Override
  public TileRepositoryImpl get() {
    // The storage argument goes in at construction, while Json and AppConfig arrive afterwards by
    // field assignment, so the TileRepositoryImpl constructor sees neither.
    TileRepositoryImpl instance = newInstance(internalStorageProvider.get());
    BaseRestRepository_MembersInjector.injectJsonx(instance, jsonProvider.get());
    BaseRestRepository_MembersInjector.injectAppConfig(instance, appConfigProvider.get());
    return instance;
  }

  public static TileRepositoryImpl_Factory create(
      Provider<InternalStorage> internalStorageProvider, Provider<Json> jsonProvider,
      Provider<AppConfig> appConfigProvider) {
    return new TileRepositoryImpl_Factory(internalStorageProvider, jsonProvider, appConfigProvider);
  }

  /**
   * Builds the repository with storage alone. jsonx and appConfig remain unassigned until a caller
   * runs the base field injection on the returned instance.
   */
  public static TileRepositoryImpl newInstance(InternalStorage internalStorage) {
    return new TileRepositoryImpl(internalStorage);
  }
}
