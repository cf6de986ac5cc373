/*
 * Handles a tap on a permission-prompt button in a PermissionRequestFragment. With mode 0 it logs
 * a settings tap, then either asks the system for background location or opens the app settings.
 * Every mode then refreshes background location on the fragment's IO dispatcher.
 */
package unnamed

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class ActionClickListener(
    private val fragment: PermissionRequestFragment,
    private val mode: Byte
) : View.OnClickListener {

    override fun onClick(v: View) {
        // The Byte mode is compared as an Int, and any value other than 0 takes the refresh-only
        // branch.
        when (mode.toInt()) {
            0 -> {
                (fragment.analyticsManager as AnalyticsTracker).trackFeatureButtonTap(
                    type = ActionType.SETTINGS,
                    event = AnalyticsEvent.NO_BG_LOCATION,
                    screen = fragment.screen
                )
                // The system request is used only while the permission is absent and the fragment
                // says it may still ask; in every other case the user is sent to the app settings.
                if (!isBackgroundLocationGranted(fragment.requireContext()) && fragment.canRequestBackgroundLocation()) {
                    fragment.permissionLauncher.launch("android.permission.ACCESS_BACKGROUND_LOCATION")
                } else {
                    navigateToAppSettings(fragment)
                }
                // The refresh is launched in the fragment's lifecycle scope, so it is cancelled if
                // the fragment is destroyed before it finishes.
                fragment.lifecycleScope.launch(context = fragment.ioDispatcher) {
                    refreshBackgroundLocation(context = fragment.requireContext())
                }
            }
            else -> {
                fragment.lifecycleScope.launch(context = fragment.ioDispatcher) {
                    refreshBackgroundLocation(context = fragment.requireContext())
                }
            }
        }
    }
}
