/*
 * A custom view that clips itself to a rectangle whose left and right corners have separate radii.
 * It draws an optional drawable filling the view and a text label rotated to read bottom to top.
 * onDraw rebuilds the clip path from the current size on every draw. Changes to the radii, text or
 * drawable show up on the next redraw.
 */
package com.cysalix.weather.rainbow.ai.presentation.main.radar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.databinding.a_2
import com.cysalix.weather.rainbow.ai.R
import h0.r_2
import wi.f0_2

class RoundedView(
    context: Context,
    attrs: AttributeSet?,
) :
    View(context, attrs, 0) {

    /**
     * Corner radii in pixels, one for both left corners and one for both right corners; 0 gives
     * square corners.
     */
    var leftRadius = 0f
    var rightRadius = 0f

    private val clipPath: Path = Path()
    private val boundsF: RectF = RectF()
    private var drawable: Drawable? = null

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        isSubpixelText = true
        textAlign = Paint.Align.LEFT
        textSize = a_2.o(10)
        letterSpacing = 0.05f
        color = Color.WHITE
        // Font loading is skipped in the layout editor preview, which leaves the default typeface.
        if (!isInEditMode) {
            typeface = r_2.b(context, R.font.roboto_bold)
        }
    }

    var text = ""

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val w = width.toFloat()
        val h = height.toFloat()

        boundsF.set(0f, 0f, w, h)

        clipPath.reset()

        // The radii array is (x, y) pairs for top-left, top-right, bottom-right and bottom-left,
        // so the first and last pairs use leftRadius.
        clipPath.addRoundRect(
            boundsF,
            floatArrayOf(
                leftRadius,
                leftRadius,
                rightRadius,
                rightRadius,
                rightRadius,
                rightRadius,
                leftRadius,
                leftRadius,
            ),
            Path.Direction.CW,
        )

        // The clip is set before the drawable and the text so both are cut to the rounded shape.
        canvas.clipPath(clipPath)

        drawable?.let { drawable ->
            drawable.setBounds(0, 0, width, height)
            drawable.draw(canvas)
        }

        // save and restore keep the translate and rotate from affecting later drawing on this
        // canvas.
        canvas.save()

        val textWidth = textPaint.measureText(text)

        // The text runs vertically, so it is centered across the view's width.
        canvas.translate(0f, textWidth + a_2.o(6))
        // After the -90 degree rotation, text runs upward. The translate moves the origin down by
        // the text width plus a margin, so with no padding the text ends that margin below the
        // top.
        canvas.rotate(-90f)

        val textHeight: Float = -textPaint.ascent()
        // Centers the glyphs across the view's width. For example, width 40, ascent 9 and descent
        // 3 give 9 + (40 - 3 - 9) / 2 = 23.
        val textPaintY = textHeight + (width - textPaint.descent() - textHeight) / 2

        canvas.drawText(
            text,
            0,
            text.length,
            paddingLeft.toFloat(),
            textPaintY,
            textPaint,
        )

        canvas.restore()
    }

    /**
     * The new drawable is used on the next draw; this method does not redraw by itself.
     */
    fun setDrawableRes(resId: Int) {
        drawable = f0_2.d(context, resId)
    }
}
