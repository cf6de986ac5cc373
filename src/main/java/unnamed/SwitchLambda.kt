/*
 * Packs many unrelated one-argument callbacks into one Function1 class: invoke picks a branch by
 * switchingId and casts the captured target and the argument to the types that branch needs.
 * Branches return different kinds of value: Unit, Booleans, strings or built objects. Branch 13
 * recurses by building a new SwitchLambda with the same id, and branches 21 and 24 create further
 * id-selected callbacks. Pairing an id with a target of the wrong type fails with
 * ClassCastException at the first cast.
 */
package unnamed

import android.app.Application
import android.content.res.Configuration
import android.content.res.Resources
import android.content.res.TypedArray
import android.os.CancellationSignal
import com.mapbox.bindgen.Value
import com.mapbox.maps.MapboxLogger
import com.mapbox.maps.MapboxStyleManager
import com.mapbox.maps.ScreenCoordinate
import com.cysalix.weather.rainbow.ai.presentation.map.MapFragment
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.flow.internal.AbortFlowException

/**
 * One-argument callback whose behaviour is selected by [switchingId]; [target] is the captured value.
 */
class SwitchLambda(val target: Any?, val switchingId: Byte) : Lambda<Any?>(1), Function1<Any?, Any?> {
  /**
   * Any id outside 0..28 falls through to the final branch, which treats target as a Collection.
   */
  override operator fun invoke(p1: Any?): Any? = when (switchingId.toInt()) {
    0 -> ((target as ViewportHandler)).handle((p1 as ViewportEvent).bounds)
    1 -> ForecastMapper.map(p1 as ViewportEvent, target as Resources)
    2 -> {
      val configuration = p1 as Configuration
      val state = target as MutableValue<Configuration>
      // Stores a copy, so later changes to the incoming Configuration do not alter the held state.
      state.value = Configuration(configuration)
      Unit
    }
    3 -> {
      p1 as Payload
      EffectResult(target as LifecycleOwnerHolder, 1)
    }
    4 -> {
      val density = p1 as ScreenDensity
      (target as LayoutTreeNode).updateDensity(density)
      Unit
    }
    5 -> (p1 == target)
    6 -> {
      p1 as ConfigurationHolder
      (target as ViewportHolder).viewport
    }
    // The channel is closed only after the action returns; if invoke throws, close is skipped.
    7 -> {
      val scope = p1 as CollectorScope
      (target as MultiActionFunction).invoke(scope)
      (scope as FlowChannel).close()
      Unit
    }
    8 -> {
      // Clamps the vector components before building and converting the color.
      val vector = p1 as ColorAdjustment
      // Ranges are v1 and v2 in [0,1] and v3 and v4 in [-0.5,0.5], so v3=0.8 becomes 0.5; create
      // receives them in the order v2, v3, v4, v1.
      val second = vector.v2.coerceIn(0.0f, 1.0f)
      val third = vector.v3.coerceIn(-0.5f, 0.5f)
      val fourth = vector.v4.coerceIn(-0.5f, 0.5f)
      val first = vector.v1.coerceIn(0.0f, 1.0f)
      val packed = ColorFilterDefaults.convertTo(
        ColorFactory.create(second, third, fourth, first, ColorSpaceCatalog.labSpace),
        target as ColorTarget,
      )
      ColorFilterDefaults(packed)
    }
    9 -> {
      p1 as Throwable?
      val producer: ProducerJob = target as FlowProducer
      // Only an active producer is cancelled, so a finished one is left alone.
      if (producer.isActive()) {
        producer.cancel(AbortFlowException(producer))
      }
      Unit
    }
    10 -> {
      // A null throwable means normal completion and leaves the signal untouched.
      if ((p1 as Throwable?) != null) {
        (target as CancellationSignal).cancel()
      }
      Unit
    }
    11 -> {
      val config = p1 as AppConfig2
      val settings = target as AnalyticsSettings
      // The set is rebuilt from scratch and replaces the old one in insertion order; a config with
      // every flag false yields an empty set.
      val options = LinkedHashSet<TrackingOption>()
      if (config.sessions) {
        options.add(TrackingOption.SESSIONS)
      }
      if (config.appLifecycles) {
        options.add(TrackingOption.APP_LIFECYCLES)
      }
      if (config.deepLinks) {
        options.add(TrackingOption.DEEP_LINKS)
      }
      if (config.screenViews) {
        options.add(TrackingOption.SCREEN_VIEWS)
      }
      settings.trackingOptions = options
      Unit
    }
    12 -> {
      p1 as IOException?
      (target as LoadingMode).loadError = true
      Unit
    }
    13 -> {
      // Clears the active child state throughout the attached subtree.
      val node = p1 as NodeTraversal
      // Detached hosts stop the descent into that subtree but let the traversal go on elsewhere.
      if (!node.host.attached) {
        TraversalAction.SkipSubtreeAndContinueTraversal
      } else {
        val child = node.activeChild
        if (child != null) {
          val visitor = target as NodeVisitor
          val childNode = child as NodeTraversal
          // The child is visited with the same id, and its descendants are walked only if that
          // visit returns ContinueTraversal; the node's own references are cleared afterwards.
          val visit = SwitchLambda(visitor, 13)
          if (visit.invoke(childNode) == TraversalAction.ContinueTraversal) {
            TreeTraversal.traverseDescendants(childNode, visit)
          }
        }
        node.activeChild = null
        node.activeTarget = null
        TraversalAction.ContinueTraversal
      }
    }
    14 -> {
      val builder = p1 as MapOptionsBuilder
      val typedArray = target as TypedArray
      // Each number is an index into the styled attributes, and every boolean defaults to true
      // when the attribute is absent.
      builder.rotateEnabled = typedArray.getBoolean(43, true)
      builder.pinchToZoomEnabled = typedArray.getBoolean(39, true)
      builder.scrollEnabled = typedArray.getBoolean(45, true)
      builder.simultaneousRotateAndPinchToZoomEnabled = typedArray.getBoolean(47, true)
      builder.pitchEnabled = typedArray.getBoolean(40, true)
      // The stored int is used as an enum ordinal; a value outside the enum's range throws.
      val scrollMode = ScrollDirectionMode.values()[typedArray.getInt(46, ScrollDirectionMode.HORIZONTAL_AND_VERTICAL.ordinal)]
      builder.scrollMode = scrollMode
      builder.doubleTapToZoomInEnabled = typedArray.getBoolean(31, true)
      builder.doubleTouchToZoomOutEnabled = typedArray.getBoolean(32, true)
      builder.quickZoomEnabled = typedArray.getBoolean(41, true)
      // A focal point is set only when both coordinates are present, e.g. only index 33 gives
      // null.
      builder.focalPoint = if (typedArray.hasValue(33) && typedArray.hasValue(34)) {
        ScreenCoordinate(typedArray.getFloat(33, 0.0f).toDouble(), typedArray.getFloat(34, 0.0f).toDouble())
      } else {
        null
      }
      builder.pinchToZoomDecelerationEnabled = typedArray.getBoolean(38, true)
      builder.rotateDecelerationEnabled = typedArray.getBoolean(42, true)
      builder.scrollDecelerationEnabled = typedArray.getBoolean(44, true)
      builder.increaseRotateThresholdWhenPinchingToZoom = typedArray.getBoolean(36, true)
      builder.increasePinchToZoomThresholdWhenRotating = typedArray.getBoolean(35, true)
      builder.zoomAnimationAmount = typedArray.getFloat(48, 1.0f)
      builder.pinchScrollEnabled = typedArray.getBoolean(37, true)
      Unit
    }
    15 -> {
      val plugin = p1 as MapFragmentBase
      val fragment = target as MapFragment
      (plugin as GestureController).listeners.add(fragment)
      Unit
    }
    16 -> {
      // Resumes the waiter only the first time.
      if (StartupState.started.compareAndSet(false, true)) {
        (target as SuspendBlock).resume(Unit)
      }
      Unit
    }
    17 -> {
      val scope = p1 as CanvasScope
      val request = target as RequestHandler
      val clipPath = request.clipPath
      // Path clipping needs all three conditions; otherwise drawing is unclipped.
      if (request.clip && request.usePathClip && clipPath != null) {
        // Clips to the path while drawing, then restores the canvas state.
        val drawingContext = scope.drawingContext()
        val previousSize = drawingContext.size()
        drawingContext.canvas().save()
        try {
          ((drawingContext.transform as TransformScope).context as DrawingContext).canvas().clipPath(clipPath)
          request.draw(scope)
        } finally {
          // Runs in finally, so the canvas is restored even when draw throws.
          CommonUtils.restoreCanvas(drawingContext, previousSize)
        }
      } else {
        request.draw(scope)
      }
      Unit
    }
    18 -> {
      val scope = p1 as CanvasScope
      val handler = target as ResponseHandler
      val canvas = scope.drawingContext().canvas()
      // Nothing is drawn when drawBlock is null.
      handler.drawBlock?.invoke(canvas, scope.drawingContext().layer as RequestHandler?)
      Unit
    }
    19 -> {
      val payload = p1 as EventPayload
      val context = target as Context2
      context.handleEvent(payload)
      context.onEvent?.invoke(payload)
      Unit
    }
    20 -> {
      val error = p1 as Throwable?
      val future = (target as DeferredHolder).future
      // A null error counts as success, which requires the future to be done already; otherwise
      // Requirements.fail is called.
      if (error == null) {
        if (!future.isDone) {
          Requirements.fail("Failed requirement.")
          null
        } else {
          Unit
        }
      } else if (error is CancellationException) {
        // The true argument allows interrupting a running task.
        future.cancel(true)
        Unit
      } else {
        val cause = error.cause
        // The wrapped cause is unwrapped, e.g. a wrapper around X stores X, and the error itself
        // is stored when there is no cause.
        future.setException(cause ?: error)
        Unit
      }
    }
    21 -> {
      val manager = p1 as MapboxStyleManager
      val layerNode = target as LayerSpec
      val parent = layerNode.parentNode
      val properties = layerNode.layerProperties
      val position = LayerPositionResolver.positionFor(layerNode, parent)
      MapboxLogger.logD("LayerNode", "Adding layer: $properties, with layer position: $position")
      manager.addStyleLayer(Value(properties), position).onError(ErrorCallback(21))
        .onValue(ValueCallback(layerNode, 1))
      layerNode.isAdded = true
      Unit
    }
    22 -> {
      val deferred = p1 as Deferred2
      // The deferred is marked done before the runnable runs.
      deferred.markDone()
      (target as Runnable).run()
      Unit
    }
    23 -> {
      p1 as Application
      val application = target as Application
      // 0 is PERMISSION_GRANTED, so the result is true if either coarse or fine location is
      // granted.
      PermissionChecks.checkSelfPermission(application, "android.permission.ACCESS_COARSE_LOCATION") == 0 ||
        PermissionChecks.checkSelfPermission(application, "android.permission.ACCESS_FINE_LOCATION") == 0
    }
    24 -> {
      val plugin = p1 as MapFragmentBase
      val options = (target as StyleColors).optionsState.value as GestureOptions
      // The current settings are copied into a builder, changed by the updater, then written back
      // whole.
      val updater = SettingsUpdater(options, 6)
      val controller = plugin as GestureController
      val builder = controller.settings.toBuilder()
      updater.invoke(builder)
      controller.settings = builder.build()
      Unit
    }
    25 -> {
      val event = p1 as LocationEvent
      (target as LocationEventQueue).handle(event)
      // Always reports the event as handled.
      true
    }
    // Shows "(this)" when the element is the list itself, avoiding endless recursion in toString.
    26 -> if (p1 !== (target as StateList)) p1.toString() else "(this)"
    27 -> if (p1 !== (target as StateMap)) p1.toString() else "(this)"
    28 -> {
      val scope = p1 as CanvasScope
      (target as ImagePainter).draw(scope)
      Unit
    }
    else -> ((target as Collection<*>)).contains(p1)
  }
}
