/*
 * Draws a rectangular view whose left and right corner pairs are rounded separately. It fills the
 * view with an optional drawable and draws white bold text rotated to read bottom to top. On each
 * draw it rebuilds a clip path from the current size and radii, so changing the radii or the
 * drawable only needs a redraw. The drawable is set directly or through setDrawableRes.
 */
package com.cysalix.weather.rainbow.ai.presentation.map

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.Px
import com.cysalix.weather.rainbow.ai.R
import unnamed.Dimensions
import unnamed.DrawableLoader
import unnamed.TypefaceLoader

class RoundedView(
    context: Context,
    attrs: AttributeSet?,
) : View(context, attrs, 0) {

    /**
     * Radius in pixels for both the top-left and bottom-left corners.
     */
    @Px
    var leftRadius = 0f
    /**
     * Radius in pixels for both the top-right and bottom-right corners.
     */
    @Px
    var rightRadius = 0f
    var text: String = ""
    private val textPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        isSubpixelText = true
        textAlign = Paint.Align.LEFT
        textSize = Dimensions.dpToPx(10).toFloat()
        letterSpacing = 0.05.toFloat()
        color = Color.WHITE

        // The editor sets isInEditMode while it renders a layout preview, and the font is not
        // loaded there.
        if (!isInEditMode) {
            typeface = TypefaceLoader.getFont(context, R.font.roboto_bold)
        }
    }
    private val clipPath = Path()
    private val rect = RectF()
    var drawable: Drawable? = null

    fun setDrawableRes(@DrawableRes drawableRes: Int) {
        drawable = DrawableLoader.getDrawable(context, drawableRes)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val width = width.toFloat()
        val height = height.toFloat()
        // This is RectF.set(left, top, right, bottom), called through the indexed set operator.
        rect[0f, 0f, width] = height
        clipPath.reset()
        // The eight values are x/y radius pairs in the order top-left, top-right, bottom-right,
        // bottom-left, so the left and right radii each round one side.
        clipPath.addRoundRect(
            rect,
            floatArrayOf(
                leftRadius, leftRadius,
                rightRadius, rightRadius, rightRadius, rightRadius,
                leftRadius, leftRadius
            ),
            Path.Direction.CW
        )
        // The clip stays in place for the drawable and for the text below.
        canvas.clipPath(clipPath)

        drawable?.also {
            // The bounds are set on every draw so the drawable always fills the current size.
            it.setBounds(0, 0, width.toInt(), height.toInt())
            it.draw(canvas)
        }

        val textWidth = textPaint.measureText(text)
        canvas.save()
        // Rotating by -90 makes the text run upward from this origin, so it ends textWidth up from
        // here: about 6dp below the top edge, less paddingLeft.
        canvas.translate(0f,  textWidth + Dimensions.dpToPx(6))
        canvas.rotate(-90f)
        // Example: with width 40, ascent -10 and descent 3, the baseline is 10 + (40 - 3 - 10) / 2
        // = 23.5, which leaves 13.5 px on each side of the glyphs.
        val baseline = -textPaint.ascent()
        // After the rotation the view's width is the vertical extent the text is centered in
        canvas.drawText(
            text,
            0,
            text.length,
            (0 + paddingLeft).toFloat(),
            baseline + (width - textPaint.descent() - baseline) / 2,
            textPaint
        )
        // This undoes the translate and rotate. The clip set earlier was made before save and is
        // not undone here.
        canvas.restore()
    }
}
