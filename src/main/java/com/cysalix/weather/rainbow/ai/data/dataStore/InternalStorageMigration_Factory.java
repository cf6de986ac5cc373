/*
 * Supplies InternalStorageMigration, which needs no dependencies, by calling its no-argument
 * constructor on every get().
 */
package com.cysalix.weather.rainbow.ai.data.dataStore;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class InternalStorageMigration_Factory implements Factory<InternalStorageMigration> {
  @Override
  public InternalStorageMigration get() {
    return newInstance();
  }

  public static InternalStorageMigration_Factory create() {
    // Returns a shared holder instance instead of a new factory, because a factory without
    // dependencies holds no state.
    return InternalStorageMigrationFactoryHolder.INSTANCE;
  }

  public static InternalStorageMigration newInstance() {
    return new InternalStorageMigration();
  }
}
