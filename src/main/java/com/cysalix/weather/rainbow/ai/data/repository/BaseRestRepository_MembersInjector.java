/*
 * Fills the jsonx and appConfig fields of a BaseRestRepository after the object already exists.
 * injectMembers pulls one value from each provider and writes jsonx first, then appConfig. The
 * static inject methods each do one assignment, and the repository factories and injectors in this
 * package call them for their BaseRestRepository subclasses, so field injection for those types
 * all runs through here.
 */
package com.cysalix.weather.rainbow.ai.data.repository;

import com.cysalix.weather.rainbow.ai.domain.model.AppConfig;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import kotlinx.serialization.json.Json;

@QualifierMetadata
@DaggerGenerated
public final class BaseRestRepository_MembersInjector implements MembersInjector<BaseRestRepository> {
  private final Provider<Json> jsonProvider;

  private final Provider<AppConfig> appConfigProvider;

  public BaseRestRepository_MembersInjector(Provider<Json> jsonProvider,
      Provider<AppConfig> appConfigProvider) {
    this.jsonProvider = jsonProvider;
    this.appConfigProvider = appConfigProvider;
  }

  public static MembersInjector<BaseRestRepository> create(Provider<Json> jsonProvider,
      Provider<AppConfig> appConfigProvider) {
    return new BaseRestRepository_MembersInjector(jsonProvider, appConfigProvider);
  }

  @Override
  public void injectMembers(BaseRestRepository instance) {
    injectJsonx(instance, jsonProvider.get());
    injectAppConfig(instance, appConfigProvider.get());
  }

  @InjectedFieldSignature("com.cysalix.weather.rainbow.ai.data.repository.BaseRestRepository.jsonx")
  public static void injectJsonx(BaseRestRepository instance, Json jsonx) {
    // Assigns the field directly, so jsonx must stay visible to this package. The signature
    // annotation names the exact field being written.
    instance.jsonx = jsonx;
  }

  @InjectedFieldSignature("com.cysalix.weather.rainbow.ai.data.repository.BaseRestRepository.appConfig")
  public static void injectAppConfig(BaseRestRepository instance, AppConfig appConfig) {
    instance.appConfig = appConfig;
  }
}
