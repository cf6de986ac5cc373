/*
 * Carries sun and moon event times, moon phase and illumination, each possibly null, plus
 * timezone, coordinates and user settings, as one forecast item.
 */
package unnamed

data class CelestialDto(
    val timestampSunrise: Long?,
    val timestampSunset: Long?,
    val timestampSolarNoon: Long?,
    val timestampSolarMidnight: Long?,
    val timestampMoonrise: Long?,
    val timestampMoonset: Long?,
    val moonPhase: MoonPhase?,
    val moonIllumination: Int?,
    val timezone: String,
    val lon: Double,
    val lat: Double,
    val settings: UserSettings,
) : ForecastItem
