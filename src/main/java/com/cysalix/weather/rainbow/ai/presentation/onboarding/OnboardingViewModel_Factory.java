/*
 * Builds OnboardingViewModel instances from an InternalStorage provider. get() calls get() on the
 * provider and hands the result to newInstance, which calls the constructor, so each get() call
 * builds a new view model. create only wraps the provider and reads nothing.
 */
package com.cysalix.weather.rainbow.ai.presentation.onboarding;

import com.cysalix.weather.rainbow.ai.data.dataStore.InternalStorage;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class OnboardingViewModel_Factory implements Factory<OnboardingViewModel> {
  private final Provider<InternalStorage> internalStorageProvider;

  public OnboardingViewModel_Factory(Provider<InternalStorage> internalStorageProvider) {
    this.internalStorageProvider = internalStorageProvider;
  }

  @Override
  public OnboardingViewModel get() {
    return newInstance(internalStorageProvider.get());
  }

  public static OnboardingViewModel_Factory create(
      Provider<InternalStorage> internalStorageProvider) {
    return new OnboardingViewModel_Factory(internalStorageProvider);
  }

  /**
   * Takes a ready InternalStorage rather than a provider, so it can build the view model without
   * this factory.
   */
  public static OnboardingViewModel newInstance(InternalStorage internalStorage) {
    return new OnboardingViewModel(internalStorage);
  }
}
