/*
 * Fetches weather forecasts over HTTP through localStore and turns each response into a
 * ForecastDataStore, a MinutelyForecast, a current-weather pair or a next-precipitation time.
 * Timestamps from the server are converted from seconds to milliseconds. Day forecasts are trimmed
 * to a seven-day window. updateForecast first writes the previous state back through remoteSource,
 * then calls fetchForecast, which builds the new store or an error store from the old data.
 * observeForecast reads the stored forecast through remoteSource, so callers see what is kept
 * there rather than the fetch results directly.
 */
package unnamed

import com.mapbox.geojson.Point
import com.cysalix.weather.rainbow.ai.data.dataStore.model.ForecastDataStore
import com.cysalix.weather.rainbow.ai.data.dataStore.model.SavedLocationDataStore
import com.cysalix.weather.rainbow.ai.data.network.rest.model.response.Condition
import com.cysalix.weather.rainbow.ai.data.network.rest.model.response.CurrentWeather
import com.cysalix.weather.rainbow.ai.data.network.rest.model.response.DailyForecast
import com.cysalix.weather.rainbow.ai.data.network.rest.model.response.DayForecast
import com.cysalix.weather.rainbow.ai.data.network.rest.model.response.ForecastResp
import com.cysalix.weather.rainbow.ai.data.network.rest.model.response.HourForecast
import com.cysalix.weather.rainbow.ai.data.network.rest.model.response.HourlyForecast
import com.cysalix.weather.rainbow.ai.data.network.rest.model.response.MinutelyForecast
import com.cysalix.weather.rainbow.ai.domain.model.PrecipType

import java.time.LocalDate
import java.time.ZoneId
import java.util.concurrent.CancellationException

import kotlin.random.Random
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

/**
 * Every request URL is built from the base URL returned by hostProvider() cast to ApiHost, and
 * every call goes through safeApiCall, whose Success, ServerError, EmptyBody and
 * InternalErrorResult outcomes decide the return value.
 */
class ForecastRepository(
    private val remoteSource: WeatherDataRepository,
    private val localStore: WeatherApi
) : BaseApiRepository(0), ForecastRepositoryApi {

    /**
     * Drawn once, on first use, and then reused for the life of this instance. It goes into the
     * path of both forecast_by_location URLs but not the current-weather or info URLs.
     */
    private val clientId: Long by lazy {
        Random.nextLong()
    }

    /**
     * Runs the write on Dispatchers.IO so suspending callers on other dispatchers are not blocked.
     * It passes store, which may be null, and the replace flag to remoteSource unchanged.
     */
    private suspend fun saveForecast(store: ForecastDataStore?, replace: Boolean) {
        withContext(Dispatchers.IO) {
            remoteSource.saveForecast(store, replace)
        }
    }


    /**
     * Emits once for each value of the underlying data flow, each passed through
     * remoteSource.readForecast, so the result can be null.
     */
    override fun observeForecast(): Flow<ForecastDataStore?> {
        return remoteSource.storage.dataStore.data.map { remoteSource.readForecast(it) }
    }

    /**
     * Returns null without fetching when either coordinate is missing. Otherwise it returns
     * whatever fetchForecast returns, including null on cancellation. The returned store is not
     * written back here.
     */
    override suspend fun updateForecast(lon: Double?, lat: Double?, epoch: Long): ForecastDataStore? {
        val oldData = remoteSource.loadForecast()
        val dataStore = ForecastDataStore(
            isError = oldData?.isError ?: true,
            loading = lon != null && lat != null,
            lastUpdate = oldData?.lastUpdate,
            snapshotTimestamp = oldData?.snapshotTimestamp,
            lon = oldData?.lon,
            lat = oldData?.lat,
            data = oldData?.data
        )
        // The old state is written before the coordinates are checked, with loading set only when
        // there are coordinates to fetch for. With no old data, isError starts as true.
        saveForecast(dataStore, false)
        if (lon == null || lat == null) {
            AppLog.log("updateForecast failed: coordinates are null")
            return null
        }
        // oldData is handed on so that a failed fetch can still carry the last good data and
        // timestamps through toErr.
        return fetchForecast(lon, lat, epoch, oldData)
    }

    /**
     * Makes no write of its own. On success it returns a fresh store stamped with the current
     * wall-clock time. On a server error, empty body or non-cancellation failure it returns
     * toErr(oldData). On cancellation it returns null.
     */
    override suspend fun fetchForecast(
        lon: Double,
        lat: Double,
        epoch: Long,
        oldData: ForecastDataStore?
    ): ForecastDataStore? {
        // Converts milliseconds to whole seconds, dropping any remainder: an epoch of 5_999 ms
        // gives 5 in the URL.
        val timestamp = epoch.toDuration(DurationUnit.MILLISECONDS).toLong(DurationUnit.SECONDS)
        val host = (hostProvider() as ApiHost).getApiBaseUrl()
        val url = "$host/v2/weather/forecast_by_location/$timestamp/$clientId/$lon/$lat?features=mix"

        // The when has no else branch, so it covers every result kind that safeApiCall can
        // produce.
        return when (val forecastDataStore = safeApiCall { localStore.getForecast(url) }) {
            is ResultWrapper2.Success -> {
                val data = forecastDataStore.value
                // lastUpdate records when the response was processed, while snapshotTimestamp
                // keeps the requested epoch. The two differ whenever a past or future epoch is
                // requested.
                val timeUnixMs = System.currentTimeMillis()
                ForecastDataStore(
                    isError = false, loading = false, lastUpdate = timeUnixMs, snapshotTimestamp = epoch, lon = lon, lat = lat, data = ForecastResp(
                        minutelyForecast = data.minutelyForecast?.let { minutely ->
                            MinutelyForecast(minutely.minutes?.map { it.toMillis() })
                        },
                        hourlyForecast = data.hourlyForecast?.let { hourly ->
                            HourlyForecast(hourly.hours?.map {
                                // Only the begin and end times are rescaled from seconds to
                                // milliseconds. All other hourly values are copied as received.
                                HourForecast(
                                    timestampBegin = it.timestampBegin?.let { it.toDuration(DurationUnit.SECONDS).inWholeMilliseconds },
                                    timestampEnd = it.timestampEnd?.let { it.toDuration(DurationUnit.SECONDS).inWholeMilliseconds },
                                    temp = it.temp,
                                    tempFeelsLike = it.tempFeelsLike,
                                    aqi = it.aqi,
                                    uvIndex = it.uvIndex,
                                    humidity = it.humidity,
                                    pressure = it.pressure,
                                    windSpeed = it.windSpeed,
                                    windDirection = it.windDirection,
                                    condition = it.condition,
                                    temperatureDewPoint = it.temperatureDewPoint,
                                    visibility = it.visibility,
                                )
                            })
                        },
                        dailyForecast = data.dailyForecast?.days?.run {

                            // Keep only days whose midpoint falls within the next 7 days (UTC)
                            val nowDate = LocalDate.now().atStartOfDay()
                            val utc = ZoneId.of("UTC")
                            // Start of the current date on the device clock, read as midnight UTC
                            // and expressed in epoch milliseconds.
                            val todayTimeStartTimestamp = nowDate.atZone(utc).toInstant().toEpochMilli()
                            // The window is inclusive at both ends and spans 604_800_000 ms.
                            val todayTimeEndTimestamp = todayTimeStartTimestamp + 7.toDuration(DurationUnit.DAYS).inWholeMilliseconds
                            mapNotNull {
                                // A day with no begin or end time is dropped, not kept with
                                // partial data.
                                val begin = it.timestampBegin?.let { it.toDuration(DurationUnit.SECONDS).inWholeMilliseconds } ?: return@mapNotNull null
                                val end = it.timestampEnd?.let { it.toDuration(DurationUnit.SECONDS).inWholeMilliseconds } ?: return@mapNotNull null

                                // Example: begin 0 s and end 86_400 s become 0 and 86_400_000 ms,
                                // giving a midpoint of 43_200_000 ms. That day is kept only if the
                                // midpoint lies between the window start and the start plus seven
                                // days.
                                val mid = (begin + end) / 2

                                // Surviving days are sorted by begin time. If none survive, the
                                // list becomes null, but dailyForecast is still a DailyForecast
                                // wrapping null rather than null itself.
                                if (mid >= todayTimeStartTimestamp && mid <= todayTimeEndTimestamp) {
                                    DayForecast(
                                        timestampBegin = begin,
                                        timestampEnd = end,
                                        temperatureMin = it.temperatureMin,
                                        temperatureMax = it.temperatureMax,
                                        condition = it.condition,
                                        uvIndexMax = it.maxUvIndex,
                                        timestampSunrise = it.timestampSunrise?.let { it.toDuration(DurationUnit.SECONDS).inWholeMilliseconds },
                                        timestampSunset = it.timestampSunset?.let { it.toDuration(DurationUnit.SECONDS).inWholeMilliseconds },
                                        timestampSolarNoon = it.timestampSolarNoon?.let { it.toDuration(DurationUnit.SECONDS).inWholeMilliseconds },
                                        timestampSolarMidnight = it.timestampSolarMidnight?.let { it.toDuration(DurationUnit.SECONDS).inWholeMilliseconds },
                                        timestampMoonset = it.timestampMoonset?.let { it.toDuration(DurationUnit.SECONDS).inWholeMilliseconds },
                                        timestampMoonrise = it.timestampMoonrise?.let { it.toDuration(DurationUnit.SECONDS).inWholeMilliseconds },
                                        moonPhase = it.moonPhase
                                    )
                                } else null
                            }.sortedBy { it.timestampBegin }.ifEmpty { null }.let { DailyForecast(it) }
                        },
                        currentWeather = data.currentWeather?.let {
                            // Only the timestamp is rescaled to milliseconds. The other
                            // current-weather fields are copied unchanged.
                            CurrentWeather(
                                timestamp = it.timestamp?.let { it.toDuration(DurationUnit.SECONDS).inWholeMilliseconds },
                                condition = it.condition,
                                uvIndex = it.uvIndex,
                                humidity = it.humidity,
                                pressure = it.pressure,
                                aqi = it.aqi,
                                daylight = it.daylight,
                                temp = it.temp,
                                tempFeelsLike = it.tempFeelsLike,
                                windSpeed = it.windSpeed,
                                moonIllumination = it.moonIllumination,
                            )
                        },
                        coverage = data.coverage,
                        timezone = data.timezone,
                    )
                )
            }

            is ServerError -> {
                // toErr keeps the old data and timestamps but clears the coordinates.
                toErr(oldData)
            }

            is EmptyBody -> {
                toErr(oldData)
            }

            is InternalErrorResult -> {
                // Coroutine cancellation is not turned into an error store, so a cancelled fetch
                // leaves no failure state for the caller.
                if (forecastDataStore.value is CancellationException) {
                    null
                } else {
                    toErr(oldData)
                }
            }
        }
    }

    /**
     * Unlike fetchForecast, it returns null for every non-success result, and also when the
     * response has no minutely section.
     */
    override suspend fun fetchMinutelyForecast(lon: Double, lat: Double, epoch: Long): MinutelyForecast? {
        val timestamp = epoch.toDuration(DurationUnit.MILLISECONDS).toLong(DurationUnit.SECONDS)
        val host = (hostProvider() as ApiHost).getApiBaseUrl()
        // precip_only=1 is added to the same endpoint and path used by fetchForecast, including
        // clientId.
        val url = "$host/v2/weather/forecast_by_location/$timestamp/$clientId/$lon/$lat?precip_only=1&features=mix"
        return when (val forecastDataStore = safeApiCall { localStore.getForecast(url) }) {
            is ResultWrapper2.Success -> {
                // Only the minutely part of the response is read; the rest of the body is ignored.
                val data = forecastDataStore.value.minutelyForecast ?: return null
                MinutelyForecast(
                    minutes = data.minutes?.map { min -> min.toMillis() }
                )
            }
            else -> null
        }
    }

    /**
     * The result pairs savedLocation.id with a ForecastWithAlerts whose flag is false. A null
     * return means the call itself did not succeed.
     */
    override suspend fun fetchCurrentWeather(epoch: Long, savedLocation: SavedLocationDataStore): Pair<String, ForecastWithAlerts>? {
        val timestamp = epoch.toDuration(DurationUnit.MILLISECONDS).toLong(DurationUnit.SECONDS)
        val lon = savedLocation.lon
        val lat = savedLocation.lat
        val host = (hostProvider() as ApiHost).getApiBaseUrl()
        // The clientId used by the forecast URLs is absent from this path.
        val url = "$host/v2/weather/current/$timestamp/$lon/$lat?features=mix"

        return when (val forecastDataStore = safeApiCall { localStore.getCurrentWeather(url) }) {
            is ResultWrapper2.Success -> {
                val data = forecastDataStore.value
                val baseCondition = data.condition
                // If condition, daylight or temp is missing, the store is null, but the pair is
                // still returned with the location id.
                val store = if (baseCondition != null && data.daylight != null && data.temp != null) {
                    ForecastDataStore(
                        isError = false,
                        loading = false,
                        lastUpdate = System.currentTimeMillis(),
                        snapshotTimestamp = epoch,
                        lon = lon,
                        lat = lat,
                        data =
                            ForecastResp(
                                currentWeather = CurrentWeather(
                                    timestamp = epoch,
                                    // Storm conditions are kept; otherwise refine by precipitation type and intensity
                                    condition = baseCondition.let {
                                        // These four storm conditions pass through untouched,
                                        // whatever the precipitation values are.
                                        if (it in listOf(
                                                Condition.ISOLATED_THUNDERSTORMS,
                                                Condition.SCATTERED_THUNDERSTORMS,
                                                Condition.THUNDERSTORMS,
                                                Condition.STRONG_STORMS
                                            )
                                        ) {
                                            it
                                        } else {
                                            val precipitationIntensity = data.precipIntensity
                                            // The type is used only when the intensity is above
                                            // zero. An intensity of 0 or null makes the type null,
                                            // which sends the case to the null branch below.
                                            val precipitationType = data.precipType.takeIf { precipitationIntensity != null && precipitationIntensity > 0f }
                                            when (precipitationType) {
                                                // Thresholds are checked in ascending order, so the
                                                // first bound the intensity is under wins. For
                                                // example, 3.0 is not under 2.5 but is under 7.6,
                                                // giving RAINBOW_MODERATE_RAIN. Anything at or above
                                                // 30 is extreme.
                                                PrecipType.Rain -> when {
                                                    precipitationIntensity == null -> Condition.RAIN
                                                    precipitationIntensity < 0.1f -> Condition.RAINBOW_DRIZZLE
                                                    precipitationIntensity < 2.5f -> Condition.RAINBOW_LIGHT_RAIN
                                                    precipitationIntensity < 7.6f -> Condition.RAINBOW_MODERATE_RAIN
                                                    precipitationIntensity < 15f -> Condition.RAINBOW_HEAVY_RAIN
                                                    precipitationIntensity < 30f -> Condition.RAINBOW_INTENSE_RAIN
                                                    else -> Condition.RAINBOW_EXTREME_RAIN
                                                }
                                                // Snow uses coarser bounds: under 1 is light, under
                                                // 5 is moderate, otherwise heavy. For example, 4.9
                                                // gives moderate.
                                                PrecipType.Snow -> when {
                                                    precipitationIntensity == null -> Condition.SNOW
                                                    precipitationIntensity < 1f -> Condition.RAINBOW_LIGHT_SNOW
                                                    precipitationIntensity < 5f -> Condition.RAINBOW_MODERATE_SNOW
                                                    else -> Condition.RAINBOW_HEAVY_SNOW
                                                }
                                                // Mixed precipitation uses the same 1 and 5 bounds
                                                // as snow.
                                                PrecipType.Mixed -> when {
                                                    precipitationIntensity == null -> Condition.WINTRY_MIX
                                                    precipitationIntensity < 1f -> Condition.RAINBOW_LIGHT_MIXED
                                                    precipitationIntensity < 5f -> Condition.RAINBOW_MODERATE_MIXED
                                                    else -> Condition.RAINBOW_HEAVY_MIXED
                                                }
                                                // With no measured precipitation, a base condition
                                                // that still reports precipitation is replaced by
                                                // CLOUDY. Other conditions stay as sent.
                                                null -> if (it.hasPrecipitation()) {
                                                    Condition.CLOUDY
                                                } else it
                                                else -> it
                                            }
                                        }
                                    },
                                    uvIndex = null,
                                    humidity = null,
                                    pressure = null,
                                    aqi = null,
                                    daylight = data.daylight,
                                    temp = data.temp,
                                    tempFeelsLike = null,
                                    windSpeed = null,
                                    moonIllumination = null,
                                    ),
                                minutelyForecast = null,
                                hourlyForecast = null,
                                dailyForecast = null,
                                coverage = null,
                                timezone = null,
                            )
                    )
                } else null
                // The flag here is false, while fetchForecastForPoint passes true.
                savedLocation.id to ForecastWithAlerts(store, false)
            }
            else -> null
        }
    }

    /**
     * The location comes from the point's longitude and latitude, and no previous data is
     * supplied.
     */
    override suspend fun fetchForecastForPoint(epoch: Long, point: Point): ForecastWithAlerts? {
        // Because oldData is null, any error store would carry no data. Error stores and
        // cancellations both end as a null return.
        val data = fetchForecast(point.longitude(), point.latitude(), epoch, null)?.takeIf { !it.isError } ?: return null
        return ForecastWithAlerts(data, true)
    }

    /**
     * Unlike the other fetches, failures are reported through Result.failure with a reason rather
     * than as null.
     */
    override suspend fun fetchNextPrecipitationTime(): Result<Long> {
        val host = (hostProvider() as ApiHost).getApiBaseUrl()
        val url = "$host/weather/info"
        return when (val response = safeApiCall { localStore.getWeatherInfo(url) }) {
            is ResultWrapper2.Success -> {
                // The server value is taken as seconds. For example, 1200 becomes 1_200_000 ms. A
                // response without precipitation or its timestamp is a failure.
                response.value.precipitation?.timestamp?.let {
                    Result.success(it.toLong().toDuration(DurationUnit.SECONDS).inWholeMilliseconds)
                } ?: Result.failure(IllegalStateException("no precipitation:timestamp in response"))
            }

            is EmptyBody -> {
                Result.failure(IllegalStateException("no body in response"))
            }

            is ServerError -> {
                // The failure message carries the HTTP status code and the server's description.
                Result.failure(IllegalStateException("status=${response.statusCode}, description=${response.description}"))
            }

            is InternalErrorResult -> {
                // The exception captured by safeApiCall is passed on as it is, including a
                // cancellation.
                Result.failure(response.value)
            }
        }
    }

    /**
     * Builds the failure state used by fetchForecast. It keeps the previous data, lastUpdate and
     * snapshotTimestamp so the last good forecast survives, but always clears lon and lat and sets
     * loading to false. With null oldData, every field except the flags is null.
     */
    private fun toErr(oldData: ForecastDataStore?): ForecastDataStore {
        return ForecastDataStore(
            isError = true,
            loading = false,
            lastUpdate = oldData?.lastUpdate,
            snapshotTimestamp = oldData?.snapshotTimestamp,
            lon = null,
            lat = null,
            data = oldData?.data
        )
    }

}
