/*
 * Wraps one of several two-argument operations behind a single Function2, and the byte [kind]
 * fixed at construction chooses which one runs. The constructors hand reflection metadata (owner
 * class, name, JVM signature) to FunctionReferenceImpl. invoke switches on kind, casts both
 * arguments and the stored receiver to the types that branch expects, and then does the work. Most
 * branches forward a property name and Value to a receiver's setProperty. Others open a report
 * dialog, create a search user layer, react to focus changes, relabel list items or launch
 * coroutine tasks. A receiver or argument of the wrong type for the chosen kind fails with
 * ClassCastException at invoke time.
 */
package unnamed

import com.mapbox.bindgen.Value
import com.mapbox.maps.MapboxLogger
import com.mapbox.search.internal.bindgen.SearchEngine
import com.mapbox.search.internal.bindgen.UserRecordsLayer
import com.cysalix.weather.rainbow.ai.domain.model.PrecipType
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Ref

/**
 * Bound function reference: `receiver::target`. The [kind] discriminator selects which member is
 * wrapped; the wrapped object lives in [receiver].
 */
class BoundReferenceFunction : FunctionReferenceImpl, Function2<Any?, Any?, Any?> {

    /**
     * Chooses the branch run by invoke, and in the first constructor also the reference metadata;
     * every constructor sets it once.
     */
    @JvmField
    val kind: Byte

    /**
     * Derives owner, name and signature from kind, and affects only the metadata, not invoke. Kind
     * 1 is described as report(PrecipType, Boolean). Every other kind is described as setProperty,
     * with owner picked for kinds 5, 9 and 12 and RainApplier otherwise; for example kind 9 gives
     * owner MapRenderer.
     */
    constructor(receiver: Any?, kind: Byte) : super(
        2,
        receiver,
        when (kind) {
            1.toByte() -> FeedFragment::class.java
            5.toByte() -> StylePropertyHolder::class.java
            9.toByte() -> MapRenderer::class.java
            12.toByte() -> MapOverlayController::class.java
            else -> RainApplier::class.java
        },
        if (kind == 1.toByte()) "report" else "setProperty",
        if (kind == 1.toByte()) {
            "report(Lcom/cysalix/weather/rainbow/ai/domain/model/PrecipType;Z)V"
        } else {
            "setProperty\$extension_compose_release(Ljava/lang/String;Lcom/mapbox/bindgen/Value;)V"
        },
        0,
    ) {
        this.kind = kind
    }

    /**
     * Passes all metadata through unchanged, so the caller must keep it consistent with kind.
     */
    constructor(
        arity: Int,
        receiver: Any?,
        owner: Class<*>,
        name: String,
        signature: String,
        flags: Int,
        kind: Byte,
    ) : super(arity, receiver, owner, name, signature, flags) {
        this.kind = kind
    }

    /**
     * Fixed to kind 2 and described as createCoreLayer on the layer factory; invoke for kind 2
     * never reads the receiver and calls SearchEngine.createUserLayer directly.
     */
    constructor() : super(
        2,
        SearchCoreDefaults.layerFactory,
        UserLayerFactory::class.java,
        "createCoreLayer",
        "createCoreLayer(Ljava/lang/String;I)Lcom/mapbox/search/internal/bindgen/UserRecordsLayer;",
        0,
    ) {
        this.kind = 2
    }

    /**
     * Returns Unit for the action branches, the created UserRecordsLayer for kind 2, and the
     * setProperty result for the forwarding branches; any kind not listed, including 12, falls to
     * MapOverlayController.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
        0.toByte() -> (receiver as RainApplier).setProperty(p1 as String, p2 as Value)

        1.toByte() -> {
            val type = p1 as PrecipType
            val flag = p2 as Boolean
            val feed = receiver as FeedFragment
            // The dialog gets a request key naming the feed fragment and is shown first; after
            // that the parent controller is deactivated and the report task is launched on the
            // feed's lifecycle scope with its io dispatcher.
            val dialog = ReportDialogFragment()
            dialog.setArguments(BundleBuilders.bundleOf(Pair("ARG_KEY_REQUEST_KEY", "FEED_FRAGMENT_REQUEST_KEY")))
            dialog.show(feed.hostFragmentManager(), "tag")
            feed.parentController().setActive(false)
            val scope = LifecycleScopes.of(feed)
            Coroutines.launchWithDefaults(scope, feed.ioDispatcher, null, FeedReportTask(0.toByte(), null, type, feed, flag), 2)
            Unit
        }

        2.toByte() -> {
            val name = p1 as String
            // The rank may arrive as any Number and is truncated to Int, so 2.9 becomes 2.
            val rank = (p2 as Number).toInt()
            val layer: UserRecordsLayer = SearchEngine.createUserLayer(name, rank)
            layer
        }

        3.toByte() -> {
            val previous = p1 as FocusStateValue
            val current = p2 as FocusStateValue
            val node = receiver as FocusableElementNode
            // Nothing happens on a detached node, or when the focused flag is the same before and
            // after (for example focused to focused).
            if (node.isAttached) {
                val focused = current.isFocused()
                if (focused != previous.isFocused()) {
                    node.onFocusChange?.invoke(focused)
                    if (focused) {
                        Coroutines.launchWithDefaults(node.coroutineScope(), null, null, NodeCoroutineBlock(node, null, 11.toByte()), 3)
                        // The pinnable item is read inside observeReads through a lambda that
                        // stores it into ref; if it stays null, nothing is pinned and pinnedHandle
                        // becomes null.
                        val ref = Ref.ObjectRef<Any?>()
                        ObserverScopes.observeReads(node, RefAssignLambda(ref, node, 9.toByte()))
                        val pinnable = ref.element as PinnableItem?
                        pinnable?.pin()
                        node.pinnedHandle = pinnable
                        val coordinates = node.focusedCoordinates
                        // Bounds are reported only when coordinates exist and are attached, while
                        // losing focus always reports null bounds.
                        if (coordinates != null && coordinates.isAttached()) {
                            node.focusedBoundsObserver()?.onFocusBoundsChanged(node.focusedCoordinates)
                        }
                    } else {
                        // Releasing before clearing keeps at most one pinned handle held by the
                        // node.
                        node.pinnedHandle?.release()
                        node.pinnedHandle = null
                        node.focusedBoundsObserver()?.onFocusBoundsChanged(null)
                    }
                    // Semantics are invalidated on every real focus change, whether focus was
                    // gained or lost.
                    SemanticsInvalidation.invalidate(node)
                    val source = node.interactionSource
                    if (source != null) {
                        val interaction = node.focusedInteraction
                        if (focused) {
                            // Close a still-open focus interaction before emitting a new one
                            if (interaction != null) {
                                node.emitInteraction(source, FocusLost(interaction))
                                node.focusedInteraction = null
                            }
                            val gained = FocusGained()
                            node.emitInteraction(source, gained)
                            node.focusedInteraction = gained
                        } else if (interaction != null) {
                            // FocusLost is emitted only while a FocusGained is still recorded,
                            // then cleared, so a second loss emits nothing.
                            node.emitInteraction(source, FocusLost(interaction))
                            node.focusedInteraction = null
                        }
                    }
                }
            }
            Unit
        }

        4.toByte() -> {
            val name = p1 as String
            val value = p2 as Value
            val node = receiver as LayerNode
            val builder = StringBuilder("[")
            OutlinedCode.appendAll(builder, node.debugName, "] settingProperty: property=", name, ", value=")
            // This debug line is logged on every call, whether or not the layer is attached.
            MapboxLogger.logD("LayerNode", builder.append(value).append(" ...").toString())
            // Before attachment, values queue in pendingProperties keyed by name, so a later value
            // for the same name replaces the earlier one; after attachment the change goes through
            // runOnMap.
            if (!node.attached) {
                MapboxLogger.logD("LayerNode", "setProperty() called before the layer is attached to the map.")
                node.pendingProperties.put(name, value)
            } else {
                node.runOnMap(TripleCaptureLambda(node, name, value, 9.toByte()))
            }
            Unit
        }

        5.toByte() -> (receiver as StylePropertyHolder).setProperty(p1 as String, p2 as Value)

        6.toByte() -> {
            val id = p1 as String
            val label = p2 as String
            val state = receiver as NamedItemList
            val items = state.items
            // Capacity comes from CollectionSizes.sizeOrDefault, with 10 as the fallback.
            val list = ArrayList<Any?>(CollectionSizes.sizeOrDefault(items, 10))
            for (entry in items) {
                var item = entry
                // Every item with a matching id is replaced by a copy built with label, not just
                // the first, and order is kept; for ids a, b, a and id a, both a items are
                // replaced and b is untouched.
                if (item.id == id) {
                    item = NamedItem.copyDefault(item, null, label, 247)
                }
                list.add(item)
            }
            // A new list is assigned rather than the old one mutated, so the state's items
            // reference changes on each call.
            state.items = ArrayList(list)
            Unit
        }

        7.toByte() -> {
            val target = p1 as ActionTarget
            val context = p2 as ActionContext
            val viewModel = receiver as ContentViewModel
            // Kinds 7 and 8 both act on ContentViewModel but use different scopes: this one uses
            // the view model's scope, while kind 8 uses its backgroundScope.
            Coroutines.launchWithDefaults(ViewModelScopes.of(viewModel), null, null, SubmitActionTask(viewModel, target, context, null), 3)
            Unit
        }

        8.toByte() -> {
            val enabled = p1 as Boolean
            val text = p2 as String
            val viewModel = receiver as ContentViewModel
            Coroutines.launchWithDefaults(viewModel.backgroundScope, null, null, ToggleTask(viewModel, enabled, text, null), 3)
            Unit
        }

        9.toByte() -> (receiver as MapRenderer).setProperty(p1 as String, p2 as Value)
        // Kinds 10 and 11 differ only in the Boolean passed as the third argument to
        // SourceState.setProperty.
        10.toByte() -> (receiver as SourceState).setProperty(p1 as String, p2 as Value, true)
        11.toByte() -> (receiver as SourceState).setProperty(p1 as String, p2 as Value, false)
        else -> (receiver as MapOverlayController).setProperty(p1 as String, p2 as Value)
    }
}
