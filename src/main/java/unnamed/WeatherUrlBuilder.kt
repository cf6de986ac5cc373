/*
 * Completes a weather request URL from stored settings. It appends the id from the uuid
 * repository, then latitude and longitude as path segments, and then a query string built from the
 * intents list and unit labels.
 */
package unnamed

class WeatherUrlBuilder(
    private val config: StateProvider,
    private val location: CurLocationDataStore,
    private val intents: List<String>,
    private val units: UserSettings,
) {
    /**
     * Appends to the builder the caller passes, which should hold no query yet, because a "?" is
     * added after the path.
     */
    suspend fun build(urlBuilder: StringBuilder) {
        UrlPaths.appendAll(urlBuilder, "/", config.uuidRepository.get().getOrCreateUuid())
        UrlPaths.appendSegment(urlBuilder, "/", location.latitude)
        UrlPaths.appendSegment(urlBuilder, "/", location.longitude)

        // Query parameters
        urlBuilder.apply {
            // Intents are comma-joined; an empty list yields "?intents=" with no value.
            append("?intents=${intents.joinToString(",")}")
            append("&distance_unit=${units.windUnitLabel.value}")
                .append("&precip_rate_unit=${units.tempUnitLabel.value}")
                .append("&speed_unit=${units.pressureUnitLabel.value}")
                .append("&temperature_unit=${units.precipUnitLabel.value}")
                .append("&time_format=${units.colorSchemeLabel.value}")
                .append("&atmosphere_pressure=${units.pressureUnit}")
        }
    }
}
