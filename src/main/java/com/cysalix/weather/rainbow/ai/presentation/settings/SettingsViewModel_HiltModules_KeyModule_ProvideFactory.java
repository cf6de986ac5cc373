/*
 * Factory form of KeyModule.provide: get() and the static provide both return what
 * KeyModule.provide returns, which is true. create hands back the instance kept in
 * BooleanFactoryHolder rather than building a new one.
 */
package com.cysalix.weather.rainbow.ai.presentation.settings;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class SettingsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SettingsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return BooleanFactoryHolder.SETTINGS_VIEW_MODEL_KEY_FACTORY;
  }

  public static boolean provide() {
    return SettingsViewModel_HiltModules.KeyModule.provide();
  }
}
