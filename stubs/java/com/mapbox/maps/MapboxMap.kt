// Stand-in for the Mapbox SDK, which draws nothing: the map's camera, style, events and projection.
package com.mapbox.maps

import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Handler
import android.os.Looper
import com.mapbox.bindgen.Expected
import com.mapbox.bindgen.None
import com.mapbox.common.Cancelable
import com.mapbox.geojson.Point
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.plugin.gestures.OnMapClickListener
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.exp
import kotlin.math.hypot
import kotlin.math.ln
import kotlin.math.log2
import kotlin.math.min
import kotlin.math.tan

/**
 * Projects with plain Web Mercator (512 px world at zoom 0) over the view size, centred in the
 * part the padding leaves free; bearing and pitch stay 0. Events are posted to the main looper.
 */
class MapboxMap internal constructor(private val density: Float) {

    private val handler = Handler(Looper.getMainLooper())

    private var center: Point = Point.fromLngLat(0.0, 0.0)
    private var zoom = 0.0
    private var padding = EdgeInsets(0.0, 0.0, 0.0, 0.0)

    internal var width = 0
    internal var height = 0

    private var loadedStyle: Style? = null
    private val styleWaiters = mutableListOf<Style.OnStyleLoaded>()
    private val styleLoadedCallbacks = mutableListOf<StyleLoadedCallback>()
    private val mapLoadedCallbacks = mutableListOf<MapLoadedCallback>()
    private val mapIdleCallbacks = mutableListOf<MapIdleCallback>()
    private val sourceDataLoadedCallbacks = mutableListOf<SourceDataLoadedCallback>()
    internal val clickListeners = mutableListOf<OnMapClickListener>()

    /**
     * Told of every camera change; the map view moves its annotation views with it.
     */
    internal var cameraListener: (() -> Unit)? = null

    private var animations = 0
    private var idlePosted = false

    val cameraState: CameraState get() = CameraState(center, padding, zoom)

    @get:JvmName("styleOrNull")
    val style: Style? get() = loadedStyle

    fun getStyle(): Style? = loadedStyle

    /**
     * Calls back at once when the style is loaded, else once it is.
     */
    fun getStyle(onStyleLoaded: Style.OnStyleLoaded) {
        loadedStyle?.let { onStyleLoaded.onStyleLoaded(it) } ?: styleWaiters.add(onStyleLoaded)
    }

    internal fun loadStyle(styleUri: String?) {
        val style = Style(styleUri)
        handler.post {
            loadedStyle = style
            style.changeListener = ::styleChanged
            styleLoadedCallbacks.toList().forEach { it.run(StyleLoaded()) }
            styleWaiters.toList().also { styleWaiters.clear() }.forEach { it.onStyleLoaded(style) }
            mapLoadedCallbacks.toList().forEach { it.run(MapLoaded()) }
            idleSoon()
        }
    }

    fun subscribeStyleLoaded(styleLoadedCallback: StyleLoadedCallback): Cancelable =
        subscribe(styleLoadedCallbacks, styleLoadedCallback)

    fun subscribeMapLoaded(mapLoadedCallback: MapLoadedCallback): Cancelable =
        subscribe(mapLoadedCallbacks, mapLoadedCallback)

    fun subscribeMapIdle(mapIdleCallback: MapIdleCallback): Cancelable = subscribe(mapIdleCallbacks, mapIdleCallback)

    fun subscribeSourceDataLoaded(sourceDataLoadedCallback: SourceDataLoadedCallback): Cancelable =
        subscribe(sourceDataLoadedCallbacks, sourceDataLoadedCallback)

    private fun <T> subscribe(list: MutableList<T>, callback: T): Cancelable {
        list.add(callback)
        return Cancelable { list.remove(callback) }
    }

    /**
     * A source whose data changed reports its metadata loaded; no tile is fetched.
     */
    private fun styleChanged(sourceId: String?) {
        if (sourceId != null) {
            handler.post {
                sourceDataLoadedCallbacks.toList()
                    .forEach { it.run(SourceDataLoaded(sourceId, SourceDataLoadedType.METADATA, true)) }
            }
        }
        idleSoon()
    }

    private fun idleSoon() {
        if (idlePosted || animations > 0 || loadedStyle == null) return
        idlePosted = true
        handler.post {
            idlePosted = false
            // The SDK waits for rendering and tile loading to finish before sending MapIdle. This
            // stub renders nothing and sends it one main-looper post after the last change,
            // provided no animation is running then.
            if (animations == 0) mapIdleCallbacks.toList().forEach { it.run(MapIdle()) }
        }
    }

    fun setCamera(cameraOptions: CameraOptions) {
        cameraOptions.center?.let { center = it }
        // Only the lower bound of 0 is enforced here. The Mapbox SDK also caps zoom at the map's
        // maximum zoom, but this stub keeps any larger value as given.
        cameraOptions.zoom?.let { zoom = it.coerceAtLeast(0.0) }
        cameraOptions.padding?.let { padding = it }
        cameraListener?.invoke()
        idleSoon()
    }

    /**
     * Moves the camera in steps over the duration; the map is idle again when it ends.
     */
    internal fun animateCamera(target: CameraOptions, duration: Long, listener: Animator.AnimatorListener?): Cancelable {
        val start = cameraState
        val animator = ValueAnimator.ofFloat(0f, 1f).setDuration(duration)
        animator.addUpdateListener {
            val f = it.animatedFraction.toDouble()
            setCamera(
                CameraOptions.Builder()
                    .center(target.center?.let { end ->
                        Point.fromLngLat(
                            start.center.longitude() + (end.longitude() - start.center.longitude()) * f,
                            start.center.latitude() + (end.latitude() - start.center.latitude()) * f,
                        )
                    })
                    .zoom(target.zoom?.let { end -> start.zoom + (end - start.zoom) * f })
                    .padding(target.padding)
                    .build()
            )
        }
        animator.addListener(object : android.animation.AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                animations++
            }

            override fun onAnimationEnd(animation: Animator) {
                animations--
                idleSoon()
            }
        })
        listener?.let(animator::addListener)
        animator.start()
        return Cancelable { animator.cancel() }
    }

    private fun worldSize(zoom: Double) = 512.0 * Math.pow(2.0, zoom)

    private fun mercatorX(point: Point, world: Double) = (point.longitude() + 180.0) / 360.0 * world

    private fun mercatorY(point: Point, world: Double): Double {
        val lat = point.latitude().coerceIn(-MAX_LATITUDE, MAX_LATITUDE) * PI / 180.0
        return (1.0 - ln(tan(PI / 4 + lat / 2)) / PI) / 2.0 * world
    }

    private fun screenCenterX() = padding.left + (width - padding.left - padding.right) / 2.0

    private fun screenCenterY() = padding.top + (height - padding.top - padding.bottom) / 2.0

    fun pixelForCoordinate(coordinate: Point): ScreenCoordinate {
        val world = worldSize(zoom)
        return ScreenCoordinate(
            screenCenterX() + mercatorX(coordinate, world) - mercatorX(center, world),
            screenCenterY() + mercatorY(coordinate, world) - mercatorY(center, world),
        )
    }

    fun coordinateForPixel(pixel: ScreenCoordinate): Point {
        val world = worldSize(zoom)
        val x = mercatorX(center, world) + pixel.x - screenCenterX()
        val y = mercatorY(center, world) + pixel.y - screenCenterY()
        val lat = 2 * atan(exp(PI * (1.0 - 2.0 * y / world))) - PI / 2
        return Point.fromLngLat(x / world * 360.0 - 180.0, lat * 180.0 / PI)
    }

    /**
     * The zoom that fits the bounds into the view, centred on their middle.
     */
    fun cameraForCoordinateBounds(bounds: CoordinateBounds): CameraOptions {
        val world = worldSize(0.0)
        val spanX = mercatorX(bounds.northeast, world) - mercatorX(bounds.southwest, world)
        val spanY = mercatorY(bounds.southwest, world) - mercatorY(bounds.northeast, world)
        val fit = min(width / spanX, height / spanY)
        val builder = CameraOptions.Builder().center(bounds.center())
        // When the bounds have zero span, as with two equal corners, fit is infinite, so only the
        // centre is set and the zoom stays unchanged.
        if (fit.isFinite() && fit > 0) builder.zoom(log2(fit).coerceAtLeast(0.0))
        return builder.build()
    }

    /**
     * Finds the point features of GeoJSON sources within a finger's reach of the pixel, for each
     * queried layer that exists, passing its filter and the query's.
     */
    fun queryRenderedFeatures(
        geometry: RenderedQueryGeometry,
        options: RenderedQueryOptions,
        callback: QueryRenderedFeaturesCallback,
    ): Cancelable {
        val found = mutableListOf<QueriedRenderedFeature>()
        val style = loadedStyle
        val layers = style?.layers?.filter { options.layerIds?.contains(it.layerId) ?: true }.orEmpty()
        for (layer in layers.asReversed()) {
            val source = style?.sources?.get(layer.sourceId) as? GeoJsonSource ?: continue
            source.data?.features()?.forEach { feature ->
                val point = feature.geometry() as? Point ?: return@forEach
                val pixel = pixelForCoordinate(point)
                val near = hypot(pixel.x - geometry.screenCoordinate.x, pixel.y - geometry.screenCoordinate.y) <=
                    HIT_RADIUS_DP * density
                if (near && layer.filter?.evaluate(feature) != false && options.filter?.evaluate(feature) != false) {
                    found += QueriedRenderedFeature(QueriedFeature(feature, source.sourceId), listOf(layer.layerId))
                }
            }
        }
        val delivery = Runnable { callback.run(Expected.value(found)) }
        handler.post(delivery)
        return Cancelable { handler.removeCallbacks(delivery) }
    }

    companion object {
        private const val MAX_LATITUDE = 85.051128779807
        private const val HIT_RADIUS_DP = 24f

        /**
         * The stand-in keeps no map data, so there is nothing to clear.
         */
        @JvmStatic
        fun clearData(callback: AsyncOperationResultCallback) {
            Handler(Looper.getMainLooper()).post { callback.run(Expected.value(None)) }
        }
    }
}
