/*
 * Wraps the 2x2 blue widget preview layout, a LinearLayout root holding condition and reload icons
 * plus condition, degrees, feels-like and location text views. Unlike the FrameLayout variants, it
 * has no separate root field, so getRoot() is the only way to reach the root. inflate creates
 * widget_2x2_blue_preview and hands the root to bind. bind checks six ids in a fixed order and
 * either returns the binding or throws a NullPointerException naming the first id it could not
 * find.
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

public final class Widget2x2BluePreviewBinding implements ViewBinding {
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

  private Widget2x2BluePreviewBinding(@NonNull LinearLayout rootView,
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
  public static Widget2x2BluePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the result is a detached view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Widget2x2BluePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params. Attaching is done by addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.widget_2x2_blue_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Widget2x2BluePreviewBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its resource name.
    int id;
    missingId: {
      // Each step sets id before searching, so when a lookup returns null the break leaves id
      // naming the view that was not found.
      id = R.id.image_view_condition;
      ImageView imageViewCondition = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCondition == null) {
        break missingId;
      }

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

      // The feels-like view appears in this layout but not in the data binding, so a hierarchy
      // inflated from the data layout fails here.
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

      // The cast to LinearLayout runs only after all lookups succeed, so a wrong root type with
      // all children present throws ClassCastException here.
      return new Widget2x2BluePreviewBinding((LinearLayout) rootView, imageViewCondition,
          imageViewReload, textViewCondition, textViewDegrees, textViewFeelsLike, textViewLocation);
    }
    // The id from the failed step becomes its full resource name, for example one ending in
    // id/text_view_location.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
