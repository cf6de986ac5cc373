/*
 * Fills the three injected fields of RainbowAiApp from providers passed in at construction.
 * injectMembers resolves the worker factory and the crash-reporting wrapper at once, but wraps the
 * debug tree in a lazy holder. The static inject methods assign the fields directly, so those
 * fields must stay non-private.
 */
package com.cysalix.weather.rainbow.ai;

import androidx.hilt.work.HiltWorkerFactory;

import com.cysalix.weather.rainbow.ai.data.logging.CrashlyticsWrapper;
import com.cysalix.weather.rainbow.ai.data.logging.DebugTree;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class RainbowAiApp_MembersInjector implements MembersInjector<RainbowAiApp> {
  private final Provider<DebugTree> debugTreeProvider;

  private final Provider<HiltWorkerFactory> workerFactoryProvider;

  private final Provider<CrashlyticsWrapper> crashlyticsWrapperProvider;

  public RainbowAiApp_MembersInjector(Provider<DebugTree> debugTreeProvider,
      Provider<HiltWorkerFactory> workerFactoryProvider,
      Provider<CrashlyticsWrapper> crashlyticsWrapperProvider) {
    this.debugTreeProvider = debugTreeProvider;
    this.workerFactoryProvider = workerFactoryProvider;
    this.crashlyticsWrapperProvider = crashlyticsWrapperProvider;
  }

  /**
   * Only stores the providers; nothing is resolved until injectMembers runs.
   */
  public static MembersInjector<RainbowAiApp> create(Provider<DebugTree> debugTreeProvider,
      Provider<HiltWorkerFactory> workerFactoryProvider,
      Provider<CrashlyticsWrapper> crashlyticsWrapperProvider) {
    return new RainbowAiApp_MembersInjector(debugTreeProvider, workerFactoryProvider, crashlyticsWrapperProvider);
  }

  @Override
  public void injectMembers(RainbowAiApp instance) {
    // DoubleCheck.lazy defers creating the DebugTree until the first get() on the Lazy. After
    // that, every get() returns the same instance.
    injectDebugTree(instance, DoubleCheck.lazy(debugTreeProvider));
    // The worker factory and crash wrapper are resolved eagerly, so both bindings must be
    // obtainable whenever the app instance is injected.
    injectWorkerFactory(instance, workerFactoryProvider.get());
    injectCrashlyticsWrapper(instance, crashlyticsWrapperProvider.get());
  }

  @InjectedFieldSignature("com.cysalix.weather.rainbow.ai.RainbowAiApp.debugTree")
  public static void injectDebugTree(RainbowAiApp instance, Lazy<DebugTree> debugTree) {
    instance.debugTree = debugTree;
  }

  @InjectedFieldSignature("com.cysalix.weather.rainbow.ai.RainbowAiApp.workerFactory")
  public static void injectWorkerFactory(RainbowAiApp instance, HiltWorkerFactory workerFactory) {
    instance.workerFactory = workerFactory;
  }

  @InjectedFieldSignature("com.cysalix.weather.rainbow.ai.RainbowAiApp.crashlyticsWrapper")
  public static void injectCrashlyticsWrapper(RainbowAiApp instance,
      CrashlyticsWrapper crashlyticsWrapper) {
    instance.crashlyticsWrapper = crashlyticsWrapper;
  }
}
