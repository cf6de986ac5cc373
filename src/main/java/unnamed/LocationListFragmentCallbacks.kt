/*
 * Acts as two callbacks for a location list fragment. As a window-insets listener, it lifts the
 * secondary list above the on-screen keyboard. As the receiver for a multi-permission request
 * result, it reports the outcome to the location view model and to analytics, or passes control to
 * the denial path in SubchannelPicker.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.cysalix.weather.rainbow.ai.presentation.main.locationList.LocationListBSDialogFragment

class LocationListFragmentCallbacks(
    val fragment: LocationListBSDialogFragment,
) : OnApplyWindowInsetsListener, ActivityResultCallback<Map<String, Boolean>> {
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Only the IME inset is read, so the margin drops back to zero when the keyboard hides.
        // The insets are returned unchanged so other listeners still see them.
        val bottom = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
        // With no binding present, the insets pass through and no layout change is made.
        val secondaryList = fragment.binding?.secondaryList ?: return insets
        val params = secondaryList.layoutParams as ViewGroup.MarginLayoutParams
        params.bottomMargin = bottom
        // Setting layoutParams again requests a new layout, which editing the params object alone
        // would not do.
        secondaryList.layoutParams = params
        return insets
    }

    override fun onActivityResult(result: Map<String, Boolean>) {
        // The branch depends on hasPermission() of the lazily created launcher, not on the
        // contents of result.
        val locationPermissionKeys = fragment.permissionLauncher.value.hasPermission()
        result.run {
            when {
                locationPermissionKeys -> {
                    fragment.analytics().trackScreen("current_weather")
                    // Counts as granted if any single permission in the map was granted, for
                    // example fine location denied but coarse location granted.
                    val granted = values.contains(true)
                    fragment.locationViewModelLazy.value.onPermissionResult(granted)
                    val (code, text) = fragment.analytics().permissionResultParams(this)
                    fragment.analytics().logEvent(
                        current = "location",
                        parent = "system_location_prompt",
                        child = "find_me_button",
                        code = code,
                        status = text,
                    )
                }
                else -> SubchannelPicker.onPermissionDenied(fragment)
            }
        }
    }
}
