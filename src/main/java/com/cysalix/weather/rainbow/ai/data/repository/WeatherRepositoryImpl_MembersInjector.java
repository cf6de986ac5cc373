/*
 * Sets the Json and AppConfig fields that a WeatherRepositoryImpl inherits from BaseRestRepository
 * on an instance built elsewhere, delegating each assignment to
 * BaseRestRepository_MembersInjector. It stores the two providers and queries them only inside
 * injectMembers, and it leaves the InternalStorage and WeatherService constructor arguments
 * untouched.
 */
package com.cysalix.weather.rainbow.ai.data.repository;

import com.cysalix.weather.rainbow.ai.domain.model.AppConfig;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import kotlinx.serialization.json.Json;

@QualifierMetadata
@DaggerGenerated
public final class WeatherRepositoryImpl_MembersInjector implements MembersInjector<WeatherRepositoryImpl> {
    private final Provider<Json> jsonxProvider;

    private final Provider<AppConfig> appConfigProvider;

    public WeatherRepositoryImpl_MembersInjector(Provider<Json> jsonxProvider,
                                                 Provider<AppConfig> appConfigProvider) {
        this.jsonxProvider = jsonxProvider;
        this.appConfigProvider = appConfigProvider;
    }

    public static MembersInjector<WeatherRepositoryImpl> create(Provider<Json> jsonxProvider,
                                                                Provider<AppConfig> appConfigProvider) {
        return new WeatherRepositoryImpl_MembersInjector(jsonxProvider, appConfigProvider);
    }

    @Override
    public void injectMembers(WeatherRepositoryImpl instance) {
        // Each call reads both providers again, so repeating it on the same instance replaces the
        // earlier values.
        BaseRestRepository_MembersInjector.injectJsonx(instance, jsonxProvider.get());
        BaseRestRepository_MembersInjector.injectAppConfig(instance, appConfigProvider.get());
    }
}
