/*
 * Registers WhatsNewViewModel with Hilt's view model lookup through two Dagger modules that share
 * the key WhatsNewViewModel.class. BindsModule, in the view model component, binds the class as a
 * ViewModel in a lazily keyed map. KeyModule, in the activity-retained component, adds the same
 * key to a separate key-set map.
 */
package com.cysalix.weather.rainbow.ai.presentation.whatsNew;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@OriginatingElement(
    topLevelClass = WhatsNewViewModel.class
)
public final class WhatsNewViewModel_HiltModules {
  /**
   * Never instantiated; the class only groups the two nested modules.
   */
  private WhatsNewViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(WhatsNewViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(WhatsNewViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(WhatsNewViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value is constant; the entry records that the key exists.
      return true;
    }
  }
}
