/*
 * Produces a Typeface2 from an AssetManager and a string argument.
 */
package unnamed;

import android.content.res.AssetManager;

public interface FontLoader {
    Typeface2 loadFont(AssetManager assetManager, String str);
}
