/*
 * Packs many unrelated one-argument callbacks into one function object. Each instance holds three
 * captured values and a kind byte, and invoke switches on the kind to run one branch. Each branch
 * casts the input and the captures to the types that branch expects: draw, layer and transition
 * helpers, disposable Mapbox registrations, focus-search filtering, failure reporting and
 * search-result mapping. The creator must pair each kind with captures of the matching types,
 * because a mismatch fails only when invoke casts them. Apart from the fields of objects it is
 * handed, such as the shared draw context in kind 10, an instance keeps no state of its own.
 */
package unnamed

import android.content.Context
import android.graphics.Canvas
import android.view.View
import com.mapbox.bindgen.Value
import com.mapbox.maps.MapInteraction
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxLogger
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.MapboxStyleManager
import com.mapbox.search.internal.bindgen.RoutablePoint
import java.util.Collections
import java.util.concurrent.Executor
import kotlin.jvm.internal.Lambda

/**
 * The primary constructor takes the captures in the order first, third, second, not in field
 * order. Callers must pass them that way for the casts in invoke to line up.
 */
public class MapActionLambda(
    first: Any?,
    third: Any?,
    second: Any?,
    val kind: Byte
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    val first: Any? = first

    val second: Any? = second

    val third: Any? = third

    /**
     * Puts holder in first, view in third and layoutNode in second with kind 0, which matches the
     * casts in branch 0.
     */
    constructor(holder: ViewGroupHolder, layoutNode: LayoutNode, view: ViewGroupHolder) :
        this(holder, view, layoutNode, 0)

    override fun invoke(input: Any?): Any? {
        // Kinds 0 to 15 have their own branches, and any other byte value falls through to the
        // last, search-result branch.
        when (kind.toInt()) {
            0 -> {
                val scope = input as DrawScope
                val holder = first as ViewGroupHolder
                val layoutNode = second as LayoutNode
                val view = third as ViewGroupHolder
                val drawCanvas = scope.drawContext().canvas()
                // Nothing is drawn when the view is GONE. isDrawing is true only while the draw
                // runs.
                if (holder.view.visibility != View.GONE) {
                    holder.isDrawing = true
                    // draw view content to canvas
                    val layoutNodeOwner = layoutNode.layoutNodeOwner
                    // The view is drawn onto the native canvas of the current draw scope only when
                    // the owner is an AndroidComposeView. With any other owner, isDrawing is still
                    // toggled but nothing is drawn.
                    if (layoutNodeOwner is AndroidComposeView) {
                        val canvas: Canvas = CanvasUtils.nativeCanvas(drawCanvas)
                        layoutNodeOwner.`getAndroidViewsHandler$ui_release`().javaClass
                        view.draw(canvas)
                    }
                    holder.isDrawing = false
                }
                return Unit
            }

            1 -> {
                input as LifecycleOwnerState
                // The input is only cast. The result is a StateDisposer built from the three
                // captures with a zero tag.
                return StateDisposer(
                    first as StateRef,
                    third,
                    second as BooleanSource,
                    0
                )
            }

            2 -> {
                (input as LifecycleOwnerState).javaClass
                val factories = (first as CompatBaseImpl).interactionFactories as ArrayList<*>
                val cancelables = third as StateRef
                val map = second as MapboxMap
                // Each factory is called with null to build a MapInteraction. The handle returned
                // by addInteraction goes into cancelables, and the returned InteractionDisposer
                // holds that same list.
                for (factory in factories) {
                    cancelables.add(
                        map.addInteraction((factory as Function1<Any?, Any?>).invoke(null) as MapInteraction)
                    )
                }
                return InteractionDisposer(cancelables, 0)
            }

            // Returns third when the input Boolean equals the selected state's value, otherwise
            // second. For example, input false with selected value true gives second.
            3 -> return if ((input as Boolean) == (first as ViewportHolder).stateHolder.selectedState.value as Boolean) third as Anchor? else second as Anchor?

            4 -> {
                val density = input as Density2
                val scaleState = third as State?
                val alphaState = first as State?
                val alpha = if (alphaState != null) (alphaState.value as Number).toFloat() else 1.0f
                val layerScope = density as MutableDensityState
                layerScope.setAlpha(alpha)
                layerScope.setScaleX(if (scaleState != null) (scaleState.value as Number).toFloat() else 1.0f)
                layerScope.setScaleY(if (scaleState != null) (scaleState.value as Number).toFloat() else 1.0f)
                val originState = second as State?
                layerScope.setTransformOrigin(
                    if (originState != null) (originState.value as ScaleOrigin).packedValue else ScaleOrigin.DEFAULT
                )
                return Unit
            }

            5 -> {
                val phase = input as TransitionPhase
                val enterData = (third as EnterTransition).data
                val exitTransition = second as ExitTransition
                // Visible uses the captured first origin. PreEnter prefers the enter scale's
                // origin and falls back to the exit one. PostExit prefers exit and then enter. A
                // null result becomes ScaleOrigin.DEFAULT at the return.
                val origin: ScaleOrigin? = when (phase) {
                    TransitionPhase.Visible -> first as ScaleOrigin?

                    TransitionPhase.PreEnter -> {
                        val enterScale = enterData.scale
                        if (enterScale != null) {
                            ScaleOrigin(enterScale.origin)
                        } else {
                            val exitScale = exitTransition.data.scale
                            if (exitScale != null) ScaleOrigin(exitScale.origin) else null
                        }
                    }

                    TransitionPhase.PostExit -> {
                        val exitScale = exitTransition.data.scale
                        if (exitScale != null) {
                            ScaleOrigin(exitScale.origin)
                        } else {
                            val enterScale = enterData.scale
                            if (enterScale != null) ScaleOrigin(enterScale.origin) else null
                        }
                    }

                    else -> throw NoWhenBranchMatchedException()
                }
                return ScaleOrigin(if (origin != null) origin.packedValue else ScaleOrigin.DEFAULT)
            }

            6 -> {
                val node = input as FocusNode
                // A node equal to first yields false. The root yields a Check.fail and null. Any
                // other node gets the verdict of the second function.
                if (node == first as FocusNode?) {
                    return false
                }
                if (node == (third as FocusSearchOwner).rootNode) {
                    Check.fail("Focus search landed at the root.")
                    return null
                }
                return (second as Function1<Any?, Any?>).invoke(node) as Boolean
            }

            7 -> {
                (input as Deferred2).javaClass
                (first as Deferred2).lock()
                (third as FailureHandler).onFailure(second as Exception)
                return Unit
            }

            8 -> {
                (input as Deferred2).javaClass
                (first as Deferred2).lock()
                (third as ErrorHandler).onError(second as Exception)
                return Unit
            }

            9 -> {
                val manager = input as MapboxStyleManager
                manager.javaClass
                val layer = first as LayerSpec
                val properties = layer.properties
                val layerType = layer.layerType
                val property = third as String
                val value = second as Value
                // The value is stored in the layer's own property map before the style call, so
                // the map holds it even when setStyleLayerProperty returns an error. An error is
                // only logged as a warning, and the debug line is logged in every case.
                properties[property] = value
                val errorReason =
                    manager.setStyleLayerProperty(layer.layerId, property, value).error
                if (errorReason != null) {
                    MapboxLogger.logW(
                        "LayerNode",
                        "Failed to set $property property as $value on $layerType layer ${layer.layerId}: $errorReason"
                    )
                }
                MapboxLogger.logD(
                    "LayerNode",
                    "[$layerType] setProperty: property=$property, value=$value executed"
                )
                return Unit
            }

            10 -> {
                val scope = input as DrawScope
                val channel = first as FlowChannel
                val canvasScope = channel.canvasScope
                val previousNode = channel.currentNode
                // The channel's current node is third for the whole draw. The outer finally puts
                // the previous node back even if the block throws.
                channel.currentNode = third as DrawNode
                try {
                    val density = scope.drawContext().density()
                    val layoutDirection = scope.drawContext().layoutDirection()
                    val canvas = scope.drawContext().canvas()
                    val size = scope.drawContext().size()
                    val layer = scope.drawContext().graphicsLayer as RequestHandler?
                    val block = second as Function1<Any?, Any?>
                    val previousDensity = canvasScope.drawContext.density()
                    val previousLayoutDirection = canvasScope.drawContext.layoutDirection()
                    val previousCanvas = canvasScope.drawContext.canvas()
                    val previousSize = canvasScope.drawContext.size()
                    val context = canvasScope.drawContext
                    val previousLayer = context.graphicsLayer as RequestHandler?
                    context.setDensity(density)
                    context.setLayoutDirection(layoutDirection)
                    context.setCanvas(canvas)
                    context.setSize(size)
                    context.graphicsLayer = layer
                    canvas.save()
                    try {
                        block.invoke(channel)
                    } finally {
                        // put the shared draw context back the way it was
                        canvas.restore()
                        val restored = canvasScope.drawContext
                        restored.setDensity(previousDensity)
                        restored.setLayoutDirection(previousLayoutDirection)
                        restored.setCanvas(previousCanvas)
                        restored.setSize(previousSize)
                        restored.graphicsLayer = previousLayer
                    }
                } finally {
                    channel.currentNode = previousNode
                }
                return Unit
            }

            11 -> {
                (input as Deferred2).javaClass
                (first as Executor).execute(
                    TaskRunnable2(
                        third as Deferred2,
                        second as Runnable,
                        14
                    )
                )
                return Unit
            }

            12 -> {
                (input as LifecycleOwnerState).javaClass
                val mapView = first as MapView
                // The lifecycle observer is added to third and the component callbacks are
                // registered on the context in second. The returned MapViewDisposer receives the
                // lifecycle, the context and both observers.
                val lifecycleObserver = MapLifecycleObserver(mapView, 3)
                val observer = MapComponentCallbacks(
                    mapView,
                    0
                )
                val lifecycle = third as LifecycleHolder
                lifecycle.addObserver(lifecycleObserver)
                val context = second as Context
                context.registerComponentCallbacks(observer)
                return MapViewDisposer(
                    lifecycle,
                    lifecycleObserver,
                    context,
                    observer,
                )
            }

            13 -> {
                val value = (input as ResultWrapper2).value
                val consumer = first as ResultConsumer
                val options = third as RequestOptions
                val requestContext = second as RequestContext
                // A ResultFailure is passed on unchanged. Any other value must be a RawResult and
                // is wrapped in a MappedResult with the captured options and request context. The
                // consumer always gets a fresh ResultWrapper2.
                val mapped = if (value is ResultFailure) value else {
                    MappedResult(
                        value as RawResult,
                        options,
                        requestContext
                    )
                }
                consumer.invoke(ResultWrapper2(mapped))
                return Unit
            }

            14 -> {
                val scope = input as PlacementScope
                val coordinates = scope.coordinates()
                if (coordinates != null) {
                    val lookahead = (first as MeasureContext).isLookahead()
                    val holder = third as CoordinatesHolder
                    // Coordinates go to the lookahead slot during a lookahead pass and to the
                    // regular slot otherwise. Null coordinates leave both slots as they were.
                    // Placement at offset 0,0 happens in every case.
                    if (!lookahead) {
                        holder.coordinates = coordinates
                    } else {
                        holder.lookaheadCoordinates = coordinates
                    }
                }
                PlacementScope.place(scope, second as Placeable, 0, 0)
                return Unit
            }

            15 -> {
                // The handler in first sees the throwable before the channel is cancelled with it.
                val throwable = input as Throwable
                (first as ActionLambdaWrapper).invoke(throwable)
                val consentListener = (third as ChannelHolder).channel as ConsentListener
                consentListener.cancel(throwable, false)
                // hand every remaining element to the handler together with the cause
                do {
                    // The loop stops at the first poll that yields no value. For example, two
                    // buffered elements give two handler calls and then one empty poll.
                    val unit = PollResults.valueOrNull(consentListener.poll()).let {
                        if (it == null) {
                            null
                        } else {
                            (second as Function2<Any?, Any?, Any?>).invoke(it, throwable)
                            Unit
                        }
                    }
                } while (unit != null)

                return Unit
            }

            else -> {
                // Reads the raw search result in first field by field: routable points, address,
                // types and metadata. It also takes the extra data, which defaults to
                // EmptyMapHolder.EMPTY when null, as a read-only view. Each item in third becomes
                // a SearchItemModel, and the branch finishes by passing the callback to
                // CallbackChecks.requireCallback.
                val xc = input as ResponseState
                xc.javaClass

                val pc = xc as ResponseStateImpl
                val t = (first as ResponseHolder).result as RawSearchResult
                val iterable = third as ArrayList<*>
                val callback = second as SearchCallback
                t.javaClass
                val id = t.id
                val name = t.name
                val address = t.raw().fullAddress
                val coordinate = t.coordinate()
                val points = t.routablePoints()
                val list = points?.mapTo(
                    ArrayList<Any?>(CollectionUtils.collectionSizeOrDefault(points, 10))
                ) {
                    StyleUtils.mapRoutablePoint(it as RoutablePoint)
                }
                val description = t.raw().description
                val languages = t.languages()
                val searchAddress = t.address()
                if (searchAddress != null) {
                    FlowBuilder.mapAddress(searchAddress)
                }
                val matchingName = t.raw().matchingName
                TypeMapper.mapTypes(t.types())
                val distance = t.raw().distance
                val icon = t.icon()
                val categoryIds = t.raw().categoryIds
                val accuracy = t.accuracy()
                val travelTime = t.raw().travelTime
                val metadata = t.metadata()
                if (metadata != null) {
                    ItemMeta(metadata)
                }
                val extraData =
                    (t.raw().extraData
                        ?: EmptyMapHolder.EMPTY) as Map<Any?, Any?>
                val readOnlyData = Collections.unmodifiableMap(extraData)
                readOnlyData.javaClass
                Collections.unmodifiableMap(readOnlyData).javaClass
                t.childMetadata()
                val serverIndex = t.raw().serverIndex
                val list2 = iterable.mapTo(
                    ArrayList<Any?>(CollectionUtils.collectionSizeOrDefault(iterable, 10))
                ) {
                    SearchItemModel(it as SearchItem)
                }
                CallbackChecks.requireCallback(callback)
                return Unit
            }
        }
    }
}
