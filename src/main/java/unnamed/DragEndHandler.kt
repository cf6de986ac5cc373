/*
 * Runs when a drag gesture ends on an annotation held by manager. Kind 0 checks the remaining
 * pointer and moves the annotation from the drag map g back to h. It then converts the pointer's
 * pixel position to a map point and notifies listeners. Several early paths instead call
 * manager.j() and dispatch DRAG_END at the detector's end point. Any other kind only calls
 * manager.j().
 */
package unnamed

import android.graphics.PointF
import com.mapbox.geojson.Point
import com.mapbox.maps.InteractionContext
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.PlatformEventInfo
import com.mapbox.maps.PlatformEventType
import com.mapbox.maps.ScreenCoordinate

class DragEndHandler(val manager: sm, val kind: Byte) : (InteractionContext) -> Unit {

    override fun invoke(context: InteractionContext) {
        when (kind) {
            0.toByte() -> {
                val draggedAnnotations = manager.g
                val eventDispatcher = manager.c
                val gestureDetector = manager.m
                val draggedAnnotation = manager.f
                // Nothing happens when manager.f holds no annotation.
                if (draggedAnnotation != null) {
                    val annotationId = draggedAnnotation.a
                    val endPoint = gestureDetector.n
                    val currentPointers = gestureDetector.l
                    val endCoordinate = ScreenCoordinate(endPoint.x.toDouble(), endPoint.y.toDouble())

                    // Handling continues only with at most one pointer down and
                    // draggedAnnotation.d set; otherwise the else branch below ends with j() and
                    // DRAG_END.
                    if (currentPointers.size <= 1 && draggedAnnotation.d) {
                        // The pointer entry is looked up only when gestureDetector.q is true and a
                        // pointer id exists; a missing entry in x also yields null.
                        val pointer: p35? =
                            if (gestureDetector.q && currentPointers.size > 0) gestureDetector.x.get(currentPointers[0]) as p35?
                            else null

                        // Without a pointer the handler returns before the annotation is moved
                        // back or repositioned.
                        if (pointer == null) {
                            manager.j()
                            eventDispatcher.dispatch(
                                PlatformEventInfo(PlatformEventType.DRAG_END, endCoordinate)
                            )
                            return
                        }
                        val screenCoord = PointF(pointer.c, pointer.d)

                        // The pointer must lie within 0..manager.d_2 horizontally and 0..manager.e
                        // vertically, edges included; x = -1 counts as outside, yet processing
                        // still continues below.
                        val outOfBounds =
                            screenCoord.x < 0 || screenCoord.y < 0 || screenCoord.x > manager.d_2 || screenCoord.y > manager.e
                        if (outOfBounds) {
                            manager.j()
                            eventDispatcher.dispatch(
                                PlatformEventInfo(PlatformEventType.DRAG_END, endCoordinate)
                            )
                        }

                        // move the annotation from the drag map back to the annotation map
                        if (draggedAnnotations.containsKey(annotationId)) {
                            // The containsKey check keeps a repeated end for the same id from
                            // re-inserting the annotation into h.
                            draggedAnnotations.remove(annotationId)
                            manager.h.put(annotationId, draggedAnnotation)
                            manager.m()
                            manager.l()
                        }

                        val mapboxMap = manager.a.i as MapboxMap
                        val mapPoint = mapboxMap.coordinateForPixel(
                            ScreenCoordinate(pointer.c.toDouble(), pointer.d.toDouble())
                        )
                        // points beyond the Web Mercator latitude limit are rejected
                        val newPoint: Point? =
                            if (mapPoint.latitude() > 85.05112877980659 || mapPoint.latitude() < -85.05112877980659) null
                            else mapPoint
                        // A drop at latitude 86.0 gives null, so the coordinate stays unchanged
                        // and no listener is notified.
                        if (newPoint != null) {
                            draggedAnnotation.c = newPoint
                            manager.l()

                            // emit the drag end event
                            for (listener in manager.r) {
                                // Listeners whose value is null are skipped.
                                val onDragEnd = listener.a.g.value as Function1<ty5, Unit>?
                                onDragEnd?.invoke(draggedAnnotation)
                            }
                        }
                    } else {
                        manager.j()
                        eventDispatcher.dispatch(
                            PlatformEventInfo(PlatformEventType.DRAG_END, endCoordinate)
                        )
                    }
                }
            }

            else -> {
                manager.j()
            }
        }
    }
}
