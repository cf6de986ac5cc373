/*
 * Builds an onboarding screen that shows the notification feature inside a device mockup, filled
 * with sample weather content instead of live data. During setup it reads the user settings once,
 * then inflates three sample views: current weather, dropcast chart and timeline. It binds each
 * one, measures it at full screen width, lays it out and draws it into a bitmap shown by an image
 * view in the mockup. Margins are shrunk by the ratio of the mockup's inner width to the screen
 * width. The primary and secondary buttons keep the base class behaviour and add an analytics tap
 * event.
 */
package com.cysalix.weather.rainbow.ai.presentation.onboarding

import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import androidx.core.content.ContextCompat
import androidx.core.graphics.createBitmap
import androidx.core.view.doOnLayout
import androidx.core.view.updateLayoutParams
import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.data.dataStore.InternalStorage
import com.cysalix.weather.rainbow.ai.data.dataStore.model.RewardsDataStore
import com.cysalix.weather.rainbow.ai.data.dataStore.model.UserSettingsDataStore
import com.cysalix.weather.rainbow.ai.data.network.rest.model.response.Condition
import com.cysalix.weather.rainbow.ai.databinding.ContentOnboardingCurrentWeatherBinding
import com.cysalix.weather.rainbow.ai.databinding.FragmentOnboardingNotificationBinding
import com.cysalix.weather.rainbow.ai.databinding.HolderDropcastBinding
import com.cysalix.weather.rainbow.ai.databinding.HolderTimelineBinding
import com.cysalix.weather.rainbow.ai.domain.Device
import com.cysalix.weather.rainbow.ai.domain.model.PrecipType
import com.cysalix.weather.rainbow.ai.presentation.analytics.values.AnalyticNameNew
import com.cysalix.weather.rainbow.ai.presentation.analytics.values.AnalyticScreenNew
import com.cysalix.weather.rainbow.ai.presentation.analytics.values.AnalyticSourceNew
import com.cysalix.weather.rainbow.ai.presentation.extension.dpToPx
import com.cysalix.weather.rainbow.ai.presentation.extension.isUsaUser
import com.cysalix.weather.rainbow.ai.presentation.extension.setImageResourceSafely
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.dto.DropcastDto
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.dto.PillarRange
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.dto.TimelineDto
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.dto.TimelineItem
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.dto.TimelineType
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.holder.dropcast.DropcastHolder
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.holder.timeline.TimelineHolder
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.runBlocking

/**
 * Onboarding page for the notification prompt; Hilt provides internalStorage, and the base class
 * drives the lifecycle through constructViewBinding, init and the button callbacks.
 */
@AndroidEntryPoint
class NotificationFragment : Hilt_NotificationFragment<FragmentOnboardingNotificationBinding>() {

    /**
     * Source of the user settings read in applyScale; it has to be injected before init runs,
     * because applyScale reads it straight away.
     */
    @Inject
    lateinit var internalStorage: InternalStorage

    /**
     * Screen identifier for this page; trackButtonClick passes the same screen value explicitly
     * rather than reading this field.
     */
    override val analyticScreen: AnalyticScreenNew = AnalyticScreenNew.ONBOARDING_NOTIFICATION

    // Renders sample weather views offscreen and shows them as bitmaps inside the device mockup,
    // scaled to the mockup's inner width.
    private fun applyScale(binding: FragmentOnboardingNotificationBinding) {
        // runBlocking holds the calling thread until the settings are read. The date format,
        // use24H and the dropcast DTO all need them synchronously before any sample view is built.
        val userSettings: UserSettingsDataStore = runBlocking { internalStorage.getUserSettings() }
        val dateFormat = userSettings.getDateFormat()

        // Fills the sample notification with a start time of now and an end time 90 minutes later,
        // both formatted with the user's own date format.
        binding.textViewNotifBody.text = getString(
            R.string.notification_heavy_rain_starts_in_and_ends_in_body,
            dateFormat.format(Date(Device.millis)),
            dateFormat.format(Date(Device.millis + 90.minutes.inWholeMilliseconds))
        )

        // Every sample view below is measured at this full screen width, so the rendered bitmaps
        // come out at phone-screen size before the mockup shrinks them.
        val screenWidth = resources.displayMetrics.widthPixels
        // The inner width is the screen width minus both outer margins, minus the border on both
        // sides. For example, a 1080 px screen with a margin of 40 and a border fraction of 0.05
        // gives 1000 - 2 * 1000 * 0.05 = 900.
        val deviceWidth =
            screenWidth - (2 * onboardingDeviceMarginHorizontal) - (2 * (screenWidth - (2 * onboardingDeviceMarginHorizontal)) * onboardingDeviceBorderPercent)
        // Width of one mockup border in pixels, computed from the same base width; the example
        // above gives 1000 * 0.05 = 50.
        val borderMargin = ((screenWidth - (2 * onboardingDeviceMarginHorizontal)) * onboardingDeviceBorderPercent).toInt()

        // Fraction by which content drawn at screen width shrinks to fit the mockup; the example
        // above gives 900 / 1080 ≈ 0.83. The dp margins below are multiplied by it so they stay in
        // proportion.
        val scaleRatio = deviceWidth / screenWidth

        // Insets the current-weather image by the border on top, start and end so that it sits
        // inside the mockup frame.
        binding.imageViewCurrentWeather.also {
            // The params are changed in place and then assigned back, because assigning
            // layoutParams requests a new layout with the new margins.
            val params = it.layoutParams as MarginLayoutParams
            params.topMargin = borderMargin
            params.marginStart = params.topMargin
            params.marginEnd = params.topMargin
            it.layoutParams = params
        }

        // Inflated with no parent, so the view is never attached; its size comes only from the
        // explicit measure and layout calls below.
        val localBinding = ContentOnboardingCurrentWeatherBinding.inflate(layoutInflater, null, false)
        localBinding.textViewLocation.setCompoundDrawablesWithIntrinsicBounds(
            ContextCompat.getDrawable(requireContext(), R.drawable.ic_location_now), null, null, null
        )
        // Uses the preview degrees string with its last character removed.
        localBinding.textViewDegrees.text = getString(R.string.widget_preview_degrees).dropLast(1)
        localBinding.textViewUvi.text = getString(R.string.now_uvi, 1)
        localBinding.textViewUvi.setCompoundDrawablesWithIntrinsicBounds(
            ContextCompat.getDrawable(requireContext(), R.drawable.ic_uvi), null, null, null
        )
        // Clears the bottom margin under the UV line so the rendered bitmap has no empty space at
        // the bottom.
        localBinding.textViewUvi.updateLayoutParams<MarginLayoutParams> {
            bottomMargin = 0
        }
        // The AQI text is a fixed sample value followed by the localized word for a good rating.
        localBinding.textViewAqi.text = "31 ${getString(R.string.aqi_good)}"
        localBinding.textViewAqi.setCompoundDrawablesWithIntrinsicBounds(
            ContextCompat.getDrawable(requireContext(), R.drawable.ic_aqi), null, null, null
        )
        // The humidity sample is formatted with the default locale, so the digits follow the
        // device locale; 70f becomes "70%".
        localBinding.textViewHumidity.text = String.format(Locale.getDefault(), "%.0f%%", 70f)
        localBinding.textViewHumidity.setCompoundDrawablesWithIntrinsicBounds(
            ContextCompat.getDrawable(requireContext(), R.drawable.ic_humidity_now), null, null, null
        )
        localBinding.textViewCondition.setText(Condition.HEAVY_RAIN.stringRes)

        // The width is fixed at the screen width; the height is unspecified, so the view reports
        // the full height of its content.
        val localWidthSpec = View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.EXACTLY)
        val localHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        localBinding.root.measure(localWidthSpec, localHeightSpec)
        val (localWidth, localHeight) = localBinding.root.run {
            measuredWidth to measuredHeight
        }
        // layout must run before draw, otherwise the child views have no positions. It also gives
        // the non-zero size needed here, because Bitmap creation throws when the width or height
        // is zero.
        localBinding.root.layout(0, 0, localWidth, localHeight)
        val localBitmap = createBitmap(localWidth, localHeight)
        val localCanvas = Canvas(localBitmap)

        // After the explicit layout the view is normally settled, so it is drawn at once;
        // otherwise drawing and assigning the bitmap wait in a doOnLayout callback until the root
        // is next laid out.
        if (localBinding.root.isLaidOut && !localBinding.root.isLayoutRequested) {
            localBinding.root.draw(localCanvas)
            binding.imageViewCurrentWeather.setImageBitmap(localBitmap)
        } else {
            localBinding.root.doOnLayout {
                localBinding.root.draw(localCanvas)
                binding.imageViewCurrentWeather.setImageBitmap(localBitmap)
            }
        }

        // The feed background gets the same side insets as the current-weather image so their
        // edges line up inside the mockup.
        binding.viewFeedBg.updateLayoutParams<MarginLayoutParams> {
            marginStart = borderMargin
            marginEnd = borderMargin
        }

        // 12 dp and 16 dp are the spacings at full size, shrunk by scaleRatio. For example, at
        // density 3 with a ratio of 0.83, 12 dp becomes 36 * 0.83 ≈ 29 px after truncation.
        binding.imageViewDropcast.updateLayoutParams<MarginLayoutParams> {
            topMargin = (12f.dpToPx * scaleRatio).toInt()
            marginStart = (16f.dpToPx * scaleRatio).toInt()
            marginEnd = (16f.dpToPx * scaleRatio).toInt()
        }

        // The real list holder is reused so the sample looks the same as the in-app card; it is
        // inflated without a parent, like the current-weather view.
        val dropcastBinding = HolderDropcastBinding.inflate(layoutInflater, null, false)
        // The click callback does nothing, because the holder is only rendered into a static
        // bitmap.
        val dropcastHolder = DropcastHolder(
            dropcastBinding,
            {},
        )
        // The sample rain curve stays flat at 20, rises to a plateau at 30, falls back to 20 and
        // then tapers off to 2. Every point is rain. isUnlocked is true so the chart is drawn in
        // its full form, and timeZone is null.
        val dropcastDto = DropcastDto(
            chartValues = listOf(
                20f to PrecipType.Rain,
                20f to PrecipType.Rain,
                20f to PrecipType.Rain,
                20f to PrecipType.Rain,
                20f to PrecipType.Rain,
                20f to PrecipType.Rain,
                20f to PrecipType.Rain,
                20f to PrecipType.Rain,
                20f to PrecipType.Rain,
                21f to PrecipType.Rain,
                23f to PrecipType.Rain,
                25f to PrecipType.Rain,
                27f to PrecipType.Rain,
                29f to PrecipType.Rain,
                30f to PrecipType.Rain,
                30f to PrecipType.Rain,
                30f to PrecipType.Rain,
                30f to PrecipType.Rain,
                30f to PrecipType.Rain,
                30f to PrecipType.Rain,
                30f to PrecipType.Rain,
                30f to PrecipType.Rain,
                30f to PrecipType.Rain,
                30f to PrecipType.Rain,
                30f to PrecipType.Rain,
                30f to PrecipType.Rain,
                30f to PrecipType.Rain,
                30f to PrecipType.Rain,
                30f to PrecipType.Rain,
                29f to PrecipType.Rain,
                27f to PrecipType.Rain,
                25f to PrecipType.Rain,
                23f to PrecipType.Rain,
                21f to PrecipType.Rain,
                20f to PrecipType.Rain,
                20f to PrecipType.Rain,
                20f to PrecipType.Rain,
                20f to PrecipType.Rain,
                20f to PrecipType.Rain,
                20f to PrecipType.Rain,
                20f to PrecipType.Rain,
                19f to PrecipType.Rain,
                17f to PrecipType.Rain,
                15f to PrecipType.Rain,
                14f to PrecipType.Rain,
                12f to PrecipType.Rain,
                11f to PrecipType.Rain,
                9f to PrecipType.Rain,
                8f to PrecipType.Rain,
                7f to PrecipType.Rain,
                6f to PrecipType.Rain,
                5f to PrecipType.Rain,
                4f to PrecipType.Rain,
                3f to PrecipType.Rain,
                2f to PrecipType.Rain,
                2f to PrecipType.Rain,
                2f to PrecipType.Rain,
                2f to PrecipType.Rain,
                2f to PrecipType.Rain,
                2f to PrecipType.Rain,
                2f to PrecipType.Rain,
            ),
            timestamp = Device.millis,
            timeZone = null,
            userSettings = userSettings,
            isUnlocked = true,
        )
        // Binding comes before measuring, so the measured height reflects the bound chart and
        // texts.
        dropcastHolder.bind(dropcastDto)
        // The same width and height specs as the current-weather view, so all three bitmaps share
        // the screen-width basis that scaleRatio assumes.
        dropcastBinding.root.measure(localWidthSpec, localHeightSpec)
        val (dropcastWidth, dropcastHeight) = dropcastBinding.root.run {
            measuredWidth to measuredHeight
        }
        // The same render sequence as before: lay out at the measured size, then draw into a
        // bitmap of exactly that size.
        dropcastBinding.root.layout(0, 0, dropcastWidth, dropcastHeight)
        val dropcastBitmap = createBitmap(dropcastWidth, dropcastHeight)
        val dropcastCanvas = Canvas(dropcastBitmap)

        // The same immediate-or-deferred drawing check as for the current-weather bitmap.
        if (dropcastBinding.root.isLaidOut && !dropcastBinding.root.isLayoutRequested) {
            dropcastBinding.root.draw(dropcastCanvas)
            binding.imageViewDropcast.setImageBitmap(dropcastBitmap)
        } else {
            dropcastBinding.root.doOnLayout {
                dropcastBinding.root.draw(dropcastCanvas)
                binding.imageViewDropcast.setImageBitmap(dropcastBitmap)
            }
        }

        // The same scaled spacing as the dropcast image, so the two cards line up in the mockup.
        binding.imageViewTimeline.updateLayoutParams<MarginLayoutParams> {
            topMargin = (12f.dpToPx * scaleRatio).toInt()
            marginStart = (16f.dpToPx * scaleRatio).toInt()
            marginEnd = (16f.dpToPx * scaleRatio).toInt()
        }

        // A second real holder, inflated without a parent and rendered only into a bitmap.
        val timelineBinding = HolderTimelineBinding.inflate(layoutInflater, null, false)
        // Both callbacks are no-ops, since no taps reach a bitmap.
        val timelineHolder = TimelineHolder(
            timelineBinding,
            { _, _, _, _ -> },
            {},
        )
        // Decides between labels such as "13:00" and "1PM" for the items below and is passed on to
        // the DTO.
        val use24H = userSettings.use24H
        // Switches the sample temperatures between two fixed sets, for example "73°" or "15°" at
        // the first hour.
        val isUsaUser = requireContext().isUsaUser()
        // The sample timeline starts today at 9:00
        val startTime = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 9)
            set(Calendar.MINUTE, 0)
        }.timeInMillis
        // A twelve-hour window with seven pillar ranges: six one-hour ranges followed by one range
        // covering hours 6 to 12. The third range takes its color from RAINBOW_EXTREME_RAIN but
        // keeps the HEAVY_RAIN shader. There are twelve hourly items from 9 to 20. minValue is the
        // lowest item value, and diffValue is the highest minus the lowest: 79 - 73 = 6 for the
        // USA set and 19 - 15 = 4 otherwise. If the items change, both values must change with
        // them.
        val timelineDto = TimelineDto(
            types = listOf(
                TimelineType.TEMP,
                TimelineType.FEELS,
                TimelineType.AQI,
                TimelineType.UVI,
                TimelineType.WIND,
            ),
            selectedType = TimelineType.TEMP,
            rewards = RewardsDataStore(),
            startPillarTimestamp = startTime,
            endPillarTimestamp = startTime + 12.hours.inWholeMilliseconds,
            pillarRanges = listOf(
                PillarRange(
                    startTimestamp = startTime,
                    endTimestamp = startTime + 1.hours.inWholeMilliseconds,
                    isStartConfident = true,
                    isEndConfident = true,
                    color = Condition.HEAVY_RAIN.timelineColorLight,
                    shaderSource = Condition.HEAVY_RAIN.timelineShaderSource,
                ),
                PillarRange(
                    startTimestamp = startTime + 1.hours.inWholeMilliseconds,
                    endTimestamp = startTime + 2.hours.inWholeMilliseconds,
                    isStartConfident = true,
                    isEndConfident = true,
                    color = Condition.HEAVY_RAIN.timelineColorLight,
                    shaderSource = Condition.HEAVY_RAIN.timelineShaderSource,
                ),
                PillarRange(
                    startTimestamp = startTime + 2.hours.inWholeMilliseconds,
                    endTimestamp = startTime + 3.hours.inWholeMilliseconds,
                    isStartConfident = true,
                    isEndConfident = true,
                    color = Condition.RAINBOW_EXTREME_RAIN.timelineColorLight,
                    shaderSource = Condition.HEAVY_RAIN.timelineShaderSource,
                ),
                PillarRange(
                    startTimestamp = startTime + 3.hours.inWholeMilliseconds,
                    endTimestamp = startTime + 4.hours.inWholeMilliseconds,
                    isStartConfident = true,
                    isEndConfident = true,
                    color = Condition.HEAVY_RAIN.timelineColorLight,
                    shaderSource = Condition.HEAVY_RAIN.timelineShaderSource,
                ),
                PillarRange(
                    startTimestamp = startTime + 4.hours.inWholeMilliseconds,
                    endTimestamp = startTime + 5.hours.inWholeMilliseconds,
                    isStartConfident = true,
                    isEndConfident = true,
                    color = Condition.HEAVY_RAIN.timelineColorLight,
                    shaderSource = Condition.HEAVY_RAIN.timelineShaderSource,
                ),
                PillarRange(
                    startTimestamp = startTime + 5.hours.inWholeMilliseconds,
                    endTimestamp = startTime + 6.hours.inWholeMilliseconds,
                    isStartConfident = true,
                    isEndConfident = true,
                    color = Condition.HEAVY_RAIN.timelineColorLight,
                    shaderSource = Condition.HEAVY_RAIN.timelineShaderSource,
                ),
                PillarRange(
                    startTimestamp = startTime + 6.hours.inWholeMilliseconds,
                    endTimestamp = startTime + 12.hours.inWholeMilliseconds,
                    isStartConfident = true,
                    isEndConfident = true,
                    color = Condition.HEAVY_RAIN.timelineColorLight,
                    shaderSource = Condition.HEAVY_RAIN.timelineShaderSource,
                ),
            ),
            items = listOf(
                TimelineItem(
                    time = if (use24H) "9:00" else "9AM",
                    condition = getString(Condition.MOSTLY_CLEAR.stringShortRes),
                    valueStr = if (isUsaUser) "73°" else "15°",
                    value = if (isUsaUser) 73 else 15,
                    null,
                    null,
                ),
                TimelineItem(
                    time = if (use24H) "10:00" else "10AM",
                    condition = getString(Condition.MOSTLY_CLEAR.stringShortRes),
                    valueStr = if (isUsaUser) "75°" else "16°",
                    value = if (isUsaUser) 75 else 16,
                    null,
                    null,
                ),
                TimelineItem(
                    time = if (use24H) "11:00" else "11AM",
                    condition = getString(Condition.MOSTLY_CLEAR.stringShortRes),
                    valueStr = if (isUsaUser) "77°" else "17°",
                    value = if (isUsaUser) 77 else 17,
                    null,
                    null,
                ),
                TimelineItem(
                    time = if (use24H) "12:00" else "12PM",
                    condition = getString(Condition.MOSTLY_CLEAR.stringShortRes),
                    valueStr = if (isUsaUser) "79°" else "18°",
                    value = if (isUsaUser) 79 else 18,
                    null,
                    null,
                ),
                TimelineItem(
                    time = if (use24H) "13:00" else "1PM",
                    condition = getString(Condition.MOSTLY_CLEAR.stringShortRes),
                    valueStr = if (isUsaUser) "78°" else "19°",
                    value = if (isUsaUser) 78 else 19,
                    null,
                    null,
                ),
                TimelineItem(
                    time = if (use24H) "14:00" else "2PM",
                    condition = getString(Condition.MOSTLY_CLEAR.stringShortRes),
                    valueStr = if (isUsaUser) "79°" else "19°",
                    value = if (isUsaUser) 79 else 19,
                    null,
                    null,
                ),
                TimelineItem(
                    time = if (use24H) "15:00" else "3PM",
                    condition = getString(Condition.MOSTLY_CLEAR.stringShortRes),
                    valueStr = if (isUsaUser) "76°" else "19°",
                    value = if (isUsaUser) 76 else 19,
                    null,
                    null,
                ),
                TimelineItem(
                    time = if (use24H) "16:00" else "4PM",
                    condition = getString(Condition.MOSTLY_CLEAR.stringShortRes),
                    valueStr = if (isUsaUser) "77°" else "18°",
                    value = if (isUsaUser) 77 else 18,
                    null,
                    null,
                ),
                TimelineItem(
                    time = if (use24H) "17:00" else "5PM",
                    condition = getString(Condition.MOSTLY_CLEAR.stringShortRes),
                    valueStr = if (isUsaUser) "75°" else "16°",
                    value = if (isUsaUser) 75 else 16,
                    null,
                    null,
                ),
                TimelineItem(
                    time = if (use24H) "18:00" else "6PM",
                    condition = getString(Condition.MOSTLY_CLEAR.stringShortRes),
                    valueStr = if (isUsaUser) "74°" else "15°",
                    value = if (isUsaUser) 74 else 15,
                    null,
                    null,
                ),
                TimelineItem(
                    time = if (use24H) "19:00" else "7PM",
                    condition = getString(Condition.MOSTLY_CLEAR.stringShortRes),
                    valueStr = if (isUsaUser) "73°" else "15°",
                    value = if (isUsaUser) 73 else 15,
                    null,
                    null,
                ),
                TimelineItem(
                    time = if (use24H) "20:00" else "8PM",
                    condition = getString(Condition.MOSTLY_CLEAR.stringShortRes),
                    valueStr = if (isUsaUser) "73°" else "15°",
                    value = if (isUsaUser) 73 else 15,
                    null,
                    null,
                ),
            ),
            minValue = if (isUsaUser) 73 else 15,
            diffValue = if (isUsaUser) 6f else 4f,
            use24H = use24H,
            isPremium = true,
            isAutoLocation = true,
        )
        // Bound before measuring, just like the dropcast holder, so the measured height includes
        // the bound items.
        timelineHolder.bind(timelineDto)
        timelineBinding.root.measure(localWidthSpec, localHeightSpec)
        val (timelineWidth, timelineHeight) = timelineBinding.root.run {
            measuredWidth to measuredHeight
        }
        // Lays the view out at its measured size so that draw has something to render and the
        // bitmap is not created with a zero size.
        timelineBinding.root.layout(0, 0, timelineWidth, timelineHeight)
        val timelineBitmap = createBitmap(timelineWidth, timelineHeight)
        val timelineCanvas = Canvas(timelineBitmap)

        // The same settled-or-deferred drawing path as for the other two bitmaps.
        if (timelineBinding.root.isLaidOut && !timelineBinding.root.isLayoutRequested) {
            timelineBinding.root.draw(timelineCanvas)
            binding.imageViewTimeline.setImageBitmap(timelineBitmap)
        } else {
            timelineBinding.root.doOnLayout {
                timelineBinding.root.draw(timelineCanvas)
                binding.imageViewTimeline.setImageBitmap(timelineBitmap)
            }
        }
    }

    /**
     * Every tap on this page is reported with the same source and screen; only the button name
     * differs.
     */
    private fun trackButtonClick(name: AnalyticNameNew) {
        analyticsManager.buttonTapNew(
            name = name,
            source = AnalyticSourceNew.ONBOARDING_NOTIFICATION,
            screen = AnalyticScreenNew.ONBOARDING_NOTIFICATION
        )
    }

    /**
     * The base handling runs first, and the request-notification tap is logged afterwards.
     */
    override fun onPrimaryButtonClick() {
        super.onPrimaryButtonClick()
        trackButtonClick(AnalyticNameNew.REQUEST_NOTIFICATION)
    }

    /**
     * The base handling runs first, and the skip tap is logged afterwards.
     */
    override fun onSecondaryButtonClick() {
        super.onSecondaryButtonClick()
        trackButtonClick(AnalyticNameNew.SKIP)
    }

    /**
     * The binding is inflated without a parent; the base class uses this result as the page's
     * view.
     */
    override fun constructViewBinding(): FragmentOnboardingNotificationBinding {
        return FragmentOnboardingNotificationBinding.inflate(layoutInflater)
    }

    /**
     * The mockup frame and app icon are set first, and applyScale then fills in the rendered
     * sample content and the margins.
     */
    override fun init(binding: FragmentOnboardingNotificationBinding) {
        super.init(binding)
        binding.imageViewDevice.setImageResourceSafely(R.drawable.img_device)
        binding.imageViewAppIconBottom.setImageResourceSafely(R.drawable.ic_notif_app)
        applyScale(binding)
    }

    /**
     * Factory used to create the page with no arguments.
     */
    companion object {
        fun newInstance() = NotificationFragment()
    }
}
