/*
 * Fills four fields of a DropcastService from providers: the IO coroutine scope, the weather
 * repository, the internal storage and the notification controller. The constructor, or create,
 * only stores the providers. injectMembers then asks each provider for a value and passes it to
 * the matching static setter, in a fixed order. Each static setter writes its field directly, so a
 * single field can also be set on its own with a value obtained elsewhere.
 */
package com.cysalix.weather.rainbow.ai.presentation.dropcast;

import com.cysalix.weather.rainbow.ai.data.dataStore.InternalStorage;
import com.cysalix.weather.rainbow.ai.domain.repository.WeatherRepository;
import com.cysalix.weather.rainbow.ai.presentation.di.AppIoCoroutineScope;
import com.cysalix.weather.rainbow.ai.presentation.notification.NotifController;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

@QualifierMetadata("com.cysalix.weather.rainbow.ai.presentation.di.AppIoCoroutineScope")
@DaggerGenerated
public final class DropcastService_MembersInjector implements MembersInjector<DropcastService> {
  /**
   * Providers are held rather than values, so nothing is fetched until injectMembers runs.
   */
  private final Provider<CoroutineScope> ioCoroutineScopeProvider;

  private final Provider<WeatherRepository> weatherRepositoryProvider;

  private final Provider<InternalStorage> internalStorageProvider;

  private final Provider<NotifController> notifControllerProvider;

  public DropcastService_MembersInjector(Provider<CoroutineScope> ioCoroutineScopeProvider,
      Provider<WeatherRepository> weatherRepositoryProvider,
      Provider<InternalStorage> internalStorageProvider,
      Provider<NotifController> notifControllerProvider) {
    this.ioCoroutineScopeProvider = ioCoroutineScopeProvider;
    this.weatherRepositoryProvider = weatherRepositoryProvider;
    this.internalStorageProvider = internalStorageProvider;
    this.notifControllerProvider = notifControllerProvider;
  }

  public static MembersInjector<DropcastService> create(
      Provider<CoroutineScope> ioCoroutineScopeProvider,
      Provider<WeatherRepository> weatherRepositoryProvider,
      Provider<InternalStorage> internalStorageProvider,
      Provider<NotifController> notifControllerProvider) {
    return new DropcastService_MembersInjector(ioCoroutineScopeProvider, weatherRepositoryProvider, internalStorageProvider, notifControllerProvider);
  }

  @Override
  public void injectMembers(DropcastService instance) {
    // get() is called afresh on every injectMembers call, so whether two services receive the same
    // object depends on how each provider is bound.
    injectIoCoroutineScope(instance, ioCoroutineScopeProvider.get());
    injectWeatherRepository(instance, weatherRepositoryProvider.get());
    injectInternalStorage(instance, internalStorageProvider.get());
    injectNotifController(instance, notifControllerProvider.get());
  }

  /**
   * The AppIoCoroutineScope qualifier ties this setter to the scope bound under that qualifier,
   * not to an unqualified CoroutineScope.
   */
  @InjectedFieldSignature("com.cysalix.weather.rainbow.ai.presentation.dropcast.DropcastService.ioCoroutineScope")
  @AppIoCoroutineScope
  public static void injectIoCoroutineScope(DropcastService instance,
      CoroutineScope ioCoroutineScope) {
    // The field is assigned from outside the class, so it must stay visible to this package.
    instance.ioCoroutineScope = ioCoroutineScope;
  }

  @InjectedFieldSignature("com.cysalix.weather.rainbow.ai.presentation.dropcast.DropcastService.weatherRepository")
  public static void injectWeatherRepository(DropcastService instance,
      WeatherRepository weatherRepository) {
    instance.weatherRepository = weatherRepository;
  }

  @InjectedFieldSignature("com.cysalix.weather.rainbow.ai.presentation.dropcast.DropcastService.internalStorage")
  public static void injectInternalStorage(DropcastService instance,
      InternalStorage internalStorage) {
    instance.internalStorage = internalStorage;
  }

  @InjectedFieldSignature("com.cysalix.weather.rainbow.ai.presentation.dropcast.DropcastService.notifController")
  public static void injectNotifController(DropcastService instance,
      NotifController notifController) {
    instance.notifController = notifController;
  }
}
