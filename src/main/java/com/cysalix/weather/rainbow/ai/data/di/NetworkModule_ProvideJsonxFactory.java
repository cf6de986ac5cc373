/*
 * Supplies the app's kotlinx Json serializer from NetworkModule.provideJsonx and rejects a null
 * result.
 */
package com.cysalix.weather.rainbow.ai.data.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import factoryholders.JsonxFactoryHolder;

import kotlinx.serialization.json.Json;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class NetworkModule_ProvideJsonxFactory implements Factory<Json> {
  @Override
  public Json get() {
    return provideJsonx();
  }

  public static NetworkModule_ProvideJsonxFactory create() {
    // create returns a shared holder instance; the factory has no providers, so one instance
    // serves every caller.
    return JsonxFactoryHolder.INSTANCE;
  }

  public static Json provideJsonx() {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideJsonx());
  }
}
