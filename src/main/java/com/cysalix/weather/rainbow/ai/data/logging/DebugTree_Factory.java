/*
 * Creates a new DebugTree on each get() by fetching a DebugFileWriter from its provider and
 * passing it to the constructor. The empty scope metadata marks the binding as unscoped. The
 * static newInstance lets a caller build one directly from a writer it already holds, while create
 * only wraps the provider.
 */
package com.cysalix.weather.rainbow.ai.data.logging;

import com.cysalix.weather.rainbow.ai.data.debug.DebugFileWriter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DebugTree_Factory implements Factory<DebugTree> {
  private final Provider<DebugFileWriter> debugFileWriterProvider;

  public DebugTree_Factory(Provider<DebugFileWriter> debugFileWriterProvider) {
    this.debugFileWriterProvider = debugFileWriterProvider;
  }

  @Override
  public DebugTree get() {
    return newInstance(debugFileWriterProvider.get());
  }

  public static DebugTree_Factory create(Provider<DebugFileWriter> debugFileWriterProvider) {
    return new DebugTree_Factory(debugFileWriterProvider);
  }

  public static DebugTree newInstance(DebugFileWriter debugFileWriter) {
    return new DebugTree(debugFileWriter);
  }
}
