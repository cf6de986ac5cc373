/*
 * Builds NotifController objects from seven providers, handing over the context as a ready value
 * and the other six as Lazy handles. The component creates this factory through create or the
 * constructor, then calls get whenever it needs a controller. get wraps the providers and passes
 * everything to newInstance, which calls the NotifController constructor. The annotations record
 * that the binding is Singleton-scoped and which qualifiers its inputs use.
 */
package com.cysalix.weather.rainbow.ai.presentation.notification;

import android.content.Context;

import com.cysalix.weather.rainbow.ai.data.config.RemoteConfig;
import com.cysalix.weather.rainbow.ai.data.dataStore.InternalStorage;
import com.cysalix.weather.rainbow.ai.domain.repository.LocationRepository;
import com.cysalix.weather.rainbow.ai.presentation.analytics.AnalyticsManager;
import com.cysalix.weather.rainbow.ai.presentation.subscription.PlatformPurchasesHelper;

import dagger.Lazy;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({
    "dagger.hilt.android.qualifiers.ApplicationContext",
    "com.cysalix.weather.rainbow.ai.presentation.di.AppMainCoroutineScope"
})
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class NotifController_Factory implements Factory<NotifController> {
  // Only this provider is read eagerly in get; the other six are wrapped without being called.
  private final Provider<Context> contextProvider;

  private final Provider<InternalStorage> internalStorageProvider;

  private final Provider<RemoteConfig> remoteConfigProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<LocationRepository> locationRepositoryProvider;

  private final Provider<PlatformPurchasesHelper> platformPurchasesHelperProvider;

  private final Provider<CoroutineScope> mainCoroutineScopeProvider;

  // Stores the providers unchanged; nothing is fetched until get runs.
  public NotifController_Factory(Provider<Context> contextProvider,
      Provider<InternalStorage> internalStorageProvider,
      Provider<RemoteConfig> remoteConfigProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<PlatformPurchasesHelper> platformPurchasesHelperProvider,
      Provider<CoroutineScope> mainCoroutineScopeProvider) {
    this.contextProvider = contextProvider;
    this.internalStorageProvider = internalStorageProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.locationRepositoryProvider = locationRepositoryProvider;
    this.platformPurchasesHelperProvider = platformPurchasesHelperProvider;
    this.mainCoroutineScopeProvider = mainCoroutineScopeProvider;
  }

  @Override
  public NotifController get() {
    // Calls contextProvider at once. Each DoubleCheck.lazy wrapper defers its provider until
    // NotifController first calls get on it, and afterwards returns that same object. For example,
    // two get calls yield two controllers, each with its own six Lazy handles. Whether both
    // storage handles end up with one InternalStorage depends on that type's binding scope.
    return newInstance(contextProvider.get(), DoubleCheck.lazy(internalStorageProvider), DoubleCheck.lazy(remoteConfigProvider), DoubleCheck.lazy(analyticsManagerProvider), DoubleCheck.lazy(locationRepositoryProvider), DoubleCheck.lazy(platformPurchasesHelperProvider), DoubleCheck.lazy(mainCoroutineScopeProvider));
  }

  // Equivalent to the constructor. The providers are passed in parameter order, and because each
  // has a different type, a swapped order will not compile.
  public static NotifController_Factory create(Provider<Context> contextProvider,
      Provider<InternalStorage> internalStorageProvider,
      Provider<RemoteConfig> remoteConfigProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<PlatformPurchasesHelper> platformPurchasesHelperProvider,
      Provider<CoroutineScope> mainCoroutineScopeProvider) {
    return new NotifController_Factory(contextProvider, internalStorageProvider, remoteConfigProvider, analyticsManagerProvider, locationRepositoryProvider, platformPurchasesHelperProvider, mainCoroutineScopeProvider);
  }

  // Builds a controller straight from values, so a caller can pass its own Lazy handles without
  // any providers; nothing here resolves them.
  public static NotifController newInstance(Context context,
      Lazy<InternalStorage> internalStorage, Lazy<RemoteConfig> remoteConfig,
      Lazy<AnalyticsManager> analyticsManager, Lazy<LocationRepository> locationRepository,
      Lazy<PlatformPurchasesHelper> platformPurchasesHelper,
      Lazy<CoroutineScope> mainCoroutineScope) {
    return new NotifController(context, internalStorage, remoteConfig, analyticsManager, locationRepository, platformPurchasesHelper, mainCoroutineScope);
  }
}
