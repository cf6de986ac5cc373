/*
 * Binds the holder_timeline layout, rooted in a ConstraintLayout, to two RecyclerViews and a
 * TimelineView. inflate inflates the layout and passes the root to bind. bind looks up
 * recycler_view_bottom, recycler_view_top and timeline in that order and throws at the first
 * absent one, so a returned binding always has all three.
 */
package com.cysalix.weather.rainbow.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cysalix.weather.rainbow.ai.R;
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.holder.timeline.TimelineView;

public final class HolderTimelineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerViewBottom;

  @NonNull
  public final RecyclerView recyclerViewTop;

  /**
   * Typed as TimelineView, so a view with this ID of another class would fail at the assignment in
   * bind rather than later.
   */
  @NonNull
  public final TimelineView timeline;

  private HolderTimelineBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView recyclerViewBottom, @NonNull RecyclerView recyclerViewTop, @NonNull TimelineView timeline) {
    this.rootView = rootView;
    this.recyclerViewBottom = recyclerViewBottom;
    this.recyclerViewTop = recyclerViewTop;
    this.timeline = timeline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderTimelineBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the root's layout_* attributes are not applied until it is
    // placed in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderTimelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false. When attachToParent is true, the view is added with addView
    // afterwards, and a null parent then throws a NullPointerException.
    View root = inflater.inflate(R.layout.holder_timeline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderTimelineBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup jumps past the return with id holding the ID that was not found.
    missingId: {
      id = R.id.recycler_view_bottom;
      RecyclerView recyclerViewBottom = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewBottom == null) {
        break missingId;
      }

      id = R.id.recycler_view_top;
      RecyclerView recyclerViewTop = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewTop == null) {
        break missingId;
      }

      id = R.id.timeline;
      TimelineView timeline = ViewBindings.findChildViewById(rootView, id);
      if (timeline == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new HolderTimelineBinding((ConstraintLayout) rootView, recyclerViewBottom, recyclerViewTop, timeline);
    }
    // Example: if timeline is absent, both recycler lookups pass, id is R.id.timeline, and the
    // thrown message ends with that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
