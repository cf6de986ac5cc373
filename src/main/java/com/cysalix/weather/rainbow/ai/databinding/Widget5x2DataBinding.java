/*
 * Gives typed access to the widget_5x2_data layout: its root FrameLayout plus three images, a
 * progress bar and seven text views. The inflate methods inflate the layout and route the root
 * through bind. bind can also take a root inflated elsewhere. bind resolves each of the eleven
 * children in a fixed order and constructs the binding only once all are found, so every public
 * field is non-null. When a child is missing, it throws a NullPointerException carrying that
 * child's full resource name instead of returning a partial binding. The fields are final and
 * point at the views of the hierarchy that was bound.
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

public final class Widget5x2DataBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds the same view as rootView. bind assigns both from the root it receives.
   */
  @NonNull
  public final FrameLayout frameLayoutRoot;

  @NonNull
  public final ImageView imageViewCondition;

  @NonNull
  public final ImageView imageViewMap;

  @NonNull
  public final ImageView imageViewReload;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView textViewApp;

  @NonNull
  public final TextView textViewCondition;

  @NonNull
  public final TextView textViewDegrees;

  @NonNull
  public final TextView textViewFeels;

  @NonNull
  public final TextView textViewLastRefresh;

  @NonNull
  public final TextView textViewLocation;

  @NonNull
  public final TextView textViewPrediction;

  private Widget5x2DataBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout frameLayoutRoot, @NonNull ImageView imageViewCondition,
      @NonNull ImageView imageViewMap, @NonNull ImageView imageViewReload,
      @NonNull ProgressBar progressBar, @NonNull TextView textViewApp,
      @NonNull TextView textViewCondition, @NonNull TextView textViewDegrees,
      @NonNull TextView textViewFeels, @NonNull TextView textViewLastRefresh,
      @NonNull TextView textViewLocation, @NonNull TextView textViewPrediction) {
    this.rootView = rootView;
    this.frameLayoutRoot = frameLayoutRoot;
    this.imageViewCondition = imageViewCondition;
    this.imageViewMap = imageViewMap;
    this.imageViewReload = imageViewReload;
    this.progressBar = progressBar;
    this.textViewApp = textViewApp;
    this.textViewCondition = textViewCondition;
    this.textViewDegrees = textViewDegrees;
    this.textViewFeels = textViewFeels;
    this.textViewLastRefresh = textViewLastRefresh;
    this.textViewLocation = textViewLocation;
    this.textViewPrediction = textViewPrediction;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Widget5x2DataBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root is created without layout params
    // from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Widget5x2DataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent here lets the inflater build the root's layout params from it. false keeps the
    // returned view the layout root and leaves attaching to the step below.
    View root = inflater.inflate(R.layout.widget_5x2_data, parent, false);
    // This branch needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Widget5x2DataBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id left in "id" for the error message.
    int id;
    missingId: {
      // A root that is not a FrameLayout throws a ClassCastException here, before any of the
      // eleven lookups.
      FrameLayout frameLayoutRoot = (FrameLayout) rootView;

      // Lookups run from image_view_condition through text_view_prediction, and the first miss
      // stops the block. If text_view_app and text_view_prediction are both absent, only
      // text_view_app is reported.
      id = R.id.image_view_condition;
      ImageView imageViewCondition = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCondition == null) {
        break missingId;
      }

      id = R.id.image_view_map;
      ImageView imageViewMap = ViewBindings.findChildViewById(rootView, id);
      if (imageViewMap == null) {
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

      id = R.id.text_view_app;
      TextView textViewApp = ViewBindings.findChildViewById(rootView, id);
      if (textViewApp == null) {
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

      id = R.id.text_view_feels;
      TextView textViewFeels = ViewBindings.findChildViewById(rootView, id);
      if (textViewFeels == null) {
        break missingId;
      }

      id = R.id.text_view_last_refresh;
      TextView textViewLastRefresh = ViewBindings.findChildViewById(rootView, id);
      if (textViewLastRefresh == null) {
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

      // This is reached only when all eleven lookups returned non-null views, so each constructor
      // argument is a real view.
      return new Widget5x2DataBinding((FrameLayout) rootView, frameLayoutRoot, imageViewCondition,
          imageViewMap, imageViewReload, progressBar, textViewApp, textViewCondition, textViewDegrees,
          textViewFeels, textViewLastRefresh, textViewLocation, textViewPrediction);
    }
    // getResourceName expands the int id into package:type/entry form, for example
    // com.cysalix.weather.rainbow.ai:id/text_view_last_refresh.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
