/*
 * Creates TempLocationBSDViewModel objects, which take no constructor arguments, through one
 * shared factory.
 */
package com.cysalix.weather.rainbow.ai.presentation.main.tempLocation;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class TempLocationBSDViewModel_Factory implements Factory<TempLocationBSDViewModel> {
  @Override
  public TempLocationBSDViewModel get() {
    // Returns a new view model on every call, because the factory keeps no instance.
    return newInstance();
  }

  // Always hands back the same factory. It is held in a nested class whose static field is set
  // when that class is first loaded, which happens on the first create call.
  public static TempLocationBSDViewModel_Factory create() {
    return TempLocationBSDViewModelFactoryHolder.INSTANCE;
  }

  public static TempLocationBSDViewModel newInstance() {
    return new TempLocationBSDViewModel();
  }

  private static final class TempLocationBSDViewModelFactoryHolder {
    static final TempLocationBSDViewModel_Factory INSTANCE = new TempLocationBSDViewModel_Factory();
  }
}
