/*
 * Applies one boolean setting chosen by kind. Each branch reads the current settings, copies them
 * with one flag set to enabled, and saves them. Most branches then report the change to analytics.
 */
package unnamed

class SettingsToggleAction(
    val settings: SettingsViewModel,
    val enabled: Boolean,
    val kind: Byte
) {
    /**
     * Settings are read again in every branch right before saving, so the copy starts from
     * whatever is current at call time.
     */
    suspend operator fun invoke() {
        // Kinds 0, 1 and 3 save with shouldResendPressure = true; kinds 2 and 4 and every other
        // value save with shouldResendPressure = false. Any kind outside 0–4 takes the else branch.
        when (kind) {
            0 -> {
                val current = settings.getCurrentSettings()
                val updated = current.copy(isHurricaneTrackerEnabled = enabled)
                settings.saveAlertSettings(updated, shouldResendPressure = true)
                val type = if (enabled) "miles" else "kilometers"
                // Example: enabled = true sends "settings_distance_changed" with type "miles", and
                // false sends "kilometers".
                settings.analytics.track("settings_distance_changed", mapOf("type" to type))
            }
            1 -> {
                val current = settings.getCurrentSettings()
                val updated = current.copy(use24H = enabled)
                settings.saveAlertSettings(updated, shouldResendPressure = true)
                val type = if (enabled) "24h" else "12h"
                settings.analytics.track("settings_time_changed", mapOf("type" to type))
            }
            2 -> {
                val current = settings.getCurrentSettings()
                val updated = current.copy(isMorningPushesEnabled = enabled)
                // Kind 2 saves the flag and makes no analytics call.
                settings.saveAlertSettings(updated, shouldResendPressure = false)
            }
            3 -> {
                val current = settings.getCurrentSettings()
                val updated = current.copy(isNewDesignEnabled = enabled)
                settings.saveAlertSettings(updated, shouldResendPressure = true)
                val type = if (enabled) "on" else "off"
                settings.analytics.track("settings_morning_notification_update", mapOf("state" to type))
            }
            4 -> {
                val current = settings.getCurrentSettings()
                val updated = current.copy(isHapticFeedbackEnabled = enabled)
                settings.saveAlertSettings(updated, shouldResendPressure = false)
                // Unlike the other branches, kind 4 reports through setNewDesign and a
                // "design_selected" user property of "v2" or "v1" rather than through track.
                settings.analytics.setNewDesign("settings", enabled)
                val property = if (enabled) "v2" else "v1"
                settings.analytics.setUserProperty("design_selected", property)
            }
            else -> {
                val current = settings.getCurrentSettings()
                // This branch covers every byte value other than 0 to 4, including negative ones.
                val updated = current.copy(isRegionAfOn = enabled)
                settings.saveAlertSettings(updated, shouldResendPressure = false)
                val type = if (enabled) "on" else "off"
                settings.analytics.track("settings_legend_display_button_tap", mapOf("state" to type))
            }
        }
    }
}
