/*
 * Dispatches click callbacks through one bound function reference. Each instance holds a receiver
 * and a byte kind, and invoke casts the receiver to the type that kind expects and runs the
 * matching action. The actions cover an assist panel holder, onboarding steps, the map, the
 * paywall, settings and temporary-location fragments, a content-capture setup and a modifier-node
 * state pass. The short constructor gets the reflective owner class, name and signature from the
 * kind through the companion lookups. Most branches return Unit; kind 0 returns a content-capture
 * wrapper or null, and kind 10 returns a delegate lookup.
 */
package unnamed

import android.os.Build
import android.view.View
import android.view.contentcapture.ContentCaptureSession
import androidx.fragment.app.Fragment
import com.mapbox.maps.MapView
import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.presentation.main.settings.SettingsFragment
import com.cysalix.weather.rainbow.ai.presentation.main.tempLocation.TempLocationForecastDialogFragment
import com.cysalix.weather.rainbow.ai.presentation.map.MapFragment
import com.cysalix.weather.rainbow.ai.presentation.onboarding.OnboardingFragment
import com.cysalix.weather.rainbow.ai.presentation.subscription.paywall.PaywallFragment
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound no-argument function reference; [kind] selects which action runs on the bound receiver.
 */
class ClickActionReference : FunctionReferenceImpl, Function0<Any?> {
   /**
    * Action selector fixed at construction; kinds 0 to 26 have their own branches in invoke, and
    * any other value runs the onboarding-step branch.
    */
   val kind: Byte

   /**
    * Gets owner, name and a no-argument void signature from kind, e.g. kind 16 gives
    * PaywallFragment, dismiss and dismiss()V; kinds missing from the lookups (0, 1, 9 to 13 and
    * above 27) get AssistViewHolder and onCloseClick, with arity and flags both 0.
    */
   constructor(receiver: Any?, kind: Byte) :
      super(0, receiver, ownerOf(kind), nameOf(kind), "${nameOf(kind)}()V", 0) {
      this.kind = kind
   }

   /**
    * Passes every reflective field through unchanged; kind is not checked against owner, name or
    * signature.
    */
   constructor(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int, kind: Byte) :
      super(arity, receiver, owner, name, signature, flags) {
      this.kind = kind
   }

   /**
    * Every branch first casts receiver to a concrete type, so a receiver of the wrong type for its
    * kind throws ClassCastException before any side effect.
    */
   override fun invoke(): Any? {
      // Shared literals: off is the analytics state for a permission not granted, and empty is the
      // version sent when there is no assist item or info.
      val off = "off"
      val empty = ""
      return when (kind.toInt()) {
         0 -> {
            val view = receiver as View
            ContentCaptureDefaults.current
            val sdk = Build.VERSION.SDK_INT
            var result: Any? = null
            // API 30 and up marks the view for content capture first; below 29 no session is read
            // and the branch returns null.
            if (sdk >= 30) {
               ViewApi30Helper.setImportantForContentCapture(view)
            }
            if (sdk >= 29) {
               // A null session also leaves result null, so the caller must handle a missing
               // wrapper.
               val session: ContentCaptureSession? = ViewApi29Helper.getContentCaptureSession(view)
               if (session != null) {
                  result = ContentCaptureSessionWrapper(session, view)
               }
            }
            result
         }
         1 -> {
            val holder = receiver as AssistViewHolder
            val analytics = holder.analytics
            // The version falls back to empty when there is no assist item or its info is null, so
            // the event is still sent.
            val version = holder.assistItem?.info?.id() ?: empty
            val tracker = analytics as AnalyticsTracker2
            tracker.track("intents_closed", mapOf("version" to version))
            // Closing is reported through the same onResult callback that kind 3 uses for the
            // intent list.
            holder.onResult.invoke(ClosingAction.CLOSE)
            Unit
         }
         2 -> {
            val holder = receiver as AssistViewHolder
            val analytics = holder.analytics
            val version = holder.assistItem?.info?.id() ?: empty
            val tracker = analytics as AnalyticsTracker2
            tracker.track("intents_show_more_tap", mapOf("version" to version))
            holder.expanded = true
            holder.refreshIntents()
            Unit
         }
         3 -> {
            val holder = receiver as AssistViewHolder
            val intents = holder.intents
            val analytics = holder.analytics
            val version = holder.assistItem?.info?.id() ?: empty
            // Analytics gets only the ids, while onResult gets the full intent list.
            val ids = intents.map { it.id }
            (analytics as AnalyticsTracker2).trackIntentsSubmitted(version, ids)
            holder.onResult.invoke(intents)
            Unit
         }
         // Kinds 4 and 5 differ only in the feedback flag: true here, false in kind 5.
         4 -> {
            (receiver as AssistViewHolder).setFeedback(true)
            Unit
         }
         5 -> {
            (receiver as AssistViewHolder).setFeedback(false)
            Unit
         }
         6 -> {
            // The cast to a nullable OnboardingFragment turns a missing parent fragment into a
            // no-op; a non-null parent of another type still throws.
            val fragment = (receiver as TempLocationForecastDialogFragment2).fragment as OnboardingFragment?
            fragment?.showNextSpot()
            Unit
         }
         7 -> {
            val fragment = receiver as AutoLocationForecastFragment
            // With the notification permission already held, the pending flag is raised before the
            // permission flow starts; otherwise the system request is launched and its time is
            // stored on the requester.
            if (WidgetUtils.hasPostNotificationsPermission(fragment.requireContext())) {
               fragment.notificationPermissionPending = true
               BlockingCoroutines.launchPermissionFlow(fragment)
            } else {
               val handler = fragment.permissionRequester.value
               val launcher = fragment.locationPermissionLauncher
               launcher.launch("android.permission.POST_NOTIFICATIONS")
               handler.lastRequestTime = System.currentTimeMillis()
            }
            Unit
         }
         8 -> {
            val fragment = receiver as AutoLocationForecastFragment
            // Items are cleared at once, before the location request job is launched on the view
            // model's scope and dispatcher.
            fragment.getAdapter().clearItems()
            val viewModel = fragment.getForecastViewModel()
            CoroutineLauncher.launch(
               Preconditions.getViewModelCoroutineScope(viewModel),
               viewModel.dispatcher,
               null,
               LocationRequestTask(viewModel, null, 2),
               2
            )
            Unit
         }
         9 -> {
            // Settles pending StateNodes against the owner's root. With no root, all of them go
            // Inactive. With an attached root, those on the ancestor path take a derived state and
            // the rest go Inactive. The owner may then be detached, and the scope state is reset.
            val scope = receiver as NodeOwnerScope
            val observers = scope.observers
            val pending = scope.pending
            val owner = scope.owner
            val root = owner.root
            if (root == null) {
               val elements = pending.elements
               val metadata = pending.metadata
               // pending is read as a packed table: each metadata long covers eight slots of one
               // byte each, and lastIndex is the last group to scan, e.g. three metadata words
               // give lastIndex 1, so groups 0 and 1 are visited.
               val lastIndex = metadata.size - 2
               if (lastIndex >= 0) {
                  var groupIndex = 0
                  while (true) {
                     var slot = metadata[groupIndex]
                     // Only groups that pass this whole-word test are scanned byte by byte; the
                     // others are skipped without reading elements.
                     if (((slot.inv() shl 7) and slot and -9187201950435737472L) != -9187201950435737472L) {
                        // count is 8 for each group before lastIndex and 7 at lastIndex: for
                        // groupIndex 0 and lastIndex 1 the difference is -1, inv gives 0 and count
                        // stays 8; at groupIndex 1, inv(0) is -1, ushr 31 gives 1 and count is 7.
                        val count = 8 - ((groupIndex - lastIndex).inv() ushr 31)
                        for (j in 0 until count) {
                           // A low byte below 128 selects the slot; its element sits at
                           // groupIndex*8 + j, e.g. group 1 slot 3 is element 11.
                           if ((slot and 0xffL) < 128L) {
                              (elements[(groupIndex shl 3) + j] as StateNode).setState(NodeState.Inactive)
                           }
                           // Shifting right by eight bits brings the next slot's byte into the low
                           // position.
                           slot = slot shr 8
                        }
                        // A group with fewer than eight slots is the last one, so the scan ends
                        // there.
                        if (count != 8) {
                           break
                        }
                     }
                     if (groupIndex == lastIndex) {
                        break
                     }
                     groupIndex++
                  }
               }
            } else if (root.isAttached) {
               if (observers.contains(root)) {
                  root.onDeactivated()
               }
               // The root's aggregate state is read once, before the walk, and given to pending
               // nodes near the root.
               val activeState = root.aggregateState()
               // The ancestor walk needs the root's node to be attached; otherwise the assertion
               // fails.
               if (!root.node.isAttached) {
                  ComposeAssertions.fail("visitAncestors called on an unattached node")
               }
               var node: BaseLayoutModifier? = root.node
               var layoutNode: LayoutTreeNode? = AnchorProvider.layoutNodeOf(root)
               var focusTargetCount = 0
               // Walk up through the ancestors, updating pending nodes on the way.
               while (layoutNode != null) {
                  // Layout nodes whose head shows none of the 0x1400 bits in its aggregate child
                  // set are skipped without visiting their modifier nodes.
                  if ((layoutNode.nodes.head.aggregateChildKindSet and 0x1400) != 0) {
                     while (node != null) {
                        val kindSet = node.kindSet
                        if ((kindSet and 0x1400) != 0) {
                           // Nodes with bit 0x400 are counted before the pending check, including
                           // the current one, so a pending node up to the first such node takes
                           // activeState, and one at or past the second gets ActiveParent.
                           if ((kindSet and 0x400) != 0) {
                              focusTargetCount++
                           }
                           if (node is StateNode && pending.contains(node)) {
                              if (focusTargetCount <= 1) {
                                 node.setState(activeState)
                              } else {
                                 node.setState(NodeState.ActiveParent)
                              }
                              // Matched nodes leave pending, so the sweep below does not set them
                              // Inactive.
                              pending.remove(node)
                           }
                        }
                        node = node.parent
                     }
                  }
                  // Moving to the parent layout node restarts the inner walk from that node's
                  // tail; with no parent, node becomes null and the loop ends.
                  layoutNode = layoutNode.parentLayoutNode()
                  if (layoutNode != null) {
                     val nodes = layoutNode.nodes
                     if (nodes != null) {
                        node = nodes.tail
                        continue
                     }
                  }
                  node = null
               }
               // Pending nodes not found on the ancestor path are set Inactive with the same group
               // scan as the rootless case.
               val elements = pending.elements
               val metadata = pending.metadata
               val lastIndex = metadata.size - 2
               if (lastIndex >= 0) {
                  var groupIndex = 0
                  while (true) {
                     var slot = metadata[groupIndex]
                     if (((slot.inv() shl 7) and slot and -9187201950435737472L) != -9187201950435737472L) {
                        val count = 8 - ((groupIndex - lastIndex).inv() ushr 31)
                        for (j in 0 until count) {
                           if ((slot and 0xffL) < 128L) {
                              (elements[(groupIndex shl 3) + j] as StateNode).setState(NodeState.Inactive)
                           }
                           slot = slot shr 8
                        }
                        if (count != 8) {
                           break
                        }
                     }
                     if (groupIndex == lastIndex) {
                        break
                     }
                     groupIndex++
                  }
               }
            }
            // Detach runs when there is no root or the owner's tail is Inactive; an unattached
            // root skips both state passes but still reaches this check.
            if (owner.root == null || owner.tail.aggregateState() == NodeState.Inactive) {
               owner.detach()
            }
            // Observers, pending and dirty are reset on every path through this branch.
            observers.clear()
            pending.clear()
            scope.dirty = false
            Unit
         }
         // This branch returns the delegate lookup result rather than Unit.
         10 -> ((receiver as NodeHolder).node as StateTargetNode).getDelegate(7)
         11 -> {
            val fragment = receiver as MapFragment
            fragment.openLocation(null)
            // The pending map action is cleared right after openLocation(null) is called, before
            // the move is tracked.
            fragment.pendingAction = MapMode.NO_ACTION
            val analytics = fragment.getAnalyticsManager()
            val action = AnalyticsAction.MOVE
            val mapView: MapView = fragment.mapView
            // Zoom is read from the live camera state at tap time.
            val zoom = mapView.getMapboxMap().cameraState.zoom
            (analytics as AnalyticsTracker2).trackMapAction(action, zoom)
            fragment.setFindMeSelected(false)
            Unit
         }
         // Kinds 12 and 13 both only refresh the receiver.
         12 -> {
            (receiver as RefreshableState).refresh()
            Unit
         }
         13 -> {
            (receiver as RefreshableState).refresh()
            Unit
         }
         14 -> {
            val fragment = (receiver as OnboardingStepOne).fragment as OnboardingFragment?
            fragment?.showNextSpot()
            Unit
         }
         15 -> {
            val fragment = (receiver as OnboardingPaywallFragment).fragment as OnboardingFragment?
            fragment?.showNextSpot()
            Unit
         }
         16 -> {
            (receiver as PaywallFragment).dismiss()
            Unit
         }
         // Kinds 17 to 20 all request location permission directly, without the analytics event of
         // kind 21.
         17 -> {
            (receiver as SettingsFragment).requestLocationPermission()
            Unit
         }
         18 -> {
            (receiver as SettingsFragment).requestLocationPermission()
            Unit
         }
         19 -> {
            (receiver as SettingsFragment).requestLocationPermission()
            Unit
         }
         20 -> {
            (receiver as SettingsFragment).requestLocationPermission()
            Unit
         }
         21 -> {
            val fragment = receiver as SettingsFragment
            // The reported state is read before the request, e.g. off when the permission is not
            // yet granted.
            val state = if (WidgetUtils.hasLocationPermission(fragment.requireContext())) "on" else off
            val tracker = fragment.getAnalyticsManager() as AnalyticsTracker2
            tracker.track("settings_location_button_tap", mapOf("state" to state))
            fragment.requestLocationPermission()
            Unit
         }
         22 -> {
            val fragment = receiver as SettingsFragment
            val sdk = Build.VERSION.SDK_INT
            // The notification permission is checked only from API 33; older devices just log a
            // warning.
            if (sdk >= 33) {
               val state =
                  if (WidgetUtils.hasPermission(fragment.requireContext(), "android.permission.POST_NOTIFICATIONS")) "on" else off
               val tracker = fragment.getAnalyticsManager() as AnalyticsTracker2
               tracker.track("settings_notification_button_tap", mapOf("state" to state))
               // Without the permission, the system dialog is launched and its time stored; with
               // it, the fragment records channel status and marks the check done before the
               // permission flow starts.
               if (sdk >= 33 && !WidgetUtils.hasPermission(fragment.requireContext(), "android.permission.POST_NOTIFICATIONS")) {
                  val handler = fragment.permissionManagerLazy.value
                  val launcher = fragment.settingsRequestLauncher
                  launcher.launch("android.permission.POST_NOTIFICATIONS")
                  handler.lastRequestTime = System.currentTimeMillis()
               } else {
                  fragment.hasExtraPermissions = WidgetUtils.areNotificationChannelsEnabled(fragment.requireContext())
                  fragment.permissionChecked = true
                  BlockingCoroutines.launchPermissionFlow(fragment)
               }
            } else {
               Log.logger.warn("Shown notification arrow when sdk < 33")
            }
            Unit
         }
         23 -> {
            val fragment = receiver as SettingsFragment
            val tracker = fragment.getAnalyticsManager() as AnalyticsTracker2
            AnalyticsTracker2.trackEvent(tracker, "privacy_policy_tap")
            // The event is tracked before navigation, so it is recorded even if navigation throws.
            Preconditions.navigateToId(
               NavigationUtils.findNavController(fragment),
               R.id.action_settingsFragment_to_privacyFragment
            )
            Unit
         }
         24 -> {
            val fragment = receiver as SettingsFragment
            val tracker = fragment.getAnalyticsManager() as AnalyticsTracker2
            AnalyticsTracker2.trackEvent(tracker, "terms_of_use_tap")
            Preconditions.navigateToId(
               NavigationUtils.findNavController(fragment),
               R.id.action_settingsFragment_to_termsFragment
            )
            Unit
         }
         25 -> {
            (receiver as TempLocationForecastDialogFragment).dismiss()
            Unit
         }
         26 -> {
            val fragment: Fragment = receiver as TempLocationForecastDialogFragment
            // Showing a dialog after state is saved or while detached throws, so this check guards
            // the common case and the catch logs any IllegalStateException that still occurs.
            if (!fragment.isStateSaved && fragment.isAdded) {
               try {
                  val dialog = LocationLimitPremiumDialog()
                  dialog.arguments = ContextUtils.bundleOf("ARG_KEY_REQUEST_KEY" to "")
                  dialog.show(fragment.parentFragmentManager, "tag")
               } catch (e: IllegalStateException) {
                  Log.logger.error(e, "(!isStateSaved && isAdded) doesn't help")
               }
            }
            Unit
         }
         else -> {
            // Any kind above 26, including kind 27 from the lookups, advances onboarding through
            // an OnboardingStep receiver.
            val fragment = (receiver as OnboardingStep).fragment as OnboardingFragment?
            fragment?.showNextSpot()
            Unit
         }
      }
   }

   companion object {
      /**
       * Only the reflective owner class; invoke does not read it.
       */
      private fun ownerOf(kind: Byte): Class<*> = when (kind.toInt()) {
         2, 3, 4, 5 -> AssistViewHolder::class.java
         6 -> TempLocationForecastDialogFragment2::class.java
         7, 8 -> AutoLocationForecastFragment::class.java
         14 -> OnboardingStepOne::class.java
         15 -> OnboardingPaywallFragment::class.java
         16 -> PaywallFragment::class.java
         17, 18, 19, 20, 21, 22, 23, 24 -> SettingsFragment::class.java
         25, 26 -> TempLocationForecastDialogFragment::class.java
         27 -> OnboardingStep::class.java
         else -> AssistViewHolder::class.java
      }

      /**
       * Reflective names; several kinds share one, e.g. 6, 14, 15 and 27 are all onNext.
       */
      private fun nameOf(kind: Byte): String = when (kind.toInt()) {
         2 -> "onShowMoreClick"
         3 -> "onEnableInsightsClick"
         4 -> "onLikeClick"
         5 -> "onDislikeClick"
         6 -> "onNext"
         7 -> "changeNotificationState"
         8 -> "closeNotificationBanner"
         14 -> "onNext"
         15 -> "onNext"
         16 -> "dismiss"
         17, 18, 19, 20 -> "changeLocationPermission"
         21 -> "onLocationPermissionClick"
         22 -> "onNotificationPermissionClick"
         23 -> "navigateToPrivacy"
         24 -> "navigateToTerms"
         25 -> "dismiss"
         26 -> "showLimitDialog"
         27 -> "onNext"
         else -> "onCloseClick"
      }
   }
}
