/*
 * Adapts one upstream flow to the shape its consumer expects: each value passed to emit is cast to
 * the type that mode selects, reduced to a field, pair, point or filtered event, and forwarded to
 * downstream. The mode is fixed at construction, so one instance performs one mapping for its
 * whole life. Some modes forward nothing for certain inputs, one rethrows errors carried in the
 * value, and mode 5 hands a whole nested flow to downstream.
 */
package unnamed

import androidx.datastore.preferences.core.Preferences
import com.mapbox.common.location.Location
import com.mapbox.geojson.Point
import com.mapbox.maps.StyleDataLoaded
import com.mapbox.maps.StyleDataLoadedType
import com.cysalix.weather.rainbow.ai.data.dataStore.model.ForecastDataStore
import com.cysalix.weather.rainbow.ai.domain.model.PrecipType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/** Maps each incoming value according to [mode] and passes the result on to [downstream]. */
class ModeCollector(
    val downstream: FlowCollector<Any?>,
    val mode: Byte,
) : FlowCollector<Any?> {

    /**
     * Fixes the mode at 16, so values are read as Preferences and wrapped in StyleEvent; the
     * second argument only selects this overload.
     */
    constructor(downstream: FlowCollector<Any?>, @Suppress("UNUSED_PARAMETER") marker: ContextHolder) :
        this(downstream = downstream, mode = 16)

    override suspend fun emit(value: Any?) {
        // A value of the wrong type for the mode fails its cast with ClassCastException; modes not
        // listed below fall to the final branch.
        when (mode.toInt()) {
            0 -> downstream.emit((value as SingletonMap?)?.detailedOnly ?: emptyList())
            // Emits a pair only when both coordinates are present, otherwise null, so this branch
            // never produces a half-filled pair.
            1 -> {
                val store = value as CurLocationDataStore?
                downstream.emit(
                    if (store?.lat != null && store.longitude != null) Pair(store.lat, store.longitude) else null,
                )
            }
            2 -> downstream.emit((value as SnapshotHolder?)?.value)
            3 -> {
                val loc = value as Location
                downstream.emit(
                    if (loc.altitude != null) {
                        Point.fromLngLat(loc.longitude, loc.latitude, loc.altitude!!)
                            ?: Point.fromLngLat(loc.longitude, loc.latitude)
                    } else {
                        Point.fromLngLat(loc.longitude, loc.latitude)
                    },
                )
            }
            4 -> {
                val bearing = (value as Location).bearing
                // A location without a bearing produces no emission at all rather than a null.
                if (bearing != null) downstream.emit(bearing)
            }
            // Suspends until the inner flow completes, forwarding each of its values in order.
            5 -> collect(value as Flow<*>)
            6 -> {
                if (value != null) downstream.emit(value)
            }
            7 -> {
                val prefs = value as Preferences
                // A missing key is reported as false.
                downstream.emit(prefs[savedLocationsKey] ?: false)
            }
            8 -> {
                val prefs = value as Preferences
                downstream.emit(prefs[uuidKey] ?: false)
            }
            9 -> {
                val prefs = value as Preferences
                downstream.emit(prefs[storedValueKey])
            }
            10 -> downstream.emit((value as ValueHolder?)?.value)
            11 -> {
                val store = value as CurLocationDataStore?
                val longitude = store?.longitude
                val lat = store?.lat
                // fromLngLat takes longitude first, so the stored latitude and longitude are
                // swapped into that order here.
                downstream.emit(if (lat != null && longitude != null) Point.fromLngLat(longitude, lat) else null)
            }
            12 -> {
                val event = value as StyleDataLoaded
                // Modes 12 to 14 each pass through only StyleDataLoaded events of one type and
                // drop the rest.
                if (event.type == StyleDataLoadedType.SOURCES) downstream.emit(event)
            }
            13 -> {
                val event = value as StyleDataLoaded
                if (event.type == StyleDataLoadedType.STYLE) downstream.emit(event)
            }
            14 -> {
                val event = value as StyleDataLoaded
                if (event.type == StyleDataLoadedType.SPRITE) downstream.emit(event)
            }
            15 -> {
                val settings = value as UserSettings
                downstream.emit(settings.isHapticFeedbackEnabled)
            }
            16 -> {
                val prefs = value as Preferences
                downstream.emit(StyleEvent(prefs[styleKey]))
            }
            // Error and exception states are rethrown into the collecting coroutine instead of
            // being emitted; an unknown state is reported and nothing is emitted.
            17 -> when (val state = value as AlertState) {
                is ErrorState -> throw state.throwable
                is ExceptionState -> throw state.exception
                is AlertStateLoaded -> downstream.emit(state.value)
                is UnknownState ->
                    Errors.report("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                else -> SdkCallbacks.throwNoWhenBranch()
            }
            18 -> {
                // Drops stored forecasts whose last update is too old
                val checked = (value as ForecastDataStore?)?.let {
                    val lastUpdate = it.lastUpdate
                    // Keeps a store with no timestamp; otherwise lastUpdate must be newer than now
                    // minus maxAgeMillis, e.g. with now 10000 and max age 3000, 8000 is kept but
                    // 6000 becomes null.
                    if (lastUpdate == null || lastUpdate > System.currentTimeMillis() - TimeConstants.maxAgeMillis) it else null
                }
                // Null is emitted both for a null input and for an expired store.
                downstream.emit(checked)
            }
            else -> downstream.emit((value as PrecipType?) ?: PrecipType.Mixed)
        }
    }

    suspend fun collect(flow: Flow<*>) {
        // Delegates to emitAll, so cancellation or an exception from the inner flow propagates to
        // the caller of emit.
        downstream.emitAll(flow)
    }
}
