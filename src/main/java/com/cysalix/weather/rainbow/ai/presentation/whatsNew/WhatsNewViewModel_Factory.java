/*
 * Builds WhatsNewViewModel instances for Dagger. Each get call pulls an InternalStorage from the
 * stored provider and passes it to the constructor through newInstance. create wraps a provider in
 * a new factory, and newInstance lets a caller that already holds a storage object build the view
 * model directly.
 */
package com.cysalix.weather.rainbow.ai.presentation.whatsNew;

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
public final class WhatsNewViewModel_Factory implements Factory<WhatsNewViewModel> {
  private final Provider<InternalStorage> internalStorageProvider;

  public WhatsNewViewModel_Factory(Provider<InternalStorage> internalStorageProvider) {
    this.internalStorageProvider = internalStorageProvider;
  }

  @Override
  public WhatsNewViewModel get() {
    // The provider is asked again on every call, so whether view models share one storage object
    // depends on that provider's scope.
    return newInstance(internalStorageProvider.get());
  }

  public static WhatsNewViewModel_Factory create(
      Provider<InternalStorage> internalStorageProvider) {
    return new WhatsNewViewModel_Factory(internalStorageProvider);
  }

  public static WhatsNewViewModel newInstance(InternalStorage internalStorage) {
    return new WhatsNewViewModel(internalStorage);
  }
}
