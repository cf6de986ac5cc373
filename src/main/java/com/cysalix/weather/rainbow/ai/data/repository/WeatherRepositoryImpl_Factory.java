/*
 * Builds WeatherRepositoryImpl instances in two stages. The constructor receives the
 * InternalStorage and WeatherService, and then the Json and AppConfig fields it inherits from
 * BaseRestRepository are set through BaseRestRepository_MembersInjector. The four providers are
 * kept as fields and read only when get runs, so each get call pulls its values from them anew.
 */
package com.cysalix.weather.rainbow.ai.data.repository;

import com.cysalix.weather.rainbow.ai.data.dataStore.InternalStorage;
import com.cysalix.weather.rainbow.ai.data.network.rest.WeatherService;
import com.cysalix.weather.rainbow.ai.domain.model.AppConfig;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.serialization.json.Json;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class WeatherRepositoryImpl_Factory implements Factory<WeatherRepositoryImpl> {
    private final Provider<InternalStorage> internalStorageProvider;

    private final Provider<WeatherService> weatherServiceProvider;

    private final Provider<Json> jsonxProvider;

    private final Provider<AppConfig> appConfigProvider;

    public WeatherRepositoryImpl_Factory(Provider<InternalStorage> internalStorageProvider,
                                         Provider<WeatherService> weatherServiceProvider, Provider<Json> jsonxProvider,
                                         Provider<AppConfig> appConfigProvider) {
        this.internalStorageProvider = internalStorageProvider;
        this.weatherServiceProvider = weatherServiceProvider;
        this.jsonxProvider = jsonxProvider;
        this.appConfigProvider = appConfigProvider;
    }

    @Override
    public WeatherRepositoryImpl get() {
        // Constructor dependencies come first because the inherited fields can only be set on an
        // object that already exists.
        WeatherRepositoryImpl instance = newInstance(internalStorageProvider.get(), weatherServiceProvider.get());
        BaseRestRepository_MembersInjector.injectJsonx(instance, jsonxProvider.get());
        BaseRestRepository_MembersInjector.injectAppConfig(instance, appConfigProvider.get());
        // The returned object has all four dependencies; a caller using newInstance alone gets one
        // whose Json and AppConfig fields are still unset.
        return instance;
    }

    public static WeatherRepositoryImpl_Factory create(
            Provider<InternalStorage> internalStorageProvider,
            Provider<WeatherService> weatherServiceProvider, Provider<Json> jsonxProvider,
            Provider<AppConfig> appConfigProvider) {
        return new WeatherRepositoryImpl_Factory(internalStorageProvider, weatherServiceProvider, jsonxProvider, appConfigProvider);
    }

    /**
     * Passes the two arguments straight to the constructor and sets no inherited fields, so the
     * caller must inject those afterwards.
     */
    public static WeatherRepositoryImpl newInstance(InternalStorage internalStorage,
                                                    WeatherService weatherService) {
        return new WeatherRepositoryImpl(internalStorage, weatherService);
    }
}
