/*
 * Completes a TileRepositoryImpl that already exists by setting its two inherited dependencies, a
 * Json instance and an AppConfig, through the static setters on
 * BaseRestRepository_MembersInjector. The constructor and create only keep the providers, and
 * nothing is fetched from them until injectMembers runs.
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
public final class TileRepositoryImpl_MembersInjector implements MembersInjector<TileRepositoryImpl> {
    private final Provider<Json> jsonxProvider;

    private final Provider<AppConfig> appConfigProvider;

    public TileRepositoryImpl_MembersInjector(Provider<Json> jsonxProvider,
                                              Provider<AppConfig> appConfigProvider) {
        this.jsonxProvider = jsonxProvider;
        this.appConfigProvider = appConfigProvider;
    }

    public static MembersInjector<TileRepositoryImpl> create(Provider<Json> jsonxProvider,
                                                             Provider<AppConfig> appConfigProvider) {
        return new TileRepositoryImpl_MembersInjector(jsonxProvider, appConfigProvider);
    }

    @Override
    public void injectMembers(TileRepositoryImpl instance) {
        // Both providers are queried again on every call, so injecting the same instance twice
        // overwrites its fields with whatever the providers return at that moment.
        BaseRestRepository_MembersInjector.injectJsonx(instance, jsonxProvider.get());
        BaseRestRepository_MembersInjector.injectAppConfig(instance, appConfigProvider.get());
    }
}
