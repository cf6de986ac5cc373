/*
 * The kind field picks one of three behaviors, and the six captured fields are read as different
 * types in each: placing children through RowColumnPlacement, setting sheet semantics actions, or
 * adding a lazy list interval of settings items. The receiver is, in that order, the placement
 * receiver, the semantics config or the lazy list content. When the fields do not match the kind,
 * the casts fail with ClassCastException.
 */
package unnamed

import com.cysalix.weather.rainbow.ai.presentation.main.settings.SettingsFragment

class LayoutLambda(
    val items: Any?,
    val state: Any?,
    val listener: Any?,
    val sizeRef: Any?,
    val onDismiss: Any?,
    val scope: Any?,
    val kind: Byte
) : Function1<Any?, Any?> {
    override fun invoke(receiver: Any?): Any? = when (kind.toInt()) {
        0 -> {
            val placeables = items as Array<LayoutPlaceable>
            val measurables = state as List<*>
            val currentDensity = listener as LayoutMeasureScope
            var placeableY = sizeRef as kotlin.jvm.internal.Ref.IntRef
            var widthSoFar = onDismiss as kotlin.jvm.internal.Ref.IntRef
            val decoration = scope as RowColumnPolicy
            val placement = receiver as PlacementReceiver
            // Each placeable is paired with the measurable at the same index, so measurables must
            // be at least as long as placeables; every child gets the same layout direction and
            // alignment, plus the current values of both IntRefs.
            placeables.forEachIndexed { index, arrangementItem ->
                RowColumnPlacement.placeChild(
                    placement,
                    arrangementItem,
                    measurables[index] as LayoutMeasurable,
                    currentDensity.layoutDirection,
                    placeableY.element,
                    widthSoFar.element,
                    decoration.alignment
                )
            }
            Unit
        }
        1 -> {
            val scaffoldState = items as SheetStateHolder
            val dismissLabel = state as String
            val expandLabel = listener as String
            val collapseLabel = sizeRef as String
            val toggleSearch = onDismiss as () -> Unit
            val coroutineScope = scope as CoroutineScopeHandle
            val semantics = receiver as SemanticsConfig
            // Dismiss is always set; whether expand or collapse is also set depends on the sheet's
            // current value.
            semantics.set(SemanticsActionKeys.dismiss, LabeledAction(dismissLabel, FunctionAction(toggleSearch, 3)))
            val draggableState = scaffoldState.draggableState
            val sheetValue = draggableState.currentValue.value as SheetPosition
            val sheetInitialValue = SheetPosition.PartiallyExpanded
            if (sheetValue == sheetInitialValue) {
                semantics.set(
                    SemanticsActionKeys.expand,
                    LabeledAction(expandLabel, SheetExpandAction(scaffoldState, coroutineScope, scaffoldState, 6))
                )
            } else {
                // Away from PartiallyExpanded, collapse is set only when that value is an anchor,
                // e.g. Expanded with a partial anchor gets dismiss and collapse, while Expanded
                // without one gets only dismiss.
                val isPartiallyExpandedEnabled = draggableState.anchors().positions.containsKey(sheetInitialValue)
                if (isPartiallyExpandedEnabled) {
                    semantics.set(
                        SemanticsActionKeys.collapse,
                        LabeledAction(collapseLabel, SheetCollapseAction(scaffoldState, coroutineScope, 15))
                    )
                }
            }
            Unit
        }
        else -> {
            val counts = items as MutableValue
            val fragment = state as SettingsFragment
            val snackbarHostState = listener as HostState
            // From here on, state and items name locals rather than the properties; fragment was
            // already read from the state property before this shadowing.
            val state = sizeRef as MutableValue
            val coroutineScope = onDismiss as CoroutineScopeHandle
            val scope = this.scope as UiHandle
            val listState = receiver as LazyListContent
            val items = counts.value as List<*>
            val keyProvider = ItemKeyLambda(0)
            val contentType = KeyedLambda(keyProvider, items, 8)
            val content = SettingsItemContent(items, fragment, snackbarHostState, state, coroutineScope, scope)
            val itemContent = ComposableLambdaHolder(802480018, true, content)
            // Adds a single interval covering every item read from counts at invoke time, and
            // contentType and itemContent are built around that same list.
            listState.intervals.add(items.size, LazyListInterval(null, contentType, itemContent))
            Unit
        }
    }
}
