/*
 * Acts as one flow collector whose behaviour is picked by tag, with each branch casting source,
 * context and the emitted value to the types it expects, so a tag paired with the wrong objects
 * fails with ClassCastException. Some branches transform the value and pass it to a downstream
 * Mapper held in source. Others launch a coroutine on an applier's scope and record its job, push
 * stored atmosphere, rain, snow, projection or transition settings into the style manager on each
 * style load, or route UI events to navigation and permission requests. Tag 4 ends collection
 * early by throwing AbortFlowException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import com.mapbox.bindgen.Value
import com.mapbox.geojson.Point
import com.mapbox.maps.MapboxLogger
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.StyleDataLoaded
import com.mapbox.maps.TransitionOptions
import com.cysalix.weather.rainbow.ai.data.dataStore.model.SavedLocationDataStore
import com.cysalix.weather.rainbow.ai.domain.model.SubscriptionSpot
import com.cysalix.weather.rainbow.ai.presentation.main.locationList.LocationListBSDialogFragment
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlin.jvm.internal.Ref

/**
 * The three constructor values are untyped and mean whatever the chosen tag needs; tag never
 * changes, so an instance always runs the same branch.
 */
class StyleEffectCollector(
    val source: Any?,
    val context: Any?,
    val tag: Byte,
) : Mapper<Any?> {

    override suspend fun emit(value: Any?) {
        when (tag) {
            // Emits true whenever the feature flag in the MapConfig context is off; with the flag
            // on, only a non-null visible state gives true, so a null value emits false.
            0 -> {
                val mapper    = source as Mapper<Any?>
                val visibility = value as VisibilityState?
                val visible = !(context as MapConfig).settings.featureFlags().enabled || (visibility != null && visibility.visible)
                mapper.emit(visible)
            }
            // Each name/value pair starts its own coroutine on the applier's scope, and its job is
            // kept in applier.jobs; the rain (15) and snow (18) branches follow the same pattern.
            1 -> {
                val pair          = value as Pair<String, PropertyValue>
                val name  = pair.first as String
                val propertyValue = pair.second as PropertyValue
                val applier        = source as AtmosphereApplier
                val job = CoroutineLauncher.launch(
                    applier.scope, null, null, CoroutineTaskLambda(propertyValue, name, context as MapboxMap, applier, null, 2), 3)
                applier.jobs.add(job)
            }
            2 -> {
                val lng  = value as Point
                val target      = source as PointTarget
                // With a null sink the point is silently dropped.
                target.sink?.accept(*arrayOf(lng))
            }
            // Keeps a running list: AddEvent adds the event itself, while TagGroup and
            // UpdateProfile remove their item and other events leave it alone. The context state
            // then mirrors whether anything remains, so removing the last item sets it to false.
            3 -> {
                val event  = value as StateEvent
                val list = source as ArrayList<Any?>
                when (event) {
                    is AddEvent -> list.add(event)
                    is TagGroup     -> list.remove(event.item)
                    is UpdateProfile -> list.remove(event.item)
                }
                (context as ConfigurationState).value = list.isNotEmpty()
            }
            // Works as a first-match search: the first value the predicate accepts is stored in
            // the ObjectRef context, then AbortFlowException ends collection; rejected values are
            // ignored.
            4 -> {
                val function      = source as suspend (Any?) -> Any?
                val result = function(value)
                if (result as Boolean) {
                    (context as Ref.ObjectRef<Any?>).element = value
                    throw AbortFlowException(this)
                }
            }
            5 -> {
                val event    = value as SubscriptionEvent
                // Events other than these two do nothing.
                when (event) {
                    is OpenJournal -> {
                        val navigator = source as ScreenNavigator
                        NavigatorUtils.navigateByAction(navigator, OpenSubscription(SubscriptionSpot.DEFAULT))
                    }
                    is OpenFeedbackPage   -> UnitsPrefs.sendFeedbackEmail(context as MapConfig3)
                }
            }
            6 -> {
                val mapper    = source as Mapper<Any?>
                val list  = value as List<SavedLocationDataStore>
                // No matching locationId, or an empty list, leaves store null and emits null;
                // otherwise the point is built longitude first, as fromLngLat takes it.
                val store = list.firstOrNull { it.locationId == (context as DesignRatingViewModel).key }
                mapper.emit(store?.let { Point.fromLngLat(it.longitude, it.latitude) })
            }
            7 -> {
                val mapper  = source as Mapper<Any?>
                val pair           = value as Pair<String, List<SearchResult2>?>
                val query  = pair.first
                val results = pair.second
                val analytics = (context as LocationListBSDialogFragment).getScreenHost() as Analytics
                // A null result list is reported as a count of 0.
                analytics.track(
                    "search_result_shown",
                    mapOf("count" to (results?.size ?: 0), "screen" to ScreenType.LOCATIONS)
                )
                // A non-empty query with an empty result list yields a single SearchItem with a
                // null result, so query "abc" with no hits gives [SearchItem("abc", null)]. An
                // empty query with an empty list maps to an empty list, and a null list emits
                // null.
                val items = when {
                    query.isNotEmpty() && results != null && results.isEmpty() ->
                        listOf(SearchItem(query, null))
                    results != null -> results.map { SearchItem(query, it) }
                    else            -> null
                }
                mapper.emit(items)
            }
            8 -> {
                val event     = value as PermissionEvent
                val requester = context as PermissionRequester
                val navigator = source  as ScreenNavigator
                when (event) {
                    is Home -> NavigatorUtils.navigateByAction(navigator, OpenLocationSettings())
                    is SearchClicked      -> NavigatorUtils.navigateByAction(navigator, OpenSearch(""))
                    is LogoutRequested      -> requester.requestPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION")
                    is Favorites  -> requester.requestPermissions("android.permission.ACCESS_BACKGROUND_LOCATION", "android.permission.ACCESS_BACKGROUND_LOCATION")
                    is PermissionDenied  -> requester.requestPermissions("android.permission.POST_NOTIFICATIONS")
                    is LocationSet -> NavigatorUtils.navigateByAction(navigator, OpenMap("", 0, event.point != null, event.point?.longitude()?.toFloat() ?: 0f, event.point?.latitude()?.toFloat() ?: 0f))
                }
            }
            9 -> {
                val collector     = source as Mapper<Any?>
                var location = value as CurLocationDataStore?
                if (location != null && !location.addressReceived) {
                    location = (context as LocationSourceHolder).sourceRef.get()!!.refreshAddress(location)
                }
                collector.emit(location?.getDisplayName())
            }
            10 -> {
                val loaded    = value as StyleDataLoaded
                val applier = (source as CameraSource).applier
                val styleManager = (context as MapController2).styleManager
                val properties = applier.state.properties()
                // All stored properties go out in a single setStyleAtmosphere call, each unwrapped
                // from GuardContext to its raw value; with none stored the call is skipped, but
                // the coroutine below is still launched.
                if (properties.isNotEmpty()) {
                    MapboxLogger.logD("AtmosphereStateApplier", "Adding atmosphere: $applier")
                    val map = HashMap<String, Any?>()
                    map.putAll(properties.associate { (key, value) -> key to (value as GuardContext).value })
                    MapboxLogger.logD("AtmosphereStateApplier", "Setting all properties in one go: $map")
                    styleManager.setStyleAtmosphere(Value(map))
                        .onError(Check(7))
                        .onValue(SwitchingDispatcher(applier, 2))
                }
                val job = CoroutineLauncher.launch(applier.scope, null, null, SuspendLambdaDispatch(7, null, applier, styleManager), 3)
                applier.jobs.add(job)
            }
            11 -> {
                val loaded = value as StyleDataLoaded
                val styleManager = (source as MapController2).styleManager
                val projectionSource = context as StyleSource2
                // Reapplies the stored projection on every style load, reporting both success and
                // failure back to the projection source.
                styleManager.setStyleProjection(projectionSource.projection)
                    .onValue(ProjectionListener(projectionSource, 0))
                    .onError(ProjectionListener(projectionSource, 1))
            }
            12 -> {
                val loaded = value as StyleDataLoaded
                val applier = (source as TileSource).applier
                val styleManager = (context as MapController2).styleManager
                // A disabled applier only clears rain with a null Value and launches nothing; the
                // snow branch below follows the same rule.
                if (!applier.enabled) {
                    val rainValue = Value.nullValue()
                    styleManager.setStyleRain(rainValue)
                } else {
                    val properties = applier.state.properties()
                    if (properties.isNotEmpty()) {
                        MapboxLogger.logD("RainStateApplier", "Adding rain: $applier")
                        val map = HashMap<String, Any?>()
                        map.putAll(properties.associate { (key, value) -> key to (value as GuardContext).value })
                        MapboxLogger.logD("RainStateApplier", "Setting all properties in one go: $map")
                        styleManager.setStyleRain(Value(map))
                            .onError(FragmentLogger())
                            .onValue(InsetsListener(applier, 20))
                    }
                    val job = CoroutineLauncher.launch(applier.scope, null, null, SuspendTask(11, null, applier, styleManager), 3)
                    applier.jobs.add(job)
                }
            }
            13 -> {
                val loaded    = value as StyleDataLoaded
                val applier = (source as LayerSource).applier
                val styleManager = (context as MapController2).styleManager
                if (!applier.enabled) {
                    val snowValue = Value.nullValue()
                    styleManager.setStyleSnow(snowValue)
                } else {
                    val properties = applier.state.properties()
                    if (properties.isNotEmpty()) {
                        MapboxLogger.logD("SnowStateApplier", "Adding snow: $applier")
                        val map = HashMap<String, Any?>()
                        map.putAll(properties.associate { (key, value) -> key to (value as GuardContext).value })
                        MapboxLogger.logD("SnowStateApplier", "Setting all properties in one go: $map")
                        styleManager.setStyleSnow(Value(map))
                            .onError(ErrorMapper(12))
                            .onValue(InsetsListener(applier, 26))
                    }
                    val job = CoroutineLauncher.launch(applier.scope, null, null, SuspendTask(22, null, applier, styleManager), 3)
                    applier.jobs.add(job)
                }
            }
            14 -> {
                val loaded = value as StyleDataLoaded
                (source as MapController2).styleManager.setStyleTransition(context as TransitionOptions)
            }
            15 -> {
                val pair          = value as Pair<String, PropertyValue>
                val name  = pair.first as String
                val propertyValue = pair.second as PropertyValue
                val applier        = source as RainApplier
                val job = CoroutineLauncher.launch(
                    applier.scope, null, null, CoroutineTaskLambda(propertyValue, name, context as MapboxMap, applier, null, 7), 3)
                applier.jobs.add(job)
            }
            16 -> {
                val event = value as StateEvent
                val host    = source    as OverlayHost
                when (event) {
                    is Attach -> {
                        // The renderer factory is created once and cached on the host, so later
                        // Attach events reuse it, though each Attach still builds, draws and
                        // publishes a fresh renderer.
                        var factory = host.rendererFactory
                        if (factory == null) {
                            factory = RendererFactoryProvider.createFactory(host.config)
                            host.rendererFactory = factory
                        }
                        val renderer = factory.create(host)
                        renderer.render(
                            geometry  = event,
                            active    = true,
                            highlighted            = host.highlighted,
                            clickable             = host.clickable,
                            color             = host.colorState.value.color,
                            style         = host.styleState.value.style,
                            clipped         = host.clipped
                        )
                        host.rendererState.value = renderer
                    }
                    is UpdateFieldsEffect   -> host.rendererState.value?.clear()
                    is PromoBlockEffect  -> host.rendererState.value?.clear()
                    else                 -> host.interactionHandler.process(event, context as td1)
                }
            }
            17 -> {
                val event      = value as StateEvent
                val tracker = source        as LocationTracker
                // Updates are handled straight away only while the tracker is active; otherwise
                // they queue in pendingEvents.
                if (event is LocationUpdate) {
                    if (tracker.active) tracker.handleUpdate(event)
                    else tracker.pendingEvents.offer(event)
                } else {
                    val scope = context as td1
                    // The layer is created on first use and the tracker redrawn
                    var layer = tracker.interactionLayer
                    if (layer == null) {
                        layer = InteractionLayer(tracker.layerOption, tracker.layerParams)
                        NodeUtils.invalidate(tracker)
                        tracker.interactionLayer = layer
                    }
                    layer.process(event, scope)
                }
            }
            18 -> {
                val pair          = value as Pair<String, PropertyValue>
                val name  = pair.first as String
                val propertyValue = pair.second as PropertyValue
                val applier       = source as SnowApplier
                val job = CoroutineLauncher.launch(
                    applier.scope, null, null, CoroutineTaskLambda(propertyValue, name, context as MapboxMap, applier, null, 11), 3)
                applier.jobs.add(job)
            }
            19 -> {
                val terrainValue = value         as Value
                val propertyName  = source as String
                // Here source is the property name, and the value is set on the map after logging,
                // with separate callbacks for success and failure.
                MapboxLogger.logD("TerrainStateApplier", "settingProperty: name=$propertyName, value=$terrainValue ...")
                (context as MapboxMap).setStyleTerrainProperty(propertyName, terrainValue).onValue(ErrorCallback2(propertyName, terrainValue, 10)).onError(ErrorCallback2(propertyName, terrainValue, 11))
            }
            20 -> {
                val pair          = value as Pair<String, PropertyValue>
                val name  = pair.first as String
                val propertyValue = pair.second as PropertyValue
                val overlay        = source as MapOverlayController
                val job = CoroutineLauncher.launch(
                    overlay.scope, null, null, OverlayTask(propertyValue, name, context as MapboxMap, null, 0), 3)
                overlay.jobs.add(job)
            }
            else -> {
                val mapper = source as Mapper<Any?>
                val tile  = value as TileInfo?
                val result: TileInfo? = tile?.takeIf {
                    // Keeps the tile only if its timestamp lies within MAX_AGE of now; with
                    // MAX_AGE 60000 and now 1000000, timestamp 940001 passes while 940000 does
                    // not. A null tile or null timestamp emits null.
                    it.timestamp != null && it.timestamp!! > System.currentTimeMillis() - TimeConstants.MAX_AGE
                }
                mapper.emit(result)
            }
        }
    }
}
