/*
 * Wraps the 2x2 blue widget layout that shows weather data, a FrameLayout root holding condition
 * icon and text, degrees, location, prediction, a reload icon and a progress bar. inflate creates
 * widget_2x2_blue_data and delegates to bind. bind checks seven child ids in order and either
 * returns the binding or throws, naming the first id that is missing. frameLayoutRoot and
 * getRoot() return the same FrameLayout object, because bind takes that field from the cast root
 * rather than from a child lookup.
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

public final class Widget2x2BlueDataBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout frameLayoutRoot;

  @NonNull
  public final ImageView imageViewCondition;

  @NonNull
  public final ImageView imageViewReload;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView textViewCondition;

  @NonNull
  public final TextView textViewDegrees;

  @NonNull
  public final TextView textViewLocation;

  @NonNull
  public final TextView textViewPrediction;

  private Widget2x2BlueDataBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout frameLayoutRoot, @NonNull ImageView imageViewCondition,
      @NonNull ImageView imageViewReload, @NonNull ProgressBar progressBar,
      @NonNull TextView textViewCondition, @NonNull TextView textViewDegrees,
      @NonNull TextView textViewLocation, @NonNull TextView textViewPrediction) {
    this.rootView = rootView;
    this.frameLayoutRoot = frameLayoutRoot;
    this.imageViewCondition = imageViewCondition;
    this.imageViewReload = imageViewReload;
    this.progressBar = progressBar;
    this.textViewCondition = textViewCondition;
    this.textViewDegrees = textViewDegrees;
    this.textViewLocation = textViewLocation;
    this.textViewPrediction = textViewPrediction;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Widget2x2BlueDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so no container supplies layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Widget2x2BlueDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent, but attaching waits for the flag. attachToParent true with a
    // null parent makes addView throw.
    View root = inflater.inflate(R.layout.widget_2x2_blue_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Widget2x2BlueDataBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its resource name.
    int id;
    missingId: {
      // The root is cast rather than searched for, because findChildViewById looks only among
      // descendants. A root that is not a FrameLayout throws ClassCastException here, before any
      // child is checked.
      FrameLayout frameLayoutRoot = (FrameLayout) rootView;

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

      // The lookup order decides the message. If both the progress bar and a later text view are
      // missing, only progress_bar is reported.
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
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

      // The same root object goes in twice, once as the private getRoot value and once as the
      // public frameLayoutRoot field.
      return new Widget2x2BlueDataBinding((FrameLayout) rootView, frameLayoutRoot, imageViewCondition,
          imageViewReload, progressBar, textViewCondition, textViewDegrees, textViewLocation,
          textViewPrediction);
    }
    // id holds whichever lookup failed, and its resource name completes the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
