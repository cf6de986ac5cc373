package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * This class should only be referenced by generated code! This class aggregates information across multiple compilations.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityComponent",
    entryPoints = "com.cysalix.weather.rainbow.ai.presentation.subscription.SubscriptionActivity_GeneratedInjector"
)
public class _com_cysalix_weather_rainbow_ai_presentation_subscription_SubscriptionActivity_GeneratedInjector {
}
