/*
 * Fetches forecasts and the radar snapshot time through WeatherService and keeps them in
 * InternalStorage. updateForecast is the main path: it marks the stored forecast as loading, calls
 * getForecast, converts the response to milliseconds with inMillis, and saves the result along
 * with the first precipitation type found in the minutely data. repeatCurForecast runs that path
 * for the stored location and the latest snapshot time. Failures keep the old data, flagged as an
 * error, instead of clearing it.
 */
package com.cysalix.weather.rainbow.ai.data.repository

import com.cysalix.weather.rainbow.ai.data.dataStore.InternalStorage
import com.cysalix.weather.rainbow.ai.data.dataStore.model.ForecastDataStore
import com.cysalix.weather.rainbow.ai.data.dataStore.model.SnapshotDataStore
import com.cysalix.weather.rainbow.ai.data.network.rest.WeatherService
import com.cysalix.weather.rainbow.ai.data.network.rest.model.HttpResult
import com.cysalix.weather.rainbow.ai.data.network.rest.model.request.FeedbackRain
import com.cysalix.weather.rainbow.ai.data.network.rest.model.request.Position
import com.cysalix.weather.rainbow.ai.data.network.rest.model.response.DailyForecast
import com.cysalix.weather.rainbow.ai.data.network.rest.model.response.ForecastResp
import com.cysalix.weather.rainbow.ai.data.network.rest.model.response.HourlyForecast
import com.cysalix.weather.rainbow.ai.data.network.rest.model.response.MinutelyForecast
import com.cysalix.weather.rainbow.ai.domain.Constants
import com.cysalix.weather.rainbow.ai.domain.Device
import com.cysalix.weather.rainbow.ai.domain.model.PrecipType
import com.cysalix.weather.rainbow.ai.domain.repository.WeatherRepository
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.flow.Flow

/**
 * Forecasts and the radar snapshot from the weather API, kept in InternalStorage. The server
 * sends times in seconds; they are stored in milliseconds.
 */
class WeatherRepositoryImpl @Inject constructor(
    private val internalStorage: InternalStorage,
    private val weatherService: WeatherService,
) : BaseRestRepository(), WeatherRepository {

    override val forecastFlow: Flow<ForecastDataStore?> get() = internalStorage.forecastFlow
    override val lastPrecipitationTypeFlow: Flow<PrecipType?> get() = internalStorage.lastPrecipTypeFlow

    /**
     * The old data is saved first, with isLoading set when there are coordinates to fetch for, so
     * observers see the request; a fetched forecast (or the error state) is then saved. Null
     * coordinates fetch nothing.
     */
    override suspend fun updateForecast(lon: Double?, lat: Double?, timestampNow: Long): ForecastDataStore? {
        val old = internalStorage.getForecast()
        // With no stored forecast, this interim record starts as an error with no data; isLoading
        // is true only when both coordinates are present.
        saveForecast(
            ForecastDataStore(old?.isError ?: true, lon != null && lat != null, old?.lastUpdate, old?.snapshotTimestamp, old?.lon, old?.lat, old?.data)
        )
        // The interim save above still happens, so a missing coordinate leaves isLoading false
        // with the old data in place.
        if (lon == null || lat == null) return null
        // A null from getForecast (a cancelled call) leaves the interim loading record stored; any
        // other result, including the error copy, is saved and updates the last precipitation
        // type.
        return getForecast(lon, lat, timestampNow, old)?.also { saveForecast(it, isUpdateLastPrecipType = true) }
    }

    override suspend fun repeatCurForecast() {
        val location = internalStorage.getCurLocation()
        // If the snapshot request fails, the device clock is used as the snapshot time.
        updateForecast(location?.longitude, location?.latitude, getSnapshot().getOrElse { Device.millis })
    }

    override suspend fun saveForecast(forecast: ForecastDataStore?, isUpdateLastPrecipType: Boolean) {
        internalStorage.setForecast(forecast)
        if (isUpdateLastPrecipType) {
            // Takes the first minute that has a precipitation type; if no minute has one, the
            // stored type is left unchanged rather than cleared.
            forecast?.data?.minutelyForecast?.minutes?.firstNotNullOfOrNull { it.precipType }
                ?.let { internalStorage.setLastPrecipType(it) }
        }
    }

    /**
     * Success requires precipitation.timestamp, which arrives in seconds (1000 becomes 1000000
     * ms). Each error kind becomes a failed Result carrying its cause.
     */
    override suspend fun getSnapshot(): Result<Long> =
        when (val result = safeApiCall { weatherService.getSnapshot("${appConfig.rainbowBaseUrl}/weather/info") }) {
            is HttpResult.Success -> result.data.precipitation?.timestamp
                ?.let { Result.success(it.seconds.inWholeMilliseconds) }
                ?: Result.failure(IllegalStateException("no precipitation:timestamp in response"))
            is HttpResult.ServerError -> Result.failure(IllegalStateException("status=${result.status}, description=${result.description}"))
            is HttpResult.NoBodyError -> Result.failure(IllegalStateException("no body in response"))
            is HttpResult.InternalError -> Result.failure(result.e)
        }

    override suspend fun saveSnapshot(timestamp: Long, isError: Boolean) {
        internalStorage.saveSnapshot(SnapshotDataStore(isError = isError, timestamp = timestamp))
    }

    /**
     * On failure the previous data is kept with isError set and no coordinates; a cancelled call
     * gives null.
     */
    override suspend fun getForecast(
        lon: Double,
        lat: Double,
        snapshotTimestamp: Long,
        prevForecast: ForecastDataStore?,
    ): ForecastDataStore? {
        // The URL takes whole seconds, so the sub-second part is dropped: 1234567 ms becomes 1234.
        val seconds = snapshotTimestamp / 1000
        // On the first forecast request, getOrCreateUserId may write a new id into storage.
        val url = "${appConfig.rainbowBaseUrl}/v${Constants.WEATHER_API_VERSION}/weather/${Constants.FORECAST_ENDPOINT_POSTFIX}" +
            "/$seconds/${internalStorage.getOrCreateUserId()}/$lon/$lat?features=mix"
        // Only cancellation yields null; server, body and other internal errors become an error
        // copy of prevForecast.
        return when (val result = safeApiCall { weatherService.getForecast(url) }) {
            is HttpResult.Success -> ForecastDataStore(
                isError = false, isLoading = false, lastUpdate = Device.millis, snapshotTimestamp = snapshotTimestamp,
                lon = lon, lat = lat, data = result.data.inMillis(),
            )
            is HttpResult.InternalError -> if (result.e is CancellationException) null else prevForecast.asError()
            else -> prevForecast.asError()
        }
    }

    /**
     * The HttpResult is discarded, so the caller never learns whether the report reached the
     * server.
     */
    override suspend fun reportRain(isRain: Boolean, weatherParam: String, longitude: Double, latitude: Double, accuracy: Float?) {
        safeApiCall {
            weatherService.sendFeedback(
                "${appConfig.rainbowBaseUrl}/v${Constants.WEATHER_API_VERSION}/feedback/rain",
                Device.sdk.toString(), Device.manufacturer, Device.brand, Device.model,
                System.getProperty("http.agent").orEmpty(),
                FeedbackRain(Device.seconds, Position(longitude, latitude, accuracy), weatherParam, isRain),
            )
        }
    }

    /**
     * Keeps the timestamps and data but drops lon and lat and clears isLoading; with a null
     * receiver, everything except the two flags is null.
     */
    private fun ForecastDataStore?.asError() =
        ForecastDataStore(true, false, this?.lastUpdate, this?.snapshotTimestamp, null, null, this?.data)

    /** Times to milliseconds; only days whose middle lies within the next 7 days are kept. */
    private fun ForecastResp.inMillis(): ForecastResp {
        // Null timestamps stay null.
        fun Long?.ms() = this?.seconds?.inWholeMilliseconds
        // Device.millis floored to a whole multiple of one day (86400000 ms); a value of 2.5 days'
        // worth floors to 2 days' worth.
        val today = Device.millis / 1.days.inWholeMilliseconds * 1.days.inWholeMilliseconds
        return copy(
            minutelyForecast = minutelyForecast?.let { MinutelyForecast(it.minutes?.map { m -> m.normalize() }) },
            hourlyForecast = hourlyForecast?.let { h ->
                HourlyForecast(h.hours?.map { it.copy(timestampBegin = it.timestampBegin.ms(), timestampEnd = it.timestampEnd.ms()) })
            },
            dailyForecast = dailyForecast?.let { d ->
                DailyForecast(d.days?.map {
                    it.copy(
                        timestampBegin = it.timestampBegin.ms(), timestampEnd = it.timestampEnd.ms(),
                        timestampSunrise = it.timestampSunrise.ms(), timestampSunset = it.timestampSunset.ms(),
                        timestampSolarNoon = it.timestampSolarNoon.ms(), timestampSolarMidnight = it.timestampSolarMidnight.ms(),
                        timestampMoonset = it.timestampMoonset.ms(), timestampMoonrise = it.timestampMoonrise.ms(),
                    )
                }?.filter {
                    val begin = it.timestampBegin ?: return@filter false
                    // A missing end counts as the begin, so the midpoint is the begin itself;
                    // begin 0 with end 86400000 gives a midpoint of 43200000.
                    val mid = (begin + (it.timestampEnd ?: begin)) / 2
                    // Both ends are inclusive. With midpoints at noon, this keeps today and the
                    // six days after it, because the seventh day's noon falls past today plus 7
                    // days; yesterday's midpoint is before today and is dropped.
                    mid in today..today + 7.days.inWholeMilliseconds
                })
            },
            currentWeather = currentWeather?.let { it.copy(timestamp = it.timestamp.ms()) },
        )
    }
}
