/*
 * Routes callbacks from many listener interfaces (Firebase tasks, Remote Config rollouts, Mapbox
 * map, camera, renderer and location events, IME content commits and window insets) to one stored
 * target object. Each override casts target to the type its branch needs and then calls that
 * object or a static helper. Where one interface serves several targets, the kind byte set at
 * construction picks the branch, and any unmatched value falls to the else branch. Both fields are
 * fixed for the dispatcher's lifetime, so an instance must be created with the target and kind
 * that match the callback it is registered for.
 */
package unnamed

import android.content.ClipData
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatEditText

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.abt.AbtException
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import com.mapbox.bindgen.Expected
import com.mapbox.bindgen.None
import com.mapbox.common.OfflineSwitchObserver
import com.mapbox.common.location.GetLocationCallback
import com.mapbox.common.location.GoogleDeviceLocationProvider
import com.mapbox.common.location.Location
import com.mapbox.common.module.MapboxHttpClient
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraChangedCoalesced
import com.mapbox.maps.CameraChangedCoalescedCallback
import com.mapbox.maps.MapController
import com.mapbox.maps.MapLoadingError
import com.mapbox.maps.MapLoadingErrorDelegate
import com.mapbox.maps.MapboxLogger
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.MapboxMapRecorder
import com.mapbox.maps.NativeObserver
import com.mapbox.maps.PlaybackFinished
import com.mapbox.maps.RenderFrameFinished
import com.mapbox.maps.RenderFrameFinishedCallback
import com.mapbox.maps.renderer.MapboxRenderer
import com.cysalix.weather.rainbow.ai.presentation.main.shareForecast.ShareForecastBSDialogFragment
import com.cysalix.weather.rainbow.ai.presentation.main.storm.StormFragment
import com.cysalix.weather.rainbow.ai.presentation.map.MapFragment

import java.util.concurrent.Executor

import org.json.JSONArray
import org.json.JSONException

/**
 * Every override begins by casting target, so a target of the wrong type fails with
 * ClassCastException on the first call rather than at construction; kind is only read by methods
 * that branch on it.
 */
class CallbackDispatcher(val target: Any?, val kind: Byte) : OnCompleteListener<Any?>,
    EntryMatcher, RolloutSubscriber, Forwarder, Acceptor, Runner, GetLocationCallback, CameraChangedCoalescedCallback,
    Cancellable, OfflineSwitchObserver, MapLoadingErrorDelegate, PlaybackFinished,
    RenderFrameFinishedCallback, ResultListener, CompletionListener, Expected.Action<Any?>, InsetsListener
    , StateListener, Invokable {

    // The map o holds permission-to-result entries and is only read when the permission state
    // reports granted; otherwise the request is made again.
    override fun onActivityResult(o: Any?) {
        target as MapFragment
        o as Map<*, *>
        if ((target.permissionLauncherLazy.value as LocationPermissionState).isGranted()) {
            (target.getScreenType() as AnalyticsTracker).trackSystemLocationPromptShown("current_weather")

            // Location counts as enabled if any single permission was granted, e.g. {fine=false,
            // coarse=true} gives true; an empty map gives false.
            val isLocationGranted = o.values.any { it == true }

            target.getMapViewModel().setLocationEnabled(isLocationGranted)
            // The tracker derives both the prompt outcome and the resulting permission status from
            // the same result map, and they are reported together below.
            val (systemPromptResult, newStatus) = (target.getScreenType() as AnalyticsTracker).resolveLocationPermission(o)

            (target.getScreenType() as AnalyticsTracker).trackPermissionChanged(
                "location",
                "system_location_prompt",
                "find_me_button",
                systemPromptResult,
                newStatus
            )
        } else {
            PermissionUtils.requestPermission(target)
        }
    }

    // Kind 20 marks rain as added on the sync controller; every other kind marks snow on the snow
    // applier, and in both cases the value passed in is only cast, never used.
    override fun run(o: Any?) {
        when (kind) {
            20.toByte() -> {
                target as MapSyncController
                o as None
                MapboxLogger.logD("RainStateApplier", "Added rain: $target")
                target.rainAdded = true
            }
            else -> {
                target as SnowStateApplier
                o as None
                MapboxLogger.logD("SnowStateApplier", "Added snow: $target")
                target.snowAdded = true
            }
        }
    }

    override fun accept(o: Any?) {
        when (kind) {
            6.toByte() -> {
                target as BufferedEmitterHolder
                val triggers: FetchResult =  o as FetchResult
                // A set is used so that an analytics event named by several triggers is emitted
                // once; null or empty event names are skipped.
                val analyticsEvents: MutableSet<String> = HashSet()

                for (fetchGroup in triggers.groups) {
                    for (trigger in fetchGroup.triggers()) {
                        if (!TextUtils.isEmpty(trigger.trigger().analyticsEvent())) {
                            analyticsEvents.add(trigger.trigger().analyticsEvent())
                        }
                    }
                }

                // Counts distinct event names across all groups, so the warning fires from 51
                // names upward.
                if (analyticsEvents.size > 50) {
                    Log2.warn("Too many contextual triggers defined - limiting to 50")
                }
               Log2.debug("Updating contextual triggers for the following analytics events: $analyticsEvents")
              target.emitter.emit(analyticsEvents)
            }
            // After a device is marked as a test device, later fetches change nothing here,
            // including the fresh-install counter.
            7.toByte() -> {
                target as TestDeviceState
                o as FetchResult
                val holder = target.propertySink as PropertySink
                if (!target.isTestDevice){
                    // The counter is only bumped while isFreshInstall is true, because &&
                    // short-circuits; starting from 0, fetches one to four keep the flag and the
                    // fifth clears it and persists false.
                    if (target.isFreshInstall && ++target.fetchCount>=5){
                        target.isFreshInstall = false
                        holder.setFlag("fresh_install",false)
                    }
                    // The first active group marks the device and persists the flag; the break
                    // stops the scan so the flag is written once per fetch.
                    for (fetchGroup in o.groups) {
                        if(fetchGroup.isActive()){
                            target.isTestDevice = true
                            holder.setFlag("test_device",true)
                            Log2.warn("Setting this device as a test device");
                            break
                        }
                    }
                }
            }
            else -> (target as ActionHandler).handle(o  as Event)
        }
    }

    // Returns 1 for a match and 0 otherwise: the event name must equal the target's name or the
    // key name derived from it, and the event must then evaluate true against the target.
    override fun matches(o: Any?): Int {
        target as TriggerConfig
        val tt = o as TriggerEvent
        val name = tt.name
        if (name != target.name && name != TriggerKeys.name(target)) {
            return 0
        }
        if (tt.evaluate(target, false)) {
            return 1
        }
        return 0
    }

    // Kind 2 calls the single-action function; every other kind calls the multi-action function
    // with the same argument.
    override fun forward(o: Any?) {
        when (kind) {
            2.toByte() -> {
                target as ActionFunction
                target.invoke(o)
            }
            else -> {
                target as MultiActionFunction
                target.invoke(o)
            }
        }
    }

    // Builds the content for an IME commit from the holder's clipboard content, attaches it to the
    // EditText target and reports whether that succeeded.
    fun commitContent(contentInfo : ContentInfoHolder,flags: Int,bundle: Bundle?):Boolean {
        target as AppCompatEditText
        var bundle1 : Bundle? = bundle
        // Only on API 25 and later with bit 0 of flags set: clear() runs first, and any exception
        // it throws aborts the commit with false before the content info is added to the extras.
        if (Build.VERSION.SDK_INT >= 25 && flags and 1 != 0) {
            try {
                (contentInfo.content as ClipboardContent).clear()
            } catch (e: Exception) {
                Log.w(
                    "InputConnectionCompat",
                    "Can't insert content from IME; requestPermission() failed",
                    e
                )
                return false
            }
            val inputContentInfo: Parcelable = (contentInfo.content as ClipboardContent).getData() as Parcelable
            // A fresh Bundle is made when none was passed; otherwise the caller's Bundle is copied
            // so the extra put below does not change the caller's object.
            if (bundle1 == null) {
                bundle1 = Bundle()
            } else {
                bundle1 = Bundle(bundle1)
            }
            bundle1.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfo)
        }

        val description = (contentInfo.content as ClipboardContent).getDescription()
        // Створімо ClipData
        val clip = ClipData(description, ClipData.Item((contentInfo.content as ClipboardContent).getUri()))
        val builder : ClipInfoBuilder
        // Both builders receive the same clip and source value 2, so the result differs only by
        // API level; API 31 and later use the platform-backed builder.
        if (Build.VERSION.SDK_INT >= 31) {
            builder = ClipInfoBuilderApi31(clip, 2)
        } else {
            val compatBuilder = ClipInfoBuilderCompat()
            builder = compatBuilder
            compatBuilder.clip = clip
            compatBuilder.source = 2
        }
        builder.setFallbackUri((contentInfo.content as ClipboardContent).getFallbackUri())
        builder.setExtras(bundle1)
        // The commit counts as successful only when setContent returns null.
        return ViewTagStore.setContent(target, builder.build()) == null
    }

    override fun statusChanged(status: Boolean) {
        target as MapboxHttpClient
        MapboxHttpClient.a(target,status)
    }

    // Kind 10 passes the whole coalesced event on; every other kind hands just its camera state to
    // the listener.
    override fun run(coalesced: CameraChangedCoalesced) {
            when (kind) {
                10.toByte() -> {
                    target as CameraCallbacks
                    MapController.b(target, coalesced)
                }
                else -> {
                    target as CameraStateListener
                    (coalesced.getCameraState()).also { target.onCameraState(it) }
                }
            }
    }

    // Kind 19 stores the holder's resolved value as the delegate; every other kind subscribes the
    // target to Remote Config rollouts.
    override fun subscribeRollouts(resultHolder: ResultHolder) {
        when (kind) {
            19.toByte() -> {
                target as DelegatingStore
                target.delegate = resultHolder.get()
            }
            else -> {
                target as RolloutListener
                val handler: NotificationTextFactory =
                    (resultHolder.get() as RemoteConfigComponent).getRemoteConfig().rolloutsHandler
                (handler.subscribers as MutableSet<RolloutListener>).add(target)
                val task = (handler.activatedCache as ConfigCache).get()
                // When the activated cache task succeeds, the listener runs on the handler's
                // executor to deliver the current activated state to this subscriber.
                task.addOnSuccessListener(
                    handler.executor as Executor,
                    SuccessCallback(handler, task, target, 9.toByte())
                )
                // Priority 3 is Log.DEBUG, so the message is only written when debug logging is
                // enabled for this tag.
                if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                    Log.d("FirebaseCrashlytics", "Registering RemoteConfig Rollouts subscriber", null)
                }
            }
        }
    }

    override fun run(finished: RenderFrameFinished) {
        target as MapboxRenderer
        MapboxRenderer.c(target,finished)
    }

    override fun onCancel() {
        (target as OperationInfo).cancel()
    }

    override fun run() {
        target as Function0<*>
        MapboxMapRecorder.a(target)
    }

    override fun onComplete(task: Task<Any?>) {
        target as CompletionAction
        target.invoke()
    }

    override fun sendMapLoadingError(e: MapLoadingError) {
        when (kind) {
            13.toByte() -> {
                target as NativeObserver
                MapboxMap.s(target,e)
            }
            else -> {
                target as MapboxMap
                MapboxMap.v(target,e)
            }
        }
    }

    override fun onLocationError(e: Exception) {
        target as GoogleDeviceLocationProvider
        GoogleDeviceLocationProvider.i(target, e)
    }

    // A null fix starts location updates and leaves lastLocation unchanged; otherwise the fix is
    // stored with the wall-clock time it arrived.
    override fun run(location: Location?) {
        target as PlatformLocationProvider
        if (location == null) {
            target.startUpdates();
            return;
        }
        // GeoJSON points take longitude first, then latitude.
        val point = Point.fromLngLat(location.longitude,location.latitude);
        target.lastLocation = LocationInfo(point,System.currentTimeMillis());
    }

    // Converts a time in microseconds to a sample index and clamps it to the valid range.
    override fun toSampleIndex(timeUs: Long): Long {
        target as SampleTiming
        // Multiplies before dividing to keep precision, e.g. rate 44100 and timeUs 500000 give
        // 22050; with count 1000 the clamp returns 999, and negative times give 0.
        val total = (target.rate * timeUs) / 1000000
        return MathUtil.clamp(total, 0L, target.count - 1)
    }

    // Returns true whenever the fetch task succeeded, even if the result was null or parsing
    // failed below; a failed task returns false and changes nothing, while a null task throws at
    // the !! check.
    override fun onConfigFetched(task: Task<*>?): Any {
        target as FirebaseRemoteConfigWrapper
        var flag = false
        if (task!!.isSuccessful()) {
            val fetchHandler: ConfigCache = target.fetchedCache
            // The fetched cache's task is replaced while holding the cache's own monitor, and only
            // then is its storage cleared.
            synchronized(fetchHandler) { fetchHandler.cachedTask = Tasks.d(null as Void?) }
            val storage: ConfigStorage = fetchHandler.storage
            storage.clear()
            val fetchedConfigsCache: RemoteConfigContainer? = task.result as RemoteConfigContainer?

            if (fetchedConfigsCache != null) {
                // The experiments array is read even when no updater exists; a null updater just
                // skips the experiment update.
                val experiments: JSONArray = fetchedConfigsCache.experiments
                val experimentsUpdater: ExperimentsUpdater? = target.experimentsUpdater

                if (experimentsUpdater != null) {
                    // Parse and update errors are logged and swallowed, so the rollouts are still
                    // published afterwards.
                    try {
                        val realExperiments: List<Map<String, Any>> =
                            FirebaseRemoteConfigWrapper.parseExperiments(experiments)
                        experimentsUpdater.updateExperiments(realExperiments)
                    } catch (e: JSONException) {
                        Log.e(
                            "FirebaseRemoteConfig",
                            "Could not parse ABT experiments from the JSON response.",
                            e
                        )
                    } catch (e2: AbtException) {
                        Log.w("FirebaseRemoteConfig", "Could not update ABT experiments.", e2)
                    }
                }
                val notificationTextFactory: NotificationTextFactory = target.rolloutsHandler
                // If parsing the rollouts throws, no subscriber is notified for this fetch, but
                // the method still returns true.
                try {
                    val rolloutsStateFromServerResponse: RolloutsSnapshot =
                        (notificationTextFactory.rolloutsParser as DataWrapper).parseRollouts(fetchedConfigsCache)
                    val it: MutableIterator<RolloutListener> =
                        (notificationTextFactory.subscribers as MutableSet<RolloutListener>).iterator()
                    // Each subscriber gets its own task on the handler's executor, so one slow
                    // subscriber does not hold up the loop.
                    while (it.hasNext()) {
                        val subscriber: RolloutListener = it.next()
                        (notificationTextFactory.executor as Executor).execute(
                            PendingAction(
                                subscriber,
                                rolloutsStateFromServerResponse,
                                1.toByte()
                            )
                        )
                    }
                } catch (e3: FirebaseRemoteConfigException) {
                    Log.w(
                        "FirebaseRemoteConfig",
                        "Exception publishing RolloutsState to subscribers. Continuing to listen for changes.",
                        e3
                    )
                }
            } else {
                Log.e("FirebaseRemoteConfig", "Activated configs written to disk are null.")
            }
            flag = true
        }
        return flag
    }

    // Each kind sets margins on the view (and for kind 22 also a spacer) from the system insets
    // and returns the same insets state; missing layout params make it log and return null.
    override fun applyInsets(view: View, insetsState: WindowInsetsState): WindowInsetsState? {
        when (kind) {
            22.toByte() -> {
                target as PaddedContentFragment
                val insets: InsetValues = insetsState.impl.getInsets(7)

                // Without layout params nothing can be sized, so the method logs and returns null
                // rather than the insets.
                val layoutParams = view.layoutParams ?: run {
                    Logs.error("null cannot be cast to non-null type android.view.ViewGroup.MarginLayoutParams")
                    return null
                }

                (layoutParams as ViewGroup.MarginLayoutParams).apply {
                    // Top margin is a fixed 40 dp in pixels plus the top inset, e.g. 120 px plus a
                    // 63 px inset gives 183 px.
                    topMargin = UiUtils.dpToPx(40) + insets.top
                }

                // Reassigning the params is what makes the view request a new layout; changing the
                // object in place would not.
                view.layoutParams = layoutParams
                val spacer: View = target.bottomSpacer
                val spacerLayoutParams = spacer.layoutParams ?: run {
                    Logs.error("null cannot be cast to non-null type android.view.ViewGroup.MarginLayoutParams")
                    return null
                }
                (spacerLayoutParams as ViewGroup.MarginLayoutParams).apply {
                    // The spacer's height follows the bottom inset, so content can sit above the
                    // bottom system bar.
                    height = insets.bottom
                }
                spacer.layoutParams = spacerLayoutParams
                return insetsState
            }

            24.toByte() -> {
                target as ShareForecastBSDialogFragment
                val insets: InsetValues = insetsState.impl.getInsets(7)

                val layoutParams = view.layoutParams ?: run {
                    Logs.error("null cannot be cast to non-null type android.view.ViewGroup.MarginLayoutParams")
                    return null
                }

                (layoutParams as ViewGroup.MarginLayoutParams).apply {
                    // Both insets are added to the lazy offset, which is truncated toward zero,
                    // e.g. 48 + 24 + 12.7 gives 84.
                    bottomMargin = insets.bottom + insets.top + (target.ownerLazy.value as Number).toFloat()
                        .toInt()
                }

                view.layoutParams = layoutParams
                return insetsState
            }

            25.toByte() -> {
                target as ShareStormFragment
                val insets: InsetValues = insetsState.impl.getInsets(7)

                val layoutParams = view.layoutParams ?: run {
                    Logs.error("null cannot be cast to non-null type android.view.ViewGroup.MarginLayoutParams")
                    return null
                }

                (layoutParams as ViewGroup.MarginLayoutParams).apply {
                    // Only the bottom inset is used here, plus the lazily computed footer offset
                    // truncated to whole pixels.
                    bottomMargin = insets.bottom + (target.footerScale.value as Number).toFloat()
                        .toInt()
                }

                view.layoutParams = layoutParams
                return insetsState
            }
            else -> {
                target as StormFragment
                val insets: InsetValues = insetsState.impl.getInsets(7)

                val layoutParams = view.layoutParams ?: run {
                    Logs.error("null cannot be cast to non-null type android.view.ViewGroup.MarginLayoutParams")
                    return null
                }

                (layoutParams as ViewGroup.MarginLayoutParams).apply {
                    // Same as the share storm branch: bottom inset plus the lazy offset truncated
                    // to an int.
                    bottomMargin = insets.bottom + (target.lazySecond.value as Number).toFloat()
                        .toInt()
                }

                view.layoutParams = layoutParams
                return insetsState
            }
        }

    }

}
