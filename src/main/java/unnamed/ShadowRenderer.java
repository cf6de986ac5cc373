/*
 * Holds the paints, path and colours used to draw shadows. setShadowColor derives three colours
 * from one base colour via ColorTools.setAlpha with arguments 68, 20 and 0, then applies the first
 * to ambientPaint.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

public final class ShadowRenderer {

    public final Paint             spotPaint     = new Paint();
    public final Paint             ambientPaint  = new Paint();

    public final    Paint          blurPaint;
    public final    Paint          clearPaint;

    public final Path path = new Path();

    public         int             spotAlpha;
    public         int             ambientAlpha;
    public         int             fadeColor;

    public final void setShadowColor(int shadowColor) {
        this.ambientAlpha = ColorTools.setAlpha(shadowColor, 68);
        this.spotAlpha = ColorTools.setAlpha(shadowColor, 20);
        this.fadeColor = ColorTools.setAlpha(shadowColor, 0);
        ambientPaint.setColor(ambientAlpha);
    }

    public ShadowRenderer() {
        // Runs before blurPaint and clearPaint are assigned, so setShadowColor must not use them.
        setShadowColor(Color.BLACK);
        this.spotPaint.setColor(0);
        this.blurPaint = new Paint(4);
        this.blurPaint.setStyle(Paint.Style.FILL);
        // clearPaint starts as a copy of blurPaint's settings, including the fill style.
        this.clearPaint = new Paint(this.blurPaint);
    }

    /**
     * Each colour array pairs entry by entry with its stops array: 3 with 3, and 4 with 4.
     */
    public static final int[] AMBIENT_COLORS = new int[3];
    public static final float[] AMBIENT_STOPS = { 0.0f, 0.5f, 1.0f };
    public static final int[] SPOT_COLORS = new int[4];
    public static final float[] SPOT_STOPS = { 0.0f, 0.0f, 0.5f, 1.0f };
}
