/*
 * Abstraction over clipped data, its primary and fallback URIs, description and clearing.
 */
package unnamed;

import android.content.ClipDescription;
import android.net.Uri;

public interface ClipboardContent {
    Object getData();
    Uri getUri();
    void clear();
    ClipDescription getDescription();
    Uri getFallbackUri();
}
