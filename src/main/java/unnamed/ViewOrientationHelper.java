/*
 * Contract for a child's decorated start and end, the padded bounds, and children by index.
 */
package unnamed;

import android.view.View;

public interface ViewOrientationHelper {
    public int getDecoratedEnd(View child);

    public int getDecoratedStart(View child);

    public int getStartAfterPadding();

    public int getEndAfterPadding();

    public View getChildAt(int index);
}
