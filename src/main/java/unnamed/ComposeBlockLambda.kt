/*
 * A two-argument function object whose behaviour is fixed by the `type` byte chosen at
 * construction, with `first` and `second` as captured values. `invoke` casts the captured values
 * and the call arguments to whatever the selected branch needs. Most branches take p1 as a
 * Composer and p2 as an int of changed flags, then call one composable with the captured values.
 * The other branches handle a viewport event (1), a camera ease (5) and draw-layer observation
 * (7). Branch 2 emits a layout node by hand, and branch 3 runs content inside a reusable group.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.compose.ui.semantics.AppendedSemanticsElement
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.LayerPosition
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxMap
import kotlin.jvm.internal.Lambda

/**
 * `first` and `second` are cast differently per branch, so a constructor call must pair them with
 * the `type` that expects those exact types or `invoke` throws ClassCastException.
 */
class ComposeBlockLambda(val first: Any?, val second: Any?, val type: Byte) :
    Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    /**
     * The `marker` argument is ignored; the remaining arguments are reordered into the primary
     * constructor.
     */
    constructor(type: Byte, marker: Int, first: Any?, second: Any?) : this(first, second, type)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Types 0 to 12 have dedicated branches; any other value falls through to the final `else`
        // branch.
        when (type.toInt()) {
            0 -> {
                val composer = p1 as Composer
                (p2 as Number).toInt()
                // The incoming changed flags are read but discarded; `RecomposeFlags.update(1)` is
                // passed in their place.
                AndroidCompositionLocals_androidKt.a(
                    this.first as AndroidComposeView,
                    this.second as ComposableSlot,
                    composer,
                    RecomposeFlags.update(1)
                )
                return Unit
            }

            1 -> {
                val priorityAt = (p1 as Number).toInt()
                val onProgressUpdate = p2 as ViewportEvent
                val networkFetcher = this.second as ViewportDispatcher

                // Events are de-duplicated by key: one whose key is already in the store's
                // `seenKeys` is dropped without dispatch or emission.
                if (!(this.first as ViewportStore).seenKeys.contains(onProgressUpdate.key)) {
                    networkFetcher.dispatch(priorityAt, onProgressUpdate)
                    // After dispatching with its priority, a Unit is offered to `updates` without
                    // suspending.
                    networkFetcher.updates.tryEmit(Unit)
                }
                return Unit
            }

            2 -> {
                // Emits a layout node carrying the remembered semantics and positioning modifiers.
                val composer = p1 as Composer
                val changedFlags = (p2 as Number).toInt()
                val positionState = this.first as PopupPositionState
                // `shouldRun` is false only when the two low flag bits equal exactly 2; for
                // example flags 6 give 6 and 3 = 2, so false, while flags 1 give true.
                // `shouldExecute` combines this with bit 0, and a false result skips the whole
                // group.
                val shouldRun = (changedFlags and 3) != 2
                val lowBit = changedFlags and 1
                val composerImpl = composer as ComposerImpl

                if (composerImpl.shouldExecute(lowBit, shouldRun)) {
                    // `rememberedValue` returns the `ComposeEmpty.empty` sentinel the first time
                    // this slot is read, so the semantics block is stored once and reused
                    // afterwards.
                    var semantics = composerImpl.rememberedValue()
                    val empty = ComposeEmpty.empty
                    if (semantics === empty) {
                        semantics = SingletonLambdas.semanticsBlock
                        composerImpl.updateRememberedValue(semantics)
                    }

                    val appended = AppendedSemanticsElement(
                        semantics as Function1<Any?, Unit>,
                        false
                    )

                    // The position callback is rebuilt whenever a different `positionState`
                    // instance arrives, so it never keeps a stale state.
                    val changed = composerImpl.changedInstance(positionState)
                    var onPositioned = composerImpl.rememberedValue()
                    if (changed || onPositioned === empty) {
                        onPositioned = PositionCallbackLambda(positionState, 1)
                        composerImpl.updateRememberedValue(onPositioned)
                    }

                    // Alpha is 1 only when `canCalculatePosition` is true; otherwise the content
                    // is laid out but drawn fully transparent.
                    val modifier = DrawModifiers.alpha(
                        androidx.compose.ui.layout.a.e(appended, onPositioned as Function1<Any?, Unit>),
                        if (positionState.canCalculatePosition) 1.0f else 0.0f
                    )
                    val content = (this.second as ValueHolder).value as Function2<Any?, Any?, Any?>

                    var measurePolicy = composerImpl.rememberedValue()
                    if (measurePolicy === empty) {
                        measurePolicy = PopupMeasurePolicy
                        composerImpl.updateRememberedValue(measurePolicy)
                    }
                    val policy = measurePolicy as MeasurePolicy

                    val keyHash = composerImpl.compositeKeyHash
                    // Folds the 64-bit key hash into an int by xoring its high and low halves; for
                    // example 0x1_0000_0002 gives 2 xor 1 = 3.
                    val hash = (keyHash xor (keyHash ushr 32)).toInt()

                    val localMap = composerImpl.currentCompositionLocalMap()
                    val materialized = Clocks.materializeModifier(composerImpl, modifier)
                    val factory = ComposeUiNode.nodeFactory

                    // A fresh node comes from the factory only while inserting; otherwise the node
                    // already in the slot table is reused.
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(factory)
                    } else {
                        composerImpl.useNode()
                    }

                    // Node properties are applied in a fixed order: measure policy, composition
                    // locals, key hash, then modifier. The key hash is written only on insertion
                    // or when the remembered hash differs.
                    NodeUpdater.set(composerImpl, policy, ComposeUiNode.setMeasurePolicy)
                    NodeUpdater.set(composerImpl, localMap, ComposeUiNode.setLocalMap)

                    val setKeyHash = ComposeUiNode.setCompositeKeyHash
                    if (composerImpl.inserting || composerImpl.rememberedValue() != hash) {
                        Analytics.updateKeyHash(hash, composerImpl, hash, setKeyHash)
                    }

                    NodeUpdater.set(composerImpl, materialized, ComposeUiNode.setModifier)

                    // Children are composed inside the node with flags 0, and `endGroup(true)`
                    // then closes the node group opened above.
                    content.invoke(composerImpl, 0)
                    composerImpl.endGroup(true)
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }

            3 -> {
                // Reusable content: when inactive, the group is deactivated instead of composed.
                val composer = p1 as Composer
                val changedFlags = (p2 as Number).toInt()
                val hasChanged = (changedFlags and 3) != 2
                val changed = changedFlags and 1
                val composerImpl = composer as ComposerImpl

                if (composerImpl.shouldExecute(changed, hasChanged)) {
                    // The group is keyed by `active`, so switching between active and inactive
                    // changes how the group is handled.
                    val active = (this.first as FeatureProperties).active.value as Boolean
                    val popInput = this.second as Function2<Any?, Any?, Any?>

                    composerImpl.startReusableGroup(active)
                    // Records whether `active` differs from the previous composition; the inactive
                    // path needs this to choose between skipping and deactivating.
                    val modifierInput = composerImpl.changed(active)
                    if (active) {
                        popInput.invoke(composerImpl, 0)
                    } else {
                        // Precondition: an inactive group must not have emitted any nodes yet,
                        // otherwise a runtime error is raised.
                        if (composerImpl.groupNodeCount != 0) {
                            BlockingCoroutines.runtimeError("No nodes can be emitted before calling dactivateToEndGroup")
                        }
                        // While inserting, an inactive group composes nothing.
                        if (!composerImpl.inserting) {
                            // If the group was already inactive it is simply skipped. On a change
                            // to inactive, a deactivate operation is queued, invalidations between
                            // the group's start and end are dropped, and the reader jumps past the
                            // group.
                            if (!modifierInput) {
                                composerImpl.skipGroup()
                            } else {
                                val reader = composerImpl.reader
                                val start = reader.currentGroup
                                val end = reader.currentEnd
                                val writer = composerImpl.changeListWriter
                                writer.flushPending(false)
                                writer.changeList.operations.push(Dispatchers2.deactivateGroup)
                                BlockingCoroutines.removeInvalidationsInRange(start, end, composerImpl.invalidations)
                                composerImpl.reader.skipToGroupEnd()
                            }
                        }
                    }
                    // Reuse mode ends once the reader is back at the group that started it; -1
                    // marks that no group is reusing.
                    if (composerImpl.reusing && composerImpl.reader.parent == composerImpl.reusingGroup) {
                        composerImpl.reusingGroup = -1
                        composerImpl.reusing = false
                    }
                    composerImpl.endGroup(false)
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }

            4 -> {
                val composer = p1 as Composer
                (p2 as Number).toInt()
                (this.first as MapOverlayEffect).Content(this.second as MapboxMap, composer, 9)
                return Unit
            }

            5 -> {
                // p1 carries the target camera options and p2 the completion handler.
                val onError = p1 as CameraOptions
                val complete = p2 as CameraUpdateHandler

                val camera = CameraPlugins.camera(this.first as MapView)
                val animation = this.second as AnimationConfig
                // A null entry and the handler are passed through `ListUtils.listOfNotNull` to
                // build the listener list.
                val listeners = CameraListeners(ListUtils.listOfNotNull(arrayOf<CameraUpdateHandler?>(null, complete)))
                // Returns the value produced by `easeTo`, not Unit.
                return (camera as CameraPluginImpl).easeTo(onError, animation, listeners)
            }

            6 -> {
                val composer = p1 as Composer
                (p2 as Number).toInt()
                (this.first as ColorsAlignments).Content(this.second as MapboxMap, composer, 9)
                return Unit
            }

            7 -> {
                val onSuccess = p1 as StyleBuilder
                val layer = p2 as DrawLayer
                val flow2 = this.first as AnchorResolver
                val zoom20 = flow2.layoutNode

                // The draw canvas and layer are stored, and the draw block is run under snapshot
                // read observation, only while the layout node is attached. Reads inside the block
                // are tied to `layerInvalidation`.
                if (zoom20.isAttached()) {
                    flow2.drawCanvas = onSuccess
                    flow2.drawLayer = layer
                    (OwnerLookup.requireOwner(zoom20) as AndroidComposeView).snapshotObserver
                        .observeReads(flow2, AnchorResolver.layerInvalidation, this.second as DrawBlock)
                    flow2.drawSkipped = false
                } else {
                    // When the node is detached nothing is drawn, and `drawSkipped` records that.
                    flow2.drawSkipped = true
                }
                return Unit
            }

            8 -> {
                val composer = p1 as Composer
                (p2 as Number).toInt()
                (this.first as PointLayerEffect).Content(this.second as PointLayerState, composer, 9)
                return Unit
            }

            9 -> {
                val composer = p1 as Composer
                (p2 as Number).toInt()
                MarkerComposables.Marker(this.first as Point, this.second as HazardStore, composer, 9)
                return Unit
            }

            10 -> {
                val composer = p1 as Composer
                (p2 as Number).toInt()
                ContainerLayouts.Container(
                    this.first as Modifier,
                    this.second as ComposableSlot,
                    composer,
                    RecomposeFlags.update(49)
                )
                return Unit
            }

            11 -> {
                val composer = p1 as Composer
                (p2 as Number).toInt()
                (this.first as MapLayerContent).Content(this.second as MapboxMap, composer, 9)
                return Unit
            }

            12 -> {
                val composer = p1 as Composer
                (p2 as Number).toInt()
                ScriptHelpers.LayerSlot(
                    this.first as LayerPosition,
                    this.second as Function2<Any?, Any?, Any?>,
                    composer,
                    9
                )
                return Unit
            }

            else -> {
                val composer = p1 as Composer
                (p2 as Number).toInt()
                // Reached by every type outside 0 to 12; it passes changed flags 1.
                Preconditions.TaggedContent(
                    this.first as String,
                    this.second as Function2<Any?, Any?, Any?>,
                    composer,
                    1
                )
                return Unit
            }
        }
    }
}
