/*
 * Builds a DebugFileWriter from the application context, asking the provider for the context on
 * each get().
 */
package com.cysalix.weather.rainbow.ai.data.debug;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Empty scope metadata marks the binding as unscoped, so every request yields a new
 * DebugFileWriter.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class DebugFileWriter_Factory implements Factory<DebugFileWriter> {
  private final Provider<Context> contextProvider;

  public DebugFileWriter_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DebugFileWriter get() {
    return newInstance(contextProvider.get());
  }

  public static DebugFileWriter_Factory create(Provider<Context> contextProvider) {
    return new DebugFileWriter_Factory(contextProvider);
  }

  public static DebugFileWriter newInstance(Context context) {
    return new DebugFileWriter(context);
  }
}
