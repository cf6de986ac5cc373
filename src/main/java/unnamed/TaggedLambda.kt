/*
 * Packs many unrelated zero-argument callbacks into one class: invoke switches on tag and casts
 * receiver and argument to whatever types that branch expects, so a mismatched pairing fails with
 * ClassCastException. Branches that produce a value return it directly, and the rest fall through
 * to Unit. Any tag outside 0 to 22 takes the else branch. One branch creates further instances
 * with tag 6 so that per-animator work runs later on the animator thread.
 */
package unnamed

import android.animation.ValueAnimator
import android.content.Context
import android.view.KeyEvent

import com.mapbox.common.location.DeviceLocationProvider
import com.mapbox.maps.MapboxLogger
import com.mapbox.maps.MapboxStyleManager
import com.mapbox.maps.threading.AnimationThreadController
import com.mapbox.search.internal.bindgen.SearchResponse
import com.cysalix.weather.rainbow.ai.presentation.main.MainFragment
import com.cysalix.weather.rainbow.ai.presentation.main.locationList.LocationListBSDialogFragment
import com.cysalix.weather.rainbow.ai.presentation.main.settings.SettingsFragment
import com.cysalix.weather.rainbow.ai.presentation.main.tempLocation.TempForecastBSDialogFragment
import com.cysalix.weather.rainbow.ai.presentation.map.MapFragment
import com.cysalix.weather.rainbow.ai.presentation.onboarding.OnboardingFragment
import com.cysalix.weather.rainbow.ai.presentation.whatsNew.WhatsNewFragment

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/**
 * Zero-argument function whose behaviour is chosen by [tag] and applied to [receiver] and [argument].
 */
class TaggedLambda(val receiver: Any?, val argument: Any?, val tag: Byte) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? {
        when (tag.toInt()) {
            // Tag 0 forwards the key event to ComposeHostView's static helper and returns whatever
            // that reports.
            0 -> return ComposeHostView.forwardKeyEvent(receiver as ComposeHostView, argument as KeyEvent)
            // Tag 1 reacts to a scroll observation by comparing each axis's current range value
            // with the offset recorded on the previous run.
            1 -> {
                val helper = argument as SemanticsAccessibilityHelper
                val observation = receiver as ScrollObservation
                val horizontalRange = observation.horizontalRange
                val verticalRange = observation.verticalRange
                val oldX = observation.oldX
                val oldY = observation.oldY
                // An axis with no range or no recorded offset counts as unmoved. For example, a
                // recorded oldX of 10 and a range now reading 25 give deltaX = 15, which starts
                // the refresh below.
                val deltaX = if (horizontalRange != null && oldX != null) (horizontalRange.value.invoke() as Number).toFloat() - oldX else 0.0f
                val deltaY = if (verticalRange != null && oldY != null) (verticalRange.value.invoke() as Number).toFloat() - oldY else 0.0f
                // All refresh work is skipped unless at least one axis actually moved.
                if (deltaX != 0.0f || deltaY != 0.0f) {
                    val scrollViewId = helper.toVirtualViewId(observation.nodeId)
                    // This is null when the focused id has no entry in the current node map, and
                    // the focused bounds are then left untouched.
                    val focusedNode = helper.currentNodes().get(helper.focusedViewId) as NodeWithBounds?
                    if (focusedNode != null) {
                        // The node info may already be sealed; its bounds are then left as they are.
                        try {
                            helper.focusedNodeInfo?.let { it.info.setBoundsInScreen(helper.boundsInScreen(focusedNode)) }
                        } catch (_: IllegalStateException) {
                        }
                    }
                    // Gets the same treatment as the input-focused node, but for the node holding
                    // accessibility focus and its cached info.
                    val accessibilityFocusedNode = helper.currentNodes().get(helper.accessibilityFocusedViewId) as NodeWithBounds?
                    if (accessibilityFocusedNode != null) {
                        try {
                            helper.accessibilityFocusedNodeInfo?.let { it.info.setBoundsInScreen(helper.boundsInScreen(accessibilityFocusedNode)) }
                        } catch (_: IllegalStateException) {
                        }
                    }
                    // Redraws the host view so that the moved content and the updated focus bounds
                    // appear.
                    helper.view.invalidate()
                    // If the scrolled node or its layout node cannot be found, no scroll ranges
                    // are queued and no subtree change is sent.
                    val layoutNode = (helper.currentNodes().get(scrollViewId) as NodeWithBounds?)?.node?.layoutNode
                    if (layoutNode != null) {
                        if (horizontalRange != null) {
                            // The range is queued under the virtual view id, so later handling of
                            // that node can find it.
                            helper.pendingHorizontalScrolls.put(scrollViewId, horizontalRange)
                        }
                        if (verticalRange != null) {
                            helper.pendingVerticalScrolls.put(scrollViewId, verticalRange)
                        }
                        // Signals a change in the scrolled node's subtree after its ranges have
                        // been queued.
                        helper.notifySubtreeChanged(layoutNode)
                    }
                }
                // The offsets are recorded even when nothing moved, so the next call measures its
                // delta from the current positions.
                if (horizontalRange != null) {
                    observation.oldX = horizontalRange.value.invoke() as Float?
                }
                if (verticalRange != null) {
                    observation.oldY = verticalRange.value.invoke() as Float?
                }
            }
            // Tag 2 and tags 11, 13, 14, 16, 19, 20, 21 and else all follow one pattern. They
            // prefer the factory of the lazily resolved value when it is a FactoryOwner, and
            // otherwise fall back to the receiving fragment's own defaultViewModelProviderFactory.
            2 -> return ((argument as LazyReference).value as? FactoryOwner)?.defaultViewModelProviderFactory ?: (receiver as AutoLocationForecastFragment).defaultViewModelProviderFactory
            3 -> {
                // Tag 3 returns the bounds produced by the optional supplier when it yields
                // non-null.
                val bounds = (receiver as Function0<*>?)?.invoke() as BoundsRect?
                if (bounds != null) return bounds
                // The fallback applies only while the owning node is attached. A detached node
                // makes the whole branch return null.
                val node = (argument as MeasuredNode).takeIf { it.owningNode().isAttached }
                // Offset 0L places the rectangle at the origin, sized from the node's measured
                // size.
                return node?.let { RectFactory.fromOffsetAndSize(0L, SizeConversions.toSize(it.measuredSize)) }
            }
            // Tag 4 delivers the event to the holder's callback, discards its result and returns
            // Unit.
            4 -> (receiver as CallbackHolder).callback.invoke(argument as CallbackEvent)
            5 -> {
                // Tag 5 registers a batch of value animators with the camera animator.
                val cameraAnimator = argument as MapCameraAnimator
                val animators = receiver as Array<ValueAnimator>
                for (animator in animators) {
                    // Every entry must be an AnimatorHost. The first one that is not logs an error
                    // and ends the branch, although hosts earlier in the array have already had
                    // registration posted.
                    if (animator is AnimatorHost) {
                        // Registering the callback is deferred to the animator thread through a
                        // tag-6 instance built for each host.
                        AnimationThreadController.postOnAnimatorThread(TaggedLambda(animator, cameraAnimator, 6) as () -> Unit)
                    } else {
                        MapboxLogger.logE("Mbgl-CameraManager", "All animators must be CameraAnimator's to be registered!")
                        return Unit
                    }
                }
                // The hosts are added to the camera animator's collection only after every entry
                // passed the check.
                val registered = cameraAnimator.animators
                val list = ArrayList<AnimatorHost>(animators.size)
                for (animator in animators) {
                    list.add(animator as AnimatorHost)
                }
                registered.addAll(list)
            }
            // Tag 6 runs on the animator thread and attaches a CameraCallback, built with 0, for
            // the camera animator.
            6 -> (receiver as AnimatorHost).registerCallback(CameraCallback(argument as MapCameraAnimator, 0))
            // Tag 7 detaches the location observer and returns the provider's result.
            7 -> return (receiver as DeviceLocationProvider).removeLocationObserver(argument as LocationUpdatesObserver)
            8 -> {
                // Tag 8 removes one update listener from the compass sensor listener.
                val sensorListener = (receiver as SensorProviderHolder).provider as CompassSensorListener
                val listener = argument as SensorUpdateListener
                val listeners = sensorListener.listeners
                // Sensors are released once the last listener is gone.
                if (listeners.remove(listener) && listeners.isEmpty()) {
                    val combinedSensor = sensorListener.combinedSensor
                    val sensorManager = sensorListener.sensorManager
                    // When a combined sensor exists it is the one registration to drop. Otherwise
                    // the two separate sensors are each unregistered.
                    if (combinedSensor != null) {
                        sensorManager.unregisterListener(sensorListener, combinedSensor)
                    } else {
                        sensorManager.unregisterListener(sensorListener, sensorListener.firstSensor)
                        sensorManager.unregisterListener(sensorListener, sensorListener.secondSensor)
                    }
                }
            }
            // Tag 9 passes the state to the updater and returns Unit.
            9 -> (receiver as StateUpdater).update(argument as BaseState)
            // Tag 10 reads the named style layer's "source" property unwrapped as a String. The
            // result may be null.
            10 -> return StyleValueConverter.unwrap((receiver as MapboxStyleManager).getStyleLayerProperty(argument as String, "source"), String::class.java) as String?
            11 -> return ((argument as LazyReference).value as? FactoryOwner)?.defaultViewModelProviderFactory ?: (receiver as LocationListBSDialogFragment).defaultViewModelProviderFactory
            12 -> {
                // Tag 12 is a child placement pass. It resets the coordinate access count, clears
                // each child's place order, runs the before-layout hook, places children with the
                // alignment flag carried to lookahead children, marks children that dropped out,
                // and then runs the after-layout hook.
                val delegate = receiver as ChildLayoutDelegate
                val layoutState = delegate.layoutState
                layoutState.coordinatesAccessCount = 0
                val children = layoutState.node.childrenVector()
                val content = children.content
                val count = children.size
                for (index in 0 until count) {
                    val child = (content[index] as LayoutTreeNode).layoutDelegate.measurePass
                    child.previousPlaceOrder = child.placeOrder
                    // Int.MAX_VALUE serves as the "not placed yet" marker. A child still holding
                    // it after placeChildren is treated below as unplaced in this pass.
                    child.placeOrder = Int.MAX_VALUE
                    // Usage left as InLayoutBlock from an earlier pass is demoted to NotUsed
                    // before placement begins.
                    if (child.usage == ParentUsage.InLayoutBlock) {
                        child.usage = ParentUsage.NotUsed
                    }
                }
                delegate.forEachChildDelegate(LayoutLambdas.BEFORE_LAYOUT)
                val lookahead = delegate.coordinator().lookaheadDelegate
                if (lookahead != null) {
                    // Each child's current lookahead takes the parent lookahead's
                    // isPlacingForAlignment, so that children are placed in the same mode.
                    val placingForAlignment = lookahead.isPlacingForAlignment
                    val nodes = layoutState.node.children()
                    val size = nodes.size
                    for (index in 0 until size) {
                        ((nodes as NodeList).get(index) as LayoutTreeNode).nodeChain.innerCoordinator.currentLookahead()?.isPlacingForAlignment = placingForAlignment
                    }
                }
                (argument as InnerCoordinator).measureResult().placeChildren()
                // After placement the children's flag is cleared so that the alignment mode does
                // not leak into later passes.
                if (delegate.coordinator().lookaheadDelegate != null) {
                    val nodes = layoutState.node.children()
                    val size = nodes.size
                    for (index in 0 until size) {
                        ((nodes as NodeList).get(index) as LayoutTreeNode).nodeChain.innerCoordinator.currentLookahead()?.isPlacingForAlignment = false
                    }
                }
                val placedChildren = layoutState.node.childrenVector()
                val placedContent = placedChildren.content
                val placedCount = placedChildren.size
                for (index in 0 until placedCount) {
                    val child = (placedContent[index] as LayoutTreeNode).layoutDelegate.measurePass
                    val previousPlaceOrder = child.previousPlaceOrder
                    val placeOrder = child.placeOrder
                    // Children that were placed before but not in this pass are marked as not placed.
                    if (previousPlaceOrder != placeOrder && placeOrder == Int.MAX_VALUE) {
                        child.markNotPlaced(true)
                    }
                }
                // The after-layout hook runs only once the not-placed marks are set.
                delegate.forEachChildDelegate(LayoutLambdas.AFTER_LAYOUT)
            }
            13 -> return ((argument as LazyReference).value as? FactoryOwner)?.defaultViewModelProviderFactory ?: (receiver as MainFragment).defaultViewModelProviderFactory
            14 -> return ((argument as LazyReference).value as? FactoryOwner)?.defaultViewModelProviderFactory ?: (receiver as MapFragment).defaultViewModelProviderFactory
            // Tag 15 builds a MapColorState from the holder's map state and the palette.
            15 -> return MapColorState((receiver as MapHolder).mapState, argument as ColorPalette)
            16 -> return ((argument as LazyReference).value as? FactoryOwner)?.defaultViewModelProviderFactory ?: (receiver as OnboardingFragment).defaultViewModelProviderFactory
            // Tag 17 opens a store through the context, using the spec's name.
            17 -> return StoreFactory.open(receiver as Context, (argument as StoreSpec).name)
            18 -> {
                // Tag 18 is an animation-frame update. The property receives the fraction and the
                // value first, and then its optional update listener receives the value.
                val animator = receiver as ValueAnimator
                val animatedValue = animator.animatedValue
                val property = argument as AnimatedProperty
                property.onUpdate(animator.animatedFraction, animatedValue)
                val updateListener = property.updateListener
                updateListener?.invoke(animatedValue)
            }
            19 -> return ((argument as LazyReference).value as? FactoryOwner)?.defaultViewModelProviderFactory ?: (receiver as SavedLocationForecastFragment).defaultViewModelProviderFactory
            20 -> return ((argument as LazyReference).value as? FactoryOwner)?.defaultViewModelProviderFactory ?: (receiver as SettingsFragment).defaultViewModelProviderFactory
            21 -> return ((argument as LazyReference).value as? FactoryOwner)?.defaultViewModelProviderFactory ?: (receiver as TempForecastBSDialogFragment).defaultViewModelProviderFactory
            // Tag 22 formats a failure message. A null throwable leaves the text "null" where its
            // message would go.
            22 -> return "Can't create suggestions ${(receiver as SearchResponse).results}: ${(argument as Throwable?)?.message}"
            else -> return ((argument as LazyReference).value as? FactoryOwner)?.defaultViewModelProviderFactory ?: (receiver as WhatsNewFragment).defaultViewModelProviderFactory
        }
        // Branches that do not return a value end here with Unit.
        return Unit
    }
}
