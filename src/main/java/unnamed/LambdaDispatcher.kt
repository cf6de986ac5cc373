/*
 * Runs one of many small callbacks, chosen by the kind byte fixed at construction, with first and
 * second as that callback's captured values and the invoke argument p1 as its input. Some branches
 * register something and return a helper built from the captured values with a numeric code, some
 * undo work when handed a Throwable, and others place layout content, change map style or camera,
 * or bind a composition to a lifecycle. Each branch casts first, second and p1 to its own types,
 * so a kind that does not match the captured values throws ClassCastException on invoke. Any kind
 * outside 0 to 20 goes to the last branch.
 */
package unnamed

import android.content.Context
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.view.ViewParent
import androidx.compose.ui.Modifier
import com.mapbox.bindgen.Value
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxLogger
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.MapboxStyleManager
import java.util.ArrayList
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Lambda

public class LambdaDispatcher(
    val first: Any?,
    val second: Any?,
    val kind: Byte
) : Lambda<Any?>(1), Function1<Any?, Any?> {
    /**
     * The result is a helper object for kinds 0, 1, 2, 7 and 13, a Boolean for kind 10, and Unit
     * for every other kind.
     */
    public override fun invoke(p1: Any?): Any? =
        when (kind) {
            0.toByte() -> {
                val payload = p1 as Payload
                (first as Context).applicationContext.registerComponentCallbacks(second as ConfigurationCallbacks)
                ListenerRemover(this.first, this.second, 0)
            }

            1.toByte() -> {
                val payload = p1 as Payload
                (first as Context).applicationContext.registerComponentCallbacks(second as ResourceCallbacks)
                ListenerRemover(this.first, this.second, 1)
            }

            2.toByte() -> {
                val payload = p1 as Payload
                (first as PopupLayout).setPositionProvider(second as PositionProvider)
                first.updatePosition()
                DisposeAction(0)
            }

            3.toByte() -> {
                val it = p1 as Throwable?
                val queue = first as FrameAwaiterQueue
                val awaiter = second as FrameAwaiter
                // Removal happens under the queue's lock so it cannot interleave with other code
                // holding that lock; the Throwable is not read, so completion and cancellation
                // behave the same.
                synchronized(queue.lock) {
                    queue.awaiters.remove(awaiter)
                }
                Unit
            }

            4.toByte() -> {
                val it = p1 as Throwable?
                (first as ChoreographerClock).choreographer.removeFrameCallback(second as FrameAwaiter)
                Unit
            }

            5.toByte() -> {
                val delegate = p1 as Modifier
                (first as ModifierHolder).applyModifier(delegate.then(second as Modifier))
                Unit
            }

            6.toByte() -> {
                val scope = p1 as PlacementScope
                val placeable = first as Placeable
                val density = (second as ZIndexSource).zIndex.floatValue()
                // beginPlacement must run on the scope before placeAt.
                scope.beginPlacement(placeable)
                // Places at offset zero plus the placeable's own offsetCorrection, using the
                // zIndex read just above and no layer block.
                placeable.placeAt(IntOffsets.plus(0L, placeable.offsetCorrection), density, null)
                Unit
            }

            7.toByte() -> {
                val payload = p1 as Payload
                val attachment = first as MapAttachment
                second as MapboxMap
                // The returned DisposeCallback holds the attachment with code 3; second is only
                // cast.
                DisposeCallback(attachment, 3)
            }

            8.toByte() -> {
                // Places at x 0, y 0 using the layer block of the LayerModifierNode.
                PlacementScope.placeWithLayer(p1 as PlacementScope, first as Placeable, 0, 0, (second as LayerModifierNode).layerBlock, 4)
                Unit
            }

            9.toByte() -> {
                val error = p1 as Throwable?
                val state = first as Completer
                // A null error means success, a CancellationException cancels the future, and any
                // other Throwable becomes the future's exception.
                if (error != null) {
                    if (error is CancellationException) {
                        // attemptedSetting is set before trying, whether or not the future accepts
                        // the outcome.
                        state.attemptedSetting = true
                        val future = state.future
                        // tag, future and cancellationFuture are cleared only when the delegate
                        // accepts the outcome; if future is null or already completed, they are
                        // left as they are.
                        if (future != null && future.delegate.cancel(true)) {
                            state.tag = null
                            state.future = null
                            state.cancellationFuture = null
                        }
                    } else {
                        state.attemptedSetting = true
                        val future = state.future
                        if (future != null && future.delegate.setException(error)) {
                            state.tag = null
                            state.future = null
                            state.cancellationFuture = null
                        }
                    }
                } else {
                    // getCompleted is read only on the success path, where the job finished
                    // without an error.
                    val result = (second as DeferredResult).getCompleted()
                    state.attemptedSetting = true
                    val future = state.future
                    if (future != null && future.delegate.set(result)) {
                        state.tag = null
                        state.future = null
                        state.cancellationFuture = null
                    }
                }
                Unit
            }

            10.toByte() -> {
                var view = p1 as View
                val root = first as View
                val matcher = ViewPredicate(view.nextFocusForwardId, 1)
                var previous: View? = null
                var found: View? = null
                // 뷰 계층을 거슬러 올라가며 다음 포커스 대상 뷰를 찾는다
                while (true) {
                    // Each step searches below the current view, passing the child just climbed
                    // from; e.g. if nothing matches under p1, the loop moves to p1's parent with
                    // previous set to p1.
                    val candidate = Utils.findView(view, matcher, previous)
                    // The climb stops at root, or when the parent is null or not a View, leaving
                    // found null.
                    if (candidate == null && view !== root) {
                        val parent: ViewParent? = view.parent
                        if (parent != null && parent is View) {
                            previous = view
                            view = parent
                            continue
                        }
                    } else {
                        found = candidate
                    }
                    break
                }
                // True only when the view found is the same instance as second; no match or a
                // different view gives false.
                found === second
            }

            11.toByte() -> {
                val it = p1 as Throwable?
                (first as HandlerOwner).handler.removeCallbacks(second as PendingRunnable)
                Unit
            }

            12.toByte() -> {
                val mgr = p1 as MapboxStyleManager
                Utils.applyToStyle(first as StyleTarget, mgr, second as StyleState)
                Unit
            }

            13.toByte() -> {
                val map = p1 as Payload
                (first as MapOwner).controller.attach(second as MapboxMap)
                DisposeCallback(first, 9)
            }

            14.toByte() -> {
                val mapView = p1 as MapView
                val cameraOptions = first as CameraOptions
                val listener = second as CameraChangeListener
                // mapView is wrapped in MapViewCallback for the request, and together with
                // listener in MapViewListener for the animation callback.
                CameraAnimations.easeTo(
                    MapViewPlugins.camera(
                        mapView,
                    ),
                    CameraRequest(
                        cameraOptions,
                        MapViewCallback(
                            mapView,
                            1,
                        ),
                    ),
                    AnimationCallback(
                        MapViewListener(mapView, listener, 5),
                        14,
                    ),
                )
                Unit
            }

            15.toByte() -> {
                val it = p1 as Throwable?
                (first as CancellableTarget).release(second)
                Unit
            }

            16.toByte() -> {
                val event = p1 as MotionEvent
                val pCapture = second as TouchInteropFilter
                // actionMasked 0 is ACTION_DOWN, and only that event sets dispatchState from the
                // handler's result, true giving Dispatching and false NotDispatching; for other
                // events the result is ignored and dispatchState is not changed here.
                if (event.actionMasked == 0) {
                    val state = first as PointerInputHandler
                    state.dispatchState = if (pCapture.onTouchEvent.invoke(event) as Boolean)
                        DispatchState.Dispatching else DispatchState.NotDispatching
                } else {
                    pCapture.onTouchEvent.invoke(event)
                }
                Unit
            }

            17.toByte() -> {
                val sem = p1 as RulerProviderScope
                val layout = first as InsetsNode
                // Nothing is provided unless at least one ruler state exists.
                if (layout.insets.rulerStates.count() > 0) {
                    sem.used = true
                    val node = sem.node
                    val outer = node.coordinates()
                    // Position and size are recorded only while position still equals the constant
                    // compared here, so later calls keep the first recorded values.
                    if (IntOffsets.isEqual(sem.position, 9223372034707292159L)) {
                        sem.position = Offsets.round(outer.positionInRoot(0L))
                        sem.size = outer.size()
                    }
                    // The owner is invalidated each time rulers are provided.
                    node.layoutNode().owner.invalidate()
                    val offsets = outer.size()
                    val mapColl = (second as InsetsOwner).rulerValues
                    // The packed size holds one value in the high 32 bits and one in the low 32;
                    // e.g. a size packed from 1080 and 2400 gives offX 1080 and offY 2400.
                    val offX = (offsets shr 32).toInt()
                    val offY = (offsets and 0xFFFFFFFFL).toInt()

                    for (side in androidx.compose.ui.layout.b.b) {
                        // Every side must be present in rulerValues or !! throws; current and
                        // maximum insets are always provided, while source and target are provided
                        // only when visible is true.
                        val target = mapColl.get(side)!! as InsetsValues
                        androidx.compose.ui.layout.b.b(sem, (side as ValueInsetsRulers).current, target.currentInsets, offX, offY)
                        if (target.visible.getValue() as Boolean) {
                            androidx.compose.ui.layout.b.b(sem, target.sourceRulers, target.sourceInsets, offX, offY)
                            androidx.compose.ui.layout.b.b(sem, target.targetRulers, target.targetInsets, offX, offY)
                        }
                        androidx.compose.ui.layout.b.b(sem, side.maximum, target.maximumInsets, offX, offY)
                    }

                    // Rects and cutoutRulers are matched by index, so cutoutRulers needs at least
                    // as many entries as there are rects; each edge is provided as a float.
                    if (layout.insets.cutoutRects.isNotEmpty()) {
                        val rects = layout.insets.cutoutRects
                        val content = rects.content
                        val count = rects.size
                        for (i in 0 until count) {
                            val rect: ValueHolder = content[i] as MutableValueHolder
                            val boundBox = layout.insets.cutoutRulers.get(i) as RectRulers
                            val r = rect.getValue() as Rect
                            sem.provides(boundBox.left(), r.left.toFloat())
                            sem.provides(boundBox.top(), r.top.toFloat())
                            sem.provides(boundBox.right(), r.right.toFloat())
                            sem.provides(boundBox.bottom(), r.bottom.toFloat())
                        }
                    }
                }
                Unit
            }

            18.toByte() -> {
                // Places at x 0, y 0 using the LayerNode's layer block.
                PlacementScope.placeWithLayer(p1 as PlacementScope, first as Placeable, 0, 0, (second as LayerNode).layerBlock, 4)
                Unit
            }

            19.toByte() -> {
                p1 as MapboxStyleManager
                val value = first as Value
                MapboxLogger.logD("StyleConfigNode", "Setting style import config property $value for ${second as StyleImportConfig}")
                // The property is set through the styleManager held by second, using its importId
                // and configName.
                second.styleManager.setStyleImportConfigProperty(second.importId, second.configName, value)
                Unit
            }

            20.toByte() -> {
                val builder = p1 as BuilderScope
                val list = first as ArrayList<*>
                val obj = second as BuilderItem
                builder.add(list, obj)
                Unit
            }

            else -> {
                // A disposed wrapper ignores the call entirely.
                val owner = p1 as ViewTreeOwners
                val pComp = second as ComposableBlock
                val content = first as CompositionWrapper
                if (!content.disposed) {
                    val newState = owner.lifecycleOwner.getLifecycle()
                    // lastContent is updated before the lifecycle checks on every call that gets
                    // past disposed.
                    content.lastContent = pComp
                    // On the first call the lifecycle is stored and the wrapper added as its
                    // observer, without setting content here.
                    if (content.addedToLifecycle == null) {
                        content.addedToLifecycle = newState
                        newState.addObserver(content)
                    } else if (newState.currentState().isAtLeast(LifecycleState.CREATED)) {
                        val original = content.original
                        ContentUpdater(content, pComp, 1).let {
                            original.setContent(ComposableBlock(1330788943, true, it))
                        }
                    }
                }
                Unit
            }
        }
}
