/*
 * Binds the debug_item_button layout: a button, a description image, a name text view and a
 * divider under a ConstraintLayout root. An inflate overload inflates and passes the root to bind.
 * bind finds the four children by id and constructs the instance, or throws naming the first id it
 * could not find. getRoot returns the ConstraintLayout for the caller to place.
 */
package com.cysalix.weather.rainbow.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysalix.weather.rainbow.ai.R;

public final class DebugItemButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final ImageView imageViewDescription;

  @NonNull
  public final TextView textViewName;

  @NonNull
  public final View viewDivider;

  /**
   * Private, so every instance has passed bind's checks; the arguments follow bind's lookup order.
   */
  private DebugItemButtonBinding(@NonNull ConstraintLayout rootView, @NonNull Button button,
      @NonNull ImageView imageViewDescription, @NonNull TextView textViewName, @NonNull View
      viewDivider) {
    this.rootView = rootView;
    this.button = button;
    this.imageViewDescription = imageViewDescription;
    this.textViewName = textViewName;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DebugItemButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebugItemButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is done by addView when requested.
    View root = inflater.inflate(R.layout.debug_item_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebugItemButtonBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first missing view.
    int id;
    missingId: {
      // Lookups run in alphabetical id order; viewDivider is typed as plain View, so any view
      // class under view_divider satisfies it, while the other three must be of their declared
      // classes or the assignment throws ClassCastException.
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.image_view_description;
      ImageView imageViewDescription = ViewBindings.findChildViewById(rootView, id);
      if (imageViewDescription == null) {
        break missingId;
      }

      id = R.id.text_view_name;
      TextView textViewName = ViewBindings.findChildViewById(rootView, id);
      if (textViewName == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // Reached only after all four children were found; the root must be a ConstraintLayout.
      return new DebugItemButtonBinding((ConstraintLayout) rootView, button, imageViewDescription,
          textViewName, viewDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
