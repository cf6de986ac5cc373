/*
 * Builds the forecast feed rows straight from a hand-made stored forecast, without a running
 * screen. It checks which rows appear and in what order, what the dropcast and hourly timeline
 * rows hold, how the diff callback treats changed minute rates, and where native ad rows sit for a
 * user without full access. The forecast's timestamps are floored to the current minute, hour and
 * day, so the rows line up with "now". adapter() builds an adapter whose callbacks do nothing, and
 * submit() feeds it the same arguments for every test. Rows are read from currentList because the
 * adapter is never attached to a RecyclerView.
 */
package com.cysalix.weather.rainbow.ai.main

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.cysalix.weather.rainbow.ai.data.TestApp
import com.cysalix.weather.rainbow.ai.data.dataStore.model.ForecastDataStore
import com.cysalix.weather.rainbow.ai.data.dataStore.model.RewardsDataStore
import com.cysalix.weather.rainbow.ai.data.dataStore.model.UserSettingsDataStore
import com.cysalix.weather.rainbow.ai.data.network.rest.model.response.AirQuality
import com.cysalix.weather.rainbow.ai.data.network.rest.model.response.Condition
import com.cysalix.weather.rainbow.ai.data.network.rest.model.response.Coverage
import com.cysalix.weather.rainbow.ai.data.network.rest.model.response.CurrentWeather
import com.cysalix.weather.rainbow.ai.data.network.rest.model.response.DailyForecast
import com.cysalix.weather.rainbow.ai.data.network.rest.model.response.DayForecast
import com.cysalix.weather.rainbow.ai.data.network.rest.model.response.ForecastResp
import com.cysalix.weather.rainbow.ai.data.network.rest.model.response.HourForecast
import com.cysalix.weather.rainbow.ai.data.network.rest.model.response.HourlyForecast
import com.cysalix.weather.rainbow.ai.data.network.rest.model.response.MinuteForecast
import com.cysalix.weather.rainbow.ai.data.network.rest.model.response.MinutelyForecast
import com.cysalix.weather.rainbow.ai.domain.model.PrecipType
import com.cysalix.weather.rainbow.ai.presentation.ad.spot.NativeAdSpot
import com.cysalix.weather.rainbow.ai.presentation.ad.wrapper.NativeAdWrapper
import com.cysalix.weather.rainbow.ai.presentation.main.FeedData
import com.cysalix.weather.rainbow.ai.presentation.main.submitFeedData
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.ForecastAdapter
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.ForecastAdapterDtoDiffUtil
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.dto.CelestialDto
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.dto.DropcastDto
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.dto.NativeManualMediumAdDto
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.dto.NativeManualSmallAdDto
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.dto.ReportDto
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.dto.TimelineDto
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.dto.TimelineType
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.dto.WeekForecastDto
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.minutes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The forecast feed built from a stored forecast, with and without native ad rows. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FeedRowsTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val app = TestApp(context)
    /**
     * Celsius and a 24-hour clock fix the text the test expects, such as "10°" for the first hour.
     */
    private val settings = UserSettingsDataStore.getDefault(context).copy(temp = "celsius", use24H = true)
    private val now = System.currentTimeMillis()
    private val hour = 1.hours.inWholeMilliseconds
    /**
     * Integer division floors to the start of the hour. For example, now = 7_250_000 gives
     * 7_250_000 / 3_600_000 = 2, and 2 * 3_600_000 = 7_200_000.
     */
    private val hourStart = now / hour * hour
    private val minuteStart = now / 60_000 * 60_000

    /** 30 hours from the current one, 1 °C warmer each hour; rain for the next 20 minutes. */
    private val forecast = ForecastDataStore(
        isError = false, isLoading = false, lastUpdate = now, snapshotTimestamp = now, lon = -0.12, lat = 51.5,
        data = ForecastResp(
            minutelyForecast = MinutelyForecast((0 until 60).map { i ->
                val begin = minuteStart + i * 1.minutes.inWholeMilliseconds
                // Minutes 0 to 19 carry a rate of 2 with Rain, and minutes 20 to 59 carry 0 with
                // no type. These 20 wet minutes are what the dropcast assertion counts.
                MinuteForecast(begin, begin + 60_000, if (i < 20) 2f else 0f, if (i < 20) PrecipType.Rain else null)
            }),
            hourlyForecast = HourlyForecast((0 until 30).map { i ->
                HourForecast(
                    hourStart + i * hour, hourStart + (i + 1) * hour, 10f + i, 8f + i, AirQuality(aqi = 40 + i), 3, 70f,
                    1013f, 4f, 180f, if (i < 2) Condition.RAIN else Condition.CLOUDY, 5f, 10_000f,
                )
            }),
            dailyForecast = DailyForecast((0 until 7).map { i ->
                val begin = now / 1.days.inWholeMilliseconds * 1.days.inWholeMilliseconds + i * 1.days.inWholeMilliseconds
                DayForecast(
                    begin, begin + 1.days.inWholeMilliseconds - 1, 5f + i, 15f + i, Condition.PARTLY_CLOUDY, 4,
                    begin + 6 * hour, begin + 20 * hour, begin + 13 * hour, begin + hour, null, null, null,
                )
            }),
            currentWeather = CurrentWeather(temperature = 12f, condition = Condition.RAIN, uvIndex = 3, humidity = 70f),
            coverage = Coverage(precipitation = true),
            timezone = "UTC",
        ),
    )

    /**
     * The ad-wrapper lambda throws if it is ever called, so a test passes only while the adapter
     * builds its rows without asking for an ad wrapper. Every other callback is a no-op.
     */
    private fun adapter() = ForecastAdapter(
        screenHeight = 1920,
        analyticsManager = app.analytics,
        requestNotificationPermission = {},
        report = { _, _ -> },
        requestBgLocation = {},
        closeNotificationBanner = {},
        showSubscriptionScreen = {},
        requestDropcast = {},
        chooseTimelineType = { _, _, _, _ -> },
        nativeAdWrapper = { error("no ad row is created here") },
        onTimelinePickerScroll = {},
        onScrollListenerReceiver = {},
    )

    /** The feed as the forecast screen submits it for the device location. */
    private fun ForecastAdapter.submit(feedData: FeedData, isDataLoading: Boolean = false) = submitFeedData(
        context, feedData, TimelineType.TEMP, isAutoLocation = true, isDataLoading = isDataLoading,
        addNotificationBanner = false, addBgLocationBanner = false, remoteConfig = app.remoteConfig,
    )

    @Test
    fun premiumFeedRowsComeFromTheForecast() {
        val adapter = adapter()
        // The adapter's list starts empty, and ListAdapter applies a first submission at once.
        // That is why currentList can be read on the next line without idling the looper.
        adapter.submit(FeedData(forecast, settings, null, RewardsDataStore(), hasFullAccess = true))

        val rows = adapter.currentList
        assertEquals(
            listOf(DropcastDto::class, TimelineDto::class, CelestialDto::class, WeekForecastDto::class, ReportDto::class),
            rows.map { it::class },
        )
        val dropcast = rows[0] as DropcastDto
        assertTrue(dropcast.isUnlocked)
        // Counts the chart points with a positive first value. This matches the 20 rainy minutes
        // of the minutely forecast.
        assertEquals(20, dropcast.chartValues.count { it.first > 0f })
        val timeline = rows[1] as TimelineDto
        // The forecast has 30 hours, but the row shows 24. The hourly temperatures run 10 + i, so
        // the items show 10 to 33.
        assertEquals(24, timeline.items.size)
        assertEquals(listOf("10°", "11°"), timeline.items.take(2).map { it.valueStr })
        // The minimum is 10, and the spread is 33 - 10 = 23 over the 24 items.
        assertEquals(10, timeline.minValue)
        assertEquals(23f, timeline.diffValue)
        assertTrue(TimelineType.AQI in timeline.types)
        // The first hour is stored as Condition.RAIN, yet the row's text is expected to be the
        // string for RAINBOW_LIGHT_RAIN.
        assertEquals(context.getString(Condition.RAINBOW_LIGHT_RAIN.stringRes), timeline.items[0].condition)
        assertEquals(7, (rows[3] as WeekForecastDto).weekForecast.size)
        assertEquals(forecast.data!!.dailyForecast!!.days!![0].timestampSunrise, (rows[2] as CelestialDto).timestampSunrise)
    }

    @Test
    fun newRatesInTheSameMinuteRedrawTheDropcast() {
        // Halves each minute's rate, and null rates stay null. Timestamps are unchanged, so both
        // lists describe the same minutes with different values.
        val minutes = forecast.data!!.minutelyForecast!!.minutes!!.map { it.copy(precipRate = it.precipRate?.div(2)) }
        val lighter = forecast.copy(data = forecast.data!!.copy(minutelyForecast = MinutelyForecast(minutes)))
        val feed = FeedData(forecast, settings, null, RewardsDataStore(), hasFullAccess = true)
        val before = DropcastDto.getFromFeedData(feed, isAutoLocation = true)!!
        val after = DropcastDto.getFromFeedData(feed.copy(forecast = lighter), isAutoLocation = true)!!

        // The diff callback must report changed contents when only the rates differ. Otherwise the
        // adapter would keep the old chart.
        assertFalse(ForecastAdapterDtoDiffUtil().areContentsTheSame(before, after))
    }

    @Test
    fun nativeAdRowsSitWhereTheirSpotsSay() {
        val adapter = adapter()
        // Without full access and with an empty RewardsDataStore, the feed interleaves ad rows and
        // keeps the dropcast locked.
        val free = FeedData(forecast, settings, null, RewardsDataStore(), hasFullAccess = false)
        adapter.submit(free)

        val rows = adapter.currentList
        // The default template above the hourly forecast is the small one.
        assertEquals(NativeManualSmallAdDto(NativeAdSpot.ABOVE_HOURLY_FORECAST), rows[1])
        assertTrue(rows[2] is TimelineDto)
        assertEquals(NativeManualMediumAdDto(NativeAdSpot.ABOVE_SUN_MOON_FORECAST), rows[3])
        assertTrue(rows[4] is CelestialDto)
        assertEquals(NativeManualMediumAdDto(NativeAdSpot.ABOVE_WEEKLY_FORECAST), rows[5])
        assertTrue(rows[6] is WeekForecastDto)
        assertEquals(NativeManualMediumAdDto(NativeAdSpot.BELOW_WEEKLY_FORECAST), rows[7])
        assertTrue(rows[8] is ReportDto)
        // A free user without a reward sees the dropcast locked.
        assertFalse((rows[0] as DropcastDto).isUnlocked)

        // While the forecast loads, a single ad stands in for the whole feed (the diff lands on the main thread).
        adapter.submit(free, isDataLoading = true)
        // This second submission differs from the first, so ListAdapter computes the diff off the
        // main thread and posts the result. The loop idles the main looper up to 100 times, 10 ms
        // apart, until the list has shrunk to one row.
        repeat(100) { if (adapter.currentList.size != 1) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle() } }
        assertEquals(listOf(NativeManualMediumAdDto(NativeAdSpot.ABOVE_HOURLY_FORECAST)), adapter.currentList)
    }
}
