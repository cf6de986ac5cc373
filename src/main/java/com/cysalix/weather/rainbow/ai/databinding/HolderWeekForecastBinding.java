/*
 * Binds the holder_week_forecast layout, rooted in a ConstraintLayout, to a RecyclerView and a
 * title text. inflate creates the layout and calls bind. bind requires both children, checking
 * recycler before text_view_title, and throws a NullPointerException naming the first one it
 * cannot find.
 */
package com.cysalix.weather.rainbow.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cysalix.weather.rainbow.ai.R;

public final class HolderWeekForecastBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView textViewTitle;

  private HolderWeekForecastBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView recycler, @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.recycler = recycler;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Narrows ViewBinding's View return type to the ConstraintLayout root.
    return rootView;
  }

  @NonNull
  public static HolderWeekForecastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderWeekForecastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below, so parent only supplies layout params here. parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.holder_week_forecast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderWeekForecastBinding bind(@NonNull View rootView) {
    int id;
    // A missing child breaks out with id still set to its ID, for the error after the block.
    missingId: {
      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.text_view_title;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout.
      return new HolderWeekForecastBinding((ConstraintLayout) rootView, recycler, textViewTitle);
    }
    // Example: if recycler is absent, the first lookup fails, id stays R.id.recycler, and the
    // message ends with that resource's full package:id/recycler name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
