/*
 * Holds dev and prod map style URIs and service base URLs as a kotlinx-serializable value; the
 * primary constructor leaves every field null unless it is given one.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class ApiUrls(
        val devMapDarkStyleUri: String? = null,
        val devMapLightStyleUri: String? = null,
        val devRainbowBaseUrl: String? = null,
        val devRainbowTileBaseUrl: String? = null,
        val prodMapDarkStyleUri: String? = null,
        val prodMapLightStyleUri: String? = null,
        val prodRainbowBaseUrl: String? = null,
        val prodRainbowTileBaseUrl: String? = null
) {
    /**
     * The no-argument constructor fills all eight fields with fixed values, so callers choose
     * between this built-in set and an all-null one.
     */
    constructor() : this(
            "mapbox://styles/example-org/clnn85o26009601qwf7ln8925",
            "mapbox://styles/example-org/cllm6ta6y01ih01qs8s83b9w1",
            "https://api-dev.example",
            "https://static-dev.example",
            "mapbox://styles/example-org/clqwbhacp011c01pjava87qhm",
            "mapbox://styles/example-org/clqwbgwq400vg01r5c7gc58dc",
            "https://api-prod.example",
            "https://static-prod.example"
    )
}
