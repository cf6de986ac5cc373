/*
 * Hands out a fresh FirebaseCrashlyticsWrapper on each get() through its no-argument constructor.
 * create returns the shared factory kept in FactoryHolder.INSTANCE rather than building a new one,
 * which works because this factory keeps no state.
 */
package com.cysalix.weather.rainbow.ai.data.logging;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import holders.FactoryHolder;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FirebaseCrashlyticsWrapper_Factory implements Factory<FirebaseCrashlyticsWrapper> {
  @Override
  public FirebaseCrashlyticsWrapper get() {
    return newInstance();
  }

  public static FirebaseCrashlyticsWrapper_Factory create() {
    return FactoryHolder.INSTANCE;
  }

  public static FirebaseCrashlyticsWrapper newInstance() {
    return new FirebaseCrashlyticsWrapper();
  }
}
