/*
 * Routes one click to one of many unrelated actions chosen by the numeric eventType, casting
 * target to the type that branch expects. The actions include navigating up, sending analytics
 * events, clearing text fields, turning the map compass north, requesting location access,
 * toggling password masking, switching the player's full-screen icons, changing track settings,
 * running overflow animations, showing map attribution, and closing dialogs or a screen. A
 * mismatched eventType and target fails at the cast with a ClassCastException. The handler keeps
 * no state of its own, so all effects land on target and the objects it reaches.
 */
package unnamed

import android.text.method.PasswordTransformationMethod
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapView
import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.presentation.MainActivity
import com.cysalix.weather.rainbow.ai.presentation.main.locationList.LocationListBSDialogFragment
import com.cysalix.weather.rainbow.ai.presentation.whatsNew.WhatsNewFragment
import kotlinx.coroutines.launch
import java.util.Objects

/**
 * Click listener shared by several screens; [eventType] selects what a click does with [target].
 */
class ViewClickHandler(val target: Any, val eventType: Byte) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Codes 0 to 17 have their own branches; any other byte value, negatives included, falls
        // to the WhatsNewFragment branch.
        when (eventType.toInt()) {
            0 -> {
                NavigationHelper.controllerOf(target as BaseWebViewDialogFragment).navigateUp()
            }
            1 -> {
                AnalyticsTracker.setAnalyticsEvent(target as AnalyticsTracker, "test_sun_and_moon_item_tap")
            }
            2 -> {
                val endIconDelegate = (target as ClearTextEndIconDelegate)
                val editText = endIconDelegate.editText
                // With no edit text attached, the icon state is not refreshed either.
                if (editText != null) {
                    editText.text?.clear()
                    endIconDelegate.refreshIconState()
                }
            }
            3 -> {
                // Compass click: turn the camera back to north
                val compassController = (target as MapHolder).compassController
                // A missing or non-clickable compass skips the camera change and the listener
                // notifications alike.
                if (compassController != null && compassController.settings.clickable) {
                    val cameraAnimator = compassController.cameraAnimator
                    if (cameraAnimator != null) {
                        // With an animator, the bearing change eases over 300 ms under the
                        // Maps-Compass tag; without one, the camera is set directly with no
                        // animation.
                        val options = CameraOptions.Builder().bearing(0.0).build()
                        (cameraAnimator as CameraAnimatorImpl).easeTo(
                            options,
                            AnimationOptions("Maps-Compass", 300L, null, null),
                            null
                        )
                    } else {
                        val options = CameraOptions.Builder().bearing(0.0).build()
                        compassController.mapCameraManager.setCamera(options)
                    }
                    // Listeners are told about the click only after the camera change has been
                    // started, in iteration order.
                    val iterator = compassController.clickListeners.iterator()
                    while (iterator.hasNext()) {
                        iterator.next().onCompassClick()
                    }
                }
            }
            4 -> {
                AnalyticsTracker.setAnalyticsEvent(
                    (target as DailyWeatherHolder).analyticsManager as AnalyticsTracker,
                    "test_daily_weather_item_tap"
                )
            }
            5 -> {
                (target as ScreenController).handleClick()
            }
            6 -> {
                target as LocationListBSDialogFragment
                // A missing permission triggers only the request; the activity is asked to enable
                // location only when permission is held and the flag is false, not null. Both
                // analytics events are sent in every case.
                if (!PermissionsRequest.hasLocationPermission(target.requireContext())) {
                    target.permissionRequester.request(target.locationPermissions)
                } else if (target.mainViewModel.locationStatus.isLocationEnabled.value == false) {
                    (target.requireActivity() as MainActivity).requestLocationEnabling()
                }
                (target.analyticsManager as AnalyticsTracker).trackEvent(
                    SettingsUserPrefs.USE_MY_LOCATION,
                    MapsMaps.LOCATIONS,
                    MapScreens.LOCATIONS
                )
                (target.analyticsManager as AnalyticsTracker).trackEvent(
                    SettingsUserPrefs.LOCATION,
                    MapsMaps.LOCATIONS,
                    MapScreens.LOCATIONS
                )
            }
            7 -> {
                // does not return
                (target as ViewModelHolder).onRefreshClick()
            }
            8 -> {
                val toggle = target as PasswordToggleIconHandler
                val textField = toggle.textField
                if (textField != null) {
                    // selectionEnd is read before the transformation changes and set again
                    // afterwards so the cursor stays where it was; -1 means no selection and is
                    // skipped.
                    val selectionEnd = textField.selectionEnd
                    val passwordHidden = textField.transformationMethod is PasswordTransformationMethod
                    // A PasswordTransformationMethod means the text is masked, so it is removed;
                    // any other method, null included, is replaced by masking.
                    if (passwordHidden) {
                        textField.transformationMethod = null
                    } else {
                        textField.transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    if (selectionEnd >= 0) {
                        textField.setSelection(selectionEnd)
                    }
                    toggle.refreshIconState()
                }
            }
            9 -> {
                target as TrackSelectionDialog
                val maximizeButtonDescription = target.maximizeButtonDescription
                val minimizeIcon = target.minimizeIcon
                val minimizeButtonDescription = target.minimizeButtonDescription
                val maximizeIcon = target.maximizeIcon
                // Nothing changes unless a full-screen listener is set; after entering full screen
                // the button shows maximizeIcon with minimizeButtonDescription, and after leaving
                // it the reverse.
                if (target.fullScreenListener != null) {
                    val wasFullScreen = target.isFullScreen
                    target.isFullScreen = !wasFullScreen
                    val fullScreenButton = target.fullScreenButton
                    if (fullScreenButton != null) {
                        if (!wasFullScreen) {
                            fullScreenButton.setImageDrawable(maximizeIcon)
                            fullScreenButton.contentDescription = minimizeButtonDescription
                        } else {
                            fullScreenButton.setImageDrawable(minimizeIcon)
                            fullScreenButton.contentDescription = maximizeButtonDescription
                        }
                    }
                    val minimalFullScreenButton = target.minimalFullScreenButton
                    // The minimal button reads the already flipped flag, so both buttons end in
                    // the same state.
                    val isFullScreen = target.isFullScreen
                    if (minimalFullScreenButton != null) {
                        if (isFullScreen) {
                            minimalFullScreenButton.setImageDrawable(maximizeIcon)
                            minimalFullScreenButton.contentDescription = minimizeButtonDescription
                        } else {
                            minimalFullScreenButton.setImageDrawable(minimizeIcon)
                            minimalFullScreenButton.contentDescription = maximizeButtonDescription
                        }
                    }
                }
            }
            10 -> {
                val dialog = (target as TrackOptionsAdapter).dialog
                val player = dialog.player
                // The settings change only when a player exists and reports command 29 available;
                // otherwise the click does nothing and the window stays open.
                if (player != null && (player as PlaybackEngine).isCommandAvailable(29)) {
                    val params = (dialog.player as PlaybackEngine).getTrackSelectionParams()
                    val builder = TrackParamsBuilder(params)
                    // The player's current params are copied into a builder, so only the type 1
                    // overrides and that type's enabling differ when written back, and settings
                    // row 1 then shows the auto text.
                    builder.clearOverridesOfType(1)
                    builder.enableTrackType(1)
                    (dialog.player as PlaybackEngine).setTrackSelectionParams(TrackParams(builder))
                    dialog.settingsAdapter.subTexts[1] = dialog.resources.getString(R.string.exo_track_selection_auto)
                    dialog.settingsWindow.dismiss()
                }
            }
            11 -> {
                target as TrackSelectionOptionsHolder
                val dialog = target.dialog
                val rendererIndex = target.bindingAdapterPosition
                val anchor = dialog.settingsButton
                // Row 0 opens the speed list and row 1 the audio track list; any other position
                // just closes the settings window.
                when (rendererIndex) {
                    0 -> dialog.displaySettingsWindow(dialog.playbackSpeedAdapter, anchor)
                    1 -> dialog.displaySettingsWindow(dialog.audioTrackAdapter, anchor)
                    else -> dialog.settingsWindow.dismiss()
                }
            }
            12 -> {
                val dialog = (target as TrackOptionsAdapter).dialog
                val player = dialog.player
                if (player != null && (player as PlaybackEngine).isCommandAvailable(29)) {
                    val params = (dialog.player as PlaybackEngine).getTrackSelectionParams()
                    val builder = TrackParamsBuilder(params)
                    builder.clearOverridesOfType(3)
                    // Same guard and copy-and-write-back as branch 10, but this one clears type 3
                    // overrides and sets the ignored text selection flags, leaving the row texts
                    // unchanged.
                    builder.ignoredTextSelectionFlags = -3
                    (dialog.player as PlaybackEngine).setTrackSelectionParams(TrackParams(builder))
                    dialog.settingsWindow.dismiss()
                }
            }
            13 -> {
                target as OverflowAnimator
                // Hide callbacks are reset for every click here, including views that match
                // neither id; view is force-unwrapped, so a null view throws.
                target.resetHideCallbacks()
                if (view!!.id == R.id.exo_overflow_show) {
                    target.overflowShowAnimator.start()
                } else if (view.id == R.id.exo_overflow_hide) {
                    target.overflowHideAnimator.start()
                }
            }
            14 -> {
                target as MapView
                // requireNonNull throws when the map view has no context, and the plugin lookup is
                // force-unwrapped, so the plugin must be registered under that id.
                val builder = AttributionBuilder(Objects.requireNonNull(target.context))
                val attributionPlugin = target.getPlugin<AttributionController>("MAPBOX_ATTRIBUTION_PLUGIN_ID")
                val attributionDelegate = attributionPlugin!!.mapAttributionDelegate
                builder.showAttribution(attributionDelegate)
            }
            15 -> {
                (target as ReportCompleteDialog).dismissDialog(false, false)
            }
            16 -> {
                (target as HolderSavedLocationBinding).inputField.setText(null)
            }
            17 -> {
                target as LocationLimitPremiumDialog
                // The cancel callback runs before the dialog is completed with true.
                target.onCancelClick()
                target.completeDialog(true)
            }
            else -> {
                target as WhatsNewFragment

                (target.analyticsManager as AnalyticsTracker).trackEvent(
                    SettingsUserPrefs.WN, MapsMaps.WN, target.analyticsScreen
                )

                // closeScreen runs in a coroutine tied to the fragment's lifecycle, so it is
                // cancelled if that lifecycle is destroyed first; the analytics event is sent
                // before the launch.
                target.lifecycleScope.launch {
                    target.closeScreen()
                }
            }
        }
    }
}
