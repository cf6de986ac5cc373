/*
 * Tracks the device position, decides when it has moved far enough to report, and posts location,
 * preferences and barometric pressure to a backend whose base URL comes from getEnvironment().
 * processLocation is the main path: under a shared mutex it compares a new fix with the stored
 * point, builds parameters through buildWeatherRequest (which also samples the pressure sensor),
 * sends pressure and then the location payload, and saves the point with its sent flag.
 * refreshAddress takes the same mutex while it reverse-geocodes and saves. Other methods read the
 * newest cached fix or resolve a place name, reusing the stored address unless the position moved
 * more than 500 metres.
 */
package unnamed

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.location.Location
import android.location.LocationManager

import com.cysalix.weather.rainbow.ai.R

import java.util.TimeZone

import kotlin.coroutines.resume
import kotlin.time.Duration.Companion.seconds

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeout

class LocationWeatherRepository(
    val weatherSource: WeatherDataRepository,
    val config: TelemetryApi,
    val dispatcher: Dispatchers2,
    val analytics: fz1<AnalyticsTracker2>,
    val localeProvider: fz1<LocaleProvider>,
    val context: Context
) : TextSegmenter(0), ForecastSource {

    /**
     * Guards the read-modify-write of the saved location in processLocation and refreshAddress;
     * kotlinx Mutex is not reentrant, so neither locked method may call the other.
     */
    val mutex = Mutex()
    /**
     * Resolved from resources once, on first use by reverseGeocode.
     */
    val languageTag by lazy { context.getString(R.string.ietf_language_tag) }

    /**
     * Yields true only when request returns an ApiSuccess; processLocation stores that result as
     * the point's isSent flag.
     */
    suspend fun sendLocationUpdate(location: Location, params: LocationRequestParams, isBackground: Boolean): Boolean {
        val source = if (isBackground) "background" else "foreground"
        analytics.get().track("location_updated", mapOf("source" to source))

        val trigger = LocationTrigger(isBackground)
        val schedule = ScheduleSettings(
            params.schedule1, params.schedule2, params.schedule3, params.schedule4,
            params.schedule5, params.schedule6, params.schedule7
        )
        val units = UnitSettings(params.unit1, params.unit2, params.unit3, params.unit4, params.unit5)
        val preferences = UserPreferences(params.notificationsEnabled, params.regions, schedule, units)
        val installTime = weatherSource.loadInstallTime()
        val payload = LocationPayload(
            trigger, params.locationEnabled, 2, "3.26.0", params.userId, params.isSubscribed,
            location.latitude, params.languageTag, location.longitude, preferences, "android",
            params.userToken, params.languages, params.timeZone, installTime, params.deviceToken
        )
        val url = getEnvironment().baseUrl() + "/location"

        return request { config.postLocation(url, payload) } is ApiSuccess<*>
    }

    suspend fun sendPressure(fromLocation: CurLocationDataStore, pressure: Int?) {
        val url = getEnvironment().baseUrl() + "/v2/telemetry/pressure"
        // Either coordinate missing skips the post entirely.
        val lon = fromLocation.longitude ?: return
        val lat = fromLocation.latitude ?: return
        val alt = fromLocation.altitude
        val acc = fromLocation.accuracy

        request { config.postPressure(url, lon, lat, acc, alt, pressure) }
    }

    suspend fun getLastKnownLocation(): Location? {
        if (!hasLocationPermission(context)) return null
        val manager = context.getSystemService(LocationManager::class.java) ?: return null

        // Keeps the freshest fix across enabled providers by elapsedRealtimeNanos; providers with
        // no cached fix leave the accumulator as is, e.g. gps at 10 s and network at 12 s since
        // boot yields network.
        val best = manager.getProviders(true).fold(null as Location?) { acc, provider ->
            val candidate = manager.getLastKnownLocation(provider) ?: return@fold acc
            if (acc == null || candidate.elapsedRealtimeNanos > acc.elapsedRealtimeNanos) candidate else acc
        }

        val saved = weatherSource.loadCurrentLocation()
        if (best == null) return null
        // A fix is returned only when nothing is saved, or when it is both newer than the saved
        // timestamp and more than 500 m away; otherwise null even though a fix exists.
        if (saved == null || (best.time > saved.timestamp && isDistantFrom(saved, best))) {
            best.provider = "last_known"
            return best
        }

        return null
    }

    suspend fun lookupLocationName(lon: Double?, lat: Double?): LocationInfoResp? {
        if (lon == null || lat == null) return null
        val saved = weatherSource.loadCurrentLocation()
        val check = Location("calculation").apply { longitude = lon; latitude = lat }
        // With no saved point isDistantFrom reports a change, so a lookup runs; within 500 m the
        // saved addressInfo is reused, even if it is null.
        return if (isDistantFrom(saved, check)) reverseGeocode(lon, lat) else saved?.addressInfo
    }

    suspend fun buildWeatherRequest(): LocationRequestParams? {
        // No user id means no parameters, which makes processLocation save the point without
        // sending it.
        val userId = weatherSource.loadUserId() ?: return null
        val settings = weatherSource.loadSettings()
        val regions = buildList {
            if (settings.showAustralia) add(Region.AUSTRALIA)
            if (settings.showAmerica) add(Region.AMERICA)
            if (settings.showIndia) add(Region.INDIA)
            if (settings.showAsia) add(Region.ASIA)
            if (settings.showAfrica) add(Region.AFRICA)
        }
        val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val pressure: Int? = try {
            // Waits at most five seconds for a single reading of the pressure sensor
            val reading = withTimeout(5.seconds) {
                suspendCancellableCoroutine<Float?> { continuation ->
                    val sensor = sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE)
                    if (sensor == null) {
                        continuation.resume(null)
                    } else {
                        val listener = object : SensorEventListener {
                            override fun onSensorChanged(event: SensorEvent) {
                                sensorManager.unregisterListener(this)
                                // The isActive check keeps a second sensor event, delivered before
                                // unregistering takes effect, from resuming the continuation
                                // twice.
                                if (continuation.isActive) continuation.resume(event.values.firstOrNull())
                            }

                            override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) = Unit
                        }
                        // Also runs when withTimeout cancels, so a sensor that never reports is
                        // still unregistered.
                        continuation.invokeOnCancellation { sensorManager.unregisterListener(listener) }
                        sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_NORMAL)
                    }
                }
            }
            // The sensor reports hectopascals, so this converts to whole pascals, e.g. 1013.25
            // becomes 101325.
            if (reading != null) (reading * 100.0f).toInt() else null
        } catch (e: Exception) {
            Logger.error(e)
            null
        }
        val subscription = weatherSource.subscriptionInfo.first()
        // One value fills all seven schedule slots below; null when scheduling is off.
        val schedule: Int? = if (settings.scheduleEnabled) 426 else null
        val locationEnabled = isLocationEnabled(context)
        val isSubscribed = subscription != null && subscription.isSubscribed
        val locale = context.getString(R.string.ietf_language_tag)
        val notificationsEnabled = settings.notificationsEnabled
        val unit1 = settings.unit1
        val unit2 = settings.unit2
        val unit3 = settings.unit3
        val unit4 = settings.unit4
        val unit5 = settings.unit5
        val userToken = subscription?.userToken
        val languages = localeProvider.get().preferredLanguages()
        val tz = TimeZone.getDefault().id
        val deviceToken = weatherSource.loadDeviceToken()

        return LocationRequestParams(
            locationEnabled, userId, isSubscribed, locale, notificationsEnabled, regions,
            schedule, schedule, schedule, schedule, schedule, schedule, schedule,
            unit1, unit2, unit3, unit4, unit5, userToken, languages, tz, deviceToken, pressure
        )
    }

    suspend fun processLocation(loc: Location, isBackground: Boolean, isManualRequest: Boolean): Boolean =
        mutex.withLock {
            val saved = weatherSource.loadCurrentLocation()
            // The fix must be strictly newer than the stored one; with nothing stored any positive
            // time passes. This return leaves withLock, which still releases the mutex.
            if (loc.time <= (saved?.timestamp ?: 0L)) return false

            // Without a baseline the distance check always reports a change
            val baseline = if (isManualRequest) null else saved
            val changed = isDistantFrom(baseline, loc)

            // Moved: a fresh unsent point without address. Not moved: nothing if the stored point
            // was already sent, else the stored point again, so a failed send is retried on the
            // next fix.
            val point = if (changed) {
                val mode = if (loc.provider == "fake") "fake" else if (isBackground) "background" else "foreground"
                CurLocationDataStore(
                    loc.longitude, loc.latitude, mode, loc.accuracy, loc.altitude,
                    null, false, loc.time, false
                )
            } else if (baseline == null || baseline.isSent) {
                null
            } else {
                baseline
            }

            if (point != null) {
                val params = buildWeatherRequest()
                if (params != null) {
                    sendPressure(point, params.pressure)
                    // Only the location post sets isSent; the pressure post's outcome is ignored.
                    point.isSent = sendLocationUpdate(loc, params, isBackground)
                }
                // Saved even when no parameters could be built, leaving isSent false so a later
                // call retries.
                weatherSource.saveCurrentLocation(point)
            }
            // Reports movement, not whether anything was sent.
            changed
        }

    companion object {
        /**
         * Missing saved coordinates give 501, forcing true. Distance is truncated before
         * comparing, so 500.9 m counts as 500 and is not distant.
         */
        fun isDistantFrom(saved: CurLocationDataStore?, loc: Location): Boolean {
            val lat = saved?.latitude
            val lon = saved?.longitude
            val distance = if (lat != null && lon != null) {
                Location("calculation").apply {
                    latitude = lat
                    longitude = lon
                }.distanceTo(loc).toInt()
            } else 501
            return distance > 500
        }
    }

    suspend fun refreshAddress(tg: CurLocationDataStore): CurLocationDataStore = mutex.withLock {
        Logger.debug("refreshLocationAddressIfNeeded")
        val lon = tg.longitude
        val lat = tg.latitude
        // A point without coordinates comes back unchanged and is not saved.
        if (lon == null || lat == null) return tg
        val resp = reverseGeocode(lon, lat)
        // A failed lookup passes null here, and the result is still saved.
        val updated = tg.withAddressInfo(resp)
        weatherSource.saveCurrentLocation(updated)
        updated
    }

    suspend fun reverseGeocode(lon: Double, lat: Double): LocationInfoResp? {
        val baseUrl = getEnvironment().baseUrl()
        val tag = languageTag
        val url = buildString {
            append(baseUrl)
            append("/v2/geocoding/reverse/")
            // Longitude precedes latitude in the path.
            append(lon); append("/"); append(lat)
            append("?types=country,region,address,place")
            append("&language="); append(tag)
        }
        val resp = request { config.reverseGeocode(url) }
        if (resp !is ApiSuccess<*>) return null
        analytics.get().track("request_geocoding_success")
        // Assumes the success payload is a GeocodingResponse; the cast throws otherwise.
        val response = resp.data as GeocodingResponse
        // Null features yield null items rather than an empty list.
        val items = response.features?.map { feature ->
            val types = feature.types.mapNotNull { type ->
                when (type) {
                    GeocodingType.ADDRESS -> LocationType.ADDRESS
                    GeocodingType.REGION -> LocationType.REGION
                    GeocodingType.PLACE -> LocationType.PLACE
                    GeocodingType.COUNTRY -> LocationType.COUNTRY
                }
            }
            val code = feature.shortCode
            LocationInfo(types, feature.name, feature.fullName, if (code != null) ShortCode(code) else null)
        }
        return LocationInfoResp(items)
    }

    suspend fun updateLocation() {
        val saved = weatherSource.loadCurrentLocation() ?: return
        val loc = saved.toLocation() ?: return
        // Background is inferred only from the rebuilt Location's provider string.
        val background = loc.provider == "background"
        val params = buildWeatherRequest() ?: return
        // The result is discarded; the stored point and its isSent flag stay as they were.
        sendLocationUpdate(loc, params, background)
    }
}
