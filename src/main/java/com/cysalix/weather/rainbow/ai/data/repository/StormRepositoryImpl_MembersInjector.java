/*
 * Writes the inherited jsonx and appConfig fields into an existing StormRepositoryImpl.
 * injectMembers asks each provider for one value per call and delegates both assignments to the
 * BaseRestRepository injector, jsonx first. No field logic is duplicated here, so the base
 * injector alone decides how these fields are set.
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
public final class StormRepositoryImpl_MembersInjector implements MembersInjector<StormRepositoryImpl> {
  private final Provider<Json> jsonProvider;

  private final Provider<AppConfig> appConfigProvider;

  public StormRepositoryImpl_MembersInjector(Provider<Json> jsonProvider,
      Provider<AppConfig> appConfigProvider) {
    this.jsonProvider = jsonProvider;
    this.appConfigProvider = appConfigProvider;
  }

  public static MembersInjector<StormRepositoryImpl> create(Provider<Json> jsonProvider,
      Provider<AppConfig> appConfigProvider) {
    return new StormRepositoryImpl_MembersInjector(jsonProvider, appConfigProvider);
  }

  @Override
  public void injectMembers(StormRepositoryImpl instance) {
    BaseRestRepository_MembersInjector.injectJsonx(instance, jsonProvider.get());
    BaseRestRepository_MembersInjector.injectAppConfig(instance, appConfigProvider.get());
  }
}
