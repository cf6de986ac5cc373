/*
 * Adapts many unrelated callbacks to one single-argument function type. Each instance holds a
 * receiver and a kind byte, and invoke casts both the receiver and the argument to the types that
 * kind expects before running that kind's action. The secondary constructor derives the reference
 * owner, name and signature from the kind through the companion lookups. The actions cover
 * selection and insight handling, background-location permission, assist and purchase flows,
 * weather analytics, event logging, location edits and settings saves handed to p29.H. Every
 * branch returns Unit.
 */
package unnamed

import com.selnodex.Selnodex
import com.cysalix.weather.rainbow.ai.presentation.main.settings.SettingsFragment
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * kind is fixed at construction and picks the branch on every invoke, so one receiver can back
 * several instances with different kinds.
 */
class ReferenceDispatcher(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val kind: Byte,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (Any?) -> Any? {

    /**
     * Always builds an arity-1 reference with flags 0; for example, kind 3 gives owner
     * AutoLocationForecastFragment, name requestBgLocationPermission and signature
     * requestBgLocationPermission(Z)V.
     */
    constructor(receiver: Any?, kind: Byte) : this(
        1,
        receiver,
        ownerOf(kind),
        nameOf(kind),
        signatureOf(kind),
        0,
        kind,
    )

    /**
     * The casts are not guarded by type tests, so pairing a kind with the wrong receiver or
     * argument type fails with ClassCastException when invoked, not at construction.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0.toByte() -> {
            val enabled = p1 as Boolean
            val vm = receiver as SelectionController
            val pending = vm.pendingRequests
            // Enabling does not touch the pending list; queued requests stay until selection is
            // disabled.
            if (enabled) {
                vm.enableSelection()
            } else {
                // Pending requests are handed on only while a session exists; the list is cleared
                // either way, so requests queued without a session are dropped.
                if (vm.activeSession != null) {
                    pending.forEach { request ->
                        p29.H(vm.launchScope(), null, null, PendingRequestTask(vm, request, null, 0), 3)
                    }
                }
                // Clearing has to come after the forEach; clearing first would leave nothing to
                // hand on.
                pending.clear()
                vm.disableSelection()
            }
            Unit
        }
        1.toByte() -> {
            val it = p1 as AssistIntent
            val holder = receiver as AssistViewHolder
            val selected = holder.selectedIntents
            // Works as a toggle: tapping a selected intent removes it, and only an add is tracked,
            // with an empty version string when the item or its insight is null.
            if (selected.contains(it)) {
                selected.remove(it)
            } else {
                val version = holder.assistItem?.insight?.version() ?: ""
                (holder.analyticsTracker as AnalyticsManager).trackIntentInsightClick(version, it.id, "home")
                selected.add(it)
            }
            // Runs after both add and remove, so the insights are refreshed for every tap.
            holder.updateInsights()
            Unit
        }
        2.toByte() -> {
            val position = (p1 as Number).toInt()
            val holder = receiver as AssistViewHolder
            // version is typed Any so that it and the Int position fit in the same map.
            val version: Any = holder.assistItem?.insight?.version() ?: ""
            (holder.analyticsTracker as AnalyticsManager).track(
                "intent_insight_scrolled",
                mapOf("version" to version, "position" to position),
            )
            Unit
        }
        3.toByte() -> {
            val grant = p1 as Boolean
            val fragment = receiver as AutoLocationForecastFragment
            // On grant the pending flag is set first. The dedicated background launcher is used
            // only when the permission is missing and shouldShowRationale is true; every other
            // case goes to SubchannelPicker.requestBgPermission.
            if (grant) {
                fragment.locationPermissionPending = true
                if (!WidgetUtils.hasBackgroundLocationPermission(fragment.requireContext()) &&
                    fragment.shouldShowRationale()
                ) {
                    fragment.backgroundLocationLauncher.launch(
                        "android.permission.ACCESS_BACKGROUND_LOCATION",
                    )
                } else {
                    SubchannelPicker.requestBgPermission(fragment)
                }
            } else {
                // On denial the background-location banner rows are filtered out of the adapter's
                // current items. ForecastRefreshTask is then passed to p29.H together with the
                // view model's ioDispatcher.
                val adapter = fragment.getAdapter()
                adapter.submit(adapter.differ.currentItems.filterNot { it is BgLocationBannerItem })
                val viewModel = fragment.getForecastViewModel()
                p29.H(zv8.G(viewModel), viewModel.ioDispatcher, null, ForecastRefreshTask(viewModel, null, 1), 2)
            }
            Unit
        }
        4.toByte() -> {
            val selectedIds = p1 as Set<*>
            val fragment = receiver as AutoLocationForecastFragment
            // An empty selection first removes every AssistItem row. The services task is handed
            // on for empty and non-empty sets alike.
            if (selectedIds.isEmpty()) {
                val adapter = fragment.getAdapter()
                adapter.submit(adapter.differ.currentItems.filterNot { it is AssistItem })
            }
            val viewModel = fragment.getForecastViewModel()
            p29.H(zv8.G(viewModel), viewModel.ioDispatcher, null, ForecastServicesTask(0, null, selectedIds, viewModel), 2)
            Unit
        }
        5.toByte() -> {
            val slider = p1 as SliderItem
            val fragment = receiver as AutoLocationForecastFragment
            val helper = fragment.purchasesHelper

            val activity = fragment.requireActivity()
            // The purchase result is routed through PurchaseResultCallback, which receives the
            // helper, this callback and the chosen slider.
            val callback = PurchaseCallback(fragment, 1)
            // The helper must be an SelnodexPurchasesHelper or the cast throws before any purchase
            // starts.
            Selnodex.makePurchase(
                activity,
                slider.product,
                callback = PurchaseResultCallback(helper as SelnodexPurchasesHelper, callback, slider, 0),
            )
            Unit
        }
        6.toByte() -> {
            val above = p1 as Boolean
            val fragment = receiver as AutoLocationForecastFragment
            // true maps to TOP_PICKER and false to BOTTOM_PICKER; kind 16 does the same for
            // SavedLocationForecastFragment.
            val screen = if (above) MapScreen.TOP_PICKER else MapScreen.BOTTOM_PICKER
            (fragment.analyticsManager() as AnalyticsManager)
                .trackScroll(screen, MapMode.HOURLY_FORECAST, AnalyticsScreen.FORECAST)
            Unit
        }
        7.toByte() -> {
            val listener = p1 as SliderItem
            ((receiver as CurrentWeatherViewModel).analyticsManager as AnalyticsManager)
                .trackButtonTap(listener.productId(), "current_weather")
            Unit
        }
        8.toByte() -> {
            val it = p1 as Boolean
            val vm = receiver as CurrentWeatherViewModel
            // The new switch state is stored before refreshState runs and is also sent with the
            // toggle event.
            vm.newDesignSwitchState = it
            vm.refreshState()
            (vm.analyticsManager as AnalyticsManager).trackNewDesignToggle("current_weather", it)
            Unit
        }
        9.toByte() -> {
            val it = p1 as SliderItem
            val vm = receiver as CurrentWeatherViewModel
            // The delegate runs before the null check below. A missing selected container or
            // config therefore still passes the item to the delegate, but it skips analytics and
            // returns Unit early.
            vm.containerChangeDelegate.invoke(it)
            val container = vm.selectedContainer?.config ?: return Unit

            (vm.analyticsManager as AnalyticsManager).trackFeatureButtonTap(
                when (container.type) {
                    ItemType.SLIDER -> "slider"
                    ItemType.SELECT -> "select"
                },
                it.productId(),
                "current_weather",
                vm.newDesignSwitchState,
            )
            Unit
        }
        10.toByte() -> {
            val throwable = p1 as Throwable
            (receiver as ErrorReporter).report(throwable)
            Unit
        }
        11.toByte() -> {
            val cat = (p1 as Number).toLong()
            val tracker = receiver as EventTracker
            // Kinds 11, 12 and 13 all lock on the tracker, so their logLong calls on the same
            // tracker do not interleave.
            synchronized(tracker) {
                tracker.logLong(cat, "events")
            }
            Unit
        }
        12.toByte() -> {
            val cat = (p1 as Number).toLong()
            val tracker = receiver as EventTracker
            synchronized(tracker) {
                tracker.logLong(cat, "identifys")
            }
            Unit
        }
        13.toByte() -> {
            val cat = (p1 as Number).toLong()
            val vm = receiver as EventTracker
            synchronized(vm) {
                // Kind 13 logs only at level 4 or above, and the level is read inside the lock.
                if (vm.level >= 4) {
                    vm.logLong(cat, "identify_interceptor")
                }
            }
            Unit
        }
        14.toByte() -> {
            val id = p1 as String
            (receiver as LocationsEditor).delete2(id)
            Unit
        }
        15.toByte() -> {
            val id = p1 as String
            val vm = receiver as LocationsEditor
            // A fresh ArrayList of copied entries replaces the field before it is submitted; the
            // previous list object is not modified.
            vm.locations = ArrayList(
                vm.locations.map {
                    // Only the location whose id matches gets LocationName(id); every other one
                    // gets NoLocationName.
                    if (it.id == id) it.copy(name = LocationName(id))
                    else it.copy(name = NoLocationName)
                },
            )
            vm.submitLocations(vm.locations)
            (vm.bridge as AnalyticsManager)
                .trackSelectorTap(SettingsAction.EDIT_NAME, MapMode.LOCATIONS, AnalyticsScreen.LOCATIONS)
            Unit
        }
        16.toByte() -> {
            val above = p1 as Boolean
            val fragment = receiver as SavedLocationForecastFragment
            val screen = if (above) MapScreen.TOP_PICKER else MapScreen.BOTTOM_PICKER
            (fragment.analyticsManager() as AnalyticsManager)
                .trackScroll(screen, MapMode.HOURLY_FORECAST, AnalyticsScreen.FORECAST)
            Unit
        }
        17.toByte() -> {
            val slider = p1 as SliderItem
            // Same purchase flow as kind 5, but from SettingsFragment with
            // PurchaseCallback2(fragment, 0).
            val fragment = receiver as SettingsFragment
            val helper = fragment.purchasesHelper
            val activity = fragment.requireActivity()
            val callback = PurchaseCallback2(fragment, 0)
            Selnodex.makePurchase(
                activity,
                slider.product,
                callback = PurchaseResultCallback(helper as SelnodexPurchasesHelper, callback, slider, 0),
            )
            Unit
        }
        18.toByte() -> {
            val tag = p1 as String
            val vm = receiver as SettingsViewModel
            // Kinds 18, 21, 25, 26, 27 and the else branch all build SaveStringSettingTask and
            // differ only in its trailing number. Kinds 19, 22 and 24 do the same with
            // SaveFlagSettingTask, and kind 20 uses SaveToggleSettingTask.
            p29.H(vm.scope, null, null, SaveStringSettingTask(vm, tag, null, 4), 3)
            Unit
        }
        19.toByte() -> {
            val it = p1 as Boolean
            val vm = receiver as SettingsViewModel
            p29.H(vm.scope, null, null, SaveFlagSettingTask(vm, it, null, 3), 3)
            Unit
        }
        20.toByte() -> {
            val it = p1 as Boolean
            val vm = receiver as SettingsViewModel
            p29.H(vm.scope, null, null, SaveToggleSettingTask(vm, it, null), 3)
            Unit
        }
        21.toByte() -> {
            val tag = p1 as String
            val vm = receiver as SettingsViewModel
            p29.H(vm.scope, null, null, SaveStringSettingTask(vm, tag, null, 0), 3)
            Unit
        }
        22.toByte() -> {
            val it = p1 as Boolean
            val vm = receiver as SettingsViewModel
            p29.H(vm.scope, null, null, SaveFlagSettingTask(vm, it, null, 5), 3)
            Unit
        }
        23.toByte() -> {
            val event = p1 as ShowMoreEvent
            val vm = receiver as SettingsViewModel
            vm.showMoreReloadSignal.setValue(null, false)

            (vm.analytics as AnalyticsManager).track("intents_show_more_tap", mapOf("version" to event.version))
            Unit
        }
        24.toByte() -> {
            val it = p1 as Boolean
            val vm = receiver as SettingsViewModel
            p29.H(vm.scope, null, null, SaveFlagSettingTask(vm, it, null, 1), 3)
            Unit
        }
        25.toByte() -> {
            val tag = p1 as String
            val vm = receiver as SettingsViewModel
            p29.H(vm.scope, null, null, SaveStringSettingTask(vm, tag, null, 3), 3)
            Unit
        }
        26.toByte() -> {
            val tag = p1 as String
            val vm = receiver as SettingsViewModel
            p29.H(vm.scope, null, null, SaveStringSettingTask(vm, tag, null, 1), 3)
            Unit
        }
        27.toByte() -> {
            val tag = p1 as String
            val vm = receiver as SettingsViewModel
            p29.H(vm.scope, null, null, SaveStringSettingTask(vm, tag, null, 5), 3)
            Unit
        }
        else -> {
            // Any kind not matched above, including values of 28 and up and negative bytes, is
            // handled as a string setting on SettingsViewModel.
            val tag = p1 as String
            val vm = receiver as SettingsViewModel
            p29.H(vm.scope, null, null, SaveStringSettingTask(vm, tag, null, 2), 3)
            Unit
        }
    }

    /**
     * These three lookups supply the owner, name and signature passed to FunctionReferenceImpl.
     * Kinds not listed fall to the else branch, which names onIntentInsightClick on
     * AssistViewHolder.
     */
    companion object {
        private fun ownerOf(kind: Byte): Class<*> = when (kind.toInt()) {
            2 -> AssistViewHolder::class.java
            3, 4, 5, 6 -> AutoLocationForecastFragment::class.java
            7, 8, 9 -> CurrentWeatherViewModel::class.java
            16 -> SavedLocationForecastFragment::class.java
            17 -> SettingsFragment::class.java
            else -> AssistViewHolder::class.java
        }

        private fun nameOf(kind: Byte): String = when (kind.toInt()) {
            2 -> "onInsightSwipe"
            3 -> "requestBgLocationPermission"
            4 -> "updateAssistIntents"
            5 -> "donate"
            6 -> "onTimelinePickerScroll"
            7 -> "onDonationSelect"
            8 -> "onRecurringChange"
            9 -> "onDonateButtonClick"
            16 -> "onTimelinePickerScroll"
            17 -> "onDonate"
            else -> "onIntentInsightClick"
        }

        private fun signatureOf(kind: Byte): String = when (kind.toInt()) {
            2 -> "onInsightSwipe(I)V"
            3 -> "requestBgLocationPermission(Z)V"
            4 -> "updateAssistIntents(Ljava/util/Set;)V"
            5 -> "donate(Lcom/cysalix/weather/rainbow/ai/domain/model/DonationState\$Donation;)V"
            6 -> "onTimelinePickerScroll(Z)V"
            7 -> "onDonationSelect(Lcom/cysalix/weather/rainbow/ai/domain/model/DonationState\$Donation;)V"
            8 -> "onRecurringChange(Z)V"
            9 -> "onDonateButtonClick(Lcom/cysalix/weather/rainbow/ai/domain/model/DonationState\$Donation;)V"
            16 -> "onTimelinePickerScroll(Z)V"
            17 -> "onDonate(Lcom/cysalix/weather/rainbow/ai/domain/model/DonationState\$Donation;)V"
            else -> "onIntentInsightClick(Lcom/cysalix/weather/rainbow/ai/data/dataStore/model/AssistIntent;)V"
        }
    }
}
