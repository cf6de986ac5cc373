/*
 * Draws one of two bottom-sheet pieces as a composable lambda, picked by the constructor used and
 * stored in kind. Kind 1 lays out a column whose modifier adds insets padding and two graphics
 * layers. When a drag-handle slot is given, kind 1 renders it through SheetDragHandle inside a
 * nested kind-0 instance built from three resource strings, then emits the column content. Kind 0
 * wraps its content in a box whose click action and semantics block are kept in the composer's
 * remembered slots and rebuilt only when their inputs change. Both branches create or reuse one
 * layout node in the same fixed order before emitting children.
 */
package unnamed

import androidx.compose.ui.Modifier
import com.cysalix.weather.rainbow.ai.R

class BottomSheetContent : (UiComposer, Int) -> Unit {

    /**
     * Set only by the constructors: 0 for the string constructor and 1 for the slot constructor;
     * invoke treats any value other than 0 as kind 1.
     */
    val kind: Byte
    val sheetState: SheetStateHolder
    val onDismiss: () -> Unit
    val scope: TaskScope

    /**
     * Holds a String in kind 0 and a ProgressAnimatable in kind 1; invoke casts it by kind, so a
     * mismatch fails with ClassCastException.
     */
    val label: Any?

    // kind 0: description strings; kind 1: drag handle and column content
    val contentSlot: Any?
    val footerSlot: Any?

    val content: (UiComposer, Int) -> Any?

    constructor(
        sheetState: SheetStateHolder,
        onDismiss: () -> Unit,
        scope: TaskScope,
        label: String,
        contentSlot: String,
        footerSlot: String,
        content: (UiComposer, Int) -> Any?
    ) {
        kind = 0
        this.sheetState = sheetState
        this.onDismiss = onDismiss
        this.scope = scope
        this.label = label
        this.contentSlot = contentSlot
        this.footerSlot = footerSlot
        this.content = content
    }

    /**
     * Takes its parameters in a different order from the kind-0 constructor, but they land in the
     * same fields; a null contentSlot means no drag handle is drawn.
     */
    constructor(
        content: (UiComposer, Int) -> Any?,
        label: ProgressAnimatable,
        sheetState: SheetStateHolder,
        contentSlot: ((UiComposer, Int) -> Any?)?,
        footerSlot: ColumnContent,
        onDismiss: () -> Unit,
        scope: TaskScope
    ) {
        kind = 1
        this.content = content
        this.label = label
        this.sheetState = sheetState
        this.contentSlot = contentSlot
        this.footerSlot = footerSlot
        this.onDismiss = onDismiss
        this.scope = scope
    }

    override fun invoke(composer: UiComposer, changed: Int) {
        val empty = ComposerSlots.empty
        val baseModifier = EmptyModifier.INSTANCE
        when (kind.toInt()) {
            0 -> {
                // Clickable box with dismiss/expand/collapse semantics around the content
                val impl = composer as UiComposerImpl
                // The low bit, and whether the low two bits differ from 2, go to shouldRun; when
                // it returns false nothing is emitted and the whole group is skipped.
                if (impl.shouldRun(changed and 1, (changed and 3) != 2)) {
                    val state = sheetState
                    val dismiss = onDismiss
                    val coroutineScope = scope
                    val clickInvalid = impl.changed(state) or impl.changed(dismiss) or
                        impl.changedInstance(coroutineScope)
                    var onClick = impl.rememberedValue()
                    // The empty sentinel marks a slot that was never written, so the first
                    // composition always builds the action; later ones rebuild it only when state,
                    // dismiss or scope changed.
                    if (clickInvalid || onClick === empty) {
                        onClick = SheetDismissAction(state, dismiss, coroutineScope)
                        impl.updateRememberedValue(onClick)
                    }
                    val clickModifier: Modifier =
                        androidx.compose.foundation.d.b(baseModifier, onClick as () -> Unit, 7)
                    // Unlike the click action, this block also depends on the three strings, so a
                    // change to any description rebuilds it.
                    val semanticsInvalid = impl.changedFlag(true) or impl.changed(state) or
                        impl.changed(label as String) or impl.changed(dismiss) or
                        impl.changed(contentSlot as String) or impl.changedInstance(coroutineScope) or
                        impl.changed(footerSlot as String)
                    val labelText = label as String
                    val contentText = contentSlot as String
                    val footerText = footerSlot as String
                    var semanticsBlock = impl.rememberedValue()
                    if (semanticsInvalid || semanticsBlock === empty) {
                        val block = SheetSemantics(state, labelText, contentText, footerText, onDismiss, scope, 1.toByte())
                        impl.updateRememberedValue(block)
                        semanticsBlock = block
                    }
                    val semanticsModifier: Modifier =
                        SemanticsModifiers.semantics(clickModifier, true, semanticsBlock as (Any?) -> Unit)
                    val measurePolicy = BoxPolicies.policyFor(AlignmentSet.boxContentAlignment, false)
                    val keyHash = CompositeKeys.currentHash(impl)
                    val locals = impl.currentLocals()
                    val nodeModifier: Modifier = ModifierMaterializer.materialize(impl, semanticsModifier)
                    val factory = NodeUpdaters.nodeFactory
                    // The order matters: open the node, create it on first insert or reuse it,
                    // then apply the measure policy, locals, key hash and modifier before any
                    // child is emitted.
                    impl.startReusableNode()
                    if (impl.inserting) {
                        impl.createNode(factory)
                    } else {
                        impl.useNode()
                    }
                    NodeUpdater.update(impl, measurePolicy, NodeUpdaters.setMeasurePolicy)
                    NodeUpdater.update(impl, locals, NodeUpdaters.setLocals)
                    val setKeyHash = NodeUpdaters.setKeyHash
                    if (impl.inserting || impl.rememberedValue() != keyHash) {
                        KeyHashUpdates.applyKeyHash(keyHash, impl, keyHash, setKeyHash)
                    }
                    NodeUpdater.update(impl, nodeModifier, NodeUpdaters.setModifier)
                    // Children are emitted inside the node opened above, and end(true) then closes
                    // that node.
                    content.invoke(impl, 0)
                    impl.end(true)
                } else {
                    impl.skipToGroupEnd()
                }
            }
            else -> {
                // Column holding the optional drag handle followed by the sheet content
                val progress = label as ProgressAnimatable
                val impl = composer as UiComposerImpl
                if (impl.shouldRun(changed and 1, (changed and 3) != 2)) {
                    // Here content is called for its result, which must be an Insets; in kind 1 it
                    // is not emitted as UI.
                    val paddedModifier: Modifier = InsetsModifiers.insetsPadding(
                        androidx.compose.foundation.layout.d.b(baseModifier, 1.0f),
                        content.invoke(impl, 0) as Insets
                    )
                    val progressChanged = impl.changedInstance(progress)
                    var layerBlock = impl.rememberedValue()
                    // Keyed on the identity of progress alone, so the block survives
                    // recompositions until a different ProgressAnimatable arrives.
                    if (progressChanged || layerBlock === empty) {
                        layerBlock = LayerBlock(progress, 22.toByte())
                        impl.updateRememberedValue(layerBlock)
                    }
                    val state = sheetState
                    // The remembered progress layer is applied first, and a new SheetLayerBlock
                    // for the sheet state is stacked on top in each composition.
                    val layeredModifier: Modifier = androidx.compose.ui.graphics.a.a(
                        androidx.compose.ui.graphics.a.a(paddedModifier, layerBlock as (Any?) -> Unit),
                        SheetLayerBlock(state, 1.toByte())
                    )
                    val dragHandle = contentSlot as ((UiComposer, Int) -> Any?)?
                    val columnContent = footerSlot as ColumnContent
                    val measurePolicy = ColumnPolicies.columnPolicy(
                        Arrangements.verticalArrangement,
                        AlignmentSet.columnHorizontalAlignment,
                        impl,
                        0
                    )
                    val keyHash = CompositeKeys.currentHash(impl)
                    val locals = impl.currentLocals()
                    val nodeModifier: Modifier = ModifierMaterializer.materialize(impl, layeredModifier)
                    val factory = NodeUpdaters.nodeFactory
                    impl.startReusableNode()
                    if (impl.inserting) {
                        impl.createNode(factory)
                    } else {
                        impl.useNode()
                    }
                    NodeUpdater.update(impl, measurePolicy, NodeUpdaters.setMeasurePolicy)
                    NodeUpdater.update(impl, locals, NodeUpdaters.setLocals)
                    val setKeyHash = NodeUpdaters.setKeyHash
                    if (impl.inserting || impl.rememberedValue() != keyHash) {
                        KeyHashUpdates.applyKeyHash(keyHash, impl, keyHash, setKeyHash)
                    }
                    NodeUpdater.update(impl, nodeModifier, NodeUpdaters.setModifier)
                    // The two branches open groups with different keys, so the composer keeps the
                    // drag handle's slots apart from the empty branch when contentSlot switches
                    // between null and non-null.
                    if (dragHandle != null) {
                        impl.startReplaceGroup(1352934765)
                        val collapseText = StringResources.string(impl, R.string.m3c_bottom_sheet_collapse_description)
                        val dismissText = StringResources.string(impl, R.string.m3c_bottom_sheet_dismiss_description)
                        val expandText = StringResources.string(impl, R.string.m3c_bottom_sheet_expand_description)
                        // The nested kind-0 instance gets dismissText as label, expandText as
                        // contentSlot, collapseText as footerSlot and the drag-handle slot as its
                        // content.
                        SheetDragHandle.render(
                            ComposableLambdas.lambda(
                                2000500644,
                                BottomSheetContent(state, onDismiss, scope, dismissText, expandText, collapseText, dragHandle),
                                impl
                            ),
                            impl,
                            54
                        )
                        impl.end(false)
                    } else {
                        impl.startReplaceGroup(1356009965)
                        impl.end(false)
                    }
                    // This runs after the drag handle, so the handle, when present, is the
                    // column's first child.
                    columnContent.invoke(ColumnScopeImpl.INSTANCE, impl, 6)
                    impl.end(true)
                } else {
                    impl.skipToGroupEnd()
                }
            }
        }
    }
}
