/*
 * Packs many unrelated two-argument callbacks into one Function2 type: [kind] picks the body and
 * [captured] supplies the single closed-over object. Most bodies are composable content entries
 * that take a composer as the first argument and render the captured object. Others fold
 * modifiers, compare exit states, move a layer to a new id or launch a style session task. Each
 * branch casts captured and its arguments to the types it expects, so a mismatch fails with
 * ClassCastException when invoked. Kind 2 returns a Boolean, kind 5 returns the combined Modifier,
 * and all other branches return Unit.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import com.mapbox.bindgen.Value
import com.mapbox.maps.MapView
import kotlin.jvm.internal.Lambda

/**
 * Two-argument lambda whose body is chosen by [kind]; [captured] holds the value it closes over.
 */
class CompositionLambda : Lambda<Any?>, Function2<Any?, Any?, Any?> {

    /**
     * Fixed at construction; any value not listed in invoke, such as 14, runs the OverlayContent
     * branch.
     */
    @JvmField
    val kind: Byte

    @JvmField
    val captured: Any?

    constructor(captured: Any?, kind: Byte) : super(2) {
        this.kind = kind
        this.captured = captured
    }

    // The extra int argument is ignored.
    constructor(captured: Any?, discriminator: Int, kind: Byte) : super(2) {
        this.kind = kind
        this.captured = captured
    }

    override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
        0.toByte() -> {
            val changed = (p2 as Number).toInt()
            // For changed = 2 the low two bits equal 2, so parametersChanged is false; for changed
            // = 3 it is true and bit 0 passes 1. When shouldExecute refuses, the group is skipped
            // to its end.
            val parametersChanged = (changed and 3) != 2
            val composer = p1 as ComposeContextImpl
            if (composer.shouldExecute(changed and 1, parametersChanged)) {
                (captured as ComposeHostView).Content(composer, 0)
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }

        1.toByte() -> {
            (captured as IndexedItemSink).onItem((p1 as Number).toInt(), p2 as IndexedItem)
            Unit
        }

        2.toByte() -> {
            val state = p1 as ExitState
            val target = p2 as ExitState
            // True only when both states are PostExit and the captured transition is not running.
            state == ExitState.PostExit && target == ExitState.PostExit &&
                !(captured as TransitionHolder).transition.isRunning
        }

        3.toByte() -> {
            (captured as LayerContent).Render(p1 as ComposeContext, 1)
            Unit
        }

        4.toByte() -> {
            (captured as ComposeView).Content(p1 as ComposeContext, ChangedFlags.update(1))
            Unit
        }

        5.toByte() -> {
            val accumulated = p1 as Modifier
            val element: Modifier = p2 as ModifierElement
            val composer = captured as ComposeContext
            // Acts as a fold step over modifier elements. A ComposedElement is replaced by calling
            // its factory with the modifier companion and materializing the result with the
            // captured composer, while any other element is appended as is.
            accumulated.then(
                if (element is ComposedElement) {
                    ModifierMaterializer.materialize(
                        composer,
                        (element.factory as (Modifier, ComposeContext, Int) -> Modifier)
                            .invoke(ModifierCompanion.INSTANCE, composer, 0),
                    )
                } else {
                    element
                },
            )
        }

        6.toByte() -> {
            val changed = (p2 as Number).toInt()
            val parametersChanged = (changed and 3) != 2
            val composer = p1 as ComposeContextImpl
            if (composer.shouldExecute(changed and 1, parametersChanged)) {
                val list = captured as List<*>
                val size = (list as Collection<*>).size
                // Each list entry runs inside its own reusable node, created when the composer is
                // inserting and reused otherwise, and endNode always closes it after the content
                // runs.
                for (index in 0 until size) {
                    val content = list[index] as (Any?, Any?) -> Any?
                    val keyHash = composer.compoundKeyHash
                    // Folds the 64-bit compound key hash into 32 bits by XOR with its upper half;
                    // for example 0x0000000100000002 becomes 3.
                    val hash = (keyHash xor (keyHash ushr 32)).toInt()
                    val constructor = NodeFactories.constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    val setKeyHash = NodeFactories.setCompositeKeyHash
                    // The key hash is written only for newly inserted nodes or when the remembered
                    // value differs from hash.
                    if (composer.inserting || composer.rememberedValue() != hash) {
                        OutlinedCode.updateKeyHash(hash, composer, hash, setKeyHash)
                    }
                    content.invoke(composer, 0)
                    composer.endNode(true)
                }
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }

        7.toByte() -> {
            MapViewContent.render(captured as MapView, p1 as ComposeContext, 9)
            Unit
        }

        8.toByte() -> {
            ScreenContent.render(captured as ScreenState, p1 as ComposeContext, 73)
            Unit
        }

        9.toByte() -> {
            (captured as ComposeHostContainer).Content(p1 as ComposeContext, ChangedFlags.update(1))
            Unit
        }

        10.toByte() -> {
            (captured as SourceContent).Render(p1 as ComposeContext, 1)
            Unit
        }

        11.toByte() -> {
            val node = p1 as LayerNode
            val newId = captured as String
            // The layer is removed and its source detached before the id changes, then the new id
            // is queued as the id property before re-adding. Any source state is re-linked under
            // the new id.
            node.removeFromStyle()
            node.detachSource()
            node.layerId = newId
            node.pendingProperties.put("id", Value(newId))
            node.addToStyle()
            val sourceState = node.sourceState
            if (sourceState != null) {
                val layerId = node.layerId
                sourceState.attachLayer(node.ownerId, layerId)
            }
            Unit
        }

        12.toByte() -> {
            (captured as RendererContent).Render(p1 as ComposeContext, 1)
            Unit
        }

        13.toByte() -> {
            val session = p1 as StyleSession
            val value = captured as Value
            // Builds an applier for the captured Value and launches it on the session's own scope.
            val applier = ValueApplyLambda(value, session, 19.toByte())
            Coroutines.launchWithDefaults(session.scope, null, null, SessionTask(24.toByte(), null, session, applier), 3)
            Unit
        }

        else -> {
            (captured as OverlayContent).Render(p1 as ComposeContext, 1)
            Unit
        }
    }
}
