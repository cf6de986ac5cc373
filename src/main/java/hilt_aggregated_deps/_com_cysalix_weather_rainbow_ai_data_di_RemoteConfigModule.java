package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * This class should only be referenced by generated code! This class aggregates information across multiple compilations.
 */
@AggregatedDeps(
    components = "dagger.hilt.components.SingletonComponent",
    modules = "com.cysalix.weather.rainbow.ai.data.di.RemoteConfigModule"
)
public class _com_cysalix_weather_rainbow_ai_data_di_RemoteConfigModule {
}
