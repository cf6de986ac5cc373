/*
 * Pairs kinds with string values; only INTER's value differs from its lower-cased name.
 */
package com.cysalix.weather.rainbow.ai.presentation.analytics.values

enum class AnalyticKind(val value: String) {
    TOP("top"),
    BOTTOM("bottom"),
    INTER("interstitial"),
    NATIVE("native"),
    REWARDED("rewarded"),
    BANNER("banner")
}
