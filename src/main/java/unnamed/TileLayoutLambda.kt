/*
 * Runs the placement step of a scrollable tab row. Tabs are placed left to right from tileOffset,
 * and each tab's left edge and width are recorded in dp. Divider slots are measured to the
 * container width and pinned to the bottom. The indicator is subcomposed with the recorded bounds
 * and sized exactly to the container. When the selected index differs from the one last stored in
 * the scroll holder, a scroll that centers the selected tab is launched.
 */
package unnamed

import kotlin.jvm.internal.Ref

class TileLayoutLambda(
    val tileOffset: Int,
    val tileBounds: ArrayList<MeasuredItem>,
    val measurer: TileMeasurer,
    val dividerContent: ComposableSlot2,
    val scrollState: ScrollStateHolder,
    val selectedIndex: Int,
    val measureConstraints: LayoutConstraints,
    val containerWidth: Ref.IntRef,
    val containerHeight: Ref.IntRef,
    val indicatorContent: ComposableSlot2
) : Function1<PlacementHost, Unit> {
    override fun invoke(placementScope: PlacementHost) {
        val list = ArrayList<TileBounds>()
        var offset = tileOffset
        for (item in tileBounds) {
            PlacementHost.place(placementScope, item, offset, 0)
            // Bounds are stored in dp so the indicator content can position itself over each tab.
            list.add(TileBounds(measurer.toDp(offset), measurer.toDp(item.width)))
            offset += item.width
        }
        // Dividers get exactly the container width, and each one is placed so its bottom edge
        // meets the container's bottom.
        for (item in measurer.subcompose(TileSlot.Divider, dividerContent)) {
            (item as MeasurableItem).measure(
                LayoutConstraints.copy(
                    measureConstraints.value,
                    containerWidth.element,
                    containerWidth.element,
                    0,
                    0,
                    8
                )
            ).let { PlacementHost.place(placementScope, it, 0, containerHeight.element - it.height) }
        }
        for (item in measurer.subcompose(
            TileSlot.Indicator, ComposableSlot2(
                -43203918, true, TileContent(
                    indicatorContent, list, 6.toByte()
                )
            )
        )) {
            val measurable = item as MeasurableItem
            val width = containerWidth.element
            val height = containerHeight.element
            // Negative container sizes fail here before exact constraints are built from them.
            if (!(width >= 0 && height >= 0)) {
                Precondition.fail("width and height must be >= 0")
            }
            PlacementHost.place(
                placementScope,
                measurable.measure(
                    ConstraintsFactory.create(
                        width, width, height, height
                    )
                ), 0, 0
            )
        }
        val holder = scrollState
        val scroll = holder.scroll
        val lastSelected = holder.selectedTab
        val index = selectedIndex
        // Scrolling happens only when the selection changes, so relayouts with the same selection
        // do not scroll again.
        if (lastSelected == null || lastSelected.toInt() != index) {
            holder.selectedTab = index
            val selectedTab = list.getOrNull(index)
            if (selectedTab != null) {
                val lastTab = list.last()
                // The content width is the last tab's right edge in pixels plus the offset, for
                // example 300 + 100 + 0 = 400.
                val totalWidth = measurer.roundToPx(lastTab.left + lastTab.width) + tileOffset
                // The viewport width is the content width minus the maximum scroll, for example
                // 400 - 100 = 300.
                val visibleWidth = totalWidth - scroll.maxValue.intValue
                // With a selected tab at left 200 and width 100, this is 200 - (150 - 50) = 100,
                // which puts the tab's center at the viewport's center.
                val centeredOffset = measurer.roundToPx(selectedTab.left) - (visibleWidth / 2 - measurer.roundToPx(selectedTab.width) / 2)
                val availableSpace = totalWidth - visibleWidth
                // The target is clamped to the scrollable range, 0 to 100 in this example, so the
                // first and last tabs cannot be scrolled past the edges.
                val target = (centeredOffset).coerceIn(0, if (availableSpace < 0) 0 else availableSpace)
                if (scroll.value.intValue != target) {
                    // The scroll is launched only when the target differs from the current scroll
                    // position.
                    CoroutineLauncher.launch(
                        holder.coroutineScope, null, null, LocationRequestLambda(holder, target, null, 4.toByte()), 3
                    )
                }
            }
        }
    }
}
