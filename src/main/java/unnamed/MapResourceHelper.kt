/*
 * Bundles unrelated helpers. The companion decodes base64 image data URLs, splits strings such as
 * "12px" into a number and a unit, picks fallbacks and retry delays for media load errors, and
 * turns a stored forecast into per-minute precipitation buckets. Instances carry an id byte that
 * selects behaviour in apply and toString. Several other members return their input unchanged, do
 * nothing or throw UnsupportedOperationException. readBuffer copies an animated drawable's source
 * bytes into a ByteResource.
 */
package unnamed

import android.text.TextUtils
import android.util.Base64

import androidx.media3.common.C
import androidx.media3.common.ParserException
import androidx.media3.datasource.DataSourceException
import androidx.media3.datasource.HttpDataSource.CleartextNotPermittedException
import androidx.media3.datasource.HttpDataSource.InvalidResponseCodeException
import androidx.media3.exoplayer.upstream.Loader.UnexpectedLoaderException

import com.mapbox.maps.CanonicalTileID
import com.mapbox.maps.CustomLayerHost
import com.mapbox.maps.CustomLayerRenderConfiguration
import com.mapbox.maps.CustomLayerRenderParameters
import com.cysalix.weather.rainbow.ai.data.dataStore.model.ForecastDataStore
import com.cysalix.weather.rainbow.ai.domain.model.PrecipType

import java.io.ByteArrayInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.nio.Buffer

import kotlin.Pair
import kotlin.math.min

class MapResourceHelper(val id: Byte) : Converter, ByteEncoder, Transcoder, TrackSink, Resetter, ByteDecoder,
    LoadPolicy, ValueMapper, CustomLayerHost {

    /**
     * The first argument is ignored; only id is kept.
     */
    constructor(ignored: Any?, id: Byte) : this(id)

    companion object {
        // Accepts only strings starting with "data:image" whose part before the first comma ends
        // in ";base64". Everything after that comma is Base64-decoded into an in-memory stream.
        // Each failed check reports through Errors.illegalArgument and then yields null.
        fun decodeDataUrl(dataUrl: String): ByteArrayInputStream? {
            var sDataUrl = dataUrl

            if (!sDataUrl.startsWith("data:image")) {
                Errors.illegalArgument("Not a valid image data URL.")
                return null
            }
            var commaIndex = sDataUrl.indexOf(',')
            if (commaIndex == -1) {
                Errors.illegalArgument("Missing comma in data URL.")
                return null
            }

            val metadataPart = sDataUrl.substring(0, commaIndex)
            if (!metadataPart.endsWith(";base64")) {
                Errors.illegalArgument("Not a base64 image data URL.")
                return null
            }

            sDataUrl = sDataUrl.substring(commaIndex + 1)

            val data: ByteArray = Base64.decode(sDataUrl, Base64.DEFAULT)
            return ByteArrayInputStream(data)
        }

        // Scans from the right for the last digit and parses everything up to and including it as
        // a float. The rest becomes the unit. For example, "12px" gives 12 with unit "px", and
        // "12" gives 12 with a null unit. An empty string, or one without digits such as "px",
        // gives null.
        fun parseValueWithUnit(value: String): SingleKeyframes? {
            if (!TextUtils.isEmpty(value)) {

                val length = value.length
                var index = length - 1
                val unitStartIndex = index

                while (index > -1) {

                    val c = value[index]
                    // The scan stops at the first digit found from the right. If the prefix does
                    // not parse (for example "a1px"), the whole call returns null instead of
                    // scanning further.
                    if (Character.isDigit(c)) {
                        try {
                            val num = value.substring(0, index + 1).toFloat()

                            val unit =
                                if (index == unitStartIndex) null else value.substring(index + 1, length)

                            return SingleKeyframes(num, unit)

                        } catch (e: NumberFormatException) {
                            return null
                        }
                    }
                    index--
                }
            }
            return null
        }

        // Casts the error to IOException, so any other exception type throws ClassCastException. A
        // FallbackChoice is returned only for HTTP response codes 403, 404, 410, 416, 500 or 503,
        // and only while more than one track is not excluded. With trackCount 3 and excludedCount
        // 2 the difference is 1, so the result is null.
        fun retryOnHttpError(
            policy: FallbackCounts,
            errorInfo: LoadErrorDetails,
        ): FallbackChoice? {
            val e = errorInfo.exception as IOException
            if (e is InvalidResponseCodeException) {
                val r = e.responseCode

                if ((r == 403 ||
                            r == 404 ||
                            r == 410 ||
                            r == 416 ||
                            r == 500 ||
                            r == 503) &&
                    policy.trackCount - policy.excludedCount > 1
                ) {
                    return FallbackChoice(
                        2,
                        60_000L,
                    )
                }
            }
            return null
        }

        // Returns null unless the store, its response, a true precipitation coverage flag and the
        // minutely list are all present.
        fun buildMinutelyForecast(
            forecastStore: ForecastDataStore?,
            userSettings: UserSettings,
        ): DropcastDto? {
            if (forecastStore == null) return null

            val forecast = forecastStore.forecastResp ?: return null
            val coverage = forecast.coverage
            val precipitation = coverage?.precipitation ?: false

            if (!precipitation) return null

            // Current time floored to a whole minute, so 125 000 becomes 120 000. Any minute
            // ending after that point, including the one in progress, is kept.
            val zeroMinute = System.currentTimeMillis() / 60_000 * 60_000
            var timeZero: Long? = null
            var hasRain = false

            val buckets = mutableListOf<Pair<Float, PrecipType>>()

            for (minute in (forecast.minutely?.minutes ?: return null)) {
                val end = minute.timestampEnd ?: continue

                if (zeroMinute < end) {
                    // A missing rate counts as 0 and a missing type as Mixed. The bucket is still
                    // added, so only hasRain decides whether any rain exists.
                    val rate = minute.precipRate ?: 0f
                    val singleRainMinute = rate != 0f
                    val type = minute.precipType ?: PrecipType.Mixed

                    buckets.add(Pair(rate, type))

                    // Takes the begin time of the first kept minute that has one; a null begin
                    // leaves it open for later minutes.
                    if (timeZero == null) {
                        timeZero = minute.timestampBegin
                    }

                    if (singleRainMinute) {
                        hasRain = true
                    }

                    // Checked after adding, so the loop stops once 62 buckets are collected.
                    if (buckets.size > 61) {
                        break
                    }
                }
            }

            // Minutes that all have zero rate yield null rather than a DropcastDto.
            if (buckets.isEmpty() || timeZero == null || !hasRain) {
                return null
            }

            val timezone = forecast.timezone
            val pivot = userSettings.precipUnit
            val temperatureValue = forecast.currentWeather?.temperature?.toFloat()

            // The current temperature is formatted with the user's settings only when the forecast
            // provides one; otherwise null is passed on.
            val userTemperatureUnit = if (temperatureValue != null) {
                userSettings.formatTemperature(temperatureValue).text as String?
            } else null

            return DropcastDto(
                buckets,
                timeZero,
                timezone,
                pivot,
                userTemperatureUnit,
            )
        }

        // Returns C.TIME_UNSET, meaning no retry delay, for parser errors, missing files,
        // cleartext-not-permitted errors and unexpected loader failures. It does the same when a
        // DataSourceException with POSITION_OUT_OF_RANGE appears anywhere in the cause chain.
        fun getRetryDelayMs(errorInfo: LoadErrorDetails): Long {
            val e = errorInfo.exception as IOException
            if (e is ParserException
                || e is FileNotFoundException
                || e is CleartextNotPermittedException
                || e is UnexpectedLoaderException
            ) {
                return C.TIME_UNSET
            }

            // Check the cause chain for a read position out of range
            var ioEx: Throwable? = e
            while (ioEx != null) {
                if (ioEx is DataSourceException && ioEx.reason == DataSourceException.POSITION_OUT_OF_RANGE) {
                    return C.TIME_UNSET
                }
                ioEx = ioEx.cause
            }
            // Otherwise 1000 per earlier error, capped at 5000. An errorCount of 1 gives 0, 3
            // gives 2000, and 7 gives 6000, which is capped to 5000.
            return min(((errorInfo.errorCount - 1) * 1000), 5000).toLong()
        }
    }

    override fun fail() {
        throw UnsupportedOperationException()
    }

    override fun deinitialize() {
    }

    override fun prerender(parameters: CustomLayerRenderParameters): CustomLayerRenderConfiguration {
        return CustomLayerRenderConfiguration.Builder().build()
    }

    /**
     * With id 18, a two-element array becomes a NamedValue built from the String first element and
     * the EntryValue second element. Any other length is reported through
     * SizeErrors.unexpectedSize and yields null. Every other id returns p1 unchanged.
     */
    override fun apply(p1: Any?): Any? =
        when (id.toInt()) {
            18 -> {
                val values = p1 as Array<*>
                if (values.size == 2) {
                    NamedValue(values[0] as String, values[1] as EntryValue)
                } else {
                    SizeErrors.unexpectedSize(values.size, "Array of size 2 expected but got ")
                    null
                }
            }

            else -> p1
        }

    override fun asBytes(p1: Any?): ByteArray {
        return p1 as ByteArray
    }

    override fun newSpec(first: Int, second: Int): Spec =
        throw UnsupportedOperationException()

    override fun contextLost() {
    }

    /**
     * Clears the given list in place; p1 must be a MutableList.
     */
    override fun clear2(p1: Any?) {
        (p1 as MutableList<*>).clear()
    }

    fun wrapSource(source: OptionsSource) =
        JsonOptions(source)

    override fun initialize() {
    }

    override fun observe(target: WatchTarget) {
        throw UnsupportedOperationException()
    }

    fun getMappedValue(i: Int): Int {
        return if (i == 7) {
            6
        } else {
            3
        }
    }

    override fun wrapBytes(bytes: ByteArray): Any =
        bytes

    override fun render(parameters: CustomLayerRenderParameters) {
    }

    override fun renderToTile(id: CanonicalTileID) {
    }

    /**
     * resource.get() must return an AnimatedDrawable whose frame loader is a FrameDecoder. The
     * source data is read through a read-only view, so the original buffer's position and limit
     * stay untouched.
     */
    override fun readBuffer(resource: ResourceHolder, options: LoadOptions): ResourceHolder {
        val buffer =
            ((resource.get() as AnimatedDrawable).state.frameLoader as FrameDecoder).source.data.asReadOnlyBuffer()
        val initMarker = ByteBufferUtils.initMarker
        val slice: ArraySlice?
        if (!buffer.isReadOnly && buffer.hasArray()) {
            val array = buffer.array()
            val arrayOffset = buffer.arrayOffset()
            val limit = buffer.limit()
            slice = ArraySlice()
            slice.array = array
            slice.offset = arrayOffset
            slice.limit = limit
        } else {
            slice = null
        }
        val bytes: ByteArray
        // The backing array is reused only when the slice spans the whole array from offset 0; any
        // other case copies.
        if (slice != null && slice.offset == 0 && slice.limit == (slice.array as ByteArray).size) {
            bytes = buffer.array()
        } else {
            // Copy the whole buffer from its start
            val readOnly = buffer.asReadOnlyBuffer()
            // Copies from index 0 up to the limit whatever the current position, so the result
            // always holds limit bytes.
            bytes = ByteArray(readOnly.limit())
            (readOnly as Buffer).position(0)
            readOnly.get(bytes)
        }
        return ByteResource(bytes)
    }

    /**
     * Id 19 reports "IdentityFunction"; other ids use the default Object string.
     */
    override fun toString(): String =
        when (id.toInt()) {
            19 -> {
                "IdentityFunction"
            }

            else -> {
                super.toString()
            }
        }
}
