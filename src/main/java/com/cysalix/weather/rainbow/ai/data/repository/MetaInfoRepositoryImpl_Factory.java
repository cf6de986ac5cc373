/*
 * Builds a MetaInfoRepositoryImpl by constructing it with a MetaInfoService, then writing the
 * inherited jsonx and appConfig fields through the BaseRestRepository injector. Every get()
 * creates a new repository and pulls fresh values from all three providers.
 */
package com.cysalix.weather.rainbow.ai.data.repository;

import com.cysalix.weather.rainbow.ai.data.network.rest.MetaInfoService;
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
public final class MetaInfoRepositoryImpl_Factory implements Factory<MetaInfoRepositoryImpl> {
  private final Provider<MetaInfoService> metaInfoServiceProvider;

  private final Provider<Json> jsonProvider;

  private final Provider<AppConfig> appConfigProvider;

  public MetaInfoRepositoryImpl_Factory(Provider<MetaInfoService> metaInfoServiceProvider,
      Provider<Json> jsonProvider, Provider<AppConfig> appConfigProvider) {
    this.metaInfoServiceProvider = metaInfoServiceProvider;
    this.jsonProvider = jsonProvider;
    this.appConfigProvider = appConfigProvider;
  }

  @Override
  public MetaInfoRepositoryImpl get() {
    // The fields are set only after the constructor returns, so any code in the
    // MetaInfoRepositoryImpl constructor runs before jsonx and appConfig are assigned.
    MetaInfoRepositoryImpl instance = newInstance(metaInfoServiceProvider.get());
    BaseRestRepository_MembersInjector.injectJsonx(instance, jsonProvider.get());
    BaseRestRepository_MembersInjector.injectAppConfig(instance, appConfigProvider.get());
    return instance;
  }

  public static MetaInfoRepositoryImpl_Factory create(
      Provider<MetaInfoService> metaInfoServiceProvider, Provider<Json> jsonProvider,
      Provider<AppConfig> appConfigProvider) {
    return new MetaInfoRepositoryImpl_Factory(metaInfoServiceProvider, jsonProvider, appConfigProvider);
  }

  /**
   * Performs constructor injection only. An instance made through this method lacks jsonx and
   * appConfig until the members injector runs on it.
   */
  public static MetaInfoRepositoryImpl newInstance(MetaInfoService metaInfoService) {
    return new MetaInfoRepositoryImpl(metaInfoService);
  }
}
