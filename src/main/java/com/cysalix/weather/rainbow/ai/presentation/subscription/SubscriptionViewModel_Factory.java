/*
 * Builds SubscriptionViewModel instances for Dagger. Each get call pulls an InternalStorage from
 * the stored provider and passes it to the constructor through newInstance. create wraps a
 * provider in a new factory, and newInstance lets a caller that already holds a storage object
 * build the view model without a provider.
 */
package com.cysalix.weather.rainbow.ai.presentation.subscription;

import com.cysalix.weather.rainbow.ai.data.dataStore.InternalStorage;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SubscriptionViewModel_Factory implements Factory<SubscriptionViewModel> {
  private final Provider<InternalStorage> internalStorageProvider;

  public SubscriptionViewModel_Factory(Provider<InternalStorage> internalStorageProvider) {
    this.internalStorageProvider = internalStorageProvider;
  }

  @Override
  public SubscriptionViewModel get() {
    // The provider is asked again on every call, so whether view models share one storage object
    // depends on how that provider is scoped.
    return newInstance(internalStorageProvider.get());
  }

  public static SubscriptionViewModel_Factory create(
      Provider<InternalStorage> internalStorageProvider) {
    return new SubscriptionViewModel_Factory(internalStorageProvider);
  }

  public static SubscriptionViewModel newInstance(InternalStorage internalStorage) {
    return new SubscriptionViewModel(internalStorage);
  }
}
