package com.cysalix.weather.rainbow.ai.presentation.onboarding

import android.graphics.Canvas
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.graphics.createBitmap
import androidx.core.view.updateLayoutParams
import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.data.dataStore.InternalStorage
import com.cysalix.weather.rainbow.ai.data.dataStore.model.RewardsDataStore
import com.cysalix.weather.rainbow.ai.data.dataStore.model.UserSettingsDataStore
import com.cysalix.weather.rainbow.ai.data.network.rest.model.response.Condition
import com.cysalix.weather.rainbow.ai.databinding.ContentOnboardingCurrentWeatherBinding
import com.cysalix.weather.rainbow.ai.databinding.FragmentOnboardingLocationBinding
import com.cysalix.weather.rainbow.ai.databinding.HolderTimelineBinding
import com.cysalix.weather.rainbow.ai.presentation.analytics.values.AnalyticNameNew
import com.cysalix.weather.rainbow.ai.presentation.analytics.values.AnalyticScreenNew
import com.cysalix.weather.rainbow.ai.presentation.analytics.values.AnalyticSourceNew
import com.cysalix.weather.rainbow.ai.presentation.extension.dpToPx
import com.cysalix.weather.rainbow.ai.presentation.extension.getResourceFromAttr
import com.cysalix.weather.rainbow.ai.presentation.extension.isUsaUser
import com.cysalix.weather.rainbow.ai.presentation.extension.setImageResourceSafely
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.dto.PillarRange
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.dto.TimelineDto
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.dto.TimelineItem
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.dto.TimelineType
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.holder.timeline.TimelineHolder
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject
import kotlin.time.Duration.Companion.hours
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

/**
 * Onboarding step asking for location access. It shows a device mockup holding rendered previews
 * of the current-weather panel and the hourly timeline.
 */
@AndroidEntryPoint
class LocationFragment : Hilt_LocationFragment<FragmentOnboardingLocationBinding>() {

    @Inject
    lateinit var internalStorage: InternalStorage

    override val analyticScreen: AnalyticScreenNew
        get() = AnalyticScreenNew.ONBOARDING_LOCATION

    // Renders sample current weather and timeline views into bitmaps scaled to fit the device mockup
    private fun applyScale(binding: FragmentOnboardingLocationBinding) {
        // Blocks the calling thread until the settings flow emits its first value. Only use24H is
        // read from it, to choose the timeline hour labels.
        val userSettings: UserSettingsDataStore = runBlocking { internalStorage.getUserSettingsFlow().first() }

        val deviceScreenWidth = resources.displayMetrics.widthPixels
        val contentWidth = deviceScreenWidth - onboardingDeviceMarginHorizontal * 2
        val border = contentWidth * onboardingDeviceBorderPercent

        // Ratio of the screen area inside the mockup to the real screen width. For example, width
        // 1080, margin 60 and a border percent of 0.05 give contentWidth 960, border 48 and scale
        // (960 - 96) / 1080 = 0.8.
        val scale = (contentWidth - 2 * border) / deviceScreenWidth

        // The border keeps the current-weather bitmap inside the frame of the device image.
        binding.imageViewCurrentWeather.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            topMargin = border.toInt()
            marginStart = border.toInt()
            marginEnd = border.toInt()
        }
        val currentWeatherView = ContentOnboardingCurrentWeatherBinding.inflate(layoutInflater,null, false)
        with(currentWeatherView) {
            textViewLocation.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(requireContext(), R.drawable.ic_location_now), null, null, null)
            textViewDegrees.text = getString(R.string.widget_preview_degrees).dropLast(1)
            textViewUvi.text = getString(R.string.now_uvi, 5)
            textViewUvi.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(requireContext(), R.drawable.ic_uvi), null, null, null)
        }
        // Fixed sample AQI reading for the preview.
        currentWeatherView.textViewAqi.text = "31 ${getString(R.string.aqi_good)}"
        currentWeatherView.textViewAqi.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(requireContext(), R.drawable.ic_aqi), null, null, null)
        // "%.0f%%" prints the value with no decimals followed by a literal percent sign, so 20f
        // becomes "20%" in the default locale.
        currentWeatherView.textViewHumidity.text = String.format(Locale.getDefault(), "%.0f%%", 20f)
        currentWeatherView.textViewHumidity.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(requireContext(), R.drawable.ic_humidity_now), null, null, null)

        // The sample views are measured at the full real screen width so they look like the live
        // screen. The image view then shrinks the bitmap into the mockup. Height is UNSPECIFIED so
        // each view takes its natural height.
        val currentWeatherWidthSpec = View.MeasureSpec.makeMeasureSpec(deviceScreenWidth, View.MeasureSpec.EXACTLY)
        val currentWeatherHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        currentWeatherView.root.measure(currentWeatherWidthSpec, currentWeatherHeightSpec)
        val (currentWeatherWidth, currentWeatherHeight) = currentWeatherView.root.run { measuredWidth to measuredHeight }
        // The inflated view has no parent, so nothing lays it out. Without this manual layout the
        // draw below would render an empty bitmap.
        currentWeatherView.root.layout(0, 0, currentWeatherWidth, currentWeatherHeight)

        val resultCurrentWeatherBitmap = createBitmap(currentWeatherWidth, currentWeatherHeight)
        val resultCurrentWeatherCanvas = Canvas(resultCurrentWeatherBitmap)

        // After the manual layout the view is normally ready and is drawn at once. Otherwise the
        // listener draws on the first layout change and then removes itself, so a later layout
        // cannot redraw over the bitmap.
        if (currentWeatherView.root.isLaidOut && !currentWeatherView.root.isLayoutRequested) {
            currentWeatherView.root.draw(resultCurrentWeatherCanvas)
            binding.imageViewCurrentWeather.setImageBitmap(resultCurrentWeatherBitmap)
        } else {
            currentWeatherView.root.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    v.removeOnLayoutChangeListener(this)
                    v.draw(resultCurrentWeatherCanvas)
                    binding.imageViewCurrentWeather.setImageBitmap(resultCurrentWeatherBitmap)
                }
            })
        }

        // Feed
        binding.viewFeedBg.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            // Same horizontal border as the current-weather image, so the feed background lines up
            // with it.
            marginStart = border.toInt()
            marginEnd = border.toInt()
        }
        binding.imageViewFeed.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            // The dp margins are multiplied by scale so they shrink with the feed bitmap. For
            // example, 16 dp at density 2.75 is 44 px, and at scale 0.8 that becomes 35 px.
            topMargin = (12f.dpToPx * scale).toInt()
            marginStart = (16f.dpToPx * scale).toInt()
            marginEnd = (16f.dpToPx * scale).toInt()
        }
        val feedView = HolderTimelineBinding.inflate(layoutInflater, null, false)
        val use24H = userSettings.use24H
        val isUsaUnits = requireContext().isUsaUser()
        // Today at 9:00 in the default time zone, matching the first timeline label "9:00" or
        // "9AM".
        val startTimeMillis = Calendar.getInstance().run {
            set(Calendar.HOUR_OF_DAY, 9)
            set(Calendar.MINUTE, 0)
            timeInMillis
        }
        // US-unit users get 6 px pillars, others 4 px.
        val pillarWidthPx = if (isUsaUnits) 6f else 4f
        // Sample timeline covering 12 hours from startTimeMillis. The pillar ranges run back to
        // back: one hour each for the first six hours, then a single range from hour 6 to hour 12.
        // The twelve items are hourly labels from 9:00 to 20:00, and the temperatures switch
        // between Fahrenheit and Celsius by isUsaUnits.
        val feedDto = TimelineDto(
            supportTypes = listOf(
                TimelineType.TEMP,
                TimelineType.FEELS,
                TimelineType.AQI,
                TimelineType.UVI,
                TimelineType.WIND
            ),
            selectedType = TimelineType.TEMP,
            rewardsDataStore = RewardsDataStore(),
            startTimeMillis = startTimeMillis,
            endTimeMillis = startTimeMillis + 12.hours.inWholeMilliseconds,
            pillarRanges = listOf(
                PillarRange(
                    startTimeMillis,
                    startTimeMillis + 1.hours.inWholeMilliseconds,
                    true,
                    true,
                    Condition.CLEAR.timelineColorLight,
                    null
                ),
                PillarRange(
                    startTimeMillis + 1.hours.inWholeMilliseconds,
                    startTimeMillis + 2.hours.inWholeMilliseconds,
                    true,
                    true,
                    Condition.MOSTLY_CLEAR.timelineColorLight,
                    null
                ),
                PillarRange(
                    startTimeMillis + 2.hours.inWholeMilliseconds,
                    startTimeMillis + 3.hours.inWholeMilliseconds,
                    true,
                    true,
                    Condition.PARTLY_CLOUDY.timelineColorLight,
                    null
                ),
                PillarRange(
                    startTimeMillis + 3.hours.inWholeMilliseconds,
                    startTimeMillis + 4.hours.inWholeMilliseconds,
                    true,
                    true,
                    Condition.CLEAR.timelineColorLight,
                    null
                ),
                PillarRange(
                    startTimeMillis + 4.hours.inWholeMilliseconds,
                    startTimeMillis + 5.hours.inWholeMilliseconds,
                    true,
                    true,
                    Condition.CLOUDY.timelineColorLight,
                    null
                ),
                PillarRange(
                    startTimeMillis + 5.hours.inWholeMilliseconds,
                    startTimeMillis + 6.hours.inWholeMilliseconds,
                    true,
                    true,
                    Condition.MOSTLY_CLOUDY.timelineColorLight,
                    null
                ),
                PillarRange(
                    startTimeMillis + 6.hours.inWholeMilliseconds,
                    startTimeMillis + 12.hours.inWholeMilliseconds,
                    true,
                    true,
                    Condition.MOSTLY_CLEAR.timelineColorLight,
                    null
                )
            ),
            timelineItems = listOf(
                TimelineItem(
                    if (use24H) "9:00" else "9AM",
                    getString(Condition.MOSTLY_CLEAR.stringShortRes),
                    if (isUsaUnits) "73°" else "15°",
                    if (isUsaUnits) 73 else 15,
                    null,
                    null
                ),
                TimelineItem(
                    if (use24H) "10:00" else "10AM",
                    getString(Condition.MOSTLY_CLEAR.stringShortRes),
                    if (isUsaUnits) "75°" else "16°",
                    if (isUsaUnits) 75 else 16,
                    null,
                    null
                ),
                TimelineItem(
                    if (use24H) "11:00" else "11AM",
                    getString(Condition.MOSTLY_CLEAR.stringShortRes),
                    if (isUsaUnits) "77°" else "17°",
                    if (isUsaUnits) 77 else 17,
                    null,
                    null
                ),
                TimelineItem(
                    if (use24H) "12:00" else "12PM",
                    getString(Condition.MOSTLY_CLEAR.stringShortRes),
                    if (isUsaUnits) "79°" else "18°",
                    if (isUsaUnits) 79 else 18,
                    null,
                    null
                ),
                TimelineItem(
                    if (use24H) "13:00" else "1PM",
                    getString(Condition.MOSTLY_CLEAR.stringShortRes),
                    if (isUsaUnits) "78°" else "19°",
                    if (isUsaUnits) 78 else 19,
                    null,
                    null
                ),
                TimelineItem(
                    if (use24H) "14:00" else "2PM",
                    getString(Condition.MOSTLY_CLEAR.stringShortRes),
                    if (isUsaUnits) "79°" else "19°",
                    if (isUsaUnits) 79 else 19,
                    null,
                    null
                ),
                TimelineItem(
                    if (use24H) "15:00" else "3PM",
                    getString(Condition.MOSTLY_CLEAR.stringShortRes),
                    if (isUsaUnits) "76°" else "19°",
                    if (isUsaUnits) 76 else 19,
                    null,
                    null
                ),
                TimelineItem(
                    if (use24H) "16:00" else "4PM",
                    getString(Condition.MOSTLY_CLEAR.stringShortRes),
                    if (isUsaUnits) "77°" else "18°",
                    if (isUsaUnits) 77 else 18,
                    null,
                    null
                ),
                TimelineItem(
                    if (use24H) "17:00" else "5PM",
                    getString(Condition.MOSTLY_CLEAR.stringShortRes),
                    if (isUsaUnits) "75°" else "16°",
                    if (isUsaUnits) 75 else 16,
                    null,
                    null
                ),
                TimelineItem(
                    if (use24H) "18:00" else "6PM",
                    getString(Condition.MOSTLY_CLEAR.stringShortRes),
                    if (isUsaUnits) "74°" else "15°",
                    if (isUsaUnits) 74 else 15,
                    null,
                    null
                ),
                TimelineItem(
                    if (use24H) "19:00" else "7PM",
                    getString(Condition.MOSTLY_CLEAR.stringShortRes),
                    if (isUsaUnits) "73°" else "15°",
                    if (isUsaUnits) 73 else 15,
                    null,
                    null
                ),
                TimelineItem(
                    if (use24H) "20:00" else "8PM",
                    getString(Condition.MOSTLY_CLEAR.stringShortRes),
                    if (isUsaUnits) "73°" else "15°",
                    if (isUsaUnits) 73 else 15,
                    null,
                    null
                )
            ),
            baseTemperatureValue = if (isUsaUnits) 73 else 15,
            pillarWidthPx = pillarWidthPx,
            isCelsius = !isUsaUnits,
            showAqi = true,
            showUvi = true
        )
        // The holder is used only to render into a bitmap, so both callbacks are no-ops.
        TimelineHolder(feedView, {}, {}).bind(feedDto)

        // Reuses the current-weather specs: exact full screen width and unconstrained height.
        feedView.root.measure(currentWeatherWidthSpec, currentWeatherHeightSpec)
        val (feedWidth, feedHeight) = feedView.root.run { measuredWidth to measuredHeight }
        feedView.root.layout(0, 0, feedWidth, feedHeight)

        val resultFeedBitmap = createBitmap(feedWidth, feedHeight)
        val resultFeedCanvas = Canvas(resultFeedBitmap)

        if (feedView.root.isLaidOut && !feedView.root.isLayoutRequested) {
            feedView.root.draw(resultFeedCanvas)
            binding.imageViewFeed.setImageBitmap(resultFeedBitmap)
        } else {
            feedView.root.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    v.removeOnLayoutChangeListener(this)
                    v.draw(resultFeedCanvas)
                    binding.imageViewFeed.setImageBitmap(resultFeedBitmap)
                }
            })
        }
    }

    /**
     * The base class handling runs first, then the location-request tap is logged for this screen.
     */
    override fun onPrimaryButtonClick() {
        super.onPrimaryButtonClick()

        analyticsManager.buttonTapNew(
            AnalyticNameNew.REQUEST_LOCATION,
            AnalyticSourceNew.ONBOARDING_LOCATION,
            AnalyticScreenNew.ONBOARDING_LOCATION
        )
    }

    override fun constructViewBinding(): FragmentOnboardingLocationBinding {
        return FragmentOnboardingLocationBinding.inflate(layoutInflater)
    }

    override fun init(binding: FragmentOnboardingLocationBinding) {
        super.init(binding)

        binding.imageViewBg.setImageResourceSafely(R.drawable.bg_condition_mostly_clear_day)
        binding.imageViewMap.setImageResource(requireContext().getResourceFromAttr(R.attr.img_onboarding_location_map))
        binding.imageViewDevice.setImageResourceSafely(R.drawable.img_device)
        // Without this movement method, links in the terms text would not respond to taps.
        binding.textViewAcceptTerms.movementMethod = LinkMovementMethod.getInstance()

        // Runs after the background and device images are set. It blocks on reading settings, then
        // builds both preview bitmaps synchronously.
        applyScale(binding)
    }

    companion object {
        /**
         * Plain factory; the fragment takes no arguments.
         */
        fun newInstance() = LocationFragment()
    }
}
