/*
 * Switches one region's rain notifications on or off, saves the settings with a pressure resend
 * requested, and then reports the change by comparing the old settings with the new ones.
 */
package unnamed

suspend fun applyForecastRegion(viewModel: SettingsViewModel, enabled: Boolean, countryCode: String) {
        val original = viewModel.getCurrentSettings()
        // Forecast notifications are forced off only when disabling a region while exactly one
        // region counts as enabled; in every other case the stored flag is kept.
        val newEnabled = if (!enabled && viewModel.countEnabledRegions(original) == 1) false else original.forecastNotificationEnabled
        // Only the field whose code matches countryCode gets the new value, and the other four are
        // set to null; an unlisted code leaves all five null.
        val updated = original.copy(
            forecastNotificationEnabled = newEnabled,
            rainNotificationEnabledAu = if (countryCode == "AU") enabled else null,
            rainNotificationEnabledUs = if (countryCode == "US") enabled else null,
            rainNotificationEnabledIn = if (countryCode == "IN") enabled else null,
            rainNotificationEnabledAs = if (countryCode == "AS") enabled else null,
            rainNotificationEnabledAf = if (countryCode == "AF") enabled else null,
        )
        viewModel.saveAlertSettings(updated, shouldResendPressure = true)
        viewModel.trackAlertRegionChanges(original, updated)
    }
