/*
 * Builds InternalStorage from four dependencies: the Json serializer, the application context, the
 * coroutine scope qualified as the app's IO scope, and the migration object. get() resolves every
 * provider eagerly, so all four exist before the constructor runs.
 */
package com.cysalix.weather.rainbow.ai.data.dataStore;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.serialization.json.Json;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({
    "dagger.hilt.android.qualifiers.ApplicationContext",
    "com.cysalix.weather.rainbow.ai.presentation.di.AppIoCoroutineScope"
})
@DaggerGenerated
public final class InternalStorage_Factory implements Factory<InternalStorage> {
  private final Provider<Json> jsonxProvider;

  // The ApplicationContext qualifier in the class metadata means this supplies the
  // application-wide context, not an activity's context.
  private final Provider<Context> appContextProvider;

  // Qualified as AppIoCoroutineScope, so the binding for that qualifier supplies this scope.
  private final Provider<CoroutineScope> ioCoroutineScopeProvider;

  private final Provider<InternalStorageMigration> migrationProvider;

  public InternalStorage_Factory(Provider<Json> jsonxProvider, Provider<Context> appContextProvider,
      Provider<CoroutineScope> ioCoroutineScopeProvider,
      Provider<InternalStorageMigration> migrationProvider) {
    this.jsonxProvider = jsonxProvider;
    this.appContextProvider = appContextProvider;
    this.ioCoroutineScopeProvider = ioCoroutineScopeProvider;
    this.migrationProvider = migrationProvider;
  }

  @Override
  public InternalStorage get() {
    // The argument order must match the InternalStorage constructor: serializer, context, scope,
    // migration.
    return newInstance(jsonxProvider.get(), appContextProvider.get(), ioCoroutineScopeProvider.get(), migrationProvider.get());
  }

  public static InternalStorage_Factory create(Provider<Json> jsonxProvider,
      Provider<Context> appContextProvider, Provider<CoroutineScope> ioCoroutineScopeProvider,
      Provider<InternalStorageMigration> migrationProvider) {
    return new InternalStorage_Factory(jsonxProvider, appContextProvider, ioCoroutineScopeProvider, migrationProvider);
  }

  public static InternalStorage newInstance(Json jsonx, Context appContext,
      CoroutineScope ioCoroutineScope, InternalStorageMigration migration) {
    return new InternalStorage(jsonx, appContext, ioCoroutineScope, migration);
  }
}
