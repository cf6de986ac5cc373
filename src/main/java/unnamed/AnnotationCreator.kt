/*
 * Creates one annotation on the map's annotation plugin, gives it a single item at the given
 * point, and publishes the outcome through two mutable states. invoke looks up the plugin on the
 * MapView, builds the annotation, copies the plugin's layer and source indices onto it and
 * registers it with the plugin. It then stores the annotation in annotationState, adds one item
 * under a fresh random id and refreshes. The ItemHolder that wraps map, annotation, item and scope
 * is written to resultState and also returned.
 */
package unnamed

import com.google.gson.JsonObject
import com.mapbox.geojson.Point
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxMap
import java.lang.ref.WeakReference
import java.util.UUID

/**
 * Usable as a plain function; each call builds a new annotation and item rather than reusing
 * earlier ones.
 */
class AnnotationCreator(
    private val mapHolder: MapHolder,
    private val point: Point,
    private val storeHolder: AnnotationStore,
    private val scope: CoroutineScope,
    private val annotationState: MutableState<PointAnnotationImpl?>,
    private val resultState: MutableState<ItemHolder?>
) : () -> ItemHolder {
    override fun invoke(): ItemHolder {
        val map: MapView = mapHolder.mapView
        // The !! throws a NullPointerException if no plugin is registered under this id, so the
        // plugin must be installed before invoke runs.
        val plugin = map.getPlugin<AnnotationPlugin>("MAPBOX_ANNOTATION_PLUGIN_ID")!!
        // Branches follow the ordinal of the requested annotation type
        val annotation: AnnotationImpl = when (AnnotationType.PointAnnotation.ordinal) {
            2 -> PointAnnotationImpl(plugin.delegateProvider)
            // Each new polyline takes the next value of the polyline counter, incremented before
            // use, as its id.
            1 -> PolylineAnnotationImpl(
                plugin.delegateProvider,
                PolylineAnnotationImpl.counter.incrementAndGet(),
                "polylineAnnotation",
                PolylineDefaults
            ).apply {
                // Each listed line property gets its data-driven flag set to false.
                val flag = false
                this.dataDrivenFlags.put("line-join", flag)
                this.dataDrivenFlags.put("line-sort-key", flag)
                this.dataDrivenFlags.put("line-z-offset", flag)
                this.dataDrivenFlags.put("line-blur", flag)
                this.dataDrivenFlags.put("line-border-color", flag)
                this.dataDrivenFlags.put("line-border-width", flag)
                this.dataDrivenFlags.put("line-color", flag)
                this.dataDrivenFlags.put("line-gap-width", flag)
                this.dataDrivenFlags.put("line-offset", flag)
                this.dataDrivenFlags.put("line-opacity", flag)
                this.dataDrivenFlags.put("line-pattern", flag)
                this.dataDrivenFlags.put("line-width", flag)
                this.dataDrivenFlags.put("line-border-color-use-theme", flag)
                this.dataDrivenFlags.put("line-color-use-theme", flag)
            }
            // Same as the polyline branch, using the polygon counter and the listed fill
            // properties.
            0 -> PolygonAnnotationImpl(
                plugin.delegateProvider,
                PolygonAnnotationImpl.counter.incrementAndGet(),
                "polygonAnnotation",
                PolygonDefaults
            ).apply {
                val flag = false
                this.dataDrivenFlags.put("fill-construct-bridge-guard-rail", flag)
                this.dataDrivenFlags.put("fill-sort-key", flag)
                this.dataDrivenFlags.put("fill-bridge-guard-rail-color", flag)
                this.dataDrivenFlags.put("fill-color", flag)
                this.dataDrivenFlags.put("fill-opacity", flag)
                this.dataDrivenFlags.put("fill-outline-color", flag)
                this.dataDrivenFlags.put("fill-pattern", flag)
                this.dataDrivenFlags.put("fill-tunnel-structure-color", flag)
                this.dataDrivenFlags.put("fill-z-offset", flag)
                this.dataDrivenFlags.put("fill-bridge-guard-rail-color-use-theme", flag)
                this.dataDrivenFlags.put("fill-color-use-theme", flag)
                this.dataDrivenFlags.put("fill-outline-color-use-theme", flag)
                this.dataDrivenFlags.put("fill-tunnel-structure-color-use-theme", flag)
            }
            3 -> CircleAnnotationImpl(plugin.delegateProvider)
            else -> throw NoWhenBranchMatchedException()
        }
        val layerIndex = plugin.layerIndex
        val sourceIndex = plugin.sourceIndex
        annotation.sourceOrder = sourceIndex
        annotation.layerOrder = layerIndex
        // Only a weak reference goes into the plugin's list, so that list alone does not keep the
        // annotation alive; annotationState and the holder refer to it directly.
        plugin.annotations.add(WeakReference(annotation))
        // The cast succeeds only when the branch above produced a PointAnnotationImpl; any other
        // type throws ClassCastException here.
        val pointAnnotation = annotation as PointAnnotationImpl
        annotationState.value = pointAnnotation
        val annotationSettings = storeHolder.state.value
        val type = annotationSettings as AnnotationSettings
        // Read once here, so later changes to the setting are not copied to this item by this
        // method.
        val enabled: Boolean = type.enabled.value
        val id = UUID.randomUUID().toString()
        val element = JsonObject()
        val item = AnnotationItem(
            id = id,
            parent = pointAnnotation,
            data = element,
            point = point
        )
        item.enabled = enabled
        // Gson stores a JSON null for a null value, so the data gets a custom_data key whose value
        // is null.
        element.add("custom_data", null)
        pointAnnotation.items.put(id, item)
        // Refresh runs after the item is in the map, so the new item is included.
        pointAnnotation.refresh()
        val mapboxMap: MapboxMap = map.mapboxMap
        val holder = ItemHolder(
            map = mapboxMap,
            annotation = pointAnnotation,
            item = item,
            coroutineScope = scope
        )
        resultState.value = holder
        return holder
    }
}
