package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * This class should only be referenced by generated code! This class aggregates information across multiple compilations.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.FragmentComponent",
    entryPoints = "com.cysalix.weather.rainbow.ai.presentation.settings.TermsFragment_GeneratedInjector"
)
public class _com_cysalix_weather_rainbow_ai_presentation_settings_TermsFragment_GeneratedInjector {
}
