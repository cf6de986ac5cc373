/*
 * Holds either a Typeface with fontResId 0, or a font resource id with a null typeface, depending
 * on which constructor was used.
 */
package unnamed;

import android.graphics.Typeface;

public final class TypefaceOrResId
{
    public final Typeface typeface;

    public final int fontResId;

    public TypefaceOrResId(int resId) {
        this.typeface = null;
        this.fontResId = resId;
    }

    public TypefaceOrResId(Typeface typeface) {
        this.typeface = typeface;
        this.fontResId = 0;
    }
}
