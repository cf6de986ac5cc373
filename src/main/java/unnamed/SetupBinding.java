/*
 * View binding holding seven views of one layout, each set once by the constructor; getRoot hands
 * back the outer ConstraintLayout.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.button.MaterialButton;

public final class SetupBinding implements ViewBinding {
    public final LinearLayout linearContainer;
    public final TextView titleView;
    public final FrameLayout frameLayout;
    public final MaterialButton primaryButton;
    public final ConstraintLayout rootLayout;
    public final MaterialButton secondaryButton;
    public final ViewPager pager;

    /**
     * Both MaterialButtons have the same type, so only their position, primary first, tells them
     * apart at the call site.
     */
    public SetupBinding(ConstraintLayout rootLayout, FrameLayout frameLayout,
                        MaterialButton primaryButton, MaterialButton secondaryButton,
                        LinearLayout linearContainer, TextView titleView,
                        ViewPager pager) {
        this.rootLayout = rootLayout;
        this.frameLayout = frameLayout;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.linearContainer = linearContainer;
        this.titleView = titleView;
        this.pager = pager;
    }

    @Override
    public final View getRoot() {
        return rootLayout;
    }
}
