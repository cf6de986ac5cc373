/*
 * Registers SubscriptionPlayerViewModel with Hilt's view model lookup. BindsModule adds the view
 * model to the map that ViewModelComponent uses to build view models. KeyModule adds its class key
 * to the key set in ActivityRetainedComponent, which marks the class as available. Both entries
 * use the same class key, so the two modules must be kept together.
 */
package com.cysalix.weather.rainbow.ai.presentation.subscription;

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
    topLevelClass = SubscriptionPlayerViewModel.class
)
public final class SubscriptionPlayerViewModel_HiltModules {
  /**
   * Private constructor, so this class only groups the two nested modules and is never
   * instantiated.
   */
  private SubscriptionPlayerViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds the concrete view model into the map under its class key, so a lookup by
     * SubscriptionPlayerViewModel.class yields an instance built by its factory.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(SubscriptionPlayerViewModel.class)
    public abstract ViewModel binds(SubscriptionPlayerViewModel viewModel);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The value is always true; what matters is the key it adds to the key set.
     */
    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(SubscriptionPlayerViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
