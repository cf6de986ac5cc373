/*
 * Shows a dialog while device location services are off and closes it once location becomes
 * available. Each onResume either dismisses the dialog at once, if location is already enabled, or
 * registers fused location updates whose availability callback dismisses it. onPause removes that
 * registration and clears both fields, so every resume starts a fresh registration and no earlier
 * callback stays active. Title, message and button labels are fixed resources. newInstance stores
 * only the request key.
 */
package com.cysalix.weather.rainbow.ai.presentation.main

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Looper
import androidx.fragment.app.DialogFragment
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.presentation.base.BaseDialogFragment
import com.cysalix.weather.rainbow.ai.presentation.extension.isLocationEnabled
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class LocationServicesOffDialog : Hilt_LocationServicesOffDialog() {

    private var fusedLocationProviderClient: FusedLocationProviderClient? = null
    private var locationCallback: LocationCallback? = null

    override val titleRes: Int = R.string.location_services_off
    override val messageRes: Int = R.string.location_services_off_message
    override val positiveButtonRes: Int = R.string.settings_tab_title
    override val negativeButtonRes: Int = R.string.close
    override val argKeyIsClickPositive: String = ARG_KEY_IS_CLICK_POSITIVE

    @SuppressLint("MissingPermission")
    private fun setupLocationProvider() {
        // The request asks for high-accuracy updates every 1000 ms, at most every 500 ms, batched
        // by no more than 1000 ms. Only the availability callback is overridden; location results
        // are ignored.
        val locationRequest = LocationRequest
            .Builder(Priority.PRIORITY_HIGH_ACCURACY, 1000)
            .setWaitForAccurateLocation(false)
            .setMinUpdateIntervalMillis(500)
            .setMaxUpdateDelayMillis(1000)
            .build()
        locationCallback = object : LocationCallback() {
            override fun onLocationAvailability(locationAvailability: LocationAvailability) {
                when (locationAvailability.isLocationAvailable) {
                    true -> {
                        // dismissAllowingStateLoss does not throw if the fragment's state has
                        // already been saved when the callback arrives.
                        dismissAllowingStateLoss()
                    }

                    false -> Unit
                }
            }
        }
        fusedLocationProviderClient = LocationServices
            .getFusedLocationProviderClient(requireContext()).apply {
                // The callback was assigned just above. The main looper delivers callbacks on the
                // UI thread, where the dialog can be dismissed.
                requestLocationUpdates(locationRequest, locationCallback!!, Looper.getMainLooper())
            }
    }

    override fun onPause() {
        super.onPause()
        // A local copy lets the mutable property be smart-cast to non-null.
        val callback = locationCallback
        if (callback != null) {
            fusedLocationProviderClient?.removeLocationUpdates(callback)
        }
        locationCallback = null
        fusedLocationProviderClient = null
    }

    override fun onResume() {
        super.onResume()
        if (requireContext().isLocationEnabled()) {
            // Settings may have enabled location while the dialog was in the background, so the
            // dialog closes without registering updates.
            dismiss()
        } else {
            setupLocationProvider()
        }
    }

    companion object {
        const val ARG_KEY_IS_CLICK_POSITIVE =
            "ARG_KEY_IS_CLICK_POSITIVE_LOCATION_SERVICES_OFF_DIALOG"

        fun newInstance(requestKey: String): DialogFragment {
            val dialog = LocationServicesOffDialog()
            val args: Bundle = getArgs(requestKey)
            dialog.arguments = args
            return dialog
        }
    }
}
