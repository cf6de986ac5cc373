package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * This class should only be referenced by generated code! This class aggregates information across multiple compilations.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ViewComponent",
    entryPoints = "com.cysalix.weather.rainbow.ai.presentation.main.adapter.holder.dropcast.DropcastView_GeneratedInjector"
)
public class _com_cysalix_weather_rainbow_ai_presentation_main_adapter_holder_dropcast_DropcastView_GeneratedInjector {
}
