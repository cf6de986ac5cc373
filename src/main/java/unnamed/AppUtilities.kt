/*
 * Holds stateless helpers in a companion object, behind an abstract base whose two listener
 * callbacks do nothing. The helpers form groups. Argument and state checks hand failures to error
 * raisers. Compose helpers reuse a stored object unless their inputs changed. Focus and layout
 * searches walk modifier-node chains. Other groups cover geometry on GeoJSON points and packed
 * float offsets, Material icon tinting, drawable loading with fallbacks, and builders for forecast
 * rows and map frame state. The only mutable shared field is the volatile canUseVectorCompat flag,
 * which getDrawableCompat turns off for good after a missing-class error. transformedBounds and
 * getLayoutBounds both depend on findRoot.
 */
package unnamed

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.PorterDuff
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.Log
import android.view.View
import android.widget.ImageView
import com.google.android.material.internal.CheckableImageButton
import com.google.android.material.textfield.TextInputLayout
import com.mapbox.geojson.Point
import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.data.network.rest.model.response.DayForecast
import java.io.FileNotFoundException
import java.io.IOException
import java.util.ArrayList
import java.util.Arrays
import java.util.Date
import java.util.concurrent.Executor
import java.util.concurrent.Future
import kotlin.Pair
import kotlin.jvm.internal.Ref

/**
 * Both TaskListener callbacks are empty, so a subclass overrides only the one it needs; every
 * helper sits in the companion and needs no instance.
 */
abstract class AppUtilities : TaskListener {
    override fun onTimeUpdated(time: Long) {
    }

    override fun onEventReceived(event: TaskCallback2) {
    }

    companion object {
        /**
         * Each array lists framework attributes for one vector element kind: root vector, group,
         * path and clip path. Any styled-attribute lookup made with one of them returns values at
         * the array's index positions, so the entry order matters.
         */
        val vectorDrawableAttrs = intArrayOf(android.R.attr.name, android.R.attr.tint, android.R.attr.height, android.R.attr.width, android.R.attr.alpha, android.R.attr.autoMirrored, android.R.attr.tintMode, android.R.attr.viewportWidth, android.R.attr.viewportHeight)
        val groupAttrs = intArrayOf(android.R.attr.name, android.R.attr.pivotX, android.R.attr.pivotY, android.R.attr.scaleX, android.R.attr.scaleY, android.R.attr.rotation, android.R.attr.translateX, android.R.attr.translateY)
        val pathAttrs = intArrayOf(android.R.attr.name, android.R.attr.fillColor, android.R.attr.pathData, android.R.attr.strokeColor, android.R.attr.strokeWidth, android.R.attr.trimPathStart, android.R.attr.trimPathEnd, android.R.attr.trimPathOffset, android.R.attr.strokeLineCap, android.R.attr.strokeLineJoin, android.R.attr.strokeMiterLimit, android.R.attr.strokeAlpha, android.R.attr.fillAlpha, android.R.attr.fillType)
        val clipPathAttrs = intArrayOf(android.R.attr.name, android.R.attr.pathData)
        @Volatile
        var canUseVectorCompat: Boolean = true
        val workerSpec = ComposableSlot2(1756260165, false, SlotContent(12.toByte()))
        val removedTaskMarker = TaskMarker(5.toByte(), "REMOVED_TASK", false)
        val closedEmptyMarker = TaskMarker(5.toByte(), "CLOSED_EMPTY", false)
        val lockObject: Any = Any()
        val taskListDoneKey = TaskKey("task-list-done")
        val emptySlot = ChannelSlot(2.toByte())

        /**
         * These checks differ mainly in which raiser they call on failure: StateErrors, Errors,
         * Logs, or the Check helpers for state, argument or requirement errors. Each one returns
         * normally when its condition holds.
         */
        fun requireState(condition: Boolean) {
            if (!condition) {
                StateErrors.raise()
            }
        }

        fun checkParallelism(parallelism: Int) {
            // Zero and negative levels fail. The failure message is built from the fixed prefix
            // text and the offending value.
            if (parallelism < 1) {
                Check.failArgument(StringConcat.appendInt(parallelism, "Expected positive parallelism level, but got "))
            }
        }

        fun requireNonNull(value: Any?, message: String) {
            if (value == null) {
                Logs.fail(message)
            }
        }

        fun requireNonNullValue(value: Any?) {
            if (value == null) {
                Errors.raise()
            }
        }

        fun requireNonNullMessage(value: Any?, message: String) {
            if (value == null) {
                Check.failState(message)
            }
        }

        fun requireTrue(condition: Boolean) {
            if (!condition) {
                Errors.raise()
            }
        }

        fun requireOrThrow(message: String, condition: Boolean) {
            if (!condition) {
                Check.failState(message)
            }
        }

        fun requireWithMessage(message: String, condition: Boolean) {
            if (!condition) {
                Check.failRequirement(message)
            }
        }

        fun requirePositive(value: Int, name: String) {
            // Zero counts as a failure too; requirePositive(0, "count") throws with the message
            // "count > 0 required but it was 0".
            if (value <= 0) {
                throw IllegalArgumentException("$name > 0 required but it was $value")
            }
        }

        fun clampInt(value: Int, min: Int, max: Int): Int {
            // min is tested before max, so when min exceeds max the result depends on the order:
            // clampInt(5, 10, 3) gives 10, while clampInt(20, 10, 3) gives 3.
            return if (value < min) min else if (value > max) max else value
        }

        /**
         * Builds a CompositionTarget from the scroll state, a remembered decay, a spring with
         * stiffness 400 and damping 1, the local density and the layout direction. It reuses the
         * object the composer returns whenever no input reports a change.
         */
        fun rememberAnimatedState(state: ScrollableStateHolder, composer: w41, changedFlags: Int): CompositionTarget {
            val insetsState = InsetsState()
            val decay = DecayFactory.rememberDecay(composer)
            val defaultBounds = AnchorDefaults.bounds
            val spring = SpecFactory.springOf(0f, 400f, 1f, 1)
            val composerImpl = composer as e51
            val density = composerImpl.j(UiLocals.density) as ScreenDensity
            val layoutDirection = composerImpl.j(UiLocals.layoutDirection) as DirectionKind

            // Masking with 14 isolates the state parameter's flag bits. Value 4 after masking with
            // 6 forces "changed". If the XOR test shows the bits are not settled, the composer
            // call on the state decides instead. Bits 48 and 112 apply the same test to
            // insetsState.
            var changed = if ((changedFlags and 14 xor 6) > 4 && composerImpl.f(state) || (changedFlags and 6) == 4) true else false
            changed = changed or composerImpl.f(decay)
            changed = changed or composerImpl.f(spring)
            changed = changed or if ((changedFlags and 112 xor 48) > 32 && composerImpl.f(insetsState) || (changedFlags and 48) == 32) true else false
            changed = changed or composerImpl.f(density)
            // The layout direction is compared by ordinal, so switching between left-to-right and
            // right-to-left alone forces a rebuild.
            changed = changed or composerImpl.d(layoutDirection.ordinal)

            val remembered = composerImpl.K()
            // A rebuild also happens when the composer hands back ComposeEmpty.EMPTY, which is the
            // case on first composition before anything has been stored.
            return if (changed || remembered === ComposeEmpty.EMPTY) {
                val calculator = OffsetCalculator(state, layoutDirection, '\u0002'.code.toByte())

                val provider = LayoutInfoProvider(state, calculator, insetsState)
                val target = CompositionTarget(provider, decay, spring)
                // The new target is handed to h0 before being returned, so the next call without
                // changes gets this same instance back through the cast below.
                composerImpl.h0(target)
                target
            } else {
                remembered as CompositionTarget
            }
        }

        fun rememberInsetsHolder(state: ScrollableStateHolder, orientation: al5, composer: w41, changedFlags: Int): AnimatedValue {
            // Only the state argument and its flag bits decide a rebuild; a different orientation
            // alone keeps the AnimatedValue built earlier.
            val changed = if ((changedFlags and 14 xor 6) > 4 && (composer as e51).f(state) || (changedFlags and 6) == 4) true else false
            val composerImpl = composer as e51
            val remembered = composerImpl.K()
            return if (changed || remembered === ComposeEmpty.EMPTY) {
                val animatedValue = AnimatedValue(state, orientation)
                composerImpl.h0(animatedValue)
                animatedValue
            } else {
                remembered as AnimatedValue
            }
        }

        /**
         * Returns true only when the node's coordinator has a layout node that is both placed and
         * attached. A missing coordinator or layout node gives false. The coordinator is read a
         * second time before the attachment test.
         */
        fun hasFocusableChildren(focusNode: FocusNode): Boolean {
            val coordinator = focusNode.coordinator
            if (coordinator != null) {
                val layoutNode = coordinator.layoutNode
                if (layoutNode != null && layoutNode.isPlaced()) {
                    val coordinator2 = focusNode.coordinator
                    if (coordinator2 != null) {
                        val layoutNode2 = coordinator2.layoutNode
                        if (layoutNode2 != null && layoutNode2.isAttached()) {
                            return true
                        }
                    }
                }
            }
            return false
        }

        fun readLocalValue(locals: ys5, local: CompositionLocalKey): Any? {
            // A local with no entry in the map falls back to its default holder, and either holder
            // resolves the value against the same locals map.
            val holder = locals.get(local)
            return ((holder ?: local.defaultValueHolder()) as LocalValueHolder).readValue(locals)
        }

        /**
         * An AwaitContinuation prints with its own toString. Any other continuation gets "@" plus
         * its identity hash in hex appended. If its toString throws, the class name is used
         * instead, so this call never fails because of the continuation's own formatting.
         */
        fun safeToString(continuation: CoroutineContinuation): String {
            if (continuation is AwaitContinuation) {
                return continuation.toString()
            }
            return runCatching {
                continuation.toString() + "@" + identityHexOf(continuation)
            }.getOrElse {
                StringBuilder(continuation.javaClass.name).append('@').append(identityHexOf(continuation)).toString()
            }
        }

        fun identityHexOf(obj: Any?): String {
            // Uses the identity hash, not hashCode, so two equal objects still print different
            // suffixes; null yields "0".
            return Integer.toHexString(System.identityHashCode(obj))
        }

        fun mergeLocals(values: Array<i76>, parentLocals: ys5, previousLocals: ys5): ys5 {
            val empty = ys5.y
            // The builder starts from the empty map, not from parentLocals, so the result holds
            // only locals named in values. The holder that previousLocals had for each local, or
            // null, is passed to updatedStateOf.
            val builder = xs5(empty)
            builder.y = empty
            for (value in values) {
                val local = value.a
                // Explicitly forced values override the parent's; others only fill in missing locals
                if (value.f || !parentLocals.containsKey(local)) {
                    builder.put(local, local.updatedStateOf(value, previousLocals.get(local) as LocalValueHolder?))
                }
            }
            return builder.build()
        }

        fun resolveAnimationSpec(kind: AnimationKind, composer: w41): kh7 {
            // Reads the motion scheme from the theme local, so the same kind can resolve to
            // different specs under different themes.
            val animationSpecs =
                (composer as e51).j(ThemeLocals.motionScheme) as AnimationSpecs
            return when (kind) {
                AnimationKind.DefaultSpatial -> {
                    animationSpecs.defaultSpatial
                }
                AnimationKind.FastSpatial -> {
                    animationSpecs.fastSpatial
                }
                AnimationKind.SlowSpatial -> {
                    animationSpecs.slowSpatial
                }
                AnimationKind.DefaultEffects -> {
                    animationSpecs.defaultEffects
                }
                AnimationKind.FastEffects -> {
                    animationSpecs.fastEffects
                }
                AnimationKind.SlowEffects -> {
                    animationSpecs.slowEffects
                }
            }
        }

        fun toScaleType(type: Int): ImageView.ScaleType {
            // Code 4 and any unlisted code fall through to CENTER; for example toScaleType(4) and
            // toScaleType(99) both return CENTER.
            return when (type) {
                0 -> ImageView.ScaleType.FIT_XY
                1 -> ImageView.ScaleType.FIT_START
                2 -> ImageView.ScaleType.FIT_CENTER
                3 -> ImageView.ScaleType.FIT_END
                5 -> ImageView.ScaleType.CENTER_CROP
                6 -> ImageView.ScaleType.CENTER_INSIDE
                else -> ImageView.ScaleType.CENTER
            }
        }

        fun toTileMode(mode: Int): Shader.TileMode {
            if (mode == 0) {
                return Shader.TileMode.CLAMP
            }
            if (mode == 1) {
                return Shader.TileMode.REPEAT
            }
            if (mode == 2) {
                return Shader.TileMode.MIRROR
            }
            // Mode 3 maps to decal only on API 31 and above; older devices and any unknown code
            // get CLAMP.
            if (mode == 3) {
                if (Build.VERSION.SDK_INT >= 31) {
                    return TileModeCompat.decal()
                }
                return Shader.TileMode.CLAMP
            }
            return Shader.TileMode.CLAMP
        }

        fun executeOn(deferred: Deferred2, executor: Executor, function: Function1<Any?, Any?>) {
            // The runnable is queued on the given executor, so the function runs on that
            // executor's thread, not on the caller's.
            executor.execute(TaskRunnable(deferred, function, 26.toByte()))
        }

        fun isTerminal(deferred: Deferred2): Boolean {
            // A cancelled deferred counts as terminal here even if isDone would report otherwise.
            return deferred.isDone() || deferred.isCancelled()
        }

        fun invokeIfNotDone(deferred: Deferred2, function: Function1<Any?, Any?>) {
            // The function receives the deferred itself, and only while it is still not done.
            if (!deferred.isDone()) {
                function.invoke(deferred)
            }
        }

        fun attachDependency(deferred: Deferred2, dependent: Deferred2) {
            // attachDependency and attachFuture register the same wrapper type, differing only in
            // the target and the byte tag passed to SwitchLambda.
            deferred.addCallback(CallbackWrapper(SwitchLambda(dependent, 10.toByte())))
        }

        fun attachFuture(deferred: Deferred2, future: Future<*>) {
            deferred.addCallback(CallbackWrapper(SwitchLambda(future, 9.toByte())))
        }

        fun buildConfig(function: Function1<ConfigBuilder, Unit>): BuiltConfig {
            // The builder is configured by the caller's block and then built once; the block never
            // sees the finished config.
            val builder = ConfigBuilder()
            function.invoke(builder)
            return builder.build()
        }

        fun normalizeLongitude(point: Point): Point {
            // Wraps longitudes outside the range into -180 to 180, with exactly 180 (within 1e-6)
            // becoming -180. Traces: 190 gives d2 = 370, then 370 % 360 - 180 = -170. -190 gives
            // -10 - 180 = -190, and 360 is added back because the input is below -180, giving 170.
            // Inside the range, 0 stays 0.
            var longitude = point.longitude()
            val d = longitude - 180.0
            if (Math.abs(d) < 1.0E-6) {
                longitude = -180.0
            } else {
                val d2 = longitude - -180.0
                if ((d2 <= 1.0E-6 && Math.abs(d2) >= 1.0E-6) || d >= -1.0E-6) {
                    longitude = (d2 % 360.0) - 180.0
                    if (point.longitude() < -180.0) {
                        longitude += 360.0
                    }
                }
            }
            // If the arithmetic ends in NaN, the point is rebuilt from its own longitude, so
            // latitude is kept and only the wrap is dropped.
            return if (java.lang.Double.isNaN(longitude)) {
                Point.fromLngLat(point.longitude(), point.latitude())
            } else {
                Point.fromLngLat(longitude, point.latitude())
            }
        }

        // Shifts the first point by a full turn when the pair straddles the antimeridian
        fun unwrapAntimeridian(point: Point, point2: Point): Point {
            // Example: point 170 and point2 -170 differ by 340, which is above 180 and below 360,
            // so the first point moves to 170 - 360 = -190 and sits next to its partner. Gaps of
            // 180 or less, or of 360 and more, return the point unchanged.
            val abs = Math.abs(point2.longitude() - point.longitude())
            if (abs <= 180.0 || abs >= 360.0) {
                return point
            }
            var longitude = point.longitude()
            if (point.longitude() > 0.0 && point2.longitude() < 0.0) {
                longitude -= 360.0
            } else if (point.longitude() < 0.0 && point2.longitude() > 0.0) {
                longitude += 360.0
            }
            return Point.fromLngLat(longitude, point.latitude())
        }

        /**
         * Dark mode is resolved once from the theme setting. That result picks both the frame set
         * from the repository and the dark or light map style. The state also carries the current
         * source settings value, the optional point, the time and the overlay setting.
         */
        fun createMapFrameState(context: Context, styleSource: MapStyleSource, repository: FrameRepository, userSettings: UserSettings, timestamp: Long, point: Point?): MapFrameState {
            val darkMode = ThemeHelper.isDarkMode(context, userSettings.themeSetting)
            val pair = (repository as FrameRepositoryImpl).framesFor(userSettings.mapLayer, timestamp, darkMode)
            val list = ArrayList<FrameEntry>()
            // Keeps only the frames that are not older than the requested time
            (pair.first as Iterable<*>).forEachIndexed { index, item ->
                val frameTime = ((pair.second as List<*>)[index] as Number).toLong()
                // pair.second holds the frame times index-aligned with pair.first, and it must be
                // at least as long or the lookup throws. A frame whose time equals timestamp is
                // kept.
                val entry = if (frameTime >= timestamp) FrameEntry(item as RadarFrame, frameTime) else null
                if (entry != null) {
                    list.add(entry)
                }
            }
            val source = styleSource as MapStyleSourceImpl
            // The filtered list is passed through ListUtils.toFrozenList before it goes into the
            // state.
            return MapFrameState(source.settings.current().value, if (darkMode) source.darkStyle() else source.lightStyle(), point, timestamp, ListUtils.toFrozenList(list), userSettings.overlaySetting)
        }

        fun logDebug(message: String) {
            // Levels 3 and 4 are Log.DEBUG and Log.INFO; these messages print only when the tag is
            // loggable at that level, while logError below always writes.
            if (Log.isLoggable("FIAM.Display", 3)) {
                Log.d("FIAM.Display", message)
            }
        }

        fun logInfo(message: String) {
            if (Log.isLoggable("FIAM.Display", 4)) {
                Log.i("FIAM.Display", message)
            }
        }

        fun logValue(value: Float, label: String) {
            logDebug("$label: $value")
        }

        fun logPair(label: String, first: Float, second: Float) {
            logDebug("$label: ($first, $second)")
        }

        fun logError(message: String) {
            Log.e("FIAM.Display", message)
        }

        fun boundsInRoot(handle: AnchorHandle): Anchor {
            // With a parent, the parent measures the bounds of this handle. Without one, the
            // handle is the root and spans its own size, read from a packed Long: width in the
            // high 32 bits, height in the low 32. For example, (100 shl 32) or 50 gives Anchor(0,
            // 0, 100, 50).
            val parent = handle.parentHandle()
            if (parent != null) {
                return parent.boundsOf(handle, true)
            }
            return Anchor(0f, 0f, (handle.sizePacked() shr 32).toInt().toFloat(), (handle.sizePacked() and 4294967295L).toInt().toFloat())
        }

        // Clips the bounds to the root's size and returns the box around its transformed corners
        fun transformedBounds(handle: AnchorHandle): Anchor {
            val root = findRoot(handle)
            val width = (root.sizePacked() shr 32).toInt().toFloat()
            val height = (root.sizePacked() and 4294967295L).toInt().toFloat()
            val bounds = root.boundsOf(handle, true)
            // Each edge is clamped on its own. For a root of 100 by 100, bounds of (-10, 5, 50,
            // 200) become (0, 5, 50, 100) before mapping.
            var left = bounds.left
            if (left < 0.0f) {
                left = 0.0f
            }
            if (left > width) {
                left = width
            }
            var top = bounds.top
            if (top < 0.0f) {
                top = 0.0f
            }
            if (top > height) {
                top = height
            }
            var right = bounds.right
            if (right < 0.0f) {
                right = 0.0f
            }
            if (right > width) {
                right = width
            }
            var bottom = bounds.bottom
            if (bottom < 0.0f) {
                bottom = 0.0f
            }
            if (bottom > height) {
                bottom = height
            }
            // A box that clipping collapses to zero width or height is reported as Anchor.ZERO
            // without mapping any corner.
            if (left == right || top == bottom) {
                return Anchor.ZERO
            }
            // Each corner is packed as the raw float bits of x in the high half and y in the low
            // half, then mapped through the root. The result is unpacked the same way below, and
            // the min and max of the four mapped corners give the box, which stays correct under
            // rotation.
            val topLeft = root.mapOffset((java.lang.Float.floatToRawIntBits(left).toLong() shl 32) or (java.lang.Float.floatToRawIntBits(top).toLong() and 4294967295L))
            val topRight = root.mapOffset((java.lang.Float.floatToRawIntBits(top).toLong() and 4294967295L) or (java.lang.Float.floatToRawIntBits(right).toLong() shl 32))
            val bottomRight = root.mapOffset((java.lang.Float.floatToRawIntBits(right).toLong() shl 32) or (java.lang.Float.floatToRawIntBits(bottom).toLong() and 4294967295L))
            val bottomLeft = root.mapOffset((java.lang.Float.floatToRawIntBits(bottom).toLong() and 4294967295L) or (java.lang.Float.floatToRawIntBits(left).toLong() shl 32))
            val x1 = java.lang.Float.intBitsToFloat((topLeft shr 32).toInt())
            val x2 = java.lang.Float.intBitsToFloat((topRight shr 32).toInt())
            val x3 = java.lang.Float.intBitsToFloat((bottomLeft shr 32).toInt())
            val x4 = java.lang.Float.intBitsToFloat((bottomRight shr 32).toInt())
            val minX = Math.min(x1, Math.min(x2, Math.min(x3, x4)))
            val maxX = Math.max(x1, Math.max(x2, Math.max(x3, x4)))
            val y1 = java.lang.Float.intBitsToFloat((topLeft and 4294967295L).toInt())
            val y2 = java.lang.Float.intBitsToFloat((topRight and 4294967295L).toInt())
            val y3 = java.lang.Float.intBitsToFloat((bottomLeft and 4294967295L).toInt())
            val y4 = java.lang.Float.intBitsToFloat((bottomRight and 4294967295L).toInt())
            val minY = Math.min(y1, Math.min(y2, Math.min(y3, y4)))
            val maxY = Math.max(y1, Math.max(y2, Math.max(y3, y4)))
            return Anchor(minX, minY, maxX, maxY)
        }

        fun getLayoutBounds(focusNode: FocusNode): Anchor {
            val coordinator = focusNode.coordinator
            return if (coordinator != null) {
                // Passes false to boundsOf where boundsInRoot and transformedBounds pass true; a
                // node without a coordinator gets Anchor.ZERO.
                findRoot(coordinator).boundsOf(coordinator, false)
            } else
                Anchor.ZERO
        }

        fun searchBeyondBounds(focusNode: FocusNode, direction: Int, function: Function1<Any?, Any?>): Any? {
            // Asking from a detached node fails at once, before any ancestor is read.
            if (!focusNode.self.attached) {
                NodeChecks.failState("visitAncestors called on an unattached node")
            }
            var node = focusNode.self.parent
            var layoutNode = NodeHelpers.layoutNodeOf(focusNode)
            var found: FocusNode? = null
            // Looks for the nearest focus node among the ancestors
            search@ while (layoutNode != null) {
                // Only layout nodes whose head's child kind set has bit 1024 are scanned entry by
                // entry; others are skipped, and the walk moves to the parent layout node's tail.
                if ((layoutNode.nodes.head.childKindSet and 1024) != 0) {
                    while (node != null) {
                        if ((node.kindSet and 1024) != 0) {
                            var current: BaseLayoutModifier? = node
                            var branches: f65<BaseLayoutModifier>? = null
                            while (current != null) {
                                if (current is FocusNode) {
                                    found = current
                                    break@search
                                }
                                // The first delegate with bit 1024 replaces current in place, and
                                // any further ones go on the branches stack together with current.
                                // popOrNull then resumes each branch in turn once a path holds no
                                // FocusNode.
                                if ((current.kindSet and 1024) != 0 && current is gs1) {
                                    var delegate = current.J
                                    var count = 0
                                    while (delegate != null) {
                                        if ((delegate.kindSet and 1024) != 0) {
                                            count++
                                            if (count == 1) {
                                                current = delegate
                                            } else {
                                                if (branches == null) {
                                                    branches = f65(arrayOfNulls<BaseLayoutModifier>(16))
                                                }
                                                if (current != null) {
                                                    branches.b(current)
                                                    current = null
                                                }
                                                branches.b(delegate)
                                            }
                                        }
                                        delegate = delegate.child
                                    }
                                    if (count == 1) {
                                        continue
                                    }
                                }
                                current = NodeHelpers.popOrNull(branches)
                            }
                        }
                        node = node.parent
                    }
                }
                layoutNode = layoutNode.parentNode()
                node = layoutNode?.nodes?.tail
            }
            val ancestor = found
            if (ancestor != null) {
                val local = BeyondBoundsLocals.beyondBoundsLayout
                // When the nearest focus ancestor reads the same beyond-bounds provider as this
                // node, this call returns null and runs nothing; both sides may also be null.
                if (CommonHelpers.readModifierLocal(ancestor, local) as BeyondBoundsProvider? == CommonHelpers.readModifierLocal(focusNode, local) as BeyondBoundsProvider?) {
                    return null
                }
            }
            val provider = CommonHelpers.readModifierLocal(focusNode, BeyondBoundsLocals.beyondBoundsLayout) as BeyondBoundsProvider?
            if (provider == null) {
                return null
            }
            // Directions 1 and 2 swap, 3 to 6 keep their value, and any other code fails as
            // unsupported.
            val layoutDirection = when (direction) {
                2 -> 1
                1 -> 2
                4 -> 4
                3 -> 3
                6 -> 6
                5 -> 5
                else -> {
                    Check.failState("Unsupported direction for beyond bounds layout")
                    return null
                }
            }
            val layout = provider as BeyondBoundsLayoutImpl
            // With no items, no visible items or a detached layout, the callback still runs once,
            // with the empty scope, and its result is returned.
            if (layout.state.itemCount() <= 0 || !layout.state.hasVisibleItems() || !layout.attached) {
                return function.invoke(BeyondBoundsLayoutImpl.emptyScope)
            }
            val forward = layout.isForward(layoutDirection)
            val state = layout.state
            val start = if (forward) state.lastVisibleIndex() else state.firstVisibleIndex()
            val objectRef = Ref.ObjectRef<BeyondBoundsSpan>()
            val info = layout.info
            // The starting span covers the single last visible index when moving forward, or the
            // first when moving backward, and is registered in the layout's intervals.
            val span = BeyondBoundsSpan(start, start)
            info.intervals.b(span)
            objectRef.element = span
            // The search may grow at most twice the visible count, capped by the item count. With
            // 5 of 100 items visible the cap is 10 steps, and with 5 of 8 it is 8.
            var limit = layout.state.visibleItemCount() * 2
            val itemCount = layout.state.itemCount()
            if (limit > itemCount) {
                limit = itemCount
            }
            var steps = 0
            var result: Any? = null

            // Grows the interval one item at a time until the callback finds something
            while (result == null && layout.hasMoreContent(objectRef.element, layoutDirection) && steps < limit) {
                val element = objectRef.element
                var newStart = element.start
                var newEnd = element.end
                if (layout.isForward(layoutDirection)) {
                    newEnd++
                } else {
                    newStart--
                }
                // Forward moves the end up by one and backward moves the start down by one. The
                // new span is added before the old one is removed, so an interval stays registered
                // at every moment, and a remeasure is requested before the callback runs.
                val next = BeyondBoundsSpan(newStart, newEnd)
                layout.info.intervals.b(next)
                layout.info.intervals.l(objectRef.element)
                objectRef.element = next
                steps++
                NodeHelpers.layoutNodeOf(layout).requestRemeasure()
                result = function.invoke(fy3(layout, objectRef, layoutDirection))
            }
            // The last span is removed and a final remeasure is requested on every exit from the
            // loop, including when the callback found a result.
            layout.info.intervals.l(objectRef.element)
            NodeHelpers.layoutNodeOf(layout).requestRemeasure()
            return result
        }

        fun getFocusedChild(focusNode: FocusNode): FocusNode? {
            // Returns whatever node the owner's focus registry marks active, whether or not it
            // lies below focusNode, and only while that node is attached.
            val active = ((NodeHelpers.ownerOf(focusNode) as FocusHost).focusOwner as FocusRegistry).activeNode

            return if (active == null || !active.attached)
                null
            else
                active
        }

        fun findFocusableChild(focusNode: FocusNode): FocusNode? {
            val attached = focusNode.self.attached
            if (attached) {
                if (!attached) {
                    NodeChecks.failState("visitChildren called on an unattached node")
                }
                // Depth-first search over a stack of up to 16 entries before growth. It starts
                // from the direct child, or from the node's children when there is no child link.
                val stack = f65(arrayOfNulls<BaseLayoutModifier>(16))
                val self = focusNode.self
                val child = self.child
                if (child == null) {
                    NodeHelpers.addChildrenTo(stack, self)
                } else {
                    stack.b(child)
                }

                while (true) {
                    val size = stack.i
                    if (size == 0) {
                        return null
                    }
                    var node: BaseLayoutModifier? = stack.m(size - 1)
                    // Entries whose child kind set lacks bit 1024 are only expanded into their
                    // children.
                    if ((node!!.childKindSet and 1024) == 0) {
                        NodeHelpers.addChildrenTo(stack, node)
                        continue
                    }
                    while (node != null) {
                        if ((node.kindSet and 1024) != 0) {
                            var current: BaseLayoutModifier? = node
                            var branches: f65<BaseLayoutModifier>? = null
                            while (current != null) {
                                if (current is FocusNode) {
                                    if (current.self.attached) {
                                        // The first attached FocusNode whose focus state ordinal
                                        // is 0, 1 or 2 is returned. Ordinal 3 is skipped and the
                                        // search continues.
                                        when (current.focusStateValue().ordinal) {
                                            0, 1, 2 -> return current
                                            3 -> {
                                            }
                                            else -> {
                                                WhenErrors.noBranch()
                                                return null
                                            }
                                        }
                                    }
                                } else if ((current.kindSet and 1024) != 0 && current is gs1) {
                                    var delegate = current.J
                                    var count = 0
                                    while (delegate != null) {
                                        if ((delegate.kindSet and 1024) != 0) {
                                            count++
                                            if (count == 1) {
                                                current = delegate
                                            } else {
                                                if (branches == null) {
                                                    branches = f65(arrayOfNulls<BaseLayoutModifier>(16))
                                                }
                                                if (current != null) {
                                                    branches.b(current)
                                                    current = null
                                                }
                                                branches.b(delegate)
                                            }
                                        }
                                        delegate = delegate.child
                                    }
                                    if (count == 1) {
                                        continue
                                    }
                                }
                                current = NodeHelpers.popOrNull(branches)
                            }
                            // After the first entry carrying bit 1024 has been searched, with its
                            // delegates, the walk along this chain ends; its children are not
                            // pushed.
                            break
                        }
                        node = node.child
                    }
                }
            }
            return null
        }

        fun findRoot(handle: AnchorHandle): AnchorHandle {
            // Climbs parent handles to the top, then, if that top is a ModifierNode, follows outer
            // links to the last one; a non-ModifierNode top is returned as is.
            var top = handle
            var parent = handle.parentHandle()
            while (parent != null) {
                top = parent
                parent = top.parentHandle()
            }
            var node = top as? ModifierNode ?: return top
            // Follows the outer wrappers up to the last one
            var next = node.outer
            while (next != null) {
                node = next
                next = node.outer
            }
            return node
        }

        fun checkIndex(index: Int, size: Int) {
            // Valid indices are 0 to size - 1; a size of 0 rejects every index.
            if (index < 0 || index >= size)
                throw IndexOutOfBoundsException()
        }

        fun areLongsEqual(first: Long, second: Long): Boolean {
            return first == second
        }

        fun applyEndIconTint(textInputLayout: TextInputLayout, checkableImageButton: CheckableImageButton, colorStateList: ColorStateList?) {
            val drawable = checkableImageButton.drawable
            // Nothing changes when the button has no drawable, the list is null, or the list is
            // not stateful.
            if (checkableImageButton.drawable != null) {
                colorStateList?.let {
                    if (it.isStateful) {
                        val drawableState = textInputLayout.drawableState
                        val drawableState2 = checkableImageButton.drawableState
                        // The merged state array holds the layout's drawable state followed by the
                        // button's. The color is picked for that combined state, falling back to
                        // the list's default, and applied as a single-color tint on a mutated
                        // copy.
                        val iArr = Arrays.copyOf(drawableState, drawableState.size + drawableState2.size)
                        System.arraycopy(drawableState2, 0, iArr, drawableState.size, drawableState2.size)
                        val colorForState = it.getColorForState(iArr, it.defaultColor)
                        val obj = drawable.mutate()
                        obj.setTintList(ColorStateList.valueOf(colorForState))
                        checkableImageButton.setImageDrawable(obj)
                    }
                }
            }
        }

        fun applyIconTint(textInputLayout: TextInputLayout, checkableImageButton: CheckableImageButton, colorStateList: ColorStateList?, mode: PorterDuff.Mode?) {
            // Mutating first keeps the tint from reaching other users of the same drawable. A
            // non-stateful or null list is applied directly, so null clears the tint, and the mode
            // is applied only when given.
            val drawable = checkableImageButton.drawable?.mutate()
            drawable?.let {
                if (colorStateList != null && colorStateList.isStateful) {
                    val drawableState = textInputLayout.drawableState
                    val drawableState2 = checkableImageButton.drawableState
                    val iArr = Arrays.copyOf(drawableState, drawableState.size + drawableState2.size)
                    System.arraycopy(drawableState2, 0, iArr, drawableState.size, drawableState2.size)
                    it.setTintList(ColorStateList.valueOf(colorStateList.getColorForState(iArr, colorStateList.defaultColor)))
                } else
                    it.setTintList(colorStateList)

                mode?.let { mode2->
                    it.setTintMode(mode2)
                }
            }

            // The image is reset only when mutate returned a different instance than the one the
            // button already holds.
            if(checkableImageButton.drawable != drawable)
                checkableImageButton.setImageDrawable(drawable)
        }

        fun updateClickability(checkableImageButton: CheckableImageButton, onLongClickListener: View.OnLongClickListener?) {
            val viewStates = ViewRegistry.views
            val hasOnClickListeners = checkableImageButton.hasOnClickListeners()
            val hasLongClickListener = onLongClickListener != null
            // The button is focusable when it has either kind of listener, but clickable and
            // pressable only with a click listener. A long-click listener alone makes it focusable
            // and long-clickable.
            val focusable = hasOnClickListeners || hasLongClickListener
            checkableImageButton.isFocusable = focusable
            checkableImageButton.isClickable = hasOnClickListeners
            checkableImageButton.isPressable = hasOnClickListeners
            checkableImageButton.isLongClickable = hasLongClickListener
            // 1 and 2 are View.IMPORTANT_FOR_ACCESSIBILITY_YES and NO, so a button with no
            // listeners is hidden from accessibility services.
            checkableImageButton.importantForAccessibility = if (!focusable) 2 else 1
        }

        fun getDrawableCompat(context: Context, targetContext: Context, id: Int, theme: Resources.Theme?): Drawable? {
            try {
                // The loader path runs only while canUseVectorCompat is true. With a theme,
                // targetContext is wrapped so the loader sees that theme instead of the context's
                // own.
                if (canUseVectorCompat) {
                    val themedContext: Context
                    if (theme != null) {
                        val wrapper = ThemeContextWrapper(targetContext)
                        themedContext = wrapper
                        wrapper.themeOverride = theme
                    } else {
                        themedContext = targetContext
                    }
                    return DrawableLoader.load(themedContext, id)
                }
            } catch (e: NoClassDefFoundError) {
                // A missing class switches the loader off for the rest of the process and falls
                // through to the framework call below.
                canUseVectorCompat = false
            } catch (e2: IllegalStateException) {
                // An IllegalStateException is rethrown when both contexts belong to the same
                // package; for another package it falls back to that context's getDrawable.
                if (context.packageName == targetContext.packageName) {
                    throw e2
                }
                return targetContext.getDrawable(id)
            } catch (e3: Resources.NotFoundException) {
            }
            // A missing resource in the loader also ends here; without a theme, the target
            // context's own theme is used.
            val resolvedTheme = theme ?: targetContext.theme
            val resources = targetContext.resources
            val typedValueCache = ResourceCache.typedValues
            return resources.getDrawable(id, resolvedTheme)
        }

        fun createForecastItem(context: Context, forecast: DayForecast, unixTimestamp: Long, userSettings: UserSettings): ForecastItem {
            val date = Date(unixTimestamp)
            // Throws if either bound is null. The range includes both ends, so a forecast whose
            // start or end equals the current time counts as today.
            val justDate = (forecast.startTime!!..forecast.endTime!!).contains(System.currentTimeMillis())
            var currentString = ""

            when(justDate) {
                true -> {
                    // Today's label joins the localized "today" string with the time formatted by
                    // todayFormat.
                    currentString = StringUtils.joinParts(context.getString(R.string.today), ForecastItem.todayFormat.value.format(date))
                }
                false -> {
                    try {
                        val value = ForecastItem.dayFormat.value
                        val s: String = value.format(date)

                        // The first character is upper-cased and the rest kept. For example, a
                        // formatted "monday, 3" becomes "Monday, 3"; the append of 0 to 0 adds
                        // nothing.
                        val substring = s[0].toString().uppercase()

                        val stringBuilder = StringBuilder()
                        stringBuilder.append(s, 0, 0)
                        stringBuilder.append(substring)
                        stringBuilder.append(s, 1, s.length)
                        currentString = stringBuilder.toString()
                    } catch (e: ArrayIndexOutOfBoundsException) {
                        // On this exception the timestamp is reported and the row gets an empty
                        // label, not an error.
                        AppLog.tree.report(StringUtils.withLong(unixTimestamp, "Something wrong with dateFormat in DayForecastDto.getFromDay timestamp="))
                        currentString = ""
                    }
                }
            }

            val condition = forecast.condition
            // Without a condition both icon resources are 0.
            val pair = condition?.run {
                Pair(morningIconRes(), afternoonIconRes())
            }
                ?: Pair(Integer.valueOf(0), Integer.valueOf(0))
            val intValue = (pair.first as Number).toInt()
            val afternoonIconRes = (pair.second as Number).toInt()
            val maxTemperature = forecast.maxTemperature
            // Only the text half of formatValue's pair is used, and a missing temperature gives an
            // empty string.
            val maxText = (if (maxTemperature != null) userSettings.formatValue(maxTemperature.toFloat()).second as String? else null) ?: ""
            val minTemperature = forecast.minTemperature
            val minText = (if (minTemperature != null) userSettings.formatValue(minTemperature.toFloat()).second as String? else null) ?: ""
            return ForecastItem(intValue, afternoonIconRes, currentString, maxText, minText)
        }

        // Deletes the children of the directory; the first failure is rethrown after all were tried
        fun deleteRecursively(fileSystem: FileTree, directory: FileEntry) {
            // A missing directory returns quietly. The directory itself is never deleted, only
            // what it contains.
            val children = try {
                fileSystem.list(directory)
            } catch (e: FileNotFoundException) {
                return
            }
            var ioException: IOException? = null
            for (child in children) {
                try {
                    // Subdirectories are emptied before they are deleted. A failure in metadata,
                    // in the recursion or in delete skips only that child, and the loop goes on.
                    if (fileSystem.metadata(child).isDirectory)
                        deleteRecursively(fileSystem, child)

                    fileSystem.delete(child)
                } catch (e: IOException) {
                    if (ioException == null)
                        ioException = e
                }
            }

            if (ioException != null) throw ioException
        }

        fun triggerNameFor(tableName: String, triggerType: String): String {
            // The name starts with a backtick and "room_table_modification_trigger_", then the
            // table name and an underscore; triggerType and a closing backtick are given to
            // appendWithSuffix to finish it.
            return CommonHelpers.appendWithSuffix(StringBuilder("`room_table_modification_trigger_").append(tableName).append('_'), triggerType, '`')
        }
    }
}
