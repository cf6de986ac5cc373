/*
 * Paints a background behind each code-block line and draws the text smaller, in a monospace face,
 * indented by a fixed amount from the style. The two MetricAffectingSpan hooks make identical
 * paint changes, so layout measures the same glyphs it later draws. drawLeadingMargin fills the
 * background once per line, from the margin edge to the canvas edge.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.TextPaint;
import android.text.style.LeadingMarginSpan;
import android.text.style.MetricAffectingSpan;

public final class CodeBlockSpan extends MetricAffectingSpan implements LeadingMarginSpan {
   /**
    * bgPaint and tempRect are the shared afterRead.PAINT and afterRead.RECT objects, so every span
    * reuses the same two objects, and each draw overwrites their style, color and bounds before
    * using them.
    */
   public final Paint bgPaint;
   public final SpanStyle2 style;
   public final Rect tempRect;

   public CodeBlockSpan(SpanStyle2 style) {
      super();
      this.style = style;
      this.tempRect = afterRead.RECT;
      this.bgPaint = afterRead.PAINT;
   }

   @Override
   public void drawLeadingMargin(Canvas canvas, Paint paint, int x, int dir, int top, int baseline, int bottom, CharSequence text, int start, int end, boolean first, Layout layout) {
      Paint.Style fillStyle = Paint.Style.FILL;
      this.bgPaint.setStyle(fillStyle);
      int color = this.style.backgroundColor;
      // A backgroundColor of 0 means none was set, so the fill is derived from the text paint's
      // color through ChannelHelperBase.withAlpha with 25.
      if (color == 0) {
         color = ChannelHelperBase.withAlpha(paint.getColor(), 25);
      }

      this.bgPaint.setColor(color);
      int right;
      // When dir > 0 the fill runs from x to the right canvas edge; otherwise x is the right edge
      // and the rect reaches one canvas width left of it, e.g. width 1080 and x 1080 give 0..1080.
      if (dir > 0) {
         right = canvas.getWidth();
      } else {
         right = x;
         x = x - canvas.getWidth();
      }

      Rect rect = this.tempRect;
      rect.set(x, top, right, bottom);
      canvas.drawRect(rect, this.bgPaint);
   }

   /**
    * The first line and later lines get the same indent.
    */
   @Override
   public int getLeadingMargin(boolean first) {
      return this.style.indent;
   }

   @Override
   public void updateDrawState(TextPaint textPaint) {
      // A textColor of 0 keeps the inherited color; the size is scaled from the inherited one,
      // e.g. 16px becomes 13.92px.
      int textColor = this.style.textColor;
      if (textColor != 0) {
         textPaint.setColor(textColor);
      }

      textPaint.setTypeface(Typeface.MONOSPACE);
      textPaint.setTextSize(textPaint.getTextSize() * 0.87F);
   }

   @Override
   public void updateMeasureState(TextPaint textPaint) {
      int textColor = this.style.textColor;
      if (textColor != 0) {
         textPaint.setColor(textColor);
      }

      textPaint.setTypeface(Typeface.MONOSPACE);
      textPaint.setTextSize(textPaint.getTextSize() * 0.87F);
   }
}
