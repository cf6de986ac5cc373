/*
 * Sets the BaseRestRepository fields on an already-built PreferencesRepositoryImpl. Every
 * injectMembers call fetches a new Json and AppConfig from the providers and hands them to the
 * base injector's static methods, writing jsonx before appConfig. Field assignment for this
 * repository therefore lives in a single place, shared with the other repository types in this
 * package.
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
public final class PreferencesRepositoryImpl_MembersInjector implements MembersInjector<PreferencesRepositoryImpl> {
  private final Provider<Json> jsonProvider;

  private final Provider<AppConfig> appConfigProvider;

  public PreferencesRepositoryImpl_MembersInjector(Provider<Json> jsonProvider,
      Provider<AppConfig> appConfigProvider) {
    this.jsonProvider = jsonProvider;
    this.appConfigProvider = appConfigProvider;
  }

  public static MembersInjector<PreferencesRepositoryImpl> create(Provider<Json> jsonProvider,
      Provider<AppConfig> appConfigProvider) {
    return new PreferencesRepositoryImpl_MembersInjector(jsonProvider, appConfigProvider);
  }

  @Override
  public void injectMembers(PreferencesRepositoryImpl instance) {
    BaseRestRepository_MembersInjector.injectJsonx(instance, jsonProvider.get());
    BaseRestRepository_MembersInjector.injectAppConfig(instance, appConfigProvider.get());
  }
}
