/*
 * Window-insets listener that moves a view below the top system bars. On each insets pass it adds
 * the current top inset to a stored base top padding and, when a base height is set, to a stored
 * base height.
 */
package unnamed;

import android.view.View;

public final class InsetsPaddingListener implements OnApplyWindowInsetsListener {
    public int topPadding;
    public int height;
    public final View view;

    public InsetsPaddingListener(View view, int height, int topPadding) {
        this.height = height;
        this.view = view;
        this.topPadding = topPadding;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        // 7: status, navigation and caption bars
        int topInset = insets.mImpl.getInsets(7).top;

        // A negative height leaves the layout height alone. For example, height 56 with a 24 px
        // inset becomes 80. Because the stored bases are used, repeated passes never add the inset
        // twice.
        if (this.height >= 0) {
            this.view.getLayoutParams().height = this.height + topInset;
            // Reassigning the same params object makes the view request a new layout with the new
            // height.
            this.view.setLayoutParams(this.view.getLayoutParams());
        }
        this.view.setPadding(
                this.view.getPaddingLeft(),
                this.topPadding + topInset,
                this.view.getPaddingRight(),
                this.view.getPaddingBottom()
        );

        // The insets are returned unchanged.
        return insets;
    }

    /**
     * Both ints default to 0 here, so height 0 passes the check and the view's height becomes the
     * inset alone.
     */
    public InsetsPaddingListener(View view) {
        this.view = view;
    }
}
