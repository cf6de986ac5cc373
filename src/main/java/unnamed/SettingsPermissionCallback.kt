/*
 * Handles permission request results for the settings screen, and the type code decides how the
 * raw result is read. With 0 it is a map of per-permission results for location, and with any
 * other value it is a single Boolean for notifications. In both branches, when
 * permissionManagerLazy's isGranted() is true, analytics events are sent and the fragment's
 * pending permissionCallback is invoked once and then cleared. Otherwise only the fragment's own
 * permission state is refreshed. getAnalyticsManager() must return an AnalyticsTracker2, because
 * the casts throw otherwise.
 */
package unnamed

import androidx.activity.result.ActivityResultCallback

import com.cysalix.weather.rainbow.ai.presentation.main.settings.SettingsFragment

class SettingsPermissionCallback(
    private val fragment: SettingsFragment,
    private val type: Byte,
) : ActivityResultCallback<Any?> {

    override fun onActivityResult(r: Any?) {
        when (type.toInt()) {
            0 -> {
                val result = r as Map<*, *>
                val isActiveListener = fragment
                    .permissionManagerLazy
                    .value.isGranted()

                if (isActiveListener) {
                    (fragment.getAnalyticsManager() as AnalyticsTracker2)
                        .trackSystemLocationPromptShown(
                            placement = "settings"
                        )
                    // True if any entry in the map was granted. For example, values false and true
                    // give true, and an empty map gives false.
                    val locationResult = result.values.contains(true)
                    fragment.sharedViewModelLazy
                        .value
                        .update(
                            isActiveListener = locationResult
                        )

                    val (status, source) = (fragment
                        .getAnalyticsManager() as AnalyticsTracker2)
                        .resolveLocationPermission(
                            result
                        )
                    (fragment.getAnalyticsManager()
                            as AnalyticsTracker2)
                        .trackPermissionChanged(
                            "location",
                            "system_location_prompt",
                            "settings",
                            status,
                            source
                        )

                    // Any resolved status other than "dont_allow" counts as granted for the
                    // pending callback.
                    val isActiveNotifier = status != "dont_allow"
                    fragment.permissionCallback
                        ?.invoke(
                            isActiveNotifier
                        )
                    // Clearing makes the callback one-shot, so a later result cannot invoke it
                    // again.
                    fragment.permissionCallback = null
                } else fragment
                    .updatePermissionState(
                        state = null
                    )
            }
            else -> {
                val result = r as Boolean
                val isActiveNotifier = fragment
                    .permissionManagerLazy
                    .value.isGranted()

                if (isActiveNotifier) {
                    (fragment.getAnalyticsManager() as AnalyticsTracker2)
                        .trackSystemNotificationPromptShown(
                            placement = "app_settings"
                        )
                    trackPermission(
                        tracker = fragment.getAnalyticsManager(),
                        type = "notifications",
                        placement = "system_notification_prompt",
                        topic = "app_settings",
                        status = if (result) "allow" else "dont_allow",
                    )

                    fragment.permissionCallback
                        ?.invoke(
                            result
                        )
                    fragment.permissionCallback = null
                } else {
                    // Both fragment flags are set before applyNotificationPermissionState is
                    // called with the fragment.
                    fragment.hasExtraPermissions = UnitsPrefs
                        .areNotificationChannelsEnabled(
                            context = fragment
                                .requireContext()
                        )
                    fragment.permissionChecked = true

                    applyNotificationPermissionState(fragment)
                }
            }
        }
    }
}
