/*
 * Maps a byte kind to one settings field, saves a copy of the current settings with that field
 * replaced, and then logs an analytics event only for recognized values. Values outside each
 * recognized set are still saved but produce no event.
 */
package unnamed

// Saves a changed settings value and reports it to analytics; kind selects which setting changed.
internal suspend fun SettingsViewModel.applySettingsChange(
    value: String,
    kind: Byte
) {
    // Kinds 0 to 4 select tiles, precipitation, pressure, temperature and theme; any other kind,
    // negative ones included, falls through to wind speed.
    when (kind.toInt()) {
        0 -> {
            // Only the tiles change passes false as the second saveAlertSettings argument, and
            // only it is also forwarded to tilesRepository.
            saveAlertSettings(getSettings().copy(tiles = value), false)
            (tilesRepository as TilesRepository).setTiles(value)

            when (value) {
                "rainbow", "noaa" -> (analytics as Analytics).logEvent("settings_tiles_changed", ep4.b(Pair("type", value)))
            }
        }
        1 -> {
            saveAlertSettings(getSettings().copy(precipitationUnit = value), true)

            when (value) {
                "mm" -> (analytics as Analytics).logEvent("settings_precip_unit_changed", ep4.b(Pair("type", "mm")))
                "inches" -> (analytics as Analytics).logEvent("settings_precip_unit_changed", ep4.b(Pair("type", "inches")))
            }
        }
        2 -> {
            saveAlertSettings(getSettings().copy(pressureUnit = value), true)
            when (value) {
                "mbar" -> (analytics as Analytics).logEvent("settings_pressure_changed", ep4.b(Pair("type", "mbar")))
                "inches" -> (analytics as Analytics).logEvent("settings_pressure_changed", ep4.b(Pair("type", "inches")))
                "mm" -> (analytics as Analytics).logEvent("settings_pressure_changed", ep4.b(Pair("type", "mm")))
            }
        }
        3 -> {
            saveAlertSettings(getSettings().copy(temperatureUnit = value), true)

            // Temperature events record the abbreviations C and F, not the stored value.
            when (value) {
                "celsius" -> (analytics as Analytics).logEvent("temperature_changed", ep4.b(Pair("type", "C")))
                "fahrenheit" -> (analytics as Analytics).logEvent("temperature_changed", ep4.b(Pair("type", "F")))
            }
        }
        4 -> {
            saveAlertSettings(getSettings().copy(theme = value), true)

            // Theme changes go through logSetting rather than logEvent, with the value itself and
            // the app_settings category.
            when (value) {
                "dark", "light", "system" -> (analytics as Analytics).logSetting(value, "app_settings")
            }
        }
        else -> {
            saveAlertSettings(getSettings().copy(windSpeedUnit = value), true)
            // km/h and m/s are logged with the slash removed, as kmh and ms.
            when (value) {
                "km/h" -> (analytics as Analytics).logEvent("settings_wind_speed_changed", ep4.b(Pair("type", "kmh")))
                "mph" -> (analytics as Analytics).logEvent("settings_wind_speed_changed", ep4.b(Pair("type", "mph")))
                "m/s" -> (analytics as Analytics).logEvent("settings_wind_speed_changed", ep4.b(Pair("type", "ms")))
                "knot" -> (analytics as Analytics).logEvent("settings_wind_speed_changed", ep4.b(Pair("type", "knot")))
            }
        }
    }
}
