/*
 * Injects the fields a LocationRepositoryImpl inherits from BaseRestRepository into an existing
 * instance. On each call, injectMembers fetches one Json and one AppConfig from its providers and
 * delegates both writes to the BaseRestRepository injector, jsonx first and then appConfig. The
 * subclass therefore needs no assignment code of its own and follows the base class's field list.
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
public final class LocationRepositoryImpl_MembersInjector implements MembersInjector<LocationRepositoryImpl> {
  private final Provider<Json> jsonProvider;

  private final Provider<AppConfig> appConfigProvider;

  public LocationRepositoryImpl_MembersInjector(Provider<Json> jsonProvider,
      Provider<AppConfig> appConfigProvider) {
    this.jsonProvider = jsonProvider;
    this.appConfigProvider = appConfigProvider;
  }

  public static MembersInjector<LocationRepositoryImpl> create(Provider<Json> jsonProvider,
      Provider<AppConfig> appConfigProvider) {
    return new LocationRepositoryImpl_MembersInjector(jsonProvider, appConfigProvider);
  }

  @Override
  public void injectMembers(LocationRepositoryImpl instance) {
    BaseRestRepository_MembersInjector.injectJsonx(instance, jsonProvider.get());
    BaseRestRepository_MembersInjector.injectAppConfig(instance, appConfigProvider.get());
  }
}
