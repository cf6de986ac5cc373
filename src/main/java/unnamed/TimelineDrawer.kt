/*
 * One-argument function object whose kind byte picks its behaviour. The fields first, second and
 * third hold kind-specific objects set by one of two constructors. Kinds 0 and 1 read an animated
 * value and turn it into a delta against a shared FloatRef of what has been consumed so far. They
 * push that delta through the ScrollHandler, report it to onDelta, and cancel the animation when
 * the step is done or cut short. Kind 2 draws a row with a time label and tick marks for each
 * forecast entry, then horizontal bars for its positive point values.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref

/**
 * Kind 2 draws the forecast timeline; kinds 0 and 1 feed animation steps into a scroll handler.
 */
class TimelineDrawer : Function1<Any?, Any?> {
    @JvmField
    val kind: Byte

    @JvmField
    val offset: Float

    @JvmField
    val first: Any?

    @JvmField
    val second: Any?

    @JvmField
    val third: Any?

    constructor(forecastState: ForecastState, offset: Float, measurer: LabelMeasurer, style: LabelStyle) {
        // This constructor is the only one that fixes kind 2; the other stores whatever kind it is
        // given.
        kind = 2
        first = forecastState
        this.offset = offset
        second = measurer
        third = style
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        when (kind.toInt()) {
            0 -> {
                // Kind 0 compares magnitudes, so a negative offset behaves like a positive one.
                // Below the limit the raw change since the last call is applied: consumed 30 and
                // value 45 give a delta of 15, and consumed becomes 45. At or past the limit the
                // value goes through coerceToTarget, the remaining step is applied and the
                // animation is cancelled.
                val consumed = first as Ref.FloatRef
                val handler = second as ScrollHandler
                val onDelta = third as Function1<Float, Any?>
                val progress = p1 as AnimationProgress
                val current = Math.abs((progress.valueState.value as Number).toFloat())
                val limit = Math.abs(offset)
                val valueState = progress.valueState
                if (current >= limit) {
                    val target = ScrollAnimations.coerceToTarget((valueState.value as Number).toFloat(), offset)
                    ScrollAnimations.applyDelta(progress, handler, onDelta, target - consumed.element)
                    progress.cancel()
                    consumed.element = target
                } else {
                    ScrollAnimations.applyDelta(
                        progress,
                        handler,
                        onDelta,
                        (valueState.value as Number).toFloat() - consumed.element
                    )
                    consumed.element = (valueState.value as Number).toFloat()
                }
                return Unit
            }
            1 -> {
                val consumed = first as Ref.FloatRef
                val handler = second as ScrollHandler
                val onDelta = third as Function1<Float, Any?>
                val progress = p1 as AnimationProgress
                val target = ScrollAnimations.coerceToTarget((progress.valueState.value as Number).toFloat(), offset)
                val delta = target - consumed.element
                // A cancellation thrown while consuming is caught: the animation is cancelled and
                // the step counts as 0 applied, which onDelta still receives.
                val applied: Float = try {
                    handler.consume(delta)
                } catch (e1: CancellationException) {
                    progress.cancel()
                    0.0f
                }
                onDelta.invoke(applied)
                // Stop when the handler could not take the whole step or the target was clamped
                if (Math.abs(delta - applied) > 0.5f || target != (progress.valueState.value as Number).toFloat()) {
                    progress.cancel()
                }
                // consumed grows by what the handler took, not by the target. If delta is 10 and
                // the handler takes 9.2, the 0.8 gap exceeds 0.5, so the animation is cancelled
                // and consumed rises by 9.2.
                consumed.element += applied
                return Unit
            }
            else -> {
                val forecastState = first as ForecastState
                val measurer = second as LabelMeasurer
                val style = third as LabelStyle
                val drawScope = p1 as DrawingScope
                val userSettings = forecastState.settings
                val forecastList = forecastState.forecasts
                // Rows are 64 dp apart and shifted down by offset pixels, and each row line runs
                // from this 64 dp axis to 9 dp right of it.
                val axisX = drawScope.dpToPx(64.0f)

                // Offsets are packed with x in the high and y in the low 32 bits
                forecastList.forEachIndexed { index, forecastEntry ->
                    val rowY = drawScope.dpToPx(index * 64.0f) + offset
                    // Half the 1 dp stroke is subtracted so the line is centred on rowY.
                    val xAxisBaseY = rowY - drawScope.dpToPx(1.0f) / 2.0f
                    val color = Palette.gridLine
                    DrawHelpers.drawLine(
                        drawScope,
                        color,
                        (axisX.toRawBits().toLong() shl 32) or (xAxisBaseY.toRawBits().toLong() and 0xffffffffL),
                        (xAxisBaseY.toRawBits().toLong() and 0xffffffffL) or
                            ((drawScope.dpToPx(9.0f) + axisX).toRawBits().toLong() shl 32),
                        drawScope.dpToPx(1.0f),
                        496
                    )

                    val timeFormat = UserSettings.timeFormat(userSettings, null, 5)
                    // deltaMinutes is split into hours and minutes, so 135 gives 2 and 15.
                    val minutes = forecastEntry.deltaMinutes
                    val forecastLabel = TimeFormatting.formatTime(timeFormat, minutes / 60, minutes % 60)
                    val labelStyle = LabelStyle.copyWith(style, 0L, 0L, null, null, 0L, null, 0L, null, null, 16744447)
                    // The label is measured at a fixed 52 dp width, with minimum and maximum width
                    // both set to it and the height unbounded.
                    val labelWidth = drawScope.dpToPxRounded(52.0f)
                    if (labelWidth < 0) {
                        Preconditions.requireFailed("width must be >= 0")
                    }
                    val measured = LabelMeasurer.measure(
                        measurer,
                        forecastLabel,
                        labelStyle,
                        LayoutConstraints.create(labelWidth, labelWidth, 0, Int.MAX_VALUE),
                        988
                    )
                    // Centre the label vertically on the row line
                    val labelY = rowY - (measured.size and 0xffffffffL).toInt() / 2
                    // The measured size keeps the height in its low 32 bits, which labelY halves,
                    // and the label is drawn at x 0.
                    TextDrawing.drawLabel(
                        drawScope,
                        measured,
                        color,
                        (0.0f.toRawBits().toLong() shl 32) or (labelY.toRawBits().toLong() and 0xffffffffL)
                    )

                    // Tick marks between rows; the middle one is drawn full length
                    for (tick in 1..5) {
                        // Ticks 1 to 5 split the 64 dp row into six equal steps, all ending 9 dp
                        // right of the axis. Tick 3 starts at the axis; the others start 4.5 dp in
                        // and are half as long. At density 1, tick 3 sits 32 dp below rowY, less
                        // 0.5.
                        val tickX = axisX + (if (tick != 3) drawScope.dpToPx(9.0f) / 2.0f else 0.0f)
                        val tickPosition = tick.toFloat()
                        val tickY = drawScope.dpToPx(64.0f) / 6.0f * tickPosition + rowY - drawScope.dpToPx(1.0f) / 2.0f
                        val tickColor = Palette.gridLine
                        DrawHelpers.drawLine(
                            drawScope,
                            tickColor,
                            (tickX.toRawBits().toLong() shl 32) or (tickY.toRawBits().toLong() and 0xffffffffL),
                            (tickY.toRawBits().toLong() and 0xffffffffL) or
                                ((drawScope.dpToPx(9.0f) + axisX).toRawBits().toLong() shl 32),
                            drawScope.dpToPx(1.0f),
                            496
                        )
                    }
                }

                // Bars start 84 dp from the left edge and grow 20 dp per unit of point value, and
                // points at or below zero draw nothing.
                val barBaseX = drawScope.dpToPx(84.0f)
                forecastList.forEachIndexed { index, forecastEntry ->
                    forecastEntry.points.forEachIndexed { pointIndex, pointValue ->
                        if (pointValue > 0.0f) {
                            val rowY = drawScope.dpToPx(index * 64.0f) + offset
                            val pointOffset = drawScope.dpToPx(pointIndex * 64.0f)
                            var size = forecastEntry.points.size
                            if (size < 1) {
                                size = 1
                            }
                            // Points divide the row evenly: with 4 points, point 2 sits 2 * 64 / 4
                            // = 32 dp below rowY, and a value of 0.5 gives a 10 dp bar.
                            val pointY = pointOffset / size + rowY
                            // Shifted by half the 2 dp stroke width.
                            val barY = drawScope.dpToPx(2.0f) / 2.0f + pointY
                            val color = Palette.gridLine
                            DrawHelpers.drawLine(
                                drawScope,
                                color,
                                (barY.toRawBits().toLong() and 0xffffffffL) or (barBaseX.toRawBits().toLong() shl 32),
                                (barY.toRawBits().toLong() and 0xffffffffL) or
                                    ((drawScope.dpToPx(20.0f) * pointValue + barBaseX).toRawBits().toLong() shl 32),
                                drawScope.dpToPx(2.0f),
                                480
                            )
                        }
                    }
                }
                return Unit
            }
        }
    }

    constructor(offset: Float, consumed: Ref.FloatRef, handler: ScrollHandler, onDelta: Function1<*, *>, kind: Byte) {
        this.kind = kind
        this.offset = offset
        first = consumed
        second = handler
        third = onDelta
    }
}
