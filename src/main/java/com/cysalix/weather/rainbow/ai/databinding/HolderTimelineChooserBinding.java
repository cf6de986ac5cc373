/*
 * Binds the holder_timeline_chooser layout, rooted in a FrameLayout, to a text view and a plain
 * view. bind requires both children and checks text_view before view_reward. It throws a
 * NullPointerException naming the first one missing. inflate creates the layout and routes the
 * root through bind.
 */
package com.cysalix.weather.rainbow.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cysalix.weather.rainbow.ai.R;

public final class HolderTimelineChooserBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final View viewReward;

  private HolderTimelineChooserBinding(@NonNull FrameLayout rootView, @NonNull TextView textView, @NonNull View viewReward) {
    this.rootView = rootView;
    this.textView = textView;
    this.viewReward = viewReward;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the FrameLayout root, narrowed from ViewBinding's View type.
    return rootView;
  }

  @NonNull
  public static HolderTimelineChooserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderTimelineChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. The addView below does it when attachToParent is
    // true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.holder_timeline_chooser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderTimelineChooserBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id on the ID that failed, so the error message can name it.
    missingId: {
      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.view_reward;
      View viewReward = ViewBindings.findChildViewById(rootView, id);
      if (viewReward == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here.
      return new HolderTimelineChooserBinding((FrameLayout) rootView, textView, viewReward);
    }
    // Example: a layout without view_reward passes the first lookup and fails the second. The
    // message then names view_reward by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
