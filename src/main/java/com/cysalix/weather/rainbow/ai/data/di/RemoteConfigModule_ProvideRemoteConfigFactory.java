/*
 * Supplies the RemoteConfig binding by handing a Json from its provider to the module's
 * provideRemoteConfig. Each get() call runs the module method again. The Singleton scope metadata
 * means any single-instance caching has to come from whatever wraps this factory, not from this
 * class.
 */
package com.cysalix.weather.rainbow.ai.data.di;

import com.cysalix.weather.rainbow.ai.data.config.RemoteConfig;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.serialization.json.Json;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class RemoteConfigModule_ProvideRemoteConfigFactory implements Factory<RemoteConfig> {
  private final Provider<Json> jsonProvider;

  public RemoteConfigModule_ProvideRemoteConfigFactory(Provider<Json> jsonProvider) {
    this.jsonProvider = jsonProvider;
  }

  @Override
  public RemoteConfig get() {
    return provideRemoteConfig(jsonProvider.get());
  }

  public static RemoteConfigModule_ProvideRemoteConfigFactory create(
      Provider<Json> jsonProvider) {
    return new RemoteConfigModule_ProvideRemoteConfigFactory(jsonProvider);
  }

  public static RemoteConfig provideRemoteConfig(Json json) {
    // checkNotNullFromProvides throws if the module returns null, so a null RemoteConfig never
    // reaches the caller.
    return Preconditions.checkNotNullFromProvides(RemoteConfigModule.INSTANCE.provideRemoteConfig(json));
  }
}
