/*
 * Hosts a view in a FrameLayout and keeps it typed as a CollapsibleActionView; the constructor
 * throws ClassCastException for any other view.
 */
package unnamed;

import android.view.CollapsibleActionView;
import android.view.View;
import android.widget.FrameLayout;

public final class CollapsibleActionFrame extends FrameLayout implements CollapsibleActionHost {
   public final CollapsibleActionView actionView;

   public CollapsibleActionFrame(View view) {
      super(view.getContext());
      this.actionView = (CollapsibleActionView)view;
      this.addView(view);
   }
}
