/*
 * Wraps the widget_2x2_free_preview layout, whose root is a LinearLayout, exposing two images and
 * four text views as final fields. The inflate overloads inflate the layout and pass the root to
 * bind. bind looks up each child by id in a fixed order and builds the binding only when all six
 * are found. Unlike the FrameLayout bindings, it keeps no separate root field and no progress bar.
 */
package com.cysalix.weather.rainbow.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysalix.weather.rainbow.ai.R;

public final class Widget2x2FreePreviewBinding implements ViewBinding {
  /**
   * The only reference to the root, typed as LinearLayout; it is cast in bind only when the
   * binding is constructed.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageViewCondition;

  @NonNull
  public final ImageView imageViewReload;

  @NonNull
  public final TextView textViewCondition;

  @NonNull
  public final TextView textViewDegrees;

  @NonNull
  public final TextView textViewFeelsLike;

  @NonNull
  public final TextView textViewLocation;

  /**
   * Private, so the only way to get an instance is bind, after all six lookups succeed.
   */
  private Widget2x2FreePreviewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageViewCondition, @NonNull ImageView imageViewReload,
      @NonNull TextView textViewCondition, @NonNull TextView textViewDegrees,
      @NonNull TextView textViewFeelsLike, @NonNull TextView textViewLocation) {
    this.rootView = rootView;
    this.imageViewCondition = imageViewCondition;
    this.imageViewReload = imageViewReload;
    this.textViewCondition = textViewCondition;
    this.textViewDegrees = textViewDegrees;
    this.textViewFeelsLike = textViewFeelsLike;
    this.textViewLocation = textViewLocation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Widget2x2FreePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached with no container-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Widget2x2FreePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated LinearLayout itself rather than parent; parent, if given,
    // only supplies layout params before the optional addView.
    View root = inflater.inflate(R.layout.widget_2x2_free_preview, parent, false);
    // attachToParent true needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Widget2x2FreePreviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // No root cast happens before the lookups, so the children are searched even if the root is
      // not a LinearLayout.
      id = R.id.image_view_condition;
      ImageView imageViewCondition = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCondition == null) {
        break missingId;
      }

      // Assigning id before each search keeps the failing id available after the break.
      id = R.id.image_view_reload;
      ImageView imageViewReload = ViewBindings.findChildViewById(rootView, id);
      if (imageViewReload == null) {
        break missingId;
      }

      id = R.id.text_view_condition;
      TextView textViewCondition = ViewBindings.findChildViewById(rootView, id);
      if (textViewCondition == null) {
        break missingId;
      }

      id = R.id.text_view_degrees;
      TextView textViewDegrees = ViewBindings.findChildViewById(rootView, id);
      if (textViewDegrees == null) {
        break missingId;
      }

      id = R.id.text_view_feels_like;
      TextView textViewFeelsLike = ViewBindings.findChildViewById(rootView, id);
      if (textViewFeelsLike == null) {
        break missingId;
      }

      id = R.id.text_view_location;
      TextView textViewLocation = ViewBindings.findChildViewById(rootView, id);
      if (textViewLocation == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all six children are found, so a wrong root type
      // that still contains every id fails here with ClassCastException.
      return new Widget2x2FreePreviewBinding((LinearLayout) rootView, imageViewCondition,
          imageViewReload, textViewCondition, textViewDegrees, textViewFeelsLike, textViewLocation);
    }
    // Example: with text_view_location missing and the other five present, id is
    // R.id.text_view_location, and its resource name completes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
