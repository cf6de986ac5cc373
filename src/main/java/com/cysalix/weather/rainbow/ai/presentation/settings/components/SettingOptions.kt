/*
 * Builds the button rows of the unit and theme settings. Each *SettingContent function returns a
 * composable RowScope lambda for the caller to run inside its row. The MutableState and dto are
 * read when that lambda runs, so a state change redraws the row. Two-value settings go through
 * TwoOptions, which passes one true and one false selection flag. Multi-value settings go through
 * Options, which marks the button whose value equals the dto's. Each click only passes the new
 * value to controller.onSettingChanged.
 */
package com.cysalix.weather.rainbow.ai.presentation.settings.components

import android.os.Build
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.presentation.settings.SettingsAdapterController
import com.cysalix.weather.rainbow.ai.presentation.settings.adapter.dto.SettingsThemeDto
import com.cysalix.weather.rainbow.ai.presentation.settings.adapter.dto.SettingsUnitsDto

/**
 * Option rows of the settings cards. In the two-option rows the user's local choice comes first:
 * the system clock format, and imperial units for a US user.
 */
fun TimeSettingContent(
    use24H: MutableState<Boolean>,
    dto: SettingsUnitsDto,
    controller: SettingsAdapterController,
): @Composable RowScope.() -> Unit = {
    val first = use24H.value
    TwoOptions(
        if (first) R.string.settings_time_24h else R.string.settings_time_12h,
        if (first) R.string.settings_time_12h else R.string.settings_time_24h,
        dto.use24H == first,
        { controller.onSettingChanged(use24H = first) },
        { controller.onSettingChanged(use24H = !first) },
    )
}

/**
 * Example for a US user: first is "fahrenheit" and the buttons read F then C. A dto.temp of
 * "celsius" marks the second button, and so does any dto.temp other than first.
 */
fun TemperatureSettingContent(
    isUsaUser: MutableState<Boolean>,
    dto: SettingsUnitsDto,
    controller: SettingsAdapterController,
): @Composable RowScope.() -> Unit = {
    val (first, second) = if (isUsaUser.value) "fahrenheit" to "celsius" else "celsius" to "fahrenheit"
    TwoOptions(
        if (isUsaUser.value) R.string.settings_temp_f else R.string.settings_temp_c,
        if (isUsaUser.value) R.string.settings_temp_c else R.string.settings_temp_f,
        dto.temp == first,
        { controller.onSettingChanged(temp = first) },
        { controller.onSettingChanged(temp = second) },
    )
}

/**
 * Works like temperature with "inches" and "mm". The controller receives these value strings, not
 * the button labels.
 */
fun PrecipitationSettingContent(
    isUsaUser: MutableState<Boolean>,
    dto: SettingsUnitsDto,
    controller: SettingsAdapterController,
): @Composable RowScope.() -> Unit = {
    val (first, second) = if (isUsaUser.value) "inches" to "mm" else "mm" to "inches"
    TwoOptions(
        if (isUsaUser.value) R.string.settings_inches_precipitation_unit_option else R.string.settings_mm_precipitation_unit_option,
        if (isUsaUser.value) R.string.settings_mm_precipitation_unit_option else R.string.settings_inches_precipitation_unit_option,
        dto.precipUnit == first,
        { controller.onSettingChanged(precipUnit = first) },
        { controller.onSettingChanged(precipUnit = second) },
    )
}

/**
 * The boolean is also the stored value. For a US user the first button sends useMiles = true and
 * the second sends false.
 */
fun DistanceSettingContent(
    isUsaUser: MutableState<Boolean>,
    dto: SettingsUnitsDto,
    controller: SettingsAdapterController,
): @Composable RowScope.() -> Unit = {
    val milesFirst = isUsaUser.value
    TwoOptions(
        if (milesFirst) R.string.settings_units_miles else R.string.settings_units_km,
        if (milesFirst) R.string.settings_units_km else R.string.settings_units_miles,
        dto.useMiles == milesFirst,
        { controller.onSettingChanged(useMiles = milesFirst) },
        { controller.onSettingChanged(useMiles = !milesFirst) },
    )
}

/**
 * Each pair is (value, label): dto.wind holds the value and the same value is sent back, while the
 * knot option shows "kn".
 */
fun WindSpeedSettingContent(
    dto: SettingsUnitsDto,
    controller: SettingsAdapterController,
): @Composable RowScope.() -> Unit = {
    Options(listOf("m/s" to "m/s", "km/h" to "km/h", "mph" to "mph", "knot" to "kn"), dto.wind) {
        controller.onSettingChanged(wind = it)
    }
}

/**
 * Pressure uses the value strings "inches" and "mm", shown as inHg and mmHg.
 */
fun PressureSettingContent(
    dto: SettingsUnitsDto,
    controller: SettingsAdapterController,
): @Composable RowScope.() -> Unit = {
    Options(listOf("inches" to "inHg", "mm" to "mmHg", "mbar" to "mbar"), dto.pressure) {
        controller.onSettingChanged(pressure = it)
    }
}

/**
 * Below Android 10 there is no system theme: the option is left out and "system" shows as Light.
 */
@Composable
fun RowScope.SettingThemeRow(dto: SettingsThemeDto, controller: SettingsAdapterController) {
    // Q is API 29, so devices from Android 10 on keep the System option.
    val hasSystem = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
    val options = listOf("system" to "System", "light" to "Light", "dark" to "Dark")
        .filter { hasSystem || it.first != "system" }
    // Example below API 29: a stored "system" shows Light and Dark with Light marked, and tapping
    // Light saves "light".
    val selected = if (!hasSystem && dto.theme == "system") "light" else dto.theme
    Options(options, selected) { controller.onSettingChanged(theme = it) }
}

@Composable
private fun RowScope.TwoOptions(
    firstRes: Int,
    secondRes: Int,
    isFirstSelected: Boolean,
    onFirst: () -> Unit,
    onSecond: () -> Unit,
) {
    SettingsButton(0.5f, firstRes, isFirstSelected, onFirst)
    SettingsButton(0.5f, secondRes, !isFirstSelected, onSecond)
}

/**
 * One button per (value, label); a separator stands between two unselected neighbours.
 */
@Composable
private fun RowScope.Options(
    options: List<Pair<String, String>>,
    selected: String,
    onSelect: (String) -> Unit,
) {
    // Example with the four wind options and "km/h" selected: km/h gets no separator on either
    // side, and one separator goes between mph and kn. If selected matches no value, each of the
    // three gaps gets one.
    options.forEachIndexed { index, (value, label) ->
        if (index > 0 && options[index - 1].first != selected && value != selected) {
            SettingsButtonSeparator()
        }
        // Selection compares the value, not the label, so the knot option is matched by "knot".
        SettingsButton(1f, label, value == selected) { onSelect(value) }
    }
}
