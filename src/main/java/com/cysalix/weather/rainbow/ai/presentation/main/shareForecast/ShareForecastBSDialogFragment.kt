package com.cysalix.weather.rainbow.ai.presentation.main.shareForecast

import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.doOnLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.navArgs
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.data.dataStore.model.ForecastDataStore
import com.cysalix.weather.rainbow.ai.databinding.DialogBSShareForecastBinding
import com.cysalix.weather.rainbow.ai.databinding.ForecastRowBinding
import com.cysalix.weather.rainbow.ai.databinding.ShareCurrentBinding
import com.cysalix.weather.rainbow.ai.databinding.ShareDailyBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

@AndroidEntryPoint
class ShareForecastBSDialogFragment : BottomSheetDialogFragment(), View.OnClickListener {
    // The theme has to be known synchronously when the dialog is created.
    override fun getTheme(): Int = runBlocking { shareViewModel.getCurrentTheme() }

    private var locationName: String? = null
    private var forecastDataStore: ForecastDataStore? = null
    private var binding: DialogBSShareForecastBinding? = null
    private val shareViewModel by viewModels<ShareViewModel>()
    private val imageWidth by lazy { dpToPx(290) }
    private var shareType: ShareType = ShareType.CURRENT_WEATHER
    private var currentWeatherBitmap: Bitmap? = null
    private var dailyWeatherBitmap: Bitmap? = null
    private val navArgs by navArgs<ShareForecastBSDialogFragmentArgs>()
    @Inject lateinit var analyticsManager: AnalyticsManager

    private lateinit var settings: UserSettings

    private val analyticsState by lazy { AnalyticsScreen.ShareForecast }
    /**
     * Lazy because navigation arguments are readable only once the fragment has its arguments.
     */
    private val analyticsContext by lazy { if (navArgs.isWidget) AnalyticsEvent.Widget else AnalyticsEvent.Home }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogBSShareForecastBinding.inflate(layoutInflater)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.apply {
            buttonShare.consumeInsets(insetType = InsetType.BOTTOM)
            buttonShare.setOnClickListener(this@ShareForecastBSDialogFragment)
            imageViewClose.setOnClickListener(this@ShareForecastBSDialogFragment)
            textViewNow.setOnClickListener(this@ShareForecastBSDialogFragment)
            textViewWeek.setOnClickListener(this@ShareForecastBSDialogFragment)
        }

        lifecycleScope.launch {
            loadSettings()
            updateShareImage()
        }
        // This is paired with `trackScreenClosed` in `onDismiss`.
        analyticsManager.trackScreenOpened(analyticsState)
    }

    private suspend fun loadSettings() {
        forecastDataStore = navArgs.forecast
        locationName = navArgs.location
        // The suspending `stateIn` waits for the first emitted settings, so `.value` is never a
        // placeholder. This must finish before `updateShareImage`, which reads the lateinit
        // `settings`.
        settings = shareViewModel.settingsRepository.getSettingsFlow()
            .stateIn(shareViewModel.viewModelScope).value
    }

    private fun updateShareImage() {
        setLoading(isLoading = true)

        when (shareType) {
            ShareType.CURRENT_WEATHER -> {
                setAspectRatio(aspectRatio = "1:1")
                val cornerRadius = dpToPx(24).toFloat()
                binding?.mcvShare?.radius = cornerRadius

                binding?.mcvShare?.doOnLayout {
                    // Each image is rendered at most once per fragment, and switching tabs reuses
                    // the cached bitmap.
                    if (currentWeatherBitmap != null) {
                        showShareImage(ShareType.CURRENT_WEATHER, currentWeatherBitmap!!)
                    } else {
                        val currentWeatherBinding = ShareCurrentBinding.inflate(layoutInflater)
                        val currentWeatherOverlay = currentWeatherBinding.root

                        bindShareView(currentWeatherBinding)

                        // The overlay is never attached to a window, so it must be measured and
                        // laid out by hand before it can be drawn. Equal exact sizes give a square
                        // that matches the 1:1 card.
                        currentWeatherOverlay.measure(
                            View.MeasureSpec.makeMeasureSpec(imageWidth, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(imageWidth, View.MeasureSpec.EXACTLY)
                        )

                        val width = currentWeatherOverlay.measuredWidth
                        val height = currentWeatherOverlay.measuredHeight

                        currentWeatherOverlay.layout(0, 0, width, height)

                        // ARGB_8888 uses 4 bytes per pixel, e.g. 870×870 px is about 3 MB. It is
                        // kept for the life of the fragment.
                        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                        val canvas = Canvas(bitmap)

                        currentWeatherOverlay.doOnLayout {
                            currentWeatherOverlay.draw(canvas)
                            currentWeatherBitmap = bitmap
                            showShareImage(ShareType.CURRENT_WEATHER, currentWeatherBitmap!!)
                        }
                    }
                }
            }
            ShareType.DAILY_WEATHER -> {
                val cornerRadius = dpToPx(10).toFloat()
                binding?.mcvShare?.radius = cornerRadius

                binding?.mcvShare?.doOnLayout {
                    if (dailyWeatherBitmap != null) {
                        // The card may still hold the 1:1 ratio from the current-weather tab, so
                        // the ratio is restored from the cached bitmap.
                        setAspectRatio(
                            aspectRatio = "${dailyWeatherBitmap!!.width}:${dailyWeatherBitmap!!.height}"
                        )
                        showShareImage(ShareType.DAILY_WEATHER, dailyWeatherBitmap!!)
                    } else {
                        val dailyWeatherBinding = ShareDailyBinding.inflate(layoutInflater)
                        val dailyWeatherOverlay = dailyWeatherBinding.root

                        addDailyForecastRows(dailyWeatherBinding)

                        // The height is unspecified so the overlay grows to fit every day row. The
                        // card ratio then follows, e.g. 870 px wide by 1200 px tall gives
                        // "870:1200".
                        dailyWeatherOverlay.measure(
                            View.MeasureSpec.makeMeasureSpec(imageWidth, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                        )

                        val width = dailyWeatherOverlay.measuredWidth
                        val height = dailyWeatherOverlay.measuredHeight

                        setAspectRatio(
                            aspectRatio = "$width:$height"
                        )

                        dailyWeatherOverlay.layout(0, 0, width, height)

                        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                        val canvas = Canvas(bitmap)

                        dailyWeatherOverlay.doOnLayout {
                            dailyWeatherOverlay.draw(canvas)
                            dailyWeatherBitmap = bitmap
                            showShareImage(ShareType.DAILY_WEATHER, dailyWeatherBitmap!!)
                        }
                    }
                }
            }
        }
    }

    /**
     * Fills the current-weather overlay. Each optional value is blanked or hidden when absent.
     */
    private fun bindShareView(overlay: ShareCurrentBinding) {
        with(overlay) {
            textViewLocation.text = locationName
            textViewLocation.setCompoundDrawablesWithIntrinsicBounds(
                if (locationName.isNullOrEmpty() || !navArgs.useMyLocation) {
                    0
                } else {
                    R.drawable.ic_location_use_my
                },
                0, 0, 0
            )

            forecastDataStore?.condition?.let { condition ->
                textViewCondition.text = condition.description

                // A missing day flag is treated as daytime.
                val isDaytime = (forecastDataStore?.data?.currentWeather?.day ?: true)
                val isAI = requireContext().isAIThemeActive(settings.theme)
                // Alternate icons are used only when the AI theme is active and the condition
                // defines one. Otherwise the plain day or night icon is used.
                val iconId = if (isDaytime && condition.iconResAlt != null && isAI) {
                    condition.iconResAlt
                } else if (isDaytime) {
                    condition.iconRes
                } else if (condition.iconResNightAlt != null && isAI) {
                    condition.iconResNightAlt
                } else {
                    condition.iconResNight
                }

                imageViewCondition.setImageResource(iconId)
            }

            val temp = forecastDataStore?.data?.currentWeather?.temperature
            val feelLike = forecastDataStore?.data?.currentWeather?.temperatureFeelsLike

            textViewTemperature.text = if (temp != null) {
                settings.formatTemperature(temp).first.toString()
            } else {
                ""
            }
            // The degree sign is blanked together with a missing temperature so no lone "°" is
            // drawn.
            textViewDegree.text = if (temp != null) {
                "°"
            } else {
                ""
            }

            textViewFeelLike.text = if (feelLike != null) {
                getString(
                    R.string.temp_feels_like,
                    settings.formatTemperature(feelLike).second
                )
            } else {
                ""
            }

            val uvi = forecastDataStore?.data?.currentWeather?.uvIndex
            textViewUVI.text = getString(R.string.now_uvi, uvi)
            // A missing UV index hides the row entirely.
            textViewUVI.visibility = if (uvi != null) {
                View.VISIBLE
            } else {
                View.GONE
            }

            val aqiInfo = forecastDataStore?.aqiInfo
            if (aqiInfo != null) {
                textViewAirQuality.text =
                    "${aqiInfo.first} ${
                        getString(aqiInfo.second)
                    }"
            }
            textViewAirQuality.visibility = if (aqiInfo != null) {
                View.VISIBLE
            } else {
                View.GONE
            }

            val humidity = forecastDataStore?.formatHumidity()
            textViewHumidity.text = humidity
            textViewHumidity.visibility = if (humidity != null) {
                View.VISIBLE
            } else {
                View.GONE
            }

            textViewApp.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_notif_app,
                0, 0, 0
            )
        }
    }

    private fun addDailyForecastRows(overlay: ShareDailyBinding) {
        val days = forecastDataStore?.data?.dailyForecast?.days?.map { day ->
            // Middle of the day's time span
            val timestamp = (day.timestampBegin!! + day.timestampEnd!!) / 2
            ForecastItem.createForecastItem(overlay.root.context, day, timestamp, settings)
        } ?: emptyList()

        days.forEach { item ->
            val rowBinding = ForecastRowBinding.inflate(layoutInflater, null, false)
            DailyWeatherHolder(rowBinding, analyticsManager).bind(item)
            overlay.rows.addView(rowBinding.root)
        }

        overlay.textViewApp.setCompoundDrawablesWithIntrinsicBounds(
            R.drawable.ic_notif_app,
            0, 0, 0
        )
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.image_view_close -> {
                analyticsManager.trackAction(ActionType.CLOSE, analyticsContext, analyticsState)
                dismiss()
            }
            R.id.button_share -> {
                analyticsManager.trackAction(ActionType.SHARE, analyticsContext, analyticsState)
            }
            R.id.text_view_now -> {
                setShareType(ShareType.CURRENT_WEATHER)
            }
            R.id.text_view_week -> {
                setShareType(ShareType.DAILY_WEATHER)
            }
        }
    }

    private fun setShareType(type: ShareType) {
        // Picking the already selected tab does not rebuild the image, but it is still tracked
        // below.
        if (type != shareType) {
            shareType = type

            binding?.textViewNow?.setCompoundDrawablesWithIntrinsicBounds( null, null,
                if (type == ShareType.CURRENT_WEATHER) {
                    ContextCompat.getDrawable(requireContext(), R.drawable.ic_check_mark)
                } else {
                    null
                },null
            )

            binding?.textViewWeek?.setCompoundDrawablesWithIntrinsicBounds( null, null,
                if (type == ShareType.DAILY_WEATHER) {
                    ContextCompat.getDrawable(requireContext(), R.drawable.ic_check_mark)
                } else {
                    null
                },null
            )

            updateShareImage()
        }

        analyticsManager.trackActionByName(
            actionName = when (type) {
                ShareType.CURRENT_WEATHER -> ActionType.CURRENT_WEATHER
                ShareType.DAILY_WEATHER -> ActionType.DAILY_WEATHER
            }.value,
            analyticsEvent = analyticsContext,
            analyticsScreen = analyticsState
        )
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Later layout callbacks and clicks reach the views only through `binding?`, so after
        // dismissal they do nothing.
        binding = null

        analyticsManager.trackScreenClosed(analyticsState)
    }

    private fun showShareImage(type: ShareType, bitmap: Bitmap) {
        // A render can finish after the user has switched tabs. Its bitmap stays cached, but it is
        // shown only if its type is still selected.
        if (shareType == type) {
            binding?.imageViewContent?.setImageBitmap(bitmap)
            setLoading(isLoading = false)
        }
    }

    private fun setLoading(isLoading: Boolean) {
        binding?.apply {
            progressBar.isVisible = isLoading
            // Invisible rather than gone keeps the card in the layout pass, so its size and
            // pending `doOnLayout` callbacks still run while the spinner shows.
            mcvShare.isInvisible = isLoading
        }
    }

    private fun setAspectRatio(aspectRatio: String) {
        binding?.mcvShare?.apply {
            val params = layoutParams as ConstraintLayout.LayoutParams
            params.dimensionRatio = aspectRatio
            // Reassigning the params requests a new layout, so the new ratio takes effect and the
            // `doOnLayout` callbacks fire after it.
            layoutParams = params
        }
    }
}
