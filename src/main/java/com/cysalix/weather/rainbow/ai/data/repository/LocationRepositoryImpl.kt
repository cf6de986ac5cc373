/*
 * Keeps the device's current location in local storage, reports it to a backend together with the
 * user's notification settings and a pressure reading, and looks up location info for coordinates.
 * handleNewLocation is the main path: it compares a new fix with the stored one through
 * isUserMoved, then builds a new record or reuses a record whose upload failed. It then gathers
 * parameters, sends telemetry and the location, records whether the upload succeeded and saves the
 * record. One Mutex is shared by handleNewLocation and refreshLocationAddress, so their
 * read-modify-write cycles on the stored location never interleave.
 */
package com.cysalix.weather.rainbow.ai.data.repository

import android.annotation.SuppressLint
import android.content.Context
import android.hardware.SensorManager
import android.location.Location
import android.location.LocationManager
import androidx.core.content.ContextCompat
import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.data.config.RemoteConfig
import com.cysalix.weather.rainbow.ai.data.dataStore.InternalStorage
import com.cysalix.weather.rainbow.ai.data.dataStore.model.CurLocationDataStore
import com.cysalix.weather.rainbow.ai.data.dataStore.model.withAddress
import com.cysalix.weather.rainbow.ai.data.dataStore.model.toLocation
import com.cysalix.weather.rainbow.ai.data.network.rest.LocationService
import com.cysalix.weather.rainbow.ai.data.network.rest.model.HttpResult
import com.cysalix.weather.rainbow.ai.data.network.rest.model.request.AdditionalData
import com.cysalix.weather.rainbow.ai.data.network.rest.model.request.Altitude
import com.cysalix.weather.rainbow.ai.data.network.rest.model.request.LastLocation
import com.cysalix.weather.rainbow.ai.data.network.rest.model.request.MorningUpdateTimes
import com.cysalix.weather.rainbow.ai.data.network.rest.model.request.NotificationSettings
import com.cysalix.weather.rainbow.ai.data.network.rest.model.request.Position
import com.cysalix.weather.rainbow.ai.data.network.rest.model.request.TelemetryPressure
import com.cysalix.weather.rainbow.ai.data.network.rest.model.request.Units
import com.cysalix.weather.rainbow.ai.data.network.rest.model.response.LocationInfoResp
import com.cysalix.weather.rainbow.ai.data.network.rest.model.response.Region
import com.cysalix.weather.rainbow.ai.domain.Constants
import com.cysalix.weather.rainbow.ai.domain.Device
import com.cysalix.weather.rainbow.ai.domain.repository.LocationRepository
import com.cysalix.weather.rainbow.ai.presentation.analytics.AnalyticsManager
import com.cysalix.weather.rainbow.ai.presentation.extension.getFirstPressureValue
import com.cysalix.weather.rainbow.ai.presentation.extension.isBgLocationPermissionGranted
import com.cysalix.weather.rainbow.ai.presentation.extension.isLocationPermissionGranted
import com.cysalix.weather.rainbow.ai.presentation.main.GeofenceController
import dagger.Lazy
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * analyticsManager and remoteConfig are dagger Lazy wrappers, so each instance is created on the
 * first get() call, not when this repository is constructed.
 */
class LocationRepositoryImpl @Inject constructor(
    private val internalStorage: InternalStorage,
    private val locationService: LocationService,

    private val analyticsManager: Lazy<AnalyticsManager>,

    private val remoteConfig: Lazy<RemoteConfig>,

    @ApplicationContext private val context: Context,
) : BaseRestRepository(), LocationRepository {

    /**
     * Computed on first access and cached for the lifetime of this instance; nothing in this class
     * reads it.
     */
    val languageTag by lazy {
        appConfig.languageTagOf(context)
    }

    /**
     * URL template resolved once; getFullLocationUrl substitutes the coordinates into it on every
     * request.
     */
    private val locationInfoUrl by lazy {
        appConfig.locationInfoUrlOf(context)
    }

    /**
     * Replaces the first literal "longitude" and then the first literal "latitude". For example, a
     * template ending in "lon=longitude&lat=latitude" with lon 13.4 and lat 52.5 becomes
     * "lon=13.4&lat=52.5".
     */
    private fun getFullLocationUrl(lon: Double, lat: Double): String {
        return locationInfoUrl.replaceFirst("longitude", lon.toString())
            .replaceFirst("latitude", lat.toString())
    }

    /**
     * Returns null when no Firebase token is stored, and every caller then skips sending. Regions
     * are added in a fixed order, and only those the user enabled are included.
     */
    private suspend fun getSendLocationAdditionParams(): SendLocationAdditionParams? {
        val firebaseToken = internalStorage.getFirebaseToken() ?: return null
        val userSettings = internalStorage.getUserSettings()

        val selectedRegions = mutableListOf<Region>()
        if (userSettings.isRegionAuOn) selectedRegions.add(Region.AUSTRALIA)
        if (userSettings.isRegionUsOn) selectedRegions.add(Region.AMERICA)
        if (userSettings.isRegionInOn) selectedRegions.add(Region.INDIA)
        if (userSettings.isRegionAsOn) selectedRegions.add(Region.ASIA)
        if (userSettings.isRegionAfOn) selectedRegions.add(Region.AFRICA)

        // The first pressure value is multiplied by 100 and truncated, so 1013.25 becomes 101325.
        // Any exception from the sensor is logged and yields null, so a missing sensor never
        // blocks the upload.
        val sensorManager: SensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val deviceCurPressureVal: Int? = try {
            sensorManager.getFirstPressureValue()?.times(100)?.toInt()
        } catch (e: Exception) {
            Timber.w(e)
            null
        }

        // Any value other than the checked one falls through to the default: anything not "inches"
        // is sent as "mm", and anything not "fahrenheit" is sent as "c".
        val distanceUnit = if (userSettings.useMiles) "miles" else "metric"
        val precipRateUnit = if (userSettings.precipUnit == "inches") "inch" else "mm"
        // An unmapped wind unit throws IllegalStateException through error(). It propagates out of
        // handleNewLocation or sendLastLocation, and the finally block in handleNewLocation still
        // unlocks the mutex.
        val speedUnit = when (userSettings.wind) {
            "m/s" -> "mps"
            "mph" -> "mph"
            "km/h" -> "kph"
            "knot" -> "knots"
            else -> error("Unknown wind speed unit=${userSettings.wind}")
        }
        val temperatureUnit = if (userSettings.temp == "fahrenheit") "f" else "c"
        val timeFormat = if (userSettings.use24H) "24" else "12"

        val paymentInfo = internalStorage.getPaymentInfo()
        // Same morning update time for every weekday, only when morning pushes are enabled
        val morningUpdateTime: Int? = if (userSettings.isMorningPushesEnabled) 426 else null

        // The locale comes from a string resource, not from languageTag.
        return SendLocationAdditionParams(
            allowBackgroundLocation = context.isBgLocationPermissionGranted(),
            cloudMessagingToken = firebaseToken,
            distanceUnit = distanceUnit,
            precipRateUnit = precipRateUnit,
            speedUnit = speedUnit,
            temperatureUnit = temperatureUnit,
            timeFormat = timeFormat,
            isPaying = paymentInfo.isPremium,
            locale = context.getString(R.string.ietf_language_tag),
            isHurricaneTrackerEnabled = userSettings.isHurricaneTrackerEnabled,
            regions = selectedRegions,

            mondayUpdateTime = morningUpdateTime,
            tuesdayUpdateTime = morningUpdateTime,
            wednesdayUpdateTime = morningUpdateTime,
            thursdayUpdateTime = morningUpdateTime,
            fridayUpdateTime = morningUpdateTime,
            saturdayUpdateTime = morningUpdateTime,
            sundayUpdateTime = morningUpdateTime,

            paymentId = paymentInfo.paymentId,
            segments = remoteConfig.get().segments,
            timezone = Device.timeZone,
            userId = internalStorage.getOrCreateUserId(),
            pressure = deviceCurPressureVal
        )
    }

    /**
     * Returns true when the old record is null or lacks either coordinate, so the first fix always
     * counts as a move. Otherwise the distance is computed in meters and truncated: 500.9 m
     * becomes 500 and is not a move, while 501.2 m is.
     */
    private fun isUserMoved(oldLocation: CurLocationDataStore?, newLocation: Location): Boolean {
        val lastLat = oldLocation?.latitude
        val lastLon = oldLocation?.longitude
        if (lastLat != null && lastLon != null) {

            // The provider name only labels this temporary Location used for the distance
            // calculation.
            val lastLocation = Location("calculation").apply {
                latitude = lastLat
                longitude = lastLon
            }

            val distance: Int = newLocation.distanceTo(lastLocation).toInt()

            // Moves of up to 500 meters are not counted
            if (distance <= 500) {
                return false
            }
        }
        return true
    }

    private suspend fun sendLastLocation(
        location: Location,
        params: SendLocationAdditionParams,
        isFromBackground: Boolean
    ): Boolean {
        // The analytics event fires before the request, so it is logged even when the upload
        // fails.
        analyticsManager.get()
            .locationUpdated(if (isFromBackground) "background" else "foreground")

        // @formatter:off
        val sendLocationReq = LastLocation(
            additionalData = AdditionalData(
                isBackground = isFromBackground
            ),
            allowBackgroundLocation = params.allowBackgroundLocation,
            apiVersion = Constants.WEATHER_API_VERSION,
            appVersion = "3.3.0",
            cloudMessagingToken = params.cloudMessagingToken,
            isPaying = params.isPaying,
            latitude = location.latitude,
            locale = params.locale,
            longitude = location.longitude,
            notificationSettings = NotificationSettings(
                enableHurricanes = params.isHurricaneTrackerEnabled,
                hurricaneRegions = params.regions,
                morningUpdateTimes = MorningUpdateTimes(
                    monday = params.mondayUpdateTime,
                    tuesday = params.tuesdayUpdateTime,
                    wednesday = params.wednesdayUpdateTime,
                    thursday = params.thursdayUpdateTime,
                    friday = params.fridayUpdateTime,
                    saturday = params.saturdayUpdateTime,
                    sunday = params.sundayUpdateTime,
                ),
                units = Units(
                    distanceUnit = params.distanceUnit,
                    precipRateUnit = params.precipRateUnit,
                    speedUnit = params.speedUnit,
                    temperatureUnit = params.temperatureUnit,
                    timeFormat = params.timeFormat
                )
            ),
            os = "android",
            paymentId = params.paymentId,
            segments = params.segments,
            timezone = params.timezone,
            userId = params.userId,
        )
        // @formatter:on

        val url = "${appConfig.rainbowBaseUrl}/location"
        // safeApiCall wraps the request in an HttpResult, and failures surface as a non-Success
        // result.
        val result = safeApiCall {
            locationService.sendLastLocation(url, sendLocationReq)
        }

        // Returns true only on HttpResult.Success; handleNewLocation stores this value as
        // isUploaded.
        return result is HttpResult.Success
    }

    private suspend fun sendTelemetry(
        location: CurLocationDataStore,
        pressure: Int?,
    ) {
        // Returns silently when the record lacks either coordinate. The request result is ignored,
        // so a telemetry failure never changes the upload flag.
        val url = "${appConfig.rainbowBaseUrl}/v2/telemetry/pressure"
        val longitude = location.longitude ?: return
        val latitude = location.latitude ?: return
        val altitude = location.altitude
        val accuracy = location.accuracy

        safeApiCall {
            locationService.sendPressure(
                url, Device.sdk.toString(), Device.manufacturer, Device.brand, Device.model,
                System.getProperty("http.agent").orEmpty(),
                TelemetryPressure(Device.seconds, Position(longitude, latitude, accuracy), Altitude(altitude, null), pressure),
            )
        }
    }

    /**
     * The lint warning is suppressed because permission is checked through
     * isLocationPermissionGranted on the next line, and the method returns null without it.
     */
    @SuppressLint("MissingPermission")
    override suspend fun getLastKnownLocation(): Location? {
        if (!context.isLocationPermissionGranted()) return null

        val manager = ContextCompat.getSystemService(context, LocationManager::class.java)
        return manager?.let {
            var bestEstimateLoc: Location? = null
            // Walks the enabled providers and keeps the fix with the largest elapsedRealtimeNanos,
            // which is the most recent fix by the monotonic clock.
            it.getProviders(true).forEach { providerName ->
                val newLoc = it.getLastKnownLocation(providerName)
                if (newLoc != null) {
                    if (bestEstimateLoc == null || newLoc.elapsedRealtimeNanos > bestEstimateLoc!!.elapsedRealtimeNanos) {
                        bestEstimateLoc = newLoc
                    }
                }
            }
            // The best fix is returned if nothing is stored. Otherwise it is returned only if its
            // wall-clock time is later than the stored timestamp and it lies more than 500 m away.
            val lastSavedLoc = internalStorage.getCurLocation()
            bestEstimateLoc?.let { curLoc ->
                if (lastSavedLoc == null) {
                    return@let curLoc
                }
                if (curLoc.time > lastSavedLoc.timestamp && isUserMoved(
                        lastSavedLoc,
                        curLoc
                    )
                ) {
                    return@let curLoc
                }
                // This is a non-local return from the whole function, so the provider relabelling
                // below is skipped.
                return null
            }?.apply {
                // Overwrites the provider on the Location object returned by LocationManager.
                provider = "last_known"
            }
        }
    }

    /**
     * Null coordinates give null. Within 500 m of the stored record, its cached info is returned
     * without a network call, and that info can be null if no address was fetched yet. A fresh
     * lookup is not saved.
     */
    override suspend fun getLocationInfo(lon: Double?, lat: Double?): LocationInfoResp? {
        if (lon == null || lat == null) return null
        val curLocation = internalStorage.getCurLocation()
        val newLocation = Location("calculation").apply {
            longitude = lon
            latitude = lat
        }
        if (!isUserMoved(curLocation, newLocation)) {
            return curLocation?.info
        }
        return requestLocationInfo(lon, lat)
    }

    /**
     * Locked and unlocked in try/finally by both methods that rewrite the stored location. Mutex
     * is not reentrant, and neither holder calls the other.
     */
    private val mutexSaveAndSendCurLocationIfNeeded = Mutex()
    override suspend fun handleNewLocation(
        newLocation: Location,
        isFromBackground: Boolean,
        forceUpdate: Boolean
    ): Boolean {
        mutexSaveAndSendCurLocationIfNeeded.lock()
        try {
            // forceUpdate skips the stored record, so isUserMoved returns true and a new record is
            // always built and sent.
            var curLocationDataStore = if (!forceUpdate) internalStorage.getCurLocation() else null

            val isUserMoved = isUserMoved(curLocationDataStore, newLocation)
            // There are three cases. A move creates a fresh record with no info and isUploaded
            // false. No move with a failed earlier upload retries the stored record. Otherwise
            // nothing is sent or saved.
            curLocationDataStore = if (isUserMoved) {
                CurLocationDataStore(
                    longitude = newLocation.longitude,
                    latitude = newLocation.latitude,
                    provider = if (newLocation.provider == "fake") {
                        "fake"
                    } else if (isFromBackground) "background" else "foreground",
                    accuracy = newLocation.accuracy,
                    altitude = newLocation.altitude,
                    info = null,
                    isUploaded = false,
                    timestamp = newLocation.time,
                    isAddressReceived = false
                )
            } else if (curLocationDataStore?.isUploaded == false) {
                // In this retry case newLocation lies within 500 m of the stored coordinates, and
                // it is newLocation, not the stored record, that is sent below.
                curLocationDataStore
            } else {
                null
            }

            // Without a token the record is still saved with isUploaded false, so a later call
            // without a move retries it.
            if (curLocationDataStore != null) {
                val sendLocationAdditionParams = getSendLocationAdditionParams()
                if (sendLocationAdditionParams != null) {
                    // Telemetry goes first and uses the record's coordinates, altitude and
                    // accuracy.
                    sendTelemetry(
                        location = curLocationDataStore,
                        pressure = sendLocationAdditionParams.pressure
                    )
                    curLocationDataStore.isUploaded = sendLastLocation(
                        location = newLocation,
                        params = sendLocationAdditionParams,
                        isFromBackground = isFromBackground
                    )
                }
                internalStorage.setCurLocation(curLocationDataStore)
            }

            // Reports whether the movement threshold was crossed or forced, not whether the upload
            // succeeded.
            return isUserMoved
        } finally {
            mutexSaveAndSendCurLocationIfNeeded.unlock()
        }
    }

    /**
     * Returns the input unchanged if it lacks coordinates. If the stored record differs in
     * timestamp or coordinates, the stored record is returned without a lookup.
     */
    override suspend fun refreshLocationAddress(curLocation: CurLocationDataStore): CurLocationDataStore {
        mutexSaveAndSendCurLocationIfNeeded.lock()
        try {
            Timber.d("refreshLocationAddressIfNeeded")
            val lon = curLocation.longitude ?: return curLocation
            val lat = curLocation.latitude ?: return curLocation
            // A newer stored location is kept as it is and returned instead.
            val storedLocation = internalStorage.getCurLocation()
            if (storedLocation != null && (storedLocation.timestamp != curLocation.timestamp ||
                    storedLocation.longitude != lon || storedLocation.latitude != lat)
            ) {
                return storedLocation
            }
            val locationInfoResp = requestLocationInfo(lon, lat)
            // withAddress gets null when the lookup fails. When nothing is stored, the passed
            // record is the one saved.
            val newCurLocation = (storedLocation ?: curLocation).withAddress(locationInfoResp)
            internalStorage.setCurLocation(newCurLocation)
            return newCurLocation
        } finally {
            mutexSaveAndSendCurLocationIfNeeded.unlock()
        }
    }

    /**
     * Returns null for any non-success result; the geocoding analytics event fires only on
     * success.
     */
    override suspend fun requestLocationInfo(lon: Double, lat: Double): LocationInfoResp? {
        val locationUrl = getFullLocationUrl(lon, lat)
        val result = safeApiCall {
            locationService.getLocationInfo(locationUrl)
        }

        var response: LocationInfoResp? = null
        if (result is HttpResult.Success) {
            analyticsManager.get().requestGeocodingSuccess()
            response = result.data
        }
        return response
    }

    override suspend fun restartLocationCollecting(geofenceController: GeofenceController) {
        // The geofence restart runs on the IO dispatcher with the application context.
        withContext(Dispatchers.IO) {
            geofenceController.restartLocationCollecting(context)
        }
    }

    /**
     * Resends the stored location and returns silently if nothing is stored, toLocation gives null
     * or there is no token. It sends no telemetry, ignores the result, leaves isUploaded unchanged
     * and does not take the mutex.
     */
    override suspend fun sendLastLocation() {
        val curLocation = internalStorage.getCurLocation() ?: return
        val location = curLocation.toLocation() ?: return
        val isFromBackground = location.provider == "background"
        val sendLocationAdditionParams = getSendLocationAdditionParams() ?: return
        sendLastLocation(
            location = location,
            params = sendLocationAdditionParams,
            isFromBackground = isFromBackground
        )
    }
}
