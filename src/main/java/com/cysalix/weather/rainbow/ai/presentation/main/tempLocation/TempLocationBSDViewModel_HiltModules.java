/*
 * Registers TempLocationBSDViewModel with Hilt's view-model lookup in two parts. A key entry is
 * installed at the activity-retained level, and a binding to the ViewModel type is installed at
 * the view-model level.
 */
package com.cysalix.weather.rainbow.ai.presentation.main.tempLocation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@OriginatingElement(
    topLevelClass = TempLocationBSDViewModel.class
)
public final class TempLocationBSDViewModel_HiltModules {
  private TempLocationBSDViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Adds the value true under the view model's class key to the KeySet map. The value carries
     * nothing; the presence of the key is what marks the class.
     */
    @Provides
    @IntoMap
    @LazyClassKey(TempLocationBSDViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  @SuppressWarnings({
      "unchecked",
      "rawtypes",
      "KotlinInternal",
      "KotlinInternalInJava",
      "cast",
      "deprecation",
      "nullness:initialization.field.uninitialized"
  })
  public abstract static class BindsModule {
    private BindsModule() {
    }

    // Hands the view model out as a plain ViewModel under the same class key, so the map lookup
    // and the KeySet entry line up.
    @Binds
    @IntoMap
    @LazyClassKey(TempLocationBSDViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(TempLocationBSDViewModel vm);
  }
}
