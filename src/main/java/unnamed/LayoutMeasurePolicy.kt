/*
 * Holds a family of measure policies chosen by a kind byte. The companion exposes shared instances
 * for kinds 0 to 4, plus a ScaleSpec named FixedPolicy that kind 2 places with. Measurement in d
 * switches on kind, while the four intrinsic methods pass every kind straight to u91 helpers.
 * Kinds 1 to 4 report a size from la1 accessors of l and measure no children, and kind 0 measures
 * all children. Any other kind lays out one child tagged "action" beside one tagged "text".
 */
package unnamed

import java.util.ArrayList
import kotlin.math.max

class LayoutMeasurePolicy(val kind: Byte) : bt4 {

    companion object {

        @JvmField
        val ColumnPolicy = LayoutMeasurePolicy(0)

        @JvmField
        val RowPolicy = LayoutMeasurePolicy(1)

        @JvmField
        val OverlayPolicy = LayoutMeasurePolicy(2)

        @JvmField
        val FixedPolicy = ScaleSpec(24)

        @JvmField
        val OffsetPolicy = LayoutMeasurePolicy(3)

        @JvmField
        val FlowPolicy = LayoutMeasurePolicy(4)
    }

    override fun a(measuringScope: to3, list: List<*>, dimension: Int): Int {
        val kind = kind
        return u91.d(this, measuringScope, list, dimension)
    }

    override fun d(measureScope: dt4, list: List<*>, l: Long): ct4? {
        val kind = kind
        when (kind.toInt()) {
            0 -> {
                val placeables = ArrayList<Any?>(list.size)
                list.forEach { placeables.add((it as us4).u(l)) }
                // Every child is measured with the unchanged constraints l, in list order, and the
                // whole list of placeables goes to mm.
                return u91.y(measureScope, la1.h(l), la1.g(l), mm(placeables, 0))
            }
            1 -> return u91.y(measureScope, la1.j(l), la1.i(l), ScaleSpec(11))
            2 -> return u91.y(measureScope, la1.h(l), la1.g(l), FixedPolicy)
            3 -> return u91.y(measureScope, la1.j(l), la1.i(l), ie3(0))
            // Width and height each fall back to 0 when la1.f or la1.e reports false for l.
            4 -> return u91.y(
                measureScope,
                if (la1.f(l)) la1.h(l) else 0,
                if (la1.e(l)) la1.g(l) else 0,
                MapLayerConfigurator(2),
            )
            else -> {
                var actionY = 0
                val size = list.size
                var index = 0
                while (index < size) {
                    val actionMeasurable = list[index] as us4
                    // Only the first child tagged "action" is used: once it is found, the branch
                    // returns either a layout or null.
                    if (androidx.compose.ui.layout.a.a(actionMeasurable) == "action") {
                        val actionPlaceable = actionMeasurable.u(l)
                        // Width left for the text after the action's d and a gap of c0(8.0f),
                        // raised to la1.j(l) if smaller. For example, 360 - 48 - 16 gives 296, but
                        // a lower bound of 320 makes it 320.
                        var maxTextWidth = la1.h(l) - actionPlaceable.d - measureScope.c0(8.0f)
                        val minWidth = la1.j(l)
                        if (maxTextWidth < minWidth) {
                            maxTextWidth = minWidth
                        }
                        for (textIndex in 0 until list.size) {
                            val textMeasurable = list[textIndex] as us4
                            if (androidx.compose.ui.layout.a.a(textMeasurable) == "text") {
                                val placeable = textMeasurable.u(la1.a(l, 0, maxTextWidth, 0, 0, 9))
                                val firstLine = z9.a
                                val firstBaseline = placeable.R(firstLine)
                                val lastBaseline = placeable.R(z9.b)
                                // one line unless both baselines are known and differ
                                val singleLine = !(firstBaseline != lastBaseline &&
                                    firstBaseline != Int.MIN_VALUE && lastBaseline != Int.MIN_VALUE)
                                val actionX = la1.h(l) - actionPlaceable.d
                                val totalHeight: Int
                                val textY: Int
                                if (singleLine) {
                                    // In the single-line case the height is at least c0(48.0f) and
                                    // the text is centred, so a height of 96 with text height 40
                                    // gives textY 28. The action's first baseline is then aligned
                                    // with the text's, and actionY stays 0 if the action reports
                                    // no baseline.
                                    totalHeight = max(measureScope.c0(48.0f), actionPlaceable.e)
                                    textY = (totalHeight - placeable.e) / 2
                                    val actionBaseline = actionPlaceable.R(firstLine)
                                    if (actionBaseline != Int.MIN_VALUE) {
                                        actionY = firstBaseline + textY - actionBaseline
                                    }
                                } else {
                                    // In the multi-line case textY puts the text's first baseline
                                    // at c0(30.0f) from the top. The height is at least c0(68.0f),
                                    // or tall enough for the shifted text, and the action is
                                    // centred vertically.
                                    textY = measureScope.c0(30.0f) - firstBaseline
                                    totalHeight = max(measureScope.c0(68.0f), placeable.e + textY)
                                    actionY = (totalHeight - actionPlaceable.e) / 2
                                }
                                return u91.y(
                                    measureScope,
                                    la1.h(l),
                                    totalHeight,
                                    rc7(placeable, textY, actionPlaceable, actionX, actionY),
                                )
                            }
                        }
                        // Reached when an action child exists but no child is tagged "text"; the
                        // same message and null result follow when no action child exists at all.
                        r44.c("Collection contains no element matching the predicate.")
                        zl1.d()
                        return null
                    }
                    index++
                }
                r44.c("Collection contains no element matching the predicate.")
                zl1.d()
                return null
            }
        }
    }

    override fun e(measuringScope: to3, list: List<*>, dimension: Int): Int {
        val kind = kind
        return u91.h(this, measuringScope, list, dimension)
    }

    override fun g(measuringScope: to3, list: List<*>, dimension: Int): Int {
        val kind = kind
        return u91.b(this, measuringScope, list, dimension)
    }

    override fun i(measuringScope: to3, list: List<*>, dimension: Int): Int {
        val kind = kind
        return u91.f(this, measuringScope, list, dimension)
    }
}
