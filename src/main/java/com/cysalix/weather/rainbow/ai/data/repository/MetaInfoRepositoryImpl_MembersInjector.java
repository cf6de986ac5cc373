/*
 * Completes a MetaInfoRepositoryImpl that was built elsewhere by setting the two fields it
 * inherits from BaseRestRepository. Each injectMembers call takes a new Json and AppConfig from
 * the providers and routes both through the base injector's static methods, in the order jsonx
 * then appConfig. Any change to the base fields is therefore picked up here without a separate
 * assignment.
 */
package com.cysalix.weather.rainbow.ai.data.repository;

import com.cysalix.weather.rainbow.ai.domain.model.AppConfig;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import kotlinx.serialization.json.Json;

@QualifierMetadata
@DaggerGenerated
public final class MetaInfoRepositoryImpl_MembersInjector implements MembersInjector<MetaInfoRepositoryImpl> {
  private final Provider<Json> jsonProvider;

  private final Provider<AppConfig> appConfigProvider;

  public MetaInfoRepositoryImpl_MembersInjector(Provider<Json> jsonProvider,
      Provider<AppConfig> appConfigProvider) {
    this.jsonProvider = jsonProvider;
    this.appConfigProvider = appConfigProvider;
  }

  public static MembersInjector<MetaInfoRepositoryImpl> create(Provider<Json> jsonProvider,
      Provider<AppConfig> appConfigProvider) {
    return new MetaInfoRepositoryImpl_MembersInjector(jsonProvider, appConfigProvider);
  }

  @Override
  public void injectMembers(MetaInfoRepositoryImpl instance) {
    BaseRestRepository_MembersInjector.injectJsonx(instance, jsonProvider.get());
    BaseRestRepository_MembersInjector.injectAppConfig(instance, appConfigProvider.get());
  }
}
