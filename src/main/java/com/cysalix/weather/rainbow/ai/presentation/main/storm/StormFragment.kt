/*
 * Shows the storm currently held by the shared view model in a details sheet and lets the user
 * share it or close it. Each storm the shared view model emits is kept in `storm`; a non-null one
 * starts a coroutine that reads the user settings and fills the icon and texts, converting wind,
 * movement and pressure into the user's units. Closing puts null back into the shared view model.
 * Sharing logs an analytics event and sends the icon and the texts now on screen to the main
 * controller's share sheet, so the shared card matches whatever `showStorm` last wrote.
 */
package com.cysalix.weather.rainbow.ai.presentation.main.storm

import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.databinding.FragmentStormBinding
import com.cysalix.weather.rainbow.ai.presentation.SharedViewModel
import com.cysalix.weather.rainbow.ai.presentation.analytics.values.AnalyticScreenNew
import com.cysalix.weather.rainbow.ai.presentation.main.MainController
import dagger.hilt.android.AndroidEntryPoint
import java.text.DateFormat
import java.util.Date
import kotlinx.coroutines.launch

/**
 * The details sheet of the storm selected on the map: type, name, observation time, wind,
 * direction, movement and pressure in the user's units; it shares the storm or closes.
 */
@AndroidEntryPoint
class StormFragment : Hilt_StormFragment(), View.OnClickListener {

    private val sharedViewModel: SharedViewModel by activityViewModels()

    /**
     * The last value the shared view model emitted, null included; sharing does nothing while it
     * is null.
     */
    var storm: StormData? = null
    /**
     * Stays 0 until `showStorm` has run, and is passed unchanged to the share sheet.
     */
    private var stormIconRes: Int = 0

    /**
     * Medium date and short time in the default locale, created on first use.
     */
    private val dateFormat by lazy { DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT) }

    /**
     * StormFragment sits in a nav host inside MainFragment.
     */
    private val mainController get() = parentFragment?.parentFragment as MainController?

    override val analyticScreen: AnalyticScreenNew? = null

    override fun constructViewBinding(): FragmentStormBinding = FragmentStormBinding.inflate(layoutInflater)

    override fun init(binding: FragmentStormBinding) {
        binding.imageViewClose.setOnClickListener(this)
        binding.buttonShare.setOnClickListener(this)
        // The observer is bound to the view lifecycle; a null emission clears `storm` but leaves
        // the last texts on screen.
        sharedViewModel.getStormData().observe(viewLifecycleOwner) { data ->
            storm = data
            // Runs in the view's lifecycle scope, so the work is cancelled if the view is
            // destroyed while the user settings are read.
            if (data != null) viewLifecycleOwner.lifecycleScope.launch { showStorm(binding, data) }
        }
    }

    private suspend fun showStorm(binding: FragmentStormBinding, data: StormData) {
        // Suspends until the settings are read, so no view changes until then.
        val userSettings = sharedViewModel.internalStorage.getUserSettings()
        val context = requireContext()
        stormIconRes = getStormIconRes(data)
        binding.imageViewStorm.setImageResource(stormIconRes)
        // An unnamed storm takes its type name as its title.
        binding.textViewTitle.text = data.name ?: getTypeName(data.type)
        // A category adds its ordinal plus one, so a constant with ordinal 2 gives, for example,
        // "Hurricane 3"; without a category only the type name shows.
        binding.textViewSubTitle.text = getTypeName(data.type) +
            (data.category?.let { " ${it.ordinal + 1}" } ?: "")
        // The timestamp is treated as epoch milliseconds; without one the field is left empty.
        binding.textViewObserved.text = data.timestamp?.let { dateFormat.format(Date(it)) } ?: ""
        // Wind comes in knots and movement in km/h; both are shown in the user's wind unit.
        binding.textViewMaxSpeedValue.text =
            data.windSpeed?.let { userSettings.getSpeed(context, it / KNOTS_PER_MPS).second } ?: NO_VALUE
        binding.textViewDirectionValue.text = data.getDirectionStringRes()?.let { getString(it) } ?: NO_VALUE
        // Movement is divided into metres per second before conversion, so 36 km/h becomes 10 m/s;
        // wind is handled the same way, so 19.44 knots also becomes 10 m/s.
        binding.textViewSpeedValue.text =
            data.speed?.let { userSettings.getSpeed(context, it / KMH_PER_MPS).second } ?: NO_VALUE
        // The value in millibars is converted, and the settings' pressure unit label is appended
        // after a space.
        binding.textViewPressureValue.text =
            data.pressure?.let { "${userSettings.getPressureFromMBar(it.toFloat()).second} ${userSettings.pressure}" }
                ?: NO_VALUE
    }

    override fun onClick(view: View) {
        // Clicks that arrive without a view are ignored.
        val binding = viewBinding ?: return
        when (view.id) {
            // Clearing the shared value reaches every observer, this fragment included.
            R.id.image_view_close -> sharedViewModel.setStormData(null)
            R.id.button_share -> {
                val data = storm ?: return
                // Invests are logged as "invest"; other storms are logged by name, and an unnamed
                // one is not logged but is still shared.
                val name = if (data.type == StormType.INVEST) "invest" else data.name
                name?.let { analyticsManager.shareHurricaneButtonTap(it, AnalyticScreenNew.HURRICANE_DETAILS) }
                // The share card repeats what the sheet shows.
                mainController?.openShareStormSheet(
                    iconRes = stormIconRes,
                    title = binding.textViewTitle.text.toString(),
                    subTitle = binding.textViewSubTitle.text.toString(),
                    observed = binding.textViewObserved.text.toString(),
                    maxSpeedValue = binding.textViewMaxSpeedValue.text.toString(),
                    directionValue = binding.textViewDirectionValue.text.toString(),
                    movementSpeedValue = binding.textViewSpeedValue.text.toString(),
                    centralPressureValue = binding.textViewPressureValue.text.toString(),
                )
            }
        }
    }

    private fun getTypeName(type: StormType) = when (type) {
        StormType.INVEST -> INVEST_NAME
        StormType.TROPICAL_DEPRESSION -> getString(R.string.tropical_depression)
        StormType.TROPICAL_STORM -> getString(R.string.tropical_storm)
        StormType.HURRICANE -> getString(R.string.hurricane)
    }

    /**
     * A hurricane whose category is not 2 to 5, null included, gets the category 1 icon.
     */
    private fun getStormIconRes(data: StormData) = when (data.type) {
        StormType.INVEST -> R.drawable.ic_storm_invest
        StormType.TROPICAL_DEPRESSION -> R.drawable.ic_storm_tropical_depression
        StormType.TROPICAL_STORM -> R.drawable.ic_storm_tropical_storm
        StormType.HURRICANE -> when (data.category) {
            StormCategory.CATEGORY_2 -> R.drawable.ic_storm_2
            StormCategory.CATEGORY_3 -> R.drawable.ic_storm_3
            StormCategory.CATEGORY_4 -> R.drawable.ic_storm_4
            StormCategory.CATEGORY_5 -> R.drawable.ic_storm_5
            else -> R.drawable.ic_storm_1
        }
    }

    companion object {
        /**
         * Knots and km/h per metre per second, used to turn the storm values into m/s for
         * `getSpeed`.
         */
        private const val KNOTS_PER_MPS = 1.943844f
        private const val KMH_PER_MPS = 3.6f
        private const val NO_VALUE = "-"
        private const val INVEST_NAME = "Invest"
    }
}
