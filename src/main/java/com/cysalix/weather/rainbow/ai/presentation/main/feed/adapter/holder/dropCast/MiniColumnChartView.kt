/*
 * Draws a fixed row of rounded columns in the style of a small bar chart. onSizeChanged splits the
 * width into equal bar and gap sizes, and onDraw draws each column as a full-height background bar
 * with a value bar on top, scaled against maxValue. The geometry fields are shared state, so
 * nothing is drawn to size until a layout has happened.
 */
package com.cysalix.weather.rainbow.ai.presentation.main.feed.adapter.holder.dropCast

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import com.cysalix.weather.rainbow.ai.R
import utils.getThemeColor
import kotlin.math.min

class MiniColumnChartView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {
    private val valuePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = context.getThemeColor(R.attr.vector_light_blue)
    }
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = context.getThemeColor(R.attr.bg_additional)
    }
    /**
     * Ratio of a bar's width to one step (bar plus gap), so a gap is 27% of a step.
     */
    private val spacingRatio = 0.73f
    private var barWidth = 0f
    private var stepWidth = 0f
    /**
     * Initial value only; onSizeChanged overwrites it with the gap width.
     */
    private var cornerRadius = 1.82f

    /**
     * Fixed values (25 entries, the last zero) that define the chart shape; a zero entry draws
     * only the background bar.
     */
    private val data = listOf(
        5.45f, 8.18f, 10.91f, 11.82f, 12.73f, 12.73f,
        11.82f, 10f, 9.09f, 7.27f, 7.27f, 8.18f, 10f, 13.64f, 16.36f,
        20f, 21.82f, 21.82f, 20.91f, 18.18f, 14.55f, 10.91f, 8.18f, 5.45f,
        0f
    )
    /**
     * Scale ceiling: a value of 27 fills the full height; anything larger is clamped by the min in
     * onDraw.
     */
    private val maxValue: Float = 27f
    /**
     * One Path is reused for every bar and rewound before each shape, so onDraw allocates nothing.
     */
    private val clipPath = Path()

    override fun onDraw(canvas: Canvas) {
        val maxHeight = height.toFloat()

        data.forEachIndexed { i, cloudCoverage ->
            val left = i * stepWidth
            val right = left + barWidth

            clipPath.rewind()
            clipPath.addRoundRect(
                left,
                0f,
                right,
                maxHeight,
                cornerRadius,
                cornerRadius,
                Path.Direction.CW
            )
            canvas.drawPath(clipPath, backgroundPaint)

            clipPath.rewind()
            // Value bar top is height minus height*value/27; with height 54 and value 21.82 the
            // bar is 43.64 tall, so its top is at 10.36.
            clipPath.addRoundRect(
                left,
                maxHeight - min(
                    height * cloudCoverage / maxValue,
                    height.toFloat()
                ),
                right,
                maxHeight,
                cornerRadius,
                cornerRadius,
                Path.Direction.CW
            )
            canvas.drawPath(clipPath, valuePaint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        if (data.isNotEmpty()) {
            // Bars fill the width: (count - 1) steps plus the last bar's width
            barWidth = w.times(spacingRatio) / (data.lastIndex + spacingRatio)
            stepWidth = barWidth / spacingRatio
            // The corner radius equals the gap; for w = 100, barWidth = 73/24.73 ≈ 2.95, stepWidth
            // ≈ 4.04, radius ≈ 1.09, and 24 steps plus one bar ≈ 100.
            cornerRadius = stepWidth - barWidth
        }
    }
}
