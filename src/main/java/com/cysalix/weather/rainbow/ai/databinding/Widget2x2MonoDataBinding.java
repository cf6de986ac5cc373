/*
 * Wraps the widget_2x2_mono_data layout so callers reach its root FrameLayout and seven child
 * views through typed final fields. Both inflate overloads inflate the layout and hand its root to
 * bind. bind searches for each required child by id in a fixed order and builds an instance only
 * when every one is found. Otherwise it throws a NullPointerException naming the first missing id.
 * The set of views differs from the free data binding: it has text_view_feels and
 * text_view_prediction where that one has condition and feels-like texts.
 */
package com.cysalix.weather.rainbow.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysalix.weather.rainbow.ai.R;

public final class Widget2x2MonoDataBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds the same FrameLayout instance as rootView, because bind passes the one cast root for
   * both.
   */
  @NonNull
  public final FrameLayout frameLayoutRoot;

  @NonNull
  public final ImageView imageViewCondition;

  @NonNull
  public final ImageView imageViewReload;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView textViewDegrees;

  @NonNull
  public final TextView textViewFeels;

  @NonNull
  public final TextView textViewLocation;

  @NonNull
  public final TextView textViewPrediction;

  /**
   * Private, so instances exist only after bind has found all seven children non-null.
   */
  private Widget2x2MonoDataBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout frameLayoutRoot, @NonNull ImageView imageViewCondition,
      @NonNull ImageView imageViewReload, @NonNull ProgressBar progressBar,
      @NonNull TextView textViewDegrees, @NonNull TextView textViewFeels,
      @NonNull TextView textViewLocation, @NonNull TextView textViewPrediction) {
    this.rootView = rootView;
    this.frameLayoutRoot = frameLayoutRoot;
    this.imageViewCondition = imageViewCondition;
    this.imageViewReload = imageViewReload;
    this.progressBar = progressBar;
    this.textViewDegrees = textViewDegrees;
    this.textViewFeels = textViewFeels;
    this.textViewLocation = textViewLocation;
    this.textViewPrediction = textViewPrediction;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Widget2x2MonoDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Widget2x2MonoDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the inflated root rather than parent, while any given parent
    // still supplies layout params for it.
    View root = inflater.inflate(R.layout.widget_2x2_mono_data, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Widget2x2MonoDataBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Throws ClassCastException here if the root is not a FrameLayout, before any child is
      // searched.
      FrameLayout frameLayoutRoot = (FrameLayout) rootView;

      // Each step records its id first, so after a break the failure path knows exactly which view
      // was absent.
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

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.text_view_degrees;
      TextView textViewDegrees = ViewBindings.findChildViewById(rootView, id);
      if (textViewDegrees == null) {
        break missingId;
      }

      // Looks up text_view_feels, not text_view_feels_like; a layout that uses the longer id fails
      // at this step.
      id = R.id.text_view_feels;
      TextView textViewFeels = ViewBindings.findChildViewById(rootView, id);
      if (textViewFeels == null) {
        break missingId;
      }

      id = R.id.text_view_location;
      TextView textViewLocation = ViewBindings.findChildViewById(rootView, id);
      if (textViewLocation == null) {
        break missingId;
      }

      id = R.id.text_view_prediction;
      TextView textViewPrediction = ViewBindings.findChildViewById(rootView, id);
      if (textViewPrediction == null) {
        break missingId;
      }

      return new Widget2x2MonoDataBinding((FrameLayout) rootView, frameLayoutRoot,
          imageViewCondition, imageViewReload, progressBar, textViewDegrees, textViewFeels,
          textViewLocation, textViewPrediction);
    }
    // Example: if every child except text_view_prediction is present, id holds
    // R.id.text_view_prediction, and getResourceName supplies its full package:id/name string for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
