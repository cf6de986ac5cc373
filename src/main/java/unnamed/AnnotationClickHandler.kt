/*
 * Handles an interaction on a map featureset feature by reading an annotation id from the
 * feature's properties, looking it up in annotationsById, and then running one of three paths
 * chosen by the mode byte. Mode 0 runs the click listeners in s and flips isSelected when the
 * annotation is held in g or h. Mode 1 accepts only draggable annotations, calls each onDragStart
 * listener in r and stores the annotation in f. Any other mode runs the long-click listeners in t.
 * Every path returns false when the id is empty or unknown.
 */
package unnamed

import com.mapbox.maps.InteractionContext
import com.mapbox.maps.MapboxLogger
import com.mapbox.maps.interactions.FeaturesetFeature
import kotlin.jvm.internal.Lambda

class AnnotationClickHandler(
    val annotationManager: AnnotationManagerImpl,
    val annotationsById: Map<String, AnnotationItem>,
    val mode: Byte,
) : Lambda<Any?>(2), Function2<FeaturesetFeature<*>, InteractionContext, Any?> {

    override fun invoke(feature: FeaturesetFeature<*>, context: InteractionContext): Any? {
        // optString falls back to "" when the feature lacks the property, so a feature without an
        // id ends in the false return of whichever path runs.
        val id = feature.properties.optString(annotationManager.f(), "")
        return when (mode) {
            0.toByte() -> select(id)
            1.toByte() -> deselect(id)
            else -> filterDeselect(id)
        }
    }

    private fun select(id: String): Any? {
        val annotationManagerImpl = annotationManager
        if (id == "") {
            return false
        }
        val annotation = annotationsById[id]
            ?: return false
        // any stops at the first listener that returns true, and entries whose onClick holds null
        // are skipped. The result is computed before any selection change, so listeners see the
        // annotation's old isSelected value.
        val handled = annotationManagerImpl.s!!.any { entry ->
            val value = (entry as AnnotationClickEntry).state.onClick.value as Function1<AnnotationItem, Boolean>?
            value != null && value(annotation)
        }
        val draggedAnnotations = annotationManagerImpl.h
        val selectionListeners = annotationManagerImpl.u
        val activeAnnotations = annotationManagerImpl.g
        val annotationId = annotation.id
        // g is checked before h, so an id present in both maps is toggled and written back only in
        // g.
        if (activeAnnotations.containsKey(annotationId)) {
            annotation.isSelected = !annotation.isSelected
            activeAnnotations[annotationId] = annotation
            // With a non-empty u, this path returns null rather than the listeners' Boolean, after
            // ErrorReporter.report().
            if (selectionListeners.isNotEmpty()) {
                if (selectionListeners[0] == null) throw NullPointerException()
                ErrorReporter.report()
                return null
            }
            return handled
        }
        if (draggedAnnotations.containsKey(annotationId)) {
            annotation.isSelected = !annotation.isSelected
            draggedAnnotations[annotationId] = annotation
            if (selectionListeners.isNotEmpty()) {
                if (selectionListeners[0] == null) throw NullPointerException()
                ErrorReporter.report()
                return null
            }
            return handled
        }
        // An annotation found in neither map keeps its selection, but the method still returns
        // whether a click listener consumed the event.
        MapboxLogger.logE(
            "AnnotationManagerImpl",
            "Can't select annotation: " + annotation + ", the annotation isn't an active annotation.",
        )
        return handled
    }

    private fun deselect(id: String): Any? {
        val annotationManagerImpl = annotationManager
        if (id == "") {
            return false
        }
        val annotation = annotationsById[id]
            ?: return false
        // A non-draggable annotation returns false before any drag listener runs and leaves f
        // unchanged.
        if (!annotation.isDraggable) {
            return false
        }
        // Unlike the click path, every listener with a non-null onDragStart is called, because
        // there is no early stop.
        for (entry in annotationManagerImpl.r) {
            val value = (entry as AnnotationDragEntry).state.onDragStart.value as Function1<AnnotationItem, Unit>?
            value?.invoke(annotation)
        }
        // f is set only after all listeners have run, and the method then returns true.
        annotationManagerImpl.f = annotation
        return true
    }

    private fun filterDeselect(id: String): Any? {
        val annotationManagerImpl = annotationManager
        if (id == "") {
            return false
        }
        val annotation = annotationsById[id]
            ?: return false
        // Returns true as soon as one long-click listener consumes the annotation, and false when
        // none does or t is empty.
        return annotationManagerImpl.t!!.any { entry ->
            val value = (entry as AnnotationLongClickEntry).state.onLongClick.value as Function1<AnnotationItem, Boolean>?
            value != null && value(annotation)
        }
    }
}
