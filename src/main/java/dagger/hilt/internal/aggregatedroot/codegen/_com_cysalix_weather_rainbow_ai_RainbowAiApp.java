package dagger.hilt.internal.aggregatedroot.codegen;

import dagger.hilt.android.HiltAndroidApp;
import dagger.hilt.internal.aggregatedroot.AggregatedRoot;

/**
 * This class should only be referenced by generated code! This class aggregates information across multiple compilations.
 */
@AggregatedRoot(
    root = "com.cysalix.weather.rainbow.ai.RainbowAiApp",
    rootPackage = "com.cysalix.weather.rainbow.ai",
    originatingRoot = "com.cysalix.weather.rainbow.ai.RainbowAiApp",
    originatingRootPackage = "com.cysalix.weather.rainbow.ai",
    rootAnnotation = HiltAndroidApp.class,
    rootSimpleNames = "RainbowAiApp",
    originatingRootSimpleNames = "RainbowAiApp"
)
public class _com_cysalix_weather_rainbow_ai_RainbowAiApp {
}
