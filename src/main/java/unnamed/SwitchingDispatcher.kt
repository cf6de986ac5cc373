package unnamed

import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.media3.common.PlaybackException
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.encoders.EncodingException
import com.google.firebase.inappmessaging.FirebaseInAppMessagingRegistrar
import com.google.firebase.inappmessaging.display.FirebaseInAppMessagingDisplayRegistrar
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.internal.ConstructorConstructor
import com.google.gson.internal.ObjectConstructor
import com.mapbox.bindgen.Expected
import com.mapbox.bindgen.None
import com.mapbox.common.location.GetLocationCallback
import com.mapbox.common.location.Location
import com.mapbox.maps.CameraChangedCoalesced
import com.mapbox.maps.CameraChangedCoalescedCallback
import com.mapbox.maps.MapboxLogger
import com.mapbox.maps.debugoptions.DebugOptionsController
import com.cysalix.weather.rainbow.ai.R
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.lang.reflect.Constructor
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import kotlin.jvm.functions.Function1

/**
 * Shared callback object: [switch] picks which behaviour a callback method runs for [target].
 */
class SwitchingDispatcher(
    @JvmField val target: Any?,
    @JvmField val switch: Byte
) : InsetsListener, Consumer, Expected.Action<None>, SuccessContinuation, ObjectConstructor<Any?>, DeferredHandler,
    CameraChangedCoalescedCallback, ListenerEvent, GetLocationCallback, ResultCallback, SuccessListener,
    TrackInfoFactory, ComponentFactory, OnCompleteListener<Any?> {

    /**
     * Only mediaLoadData is kept. It becomes target with switch 13, so a later invoke copies its
     * dataType into the listener's ioErrorType. The event time, load info, error and cancel flag
     * do not reach the object.
     */
    constructor(
        eventTime: EventTime?,
        loadEventInfo: LoadEventInfo?,
        mediaLoadData: MediaLoadData?,
        error: IOException?,
        wasCanceled: Boolean
    ) : this(mediaLoadData, 13)

    /**
     * The event time is dropped, and target and switch are passed on unchanged, so this builds the
     * same object as the primary constructor.
     */
    constructor(eventTime: EventTime?, target: Any?, switch: Byte) : this(target, switch)

    @Throws(IOException::class)
    fun send(request: BackendRequest): BackendResponse {
        // target must be the TransportBackend here, or the cast throws ClassCastException before
        // any connection is opened.
        val backend = target as TransportBackend
        val url = request.url as URL
        val tag = TransportLogger.tag("CctTransportBackend")
        if (Log.isLoggable(tag, 4)) {
            Log.i(tag, String.format("Making request to: %s", url))
        }
        // Connect times out after 30000 ms and reads after 130000 ms. The X-Goog-Api-Key header is
        // added only when the request carries a non-null key.
        val connection = (url.openConnection() as HttpURLConnection).apply {
            connectTimeout = 30000
            readTimeout = 130000
            doOutput = true
            // Redirects are not followed by the connection itself, so a 3xx reaches the when below
            // and its Location is handed back to the caller.
            instanceFollowRedirects = false
            requestMethod = "POST"
            setRequestProperty("User-Agent", "datatransport/3.1.9 android/")
            setRequestProperty("Content-Encoding", "gzip")
            setRequestProperty("Content-Type", "application/json")
            setRequestProperty("Accept-Encoding", "gzip")
            (request.apiKey as String?)?.let { setRequestProperty("X-Goog-Api-Key", it) }
        }
        // ConnectException and UnknownHostException are caught before the general IOException.
        // Without this order they would fall into the IOException branch and be reported as 400
        // instead of 500. Every synthetic response carries no redirect and a wait of 0.
        try {
            // Both use blocks close their streams even when encoding throws. The flush runs inside
            // them, before the gzip stream closes and writes its trailer.
            connection.outputStream.use { outputStream ->
                GZIPOutputStream(outputStream).use {
                    val encoder = backend.dataEncoder
                    val batch = request.batch as EventBatch
                    val writer = BufferedWriter(OutputStreamWriter(it))
                    val config = encoder.config as EncoderConfig
                    val eventWriter = JsonEventWriter(
                        writer,
                        config.objectEncoders,
                        config.valueEncoders,
                        config.fallbackEncoder,
                        config.ignoreNullValues
                    )
                    eventWriter.add(batch)
                    // finishNesting is called after the whole batch is added and before the flush,
                    // so output is pushed only once the batch is complete.
                    eventWriter.finishNesting()
                    eventWriter.jsonWriter.flush()
                }
            }
        } catch (e: ConnectException) {
            TransportLogger.error("CctTransportBackend", "Couldn't open connection, returning with 500", e)
            return BackendResponse(500, null, 0L)
        } catch (e: UnknownHostException) {
            TransportLogger.error("CctTransportBackend", "Couldn't open connection, returning with 500", e)
            return BackendResponse(500, null, 0L)
        } catch (e: EncodingException) {
            TransportLogger.error("CctTransportBackend", "Couldn't encode request, returning with 400", e)
            return BackendResponse(400, null, 0L)
        } catch (e: IOException) {
            TransportLogger.error("CctTransportBackend", "Couldn't encode request, returning with 400", e)
            return BackendResponse(400, null, 0L)
        }
        // Reading responseCode waits for the server. An IOException thrown from here on is outside
        // the try and reaches the caller.
        val responseCode = connection.responseCode
        val statusTag = TransportLogger.tag("CctTransportBackend")
        if (Log.isLoggable(statusTag, 4)) {
            Log.i(statusTag, String.format("Status Code: %d", responseCode))
        }
        TransportLogger.debug(
            connection.getHeaderField("Content-Type"),
            "CctTransportBackend",
            "Content-Type: %s"
        )
        TransportLogger.debug(
            connection.getHeaderField("Content-Encoding"),
            "CctTransportBackend",
            "Content-Encoding: %s"
        )
        // For example, 307 gives BackendResponse(307, URL(Location header), 0), and 404 gives
        // BackendResponse(404, null, 0). Only a 200 reads the body.
        return when {
            responseCode == 302 || responseCode == 301 || responseCode == 307 -> {
                val redirect = connection.getHeaderField("Location")
                BackendResponse(responseCode, URL(redirect), 0L)
            }
            responseCode == 200 -> {
                val inputStream = connection.inputStream
                inputStream.use {
                    val inputStream2: InputStream =
                        if ("gzip" == connection.getHeaderField("Content-Encoding")) GZIPInputStream(inputStream) else inputStream
                    inputStream2.use {
                        val bufferedReader = BufferedReader(InputStreamReader(it))
                        // nextRequestWaitMillis comes from the parsed JSON body and is the only
                        // value taken from it.
                        val nextRequestWaitMillis = JsonResponseParser.parse(bufferedReader).nextRequestWaitMillis
                        BackendResponse(responseCode, null, nextRequestWaitMillis)
                    }
                }
            }
            else -> BackendResponse(responseCode, null, 0L)
        }
    }

    /**
     * Shows a triggered in-app message through the current display. When no display is set, the
     * message is dropped without any other effect.
     */
    override fun accept(o: Any?) {
        val messaging = target as InAppMessaging
        val triggered = o as TriggeredMessage
        val display = messaging.display
        if (display != null) {
            val message = triggered.message
            val factory = messaging.callbacksFactory
            val triggeringEvent = triggered.triggeringEvent
            // A new DisplayCallbacks is built on every call from the factory's current fields,
            // tied to this message and its triggering event.
            display.displayMessage(
                message,
                DisplayCallbacks(
                    factory.impressionStorage as ImpressionStorage,
                    factory.clock as Clock,
                    factory.schedulers as Schedulers,
                    factory.rateLimiter as RateLimiter,
                    factory.campaignCache as CampaignCache,
                    factory.rateLimit as RateLimit,
                    factory.metricsLogger as MetricsLogger,
                    message,
                    triggeringEvent
                )
            )
        }
    }

    /**
     * Schedules a topic sync with no delay only when the check on messaging.e passes, the topics
     * store has a pending operation, and no sync is already marked as scheduled.
     */
    override fun onSuccess(o: Any?) {
        val messaging = target as FirebaseMessaging
        val subscriber = o as TopicsSubscriber
        if (messaging.e.o() && subscriber.topicsStore.nextOperation() != null) {
            // syncScheduled is read while holding the subscriber's lock.
            val scheduled = synchronized(subscriber) { subscriber.syncScheduled }
            if (!scheduled) {
                subscriber.scheduleSync(0L)
            }
        }
    }

    /**
     * Builds one TrackInfo per track, in index order. For a group of length 3, indices 0, 1 and 2
     * are used, and each reads formatSupport at the same index. formatSupport therefore needs at
     * least trackGroup.length entries.
     */
    override fun createTrackInfos(rendererIndex: Int, trackGroup: TrackGroup, formatSupport: IntArray): TrackInfoList {
        val parameters = target as SelectorParameters
        return TrackLists.builder().apply {
            repeat(trackGroup.length) {
                add(
                    TrackInfo(rendererIndex, trackGroup, it, parameters, formatSupport[it])
                )
            }
        }.build()
    }

    /**
     * Switch 7 treats target as a Class; every other switch value treats it as a Constructor.
     */
    override fun construct(): Any? =
        when (switch.toInt()) {
            7 -> ConstructorConstructor.e(target as Class<*>)
            else -> ConstructorConstructor.s(target as Constructor<*>)
        }

    override fun handle(provider: ComponentProvider) {
        val proxy = target as NativeComponent
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null)
        }
        // The object from provider.get() is stored in the proxy's availableComponent after the
        // optional debug log.
        proxy.availableComponent.set(provider.get() as NativeComponent)
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(o: Any?) {
        when (switch.toInt()) {
            11 -> {
                val sample = target as BandwidthSample
                val listener = (o as AnalyticsListener) as MetricsListener
                listener.bandwidthTimeMs += sample.elapsedMs
                listener.bandwidthBytes += sample.bytesLoaded
            }
            12 -> { ((o as AnalyticsListener) as MetricsListener).pendingPlayerError = target as PlaybackException }
            13 -> { ((o as AnalyticsListener) as MetricsListener).ioErrorType = (target as MediaLoadData).dataType }
            18 -> { (o as PlayerListener).onMediaMetadataChanged(target as MediaMetadata) }
            19 -> { (o as PlayerListener).onTrackSelectionParametersChanged(target as TrackSelectionParameters) }
            20 -> { (o as PlayerListener).onCues(target as CueGroup) }
            21 -> { (o as PlayerListener).onMediaMetadataChanged((target as PlayerEventSource).player.mediaMetadata) }
            22 -> { (o as PlayerListener).onMetadata(target as Metadata) }
            else -> { (o as PlayerListener).onCues(target as List<Nothing>) }
        }
    }

    /**
     * Switch 0 sizes the bottom view from the bottom inset and consumes the insets. Any other
     * switch value shifts the view and top bar below the top inset, sizes the bottom spacer, and
     * passes the insets on.
     */
    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat? {
        return when (switch.toInt()) {
            0 -> {
                val host = target as AnalyticsHost
                val insets = windowInsets.impl.getInsets(7)
                val loadingView: View? = host.binding?.root?.findViewById(R.id.system_window_bottom)
                // If the view with id system_window_bottom is not found, nothing is resized, but
                // the insets are still consumed.
                loadingView?.apply {
                    (layoutParams as ViewGroup.LayoutParams?)?.run {
                        height = insets.bottom
                        layoutParams = this
                    } ?: run {
                        Logs.e("null cannot be cast to non-null type android.view.ViewGroup.LayoutParams")
                        // Returning null here skips the CONSUMED result below.
                        return null
                    }
                }
                WindowInsetsCompat.CONSUMED
            }
            else -> {
                val binding = target as ScrollBinding
                val insets = windowInsets.impl.getInsets(7)
                val top = insets.top
                (view.layoutParams as ViewGroup.MarginLayoutParams?)?.run {
                    // For example, with a top inset of 24 the margin becomes Dimensions.dp(40) +
                    // 24. Assigning layoutParams back is what applies the change.
                    topMargin = Dimensions.dp(40) + top
                    view.layoutParams = this
                } ?: run {
                    Logs.e("null cannot be cast to non-null type android.view.ViewGroup.MarginLayoutParams")
                    // An early null return leaves the layout changes already made in place.
                    return null
                }
                with(binding.bottomSpacer) {
                    (layoutParams as ViewGroup.MarginLayoutParams?)?.run {
                        height = insets.bottom
                        layoutParams = this
                    } ?: run {
                        Logs.e("null cannot be cast to non-null type android.view.ViewGroup.MarginLayoutParams")
                        return null
                    }
                }
                with(binding.topBar) {
                    (layoutParams as ViewGroup.MarginLayoutParams?)?.run {
                        topMargin = Dimensions.dp(50) + top
                        layoutParams = this
                    } ?: run {
                        Logs.e("null cannot be cast to non-null type android.view.ViewGroup.MarginLayoutParams")
                        return null
                    }
                }
                // The insets are returned unchanged, so other views still receive them.
                windowInsets
            }
        }
    }

    /**
     * The incoming result is ignored; the returned task depends only on target.
     */
    override fun then(result: Any?): Task<*> {
        return (target as TaggedValue).run {
            Tasks.d(this)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onActivityResult(o: Any?) {
        ((target as ConfigurationState).value as Function1<Any?, Any?>).invoke(o)
    }

    /**
     * The task is not inspected, so the callback runs whether the task succeeded, failed or was
     * cancelled.
     */
    override fun onComplete(task: Task<Any?>) {
        (target as CompletionCallback).invoke()
    }

    override fun run(value: None) {
        val applier = target as AtmosphereApplier
        MapboxLogger.logD("AtmosphereStateApplier", "Added atmosphere: $applier")
        // applied is set only after the success callback arrives.
        applier.applied = true
    }

    override fun create(container: ComponentContainer): Any? {
        return when (switch.toInt()) {
            // Switch 26 creates the display component. Any other switch value creates the in-app
            // messaging component.
            26 -> FirebaseInAppMessagingDisplayRegistrar.a(target as FirebaseInAppMessagingDisplayRegistrar, container)
            else -> FirebaseInAppMessagingRegistrar.a(target as FirebaseInAppMessagingRegistrar, container)
        }
    }

    override fun run(coalesced: CameraChangedCoalesced) {
        DebugOptionsController.a(target as DebugOptionsController, coalesced)
    }

    override fun run(location: Location?) {
        val holder = target as LocationHolder
        // A null location is ignored, and the holder must also be a LocationUpdater.
        if (location != null) {
            (holder as LocationUpdater).update(location)
        }
    }
}
