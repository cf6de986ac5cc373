/*
 * Bundles many small one-argument callbacks into a single Function1 class. Each instance holds one
 * captured object and a kind byte. invoke picks a branch by kind, casts both captured and the
 * argument to the types that branch expects, and runs it. The branches format collections and
 * maps, draw gradients and borders, return lifecycle dispose actions, handle scroll drags, select
 * search results and build serialization descriptors. Branches share no state; each one reads or
 * changes only its captured object. A kind must therefore always be paired with a captured object
 * of the matching type, or the cast in invoke throws ClassCastException.
 */
package unnamed

import android.app.Dialog
import android.graphics.Bitmap
import android.location.Location
import com.mapbox.common.CommonSdkLog
import com.mapbox.search.internal.bindgen.RequestOptions
import com.cysalix.weather.rainbow.ai.data.dataStore.model.SavedLocationDataStore
import com.cysalix.weather.rainbow.ai.domain.model.SubscriptionSpot
import com.cysalix.weather.rainbow.ai.presentation.main.locationList.LocationListBSDialogFragment
import kotlin.jvm.internal.Ref
import kotlin.math.ceil

/**
 * Both properties are fixed at construction. kind picks the branch of invoke and captured is the
 * object that branch casts and uses. Kinds 0 to 28 have their own branch, and any other value
 * falls to the serialization descriptor branch.
 */
class MultiActionFunction(
    val captured: Any?,
    val kind: Byte
) : Function1<Any?, Any?> {

    /**
     * Builds a kind 26 instance, so invoke treats the collector as an AnimatedProgressCollector
     * and the argument as a Float scroll delta.
     */
    constructor(captured: AnimatedProgressCollector, owner: ProgressOwner) : this(captured, 26)

    /**
     * The argument's expected type differs per branch, and branches with no result return Unit.
     */
    override fun invoke(value: Any?): Any? {
        return when (kind.toInt()) {
            // Uses the placeholder instead of toString when the element is the collection itself,
            // so a collection that contains itself does not recurse without end; a null element
            // gives the text null.
            0 -> if (value === captured as CollectionBase<*>) "(this Collection)" else value.toString()
            1 -> {
                val map = captured as MapBase<*, *>
                val entry = value as Map.Entry<*, *>
                val key = entry.key
                // Formats an entry as key=value, putting the placeholder on either side that is
                // the map itself, for the same reason as kind 0.
                val builder = StringBuilder(if (key === map) "(this Map)" else key.toString()).append('=')
                val entryValue = entry.value
                builder.append(if (entryValue !== map) entryValue.toString() else "(this Map)").toString()
            }
            2 -> {
                val colorStops = captured as Array<Pair<*, *>>
                val scope = value as DrawingScope
                val nodeScope = scope as NodeDrawScope
                // Content is drawn first so the gradient rectangle lands on top of it. The
                // vertical gradient's end comes from the low 32 bits of the packed canvas size,
                // which hold the height.
                nodeScope.drawContent()
                DrawScopeDefaults.drawRectBrush(
                    nodeScope,
                    GradientFactory.verticalGradient(
                        BrushSpec.Companion,
                        colorStops.copyOf(),
                        Float.fromBits((nodeScope.canvasScope.drawContext.size() and 0xffffffffL).toInt()),
                        10
                    ),
                    0L, 0L, 0.0f, null, null, 126
                )
                Unit
            }
            3 -> {
                val fragment = captured as BitmapPreviewFragment
                val bitmap = value as Bitmap
                // The bitmap is stored in the preview state even when the binding is null; only
                // the fade is skipped in that case.
                val state = fragment.previewState()
                state.bitmap = bitmap
                val binding = fragment.viewBinding as PreviewBinding?
                if (binding != null) {
                    // Fades the placeholder to transparent over the platform's long animation time
                    // and hands the end of the animation to FadeOutListener.
                    binding.placeholderView.animate()
                        ?.alpha(0.0f)
                        ?.setDuration(
                            fragment.fragmentResources().getInteger(android.R.integer.config_longAnimTime).toLong()
                        )
                        ?.setListener(FadeOutListener(fragment, 2))
                        ?.start()
                }
                Unit
            }
            4 -> {
                val group = captured as GroupHolder
                value as LifecycleOwnerState
                // The lifecycle argument is only cast; the result is a DisposeAction wrapping the
                // captured object, the same pattern as kinds 15, 16 and 24.
                DisposeAction(group, 4)
            }
            5 -> {
                val node = captured as BorderNode
                val scope = value as CacheScope
                val width = node.width
                val outcome: DrawOutcome?
                if (scope.density() * width >= 0.0f && SizeMath.minDimension(scope.params.size()) > 0.0f) {
                    // A zero width becomes a 1 px hairline. Any other width is converted to pixels
                    // and rounded up, e.g. 3 dp at density 2.5 gives ceil(7.5) = 8.
                    val requested = if (DpMath.equal(node.width, 0.0f)) 1.0f else ceil(scope.density() * node.width)
                    // Caps the stroke at half the smaller side, rounded up: on a 100 by 10 size
                    // the cap is 5, so an 8 px request becomes 5.
                    val strokeWidth = Math.min(requested, ceil(SizeMath.minDimension(scope.params.size()) / 2.0f))
                    val halfStroke = strokeWidth / 2.0f
                    // Sizes and offsets are packed as two floats in one long
                    val topLeft = (halfStroke.toRawBits().toLong() shl 32) or
                        (halfStroke.toRawBits().toLong() and 0xffffffffL)
                    // The inset size loses one full stroke per axis, half on each side: 100 by 10
                    // with a 5 px stroke gives 95 by 5.
                    val insetWidth = Float.fromBits((scope.params.size() shr 32).toInt()) - strokeWidth
                    val insetHeight = Float.fromBits((scope.params.size() and 0xffffffffL).toInt()) - strokeWidth
                    val insetSize = (insetWidth.toRawBits().toLong() shl 32) or
                        (insetHeight.toRawBits().toLong() and 0xffffffffL)
                    // Example: a 5 px stroke on a 9 px smaller side gives 10 > 9, so fillArea is
                    // set; on a 10 px side 10 > 10 is false and a ring is drawn.
                    val doubleStroke = strokeWidth * 2.0f
                    // The border covers the whole shape when twice its width exceeds the smaller side
                    val fillArea = doubleStroke > SizeMath.minDimension(scope.params.size())
                    // The outline is built for the current size and layout direction, and its
                    // subtype picks the drawing route below.
                    val outline = node.shape.createOutline_Pq9zytI(
                        scope.params.size(),
                        scope.params.getLayoutDirection(),
                        scope
                    )
                    if (outline is GenericOutline) {
                        val brush = node.brush
                        val path = outline.path
                        if (fillArea) {
                            outcome = scope.onDrawWithContent(PathDrawer(outline, brush, 4))
                        } else {
                            val tint: TintFilter?
                            val config: Int
                            // A solid colour brush gets a TintFilter of its colour at full alpha
                            // and config 1; other brushes get no tint and config 0. This config
                            // both creates the cached bitmap and decides whether an existing one
                            // can be reused.
                            if (brush is SolidColorBrush) {
                                val color = ColorValues.withAlpha(1.0f, brush.color)
                                tint = TintFilter(5, color)
                                config = 1
                            } else {
                                config = 0
                                tint = null
                            }
                            // The offscreen bitmap covers only the path's bounds; its size is
                            // their width and height rounded up, packed as two ints.
                            val bounds = (path as PlatformPath).bounds()
                            val top = bounds.top
                            val left = bounds.left
                            // The cache and its path are created lazily and kept on the node so
                            // later draws reuse them; the path is reset before each reuse.
                            var cache = node.cache
                            if (cache == null) {
                                cache = BorderCache()
                                node.cache = cache
                            }
                            var borderPath = cache.path
                            if (borderPath == null) {
                                borderPath = PathFactory.create()
                                cache.path = borderPath
                            }
                            borderPath.reset()
                            // The border path starts as the bounding rectangle and is then
                            // combined with the outline path.
                            PathShapes.addRect(borderPath, bounds)
                            borderPath.combine(borderPath, path, 0)
                            val bitmapRef = Ref.ObjectRef<BitmapImage>()
                            val bitmapSize = (ceil(bounds.right - left).toInt().toLong() shl 32) or
                                (ceil(bounds.bottom - top).toInt().toLong() and 0xffffffffL)
                            val borderCache = node.cache!!
                            var image = borderCache.bitmap
                            var canvas = borderCache.canvas
                            val currentConfig = if (image != null) {
                                BitmapConfig(BitmapConfigs.fromPlatform(image.bitmap.config))
                            } else {
                                null
                            }
                            // A cached bitmap can be reused when its config matches the requested one
                            val compatible = if (currentConfig == null || currentConfig.value != 0) {
                                // Trace: with no cached bitmap both configs are null and
                                // compatible is false. A cached bitmap with config 0 is always
                                // compatible. Any other cached config is compatible only when it
                                // equals the requested one.
                                val imageConfig = if (image != null) {
                                    BitmapConfig(BitmapConfigs.fromPlatform(image.bitmap.config))
                                } else {
                                    null
                                }
                                ObjectChecks.isNotNull(imageConfig) && config == imageConfig?.value
                            } else {
                                true
                            }
                            // A new bitmap and canvas are made when either is missing, when the
                            // scope is wider or taller than the cached bitmap, or when configs
                            // differ; otherwise the cached pair is drawn over.
                            if (image == null || canvas == null ||
                                Float.fromBits((scope.params.size() shr 32).toInt()) > image.bitmap.width ||
                                Float.fromBits((scope.params.size() and 0xffffffffL).toInt()) > image.bitmap.height ||
                                !compatible
                            ) {
                                image = BitmapImages.create(
                                    (bitmapSize shr 32).toInt(),
                                    (bitmapSize and 0xffffffffL).toInt(),
                                    config,
                                    24
                                )
                                borderCache.bitmap = image
                                canvas = CanvasFactory.forImage(image)
                                borderCache.canvas = canvas
                            }
                            // The CanvasScope is cached too. Its density, direction, canvas and
                            // size are saved, pointed at this bitmap for the offscreen pass, and
                            // restored afterwards.
                            var drawScope = borderCache.drawScope
                            if (drawScope == null) {
                                drawScope = CanvasScope()
                                borderCache.drawScope = drawScope
                            }
                            val drawContext = drawScope.drawContext
                            val drawParams = drawScope.drawParams
                            val drawSize = IntSizes.toSize(bitmapSize)
                            val layoutDirection = scope.params.getLayoutDirection()
                            val previousDensity = drawParams.density
                            val previousLayoutDirection = drawParams.layoutDirection
                            val previousCanvas = drawParams.canvas
                            val previousSize = drawParams.size
                            drawParams.density = scope
                            drawParams.layoutDirection = layoutDirection
                            drawParams.canvas = canvas
                            drawParams.size = drawSize
                            canvas.save()
                            // Clears the bitmap first, since a reused bitmap still holds earlier
                            // pixels.
                            DrawScopeDefaults.drawRectColor(0.0f, 58, ColorValues.clearColor, drawSize, drawScope, null)
                            // Translating by the negated bounds origin moves the path's top-left
                            // to the bitmap origin; the outer finally undoes this even if drawing
                            // throws.
                            val translateX = -left
                            val translateY = -top
                            (drawContext.transform as DrawTransform).translate(translateX, translateY)
                            try {
                                // Strokes the outline with twice the border width; the stroke is
                                // centred on the outline, so one border width of it lies inside
                                // the shape.
                                DrawScopeDefaults.drawPathBrush(
                                    drawScope,
                                    outline.path,
                                    brush,
                                    0.0f,
                                    StrokeStyle(doubleStroke, 0.0f, 0, 0, 30),
                                    null,
                                    0,
                                    52
                                )
                                // Grows the drawing by one pixel in width and height around the
                                // centre, e.g. a width of 200 gives 201 / 200 = 1.005. The border
                                // path is filled under that scale, and the inner finally restores
                                // canvas and size.
                                val scaleX = (Float.fromBits((drawContext.size() shr 32).toInt()) + 1.0f) /
                                    Float.fromBits((drawContext.size() shr 32).toInt())
                                val scaleY = (Float.fromBits((drawContext.size() and 0xffffffffL).toInt()) + 1.0f) /
                                    Float.fromBits((drawContext.size() and 0xffffffffL).toInt())
                                val center = drawScope.center()
                                val savedSize = drawContext.size()
                                drawContext.canvas().save()
                                try {
                                    (drawContext.transform as DrawTransform).scale(scaleX, scaleY, center)
                                    DrawScopeDefaults.drawPathBrush(drawScope, borderPath, brush, 0.0f, null, null, 0, 28)
                                } finally {
                                    drawContext.canvas().restore()
                                    drawContext.setSize(savedSize)
                                }
                            } finally {
                                (drawContext.transform as DrawTransform).translate(-translateX, -translateY)
                            }
                            canvas.restore()
                            drawParams.density = previousDensity
                            drawParams.layoutDirection = previousLayoutDirection
                            drawParams.canvas = previousCanvas
                            drawParams.size = previousSize
                            // The bitmap is prepared for drawing and handed to the drawer through
                            // a Ref, together with the bounds, bitmap size and tint.
                            image.bitmap.prepareToDraw()
                            bitmapRef.element = image
                            outcome = scope.onDrawWithContent(CachedBitmapDrawer(bounds, bitmapRef, bitmapSize, tint))
                        }
                    } else if (outline is RoundedOutline) {
                        val brush = node.brush
                        val roundRect = outline.roundRect
                        // Round rects for which isSimple holds go to RoundedBorderDrawer with the
                        // stroke values computed above; the rest are built as a path.
                        if (RoundRects.isSimple(roundRect)) {
                            val cornerRadius = roundRect.topLeftRadius
                            val stroke = StrokeStyle(strokeWidth, 0.0f, 0, 0, 30)
                            outcome = scope.onDrawWithContent(
                                RoundedBorderDrawer(fillArea, brush, cornerRadius, halfStroke, strokeWidth, topLeft, insetSize, stroke)
                            )
                        } else {
                            // Reuses the node's cached path as in the generic branch, starting
                            // from the outer rounded rectangle.
                            var cache = node.cache
                            if (cache == null) {
                                cache = BorderCache()
                                node.cache = cache
                            }
                            var borderPath = cache.path
                            if (borderPath == null) {
                                borderPath = PathFactory.create()
                                cache.path = borderPath
                            }
                            borderPath.reset()
                            PathShapes.addRoundRect(borderPath, roundRect)
                            // When fillArea is set the cut below is skipped and the whole rounded
                            // rectangle is filled.
                            if (!fillArea) {
                                // Cut out the inner rounded rectangle to leave only the border
                                val innerPath = PathFactory.create()
                                // The inner rectangle starts at (strokeWidth, strokeWidth),
                                // matching an outer rect that starts at the origin: 100 by 40 with
                                // a 4 px stroke spans (4, 4) to (96, 36). Each corner radius is
                                // reduced through CornerRadii.shrink.
                                val innerRight = roundRect.right - roundRect.left - strokeWidth
                                val innerBottom = roundRect.bottom - roundRect.top - strokeWidth
                                val topLeftRadius = CornerRadii.shrink(strokeWidth, roundRect.topLeftRadius)
                                val topRightRadius = CornerRadii.shrink(strokeWidth, roundRect.topRightRadius)
                                val bottomLeftRadius = CornerRadii.shrink(strokeWidth, roundRect.bottomLeftRadius)
                                val bottomRightRadius = CornerRadii.shrink(strokeWidth, roundRect.bottomRightRadius)
                                PathShapes.addRoundRect(
                                    innerPath,
                                    CornerRect(
                                        strokeWidth, strokeWidth, innerRight, innerBottom,
                                        topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius
                                    )
                                )
                                borderPath.combine(borderPath, innerPath, 0)
                            }
                            outcome = scope.onDrawWithContent(PathDrawer(borderPath, brush, 3))
                        }
                    } else if (outline is RectangleOutline) {
                        val brush = node.brush
                        // Filled borders cover the full size from the origin. Stroked ones use the
                        // half-stroke offset and inset size so the stroke stays inside the bounds,
                        // e.g. a 5 px stroke on 100 by 10 draws 95 by 5 at (2.5, 2.5).
                        val offset = if (fillArea) 0L else topLeft
                        val drawSize = if (fillArea) scope.params.size() else insetSize
                        val style: PaintStyle = if (fillArea) DrawStyles.fill else StrokeStyle(strokeWidth, 0.0f, 0, 0, 30)
                        outcome = scope.onDrawWithContent(RectBorderDrawer(brush, offset, drawSize, style))
                    } else {
                        // Any other outline type goes to BranchErrors.raise and yields no draw
                        // result.
                        BranchErrors.raise()
                        outcome = null
                    }
                } else {
                    // Shapes with no area or a negative width draw only their content.
                    outcome = scope.onDrawWithContent(ContentDrawer(10))
                }
                outcome
            }
            6 -> {
                val nodeScope = captured as NodeDrawScope
                value as ShapeDrawScope
                // Draws the captured scope's content; the argument is only cast.
                nodeScope.drawContent()
                Unit
            }
            7 -> {
                val payload = captured as EventPayload
                val node = value as Resettable
                val callbackNode = node as CallbackNode
                // The node is marked invoked before its callback runs with the captured payload,
                // then invalidated. Every node yields false.
                callbackNode.invoked = true
                callbackNode.callback.invoke(payload)
                NodeUpdates.invalidate(callbackNode)
                false
            }
            8 -> {
                val found = captured as Ref.BooleanRef
                val node = value as Resettable
                // After the first node with its flag set, found stays true and later nodes are not
                // read. The result is the negation: true until the first flagged node, false from
                // then on.
                val matched = if (!found.element) (node as FlagNode).flag else true
                found.element = matched
                !matched
            }
            9 -> {
                val sink = captured as IndexSink
                // The high 32 bits of the packed value are taken as an int and set as the index;
                // the low half is ignored.
                val x = ((value as PackedOffset).packed shr 32).toInt()
                (sink as IndexState).setIndex(x)
                Unit
            }
            10 -> {
                val path = captured as PlatformPath
                val drawScope = value as ShapeDrawScope
                drawScope.drawPath(path, ColorValues.fillColor, DrawStyles.fill)
                Unit
            }
            11 -> {
                val vector = captured as ObjectVector<*>
                value as VectorScope
                val items = vector.items
                val size = vector.size
                // The loop is bounded by the vector's size, not by the length of its items array.
                for (index in 0 until size) {
                    (items[index] as VectorEntry).release()
                }
                Unit
            }
            12 -> {
                val resolver = captured as TypefaceResolver
                val request = value as TypefaceRequest
                val weight = request.weight
                val style = request.style
                val synthesis = request.synthesis
                val cacheKey = request.cacheKey
                // Resolves again with the same weight, style, synthesis and cache key but a null
                // first field, and returns the result's value.
                resolver.resolve(TypefaceRequest(null, weight, style, synthesis, cacheKey)).value
            }
            13 -> {
                val owner = captured as CallbackOwner
                val scope = value as CallbackScope
                ScopedCallback(owner, scope, 1)
            }
            14 -> {
                val location = captured as Location
                value as Void?
                AppLogger.instance.debug("new geofences added lat=" + location.latitude + ", lon=" + location.longitude)
                Unit
            }
            15 -> {
                val state = captured as LifecycleBoundState
                value as LifecycleOwnerState
                DisposeAction(state, 5)
            }
            16 -> {
                val controller = captured as LifecycleBoundController
                value as LifecycleOwnerState
                DisposeAction(controller, 7)
            }
            17 -> {
                val state = captured as ScrollDragState
                // The delta is negated on entry and the consumed amount negated on return, so the
                // caller gets it back in its own sign.
                var delta = -(value as Float)
                var consumed = 0.0f
                // Dragging toward an end that cannot scroll consumes nothing: a negative delta
                // needs canScrollForward and a positive one canScrollBackward.
                if ((!(delta < 0.0f) || state.canScrollForward()) && (!(delta > 0.0f) || state.canScrollBackward())) {
                    // Pending scroll should be within half a pixel on entry; otherwise an error is
                    // reported and the drag still goes on.
                    if (!(Math.abs(state.pendingScroll) <= 0.5f)) {
                        Preconditions.reportError("entered drag with non-zero pending scroll")
                    }
                    state.isDragging = true
                    state.pendingScroll += delta
                    // Only whole pixels are applied: the pending amount is rounded, e.g. -10.4
                    // becomes -10, and the layout is asked to shift by it.
                    if (Math.abs(state.pendingScroll) > 0.5f) {
                        val pending = state.pendingScroll
                        val round = Math.round(pending)
                        val shifted = (state.layoutState.value as MeasuredLayout).shiftedBy(round, !state.reversed)
                        var applied: MeasuredLayout? = null
                        // The shift counts only if the main layout shifts and, when a secondary
                        // layout exists, that one shifts too; a successful secondary shift is
                        // stored at once.
                        if (shifted != null) {
                            val secondary = state.secondaryLayout
                            if (secondary != null) {
                                val secondaryShifted = secondary.shiftedBy(round, true)
                                if (secondaryShifted != null) {
                                    state.secondaryLayout = secondaryShifted
                                    applied = shifted
                                }
                            } else {
                                applied = shifted
                            }
                        }
                        // A shifted layout is applied and the change signal set; otherwise any
                        // attached remeasurement is forced. Either way the listener gets the
                        // amount by which pendingScroll dropped.
                        if (applied != null) {
                            state.applyLayout(applied, state.reversed, true)
                            state.changeSignal.value = Unit
                            state.notifyScrolled(pending - state.pendingScroll, applied)
                        } else {
                            val remeasurement = state.remeasurement
                            if (remeasurement != null) {
                                (remeasurement as LayoutNodeRef).forceRemeasure()
                            }
                            state.notifyScrolled(pending - state.pendingScroll, state.currentLayout())
                        }
                    }
                    // Scroll still pending beyond half a pixel is removed from the consumed amount
                    // and cleared; e.g. if all of a -10 delta stays pending, delta becomes 0 and
                    // nothing is consumed.
                    if (!(Math.abs(state.pendingScroll) <= 0.5f)) {
                        delta -= state.pendingScroll
                        state.pendingScroll = 0.0f
                    }
                    consumed = delta
                }
                -consumed
            }
            18 -> {
                val filter = captured as ValueFilter?
                if (filter != null) filter.test(value) else true
            }
            19 -> {
                val fragment = captured as LocationListBSDialogFragment
                val result = value as SearchResult2?
                if (result != null) {
                    val binding = fragment.permissionRequester as LocationListBinding?
                    if (binding != null) {
                        binding.searchInput.setText(null)
                    }
                    val viewModel = fragment.viewModel()
                    val engine = viewModel.searchEngine
                    val options = SelectionOptions(null, true)
                    val executor = SearchDefaults.config.executor as CallbackExecutor
                    engine.activityReporter.reportActivity("search-engine-forward-geocoding-selection")
                    val message = "select(" + result + ", " + options + ") called"
                    CommonSdkLog.logd(null, message)
                    val requestInfo = result.requestInfo
                    val requestOptions = RequestOptions(
                        requestInfo.query,
                        requestInfo.endpoint,
                        SearchOptionsMapper.toCore(requestInfo.options),
                        requestInfo.proximityRewritten,
                        requestInfo.originRewritten,
                        requestInfo.sessionId
                    )
                    val source = result.source
                    // The source type decides the route. Server and category results go through
                    // SearchEngineWrapper.select with their own selection task. Indexable results
                    // run an IndexableSelection whose callback wrapper forwards to the view model.
                    if (source is ServerResultSource) {
                        val selection = ServerSelection(
                            FeatureMapper.toCore(source.rawFeature),
                            source.responseInfo,
                            RequestOptionsMapper.map(requestInfo)
                        )
                        SearchEngineWrapper.select(viewModel, engine, requestOptions, options, executor, result, SelectionTask(selection))
                    } else if (source is IndexableResultSource) {
                        val adapter = ViewModelCallbackAdapter(viewModel)
                        val selection = IndexableSelection(result, engine, requestOptions, source, options, executor, 1)
                        val wrapper = CallbackWrapper(null)
                        wrapper.attach(adapter)
                        selection.invoke(wrapper)
                    } else {
                        if (source !is CategoryResultSource) {
                            // An unknown source returns null right after BranchErrors.raise, so no
                            // analytics event is logged.
                            BranchErrors.raise()
                            return null
                        }
                        val selection = CategorySelection(source.first, source.second, RequestOptionsMapper.map(requestInfo))
                        SearchEngineWrapper.select(viewModel, engine, requestOptions, options, executor, result, SelectionTask(selection))
                    }
                    val logger = fragment.analytics()
                    val screen = AnalyticsScreen.LOCATIONS
                    val tracker = logger as AnalyticsTracker
                    tracker.logEvent("search_result_tap", Maps.of(Pair("screen", screen)))
                }
                Unit
            }
            20 -> {
                val state = captured as SavedLocationsUiState
                val index = value as Int
                // The argument is 1-based: index 1 reads the first saved location. An out-of-range
                // index, including 0, gives null and the empty fallback.
                val store = state.locations.getOrNull(index - 1) as SavedLocationDataStore?
                store?.locationId ?: ""
            }
            21 -> (captured as ValueProvider).valueAt(value as Int)
            22 -> {
                val animatable = captured as AnimatableValue
                val layer = value as LayerScope
                val current = (animatable.currentValue() as Number).toFloat()
                val target = LayerMath.targetExtent(layer, current)
                val base = LayerMath.baseExtent(layer, current)
                // Scales the layer by target over base extent, e.g. 120 / 100 = 1.2, using 1 when
                // the base is zero to avoid division by zero.
                val scale = if (base != 0.0f) target / base else 1.0f
                val properties = layer as LayerProperties
                properties.setScale(scale)
                properties.setOrigin(LayerMath.centerOrigin)
                Unit
            }
            23 -> {
                val dialog: Dialog = captured as AppDialog
                value as LifecycleOwnerState
                // The dialog is shown as soon as this runs, and the returned DisposeAction wraps
                // the same dialog.
                dialog.show()
                DisposeAction(dialog, 11)
            }
            24 -> {
                val controller = captured as OverlayController
                value as LifecycleOwnerState
                DisposeAction(controller, 12)
            }
            25 -> {
                val serializer = captured as AnnotatedSerializer
                val builder = value as DescriptorBuilder
                val annotations = serializer.annotations as AnnotationSet
                builder.annotations = annotations
                Unit
            }
            26 -> {
                val collector = captured as AnimatedProgressCollector
                val delta = value as Float
                val state = collector.scrollState
                // Turns a delta into whole pages: 300 with a page span of 100 gives 3 steps, and a
                // zero span gives 0. The new index is clamped before it is stored.
                val steps = Rounding.roundToInt(if (state.pageSpan() != 0) delta / state.pageSpan() else 0.0f)
                val index = state.clampIndex(state.currentIndex() + steps)
                state.indexHolder.update(index)
                Unit
            }
            27 -> {
                val spot = captured as SubscriptionSpot
                val response = value as PlanResponse
                val plan = response.data.plan
                // Formats the plan's three values and pairs them with the captured spot.
                SpotPricing(
                    spot,
                    Formatting.format(plan.primaryValue),
                    Formatting.format(plan.secondaryValue),
                    Formatting.format(plan.tertiaryValue)
                )
            }
            28 -> {
                val descriptor = captured as IndexedDescriptor
                val index = value as Int
                // Describes the element at the index as its name, a colon, and its child
                // descriptor's serial name.
                descriptor.names[index] + ": " + descriptor.childDescriptor(index).serialName()
            }
            else -> {
                // Describes a polymorphic value as two elements, a string type and a contextual
                // value named after the base class's simple name, then copies the serializer's
                // annotations.
                val serializer = captured as PolymorphicTypeSerializer
                val builder = value as DescriptorBuilder
                BuiltinSerializers.forString(String.Companion)
                DescriptorBuilder.addElement(builder, "type", StringSerializerHolder.descriptor)
                DescriptorBuilder.addElement(
                    builder,
                    "value",
                    DescriptorFactory.build(
                        "kotlinx.serialization.Polymorphic<" + serializer.baseClass.simpleName + ">",
                        SerialKinds.contextual,
                        arrayOf<SerialDescriptorSpec>()
                    )
                )
                val annotations = serializer.annotations
                builder.annotations = annotations
                Unit
            }
        }
    }
}
