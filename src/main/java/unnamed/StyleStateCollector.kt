/*
 * Turns each emitted value into a side effect chosen by the kind byte. The same three slots,
 * first, second and third, hold different objects per kind. Kinds 1, 4 and 6 set Mapbox
 * atmosphere, rain or snow style properties. Kind 2 decodes a catalog entry from preferences and
 * passes it downstream. Kind 3 removes terrain. Kinds 5, 7 and 8 launch jobs or run callbacks,
 * kind 9 delegates to ContextSwitch, and every other kind handles widget events.
 */
package unnamed

import android.appwidget.AppWidgetManager
import android.content.Context
import com.mapbox.bindgen.Value
import com.mapbox.maps.MapboxLogger
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.MapboxStyleManager
import com.cysalix.weather.rainbow.ai.domain.model.SubscriptionSpot
import kotlinx.serialization.SerializationException
import kotlin.coroutines.CoroutineContext

/**
 * Collector whose behaviour is chosen by [kind]; [first], [second] and [third] hold what that kind works with.
 */
class StyleStateCollector : FlowSink {
    val kind: Byte
    val first: Any?
    val second: Any?
    val third: Any?

    constructor(downstream: FlowSink, context: CoroutineContext) {
        // This constructor always builds kind 9, storing the context, its element count, and a
        // SuspendTask wrapping downstream for runInContext.
        kind = 9
        first = context
        second = ThreadContextUtil.elementCount(context)
        third = SuspendTask(downstream, null, 29)
    }

    /**
     * The caller must pass slot objects of the types the chosen kind casts to. A mismatch throws
     * ClassCastException on the first emit.
     */
    constructor(first: Any?, second: Any?, third: Any?, kind: Byte) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    override suspend fun emit(value: Any?) {
        when (kind.toInt()) {
            0 -> {
                // When enabled is true, first gets the result of the stored function applied to
                // the input's current and target values. When it is false, first gets false
                // without calling the function.
                val enabled = value as Boolean
                val input = second as CheckInput
                (first as MutableValue).value = if (enabled) {
                    ((third as StateValue).value as Function2<Any?, Any?, *>)
                        .invoke(input.currentValue(), input.target.value) as Boolean
                } else {
                    false
                }
            }

            1 -> {
                val property = value as Value
                val name = first as String
                // The logged value is the one sent to the style manager. Failures reach
                // PropertyErrorHandler, and success reaches PropertyValueLogger.
                MapboxLogger.logD("AtmosphereStateApplier", "settingProperty: name=$name, value=$property ...")
                val manager: MapboxStyleManager = second as MapboxMap
                val expected = manager.setStyleAtmosphereProperty(name, property)
                val applier = third as AtmosphereStateApplier
                expected.onError(PropertyErrorHandler(applier, manager, name, property, 0))
                    .onValue(PropertyValueLogger(name, property, 0))
            }

            2 -> {
                val downstream = first as FlowSink
                // Exactly one value is emitted downstream per input, and it is null when the key
                // is absent, the string is empty, decoding fails, the catalog has no entries, or
                // the entry for key third is missing. For example, raw = "" skips decoding and
                // emits null.
                val raw = (value as PreferenceSnapshot).read(PreferenceStore.entriesKey.value) as String?
                var result: CatalogEntry? = null
                if (raw != null) {
                    val json = (second as PreferenceStore).json
                    val decoded: EntryCatalog? = if (raw.length != 0) {
                        try {
                            // Decoding errors are logged and not rethrown, so a corrupt preference
                            // yields null instead of failing the flow.
                            json.decode(EntryCatalog.serializer() as Deserializer<EntryCatalog>, raw)
                        } catch (e: SerializationException) {
                            AppLogger.instance.logError("can't deserialize from string=$raw", e)
                            null
                        } catch (e: Exception) {
                            AppLogger.instance.logException(e)
                            null
                        }
                    } else {
                        null
                    }
                    if (decoded != null) {
                        val entries = decoded.entries
                        if (entries != null) {
                            result = entries[third as String] as CatalogEntry?
                        }
                    }
                }
                downstream.emit(result)
            }

            3 -> {
                val holder = second as TerrainApplierHolder
                val styleManager = (third as MapStyleController).styleManager
                val applier = holder.applier
                // Nothing happens while the applier is enabled. When it is disabled, terrain is
                // cleared with a null Value, and a follow-up job is recorded in applier.jobs so it
                // can be tracked.
                if (!applier.enabled) {
                    val terrain = Value.nullValue()
                    MapboxLogger.logD("TerrainStateApplier", "Removing terrain: $applier")
                    styleManager.setStyleTerrain(terrain)
                        .onError(ErrorCallback(20))
                        .onValue(ApplierValueCallback(applier, 1))
                    val job = CoroutineLaunch.startJob(
                        applier.scope, null, null, SuspendTask(28, null, applier, styleManager), 3
                    )
                    applier.jobs.add(job)
                }
            }

            4 -> {
                val property = value as Value
                val name = first as String
                MapboxLogger.logD("RainStateApplier", "settingProperty: name=$name, value=$property ...")
                val manager: MapboxStyleManager = second as MapboxMap
                val expected = manager.setStyleRainProperty(name, property)
                val applier = third as RainStateApplier
                expected.onError(PropertyErrorHandler(applier, manager, name, property, 3))
                    .onValue(PropertyValueLogger(name, property, 3))
            }

            5 -> {
                val host = first as ScreenHost
                // LaunchRequested starts a job on the app scope without waiting. The other two
                // events act at once, either opening the host or invoking the callback in second.
                when (value as ActionEvent) {
                    is LaunchRequested -> {
                        val task = SuspendTask(12, null, third as RequestTarget, host)
                        CoroutineLaunch.startJob(AppScope.instance, null, null, task, 3)
                    }

                    is DirectRequested -> UiActions.openHost(host)
                    is CallbackRequested -> (second as Function0<*>).invoke()
                }
            }

            6 -> {
                val property = value as Value
                val name = first as String
                MapboxLogger.logD("SnowStateApplier", "settingProperty: name=$name, value=$property ...")
                val manager: MapboxStyleManager = second as MapboxMap
                val expected = manager.setStyleSnowProperty(name, property)
                val applier = third as SnowStateApplier
                expected.onError(PropertyErrorHandler(applier, manager, name, property, 4))
                    .onValue(PropertyValueLogger(name, property, 6))
            }

            7 -> {
                val event = value as MapEvent
                val handler = first as MapEventHandler
                val scope = second as TaskScope
                val map = third as MapboxMap
                // emit returns as soon as the MapTask job is started, so event handling runs
                // concurrently with later emissions.
                CoroutineLaunch.startJob(scope, null, null, MapTask(event, handler, map, null, 9), 3)
            }

            8 -> {
                // Each screen action maps to one slot: close runs first, subscribe navigates
                // through second with the default spot, and continue runs third.
                when (value as ScreenAction) {
                    is CloseAction -> (first as Function0<*>).invoke()
                    is SubscribeAction -> NavigationActions.navigate(
                        second as Navigator,
                        SubscriptionRoute(SubscriptionSpot.DEFAULT)
                    )

                    is ContinueAction -> (third as Function0<*>).invoke()
                }
            }

            9 -> {
                // Everything built by the kind 9 constructor is passed on here, together with the
                // emitted value.
                ContextSwitch.runInContext(first as CoroutineContext, value, second, third as SuspendTask)
            }

            else -> {
                // Any kind outside 0 to 9 lands here, so the emitted value must be a WidgetEvent.
                when (val event = value as WidgetEvent) {
                    is WidgetUpdate -> UiActions.updateWidget(
                        first as AppWidgetManager,
                        second as Context,
                        event.payload
                    )

                    is WidgetDismiss -> (third as Function0<*>).invoke()
                }
            }
        }
    }
}
