/*
 * Asks the user to grant background location access and then leaves the screen. The subtitle is
 * filled with the device's label for the background permission option. The main button logs an
 * analytics tap, then either starts the system permission request or opens the app settings, and
 * always navigates up right after. A single insets listener on the close image sets that image's
 * top margin and the button's bottom margin from the system bar insets plus fixed dimension
 * margins. The lazy margin fields are first read inside that listener, once a context is
 * available.
 */
package com.cysalix.weather.rainbow.ai.presentation.main

import android.Manifest
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.navigation.fragment.findNavController
import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.databinding.FragmentAskBgLocationPermissionBinding
import com.cysalix.weather.rainbow.ai.presentation.analytics.values.AnalyticNameNew
import com.cysalix.weather.rainbow.ai.presentation.analytics.values.AnalyticScreenNew
import com.cysalix.weather.rainbow.ai.presentation.analytics.values.AnalyticSourceNew
import com.cysalix.weather.rainbow.ai.presentation.base.BaseFragment
import com.cysalix.weather.rainbow.ai.presentation.extension.backgroundPermissionOptionLabel
import com.cysalix.weather.rainbow.ai.presentation.extension.isBgLocationPermissionGranted
import com.cysalix.weather.rainbow.ai.presentation.extension.openAppSettings
import com.cysalix.weather.rainbow.ai.presentation.extension.requestBgLocation
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class AskBgLocationPermissionFragment
    : Hilt_AskBgLocationPermissionFragment() {

    override val analyticScreen: AnalyticScreenNew = AnalyticScreenNew.NO_BG_LOCATION

    // getDimension returns pixels as a Float, and toInt drops any fractional pixel.
    private val askBgLocationPermissionCloseTopMargin by lazy {
        requireContext().resources
            .getDimension(R.dimen.ask_bg_location_permission_close_top_margin).toInt()
    }

    private val askBgLocationPermissionButtonBottomMargin by lazy {
        requireContext().resources
            .getDimension(R.dimen.ask_bg_location_permission_button_bottom_margin).toInt()
    }

    // The launcher is registered as a property initializer because the Activity Result API
    // requires registration before the fragment is started. The result callback is empty, so the
    // outcome is not observed here.
    private val bgLocationPermissionRequest = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { }

    override fun constructViewBinding() = FragmentAskBgLocationPermissionBinding.inflate(
        layoutInflater
    )

    override fun init(binding: FragmentAskBgLocationPermissionBinding) {
        val permissionOptionLabel = requireContext().backgroundPermissionOptionLabel
        binding.textViewSubTitle.text = getString(R.string.location_changed, permissionOptionLabel)

        binding.button.setOnClickListener {
            analyticsManager.buttonTapNew(
                AnalyticNameNew.SETTINGS,
                AnalyticSourceNew.NO_BG_LOCATION,
                analyticScreen
            )
            // If background access is already granted, settings are opened. Otherwise the system
            // prompt is used only when a rationale should be shown. When it should not, the
            // request path is skipped and settings open instead.
            when (requireContext().isBgLocationPermissionGranted()) {
                true -> { openAppSettings() }
                false -> {
                    when (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                        true -> { bgLocationPermissionRequest.requestBgLocation() }
                        false -> { openAppSettings() }
                    }
                }
            }
            // Navigation up happens on every branch, right after the request or settings screen is
            // launched, without waiting for any result.
            finish()
        }

        binding.imageViewClose.setOnClickListener {
            finish()
        }

        initInsets(binding)
    }

    private fun finish() {
        findNavController().navigateUp()
    }

    private fun initInsets(
        binding: FragmentAskBgLocationPermissionBinding
    ) {
        val onApplyWindowInsetsListener =
            OnApplyWindowInsetsListener { view, windowInsets ->
                val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())

                // Here view is imageViewClose. For example, a top inset of 63 px and a 16 px
                // dimension give a topMargin of 79 px.
                view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    topMargin = insets.top + askBgLocationPermissionCloseTopMargin
                }

                binding.button.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    bottomMargin = insets.bottom + askBgLocationPermissionButtonBottomMargin
                }

                // Returning CONSUMED stops these insets from being passed further down from the
                // close image.
                WindowInsetsCompat.CONSUMED
            }
        ViewCompat.setOnApplyWindowInsetsListener(binding.imageViewClose, onApplyWindowInsetsListener)
    }
}
