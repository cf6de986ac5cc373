/*
 * Supplies the key-set entry for SubscriptionPlayerViewModel. get() and provide() both delegate to
 * KeyModule.provide(), which always returns true. The factory has no dependencies, so create()
 * hands out one instance held in a lazily loaded holder class.
 */
package com.cysalix.weather.rainbow.ai.presentation.subscription;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class SubscriptionPlayerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Autoboxes the primitive result to match Factory<Boolean>.
    return provide();
  }

  // Returns the same instance on every call. The holder class is only loaded, and the instance
  // only built, on the first call.
  public static SubscriptionPlayerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SubscriptionPlayerViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final SubscriptionPlayerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SubscriptionPlayerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
