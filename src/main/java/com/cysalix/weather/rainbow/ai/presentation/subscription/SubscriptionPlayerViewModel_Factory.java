/*
 * Builds a SubscriptionPlayerViewModel from an InternalStorage and a TileRepository. get() takes
 * one value from each provider and passes both to newInstance, which calls the constructor. No
 * scope is declared, so every get() returns a new view model. Reuse across configuration changes
 * comes from the ViewModel store, not from this factory.
 */
package com.cysalix.weather.rainbow.ai.presentation.subscription;

import com.cysalix.weather.rainbow.ai.data.dataStore.InternalStorage;
import com.cysalix.weather.rainbow.ai.domain.repository.TileRepository;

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
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class SubscriptionPlayerViewModel_Factory implements Factory<SubscriptionPlayerViewModel> {
  private final Provider<InternalStorage> internalStorageProvider;

  private final Provider<TileRepository> tileRepositoryProvider;

  public SubscriptionPlayerViewModel_Factory(Provider<InternalStorage> internalStorageProvider,
      Provider<TileRepository> tileRepositoryProvider) {
    this.internalStorageProvider = internalStorageProvider;
    this.tileRepositoryProvider = tileRepositoryProvider;
  }

  @Override
  public SubscriptionPlayerViewModel get() {
    // Each call draws storage first and then the repository, matching the constructor's parameter
    // order.
    return newInstance(internalStorageProvider.get(), tileRepositoryProvider.get());
  }

  // Returns a new factory per call. This is the same as calling the constructor.
  public static SubscriptionPlayerViewModel_Factory create(
      Provider<InternalStorage> internalStorageProvider,
      Provider<TileRepository> tileRepositoryProvider) {
    return new SubscriptionPlayerViewModel_Factory(internalStorageProvider, tileRepositoryProvider);
  }

  public static SubscriptionPlayerViewModel newInstance(InternalStorage internalStorage,
      TileRepository tileRepository) {
    // Takes the two values directly, for callers that already hold them; no null checks are made.
    return new SubscriptionPlayerViewModel(internalStorage, tileRepository);
  }
}
