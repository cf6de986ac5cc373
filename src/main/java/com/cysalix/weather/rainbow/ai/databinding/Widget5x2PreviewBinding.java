/*
 * Binds the widget_5x2_preview layout, which holds three image views and seven text views under a
 * FrameLayout root. inflate loads the layout and passes its root to bind. bind finds each child by
 * id in a fixed order and returns a holder with every field set, or throws naming the first id it
 * could not find. Callers read the public fields to fill the widget, and getRoot and
 * frameLayoutRoot return the same FrameLayout.
 */
package com.cysalix.weather.rainbow.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysalix.weather.rainbow.ai.R;

@SuppressWarnings("unchecked")
public final class Widget5x2PreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout frameLayoutRoot;

  @NonNull
  public final ImageView imageViewCondition;

  @NonNull
  public final ImageView imageViewMap;

  @NonNull
  public final ImageView imageViewReload;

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

  /**
   * The constructor is private, so holders are made only by bind, which has already checked that
   * every view is non-null.
   */
  private Widget5x2PreviewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout frameLayoutRoot, @NonNull ImageView imageViewCondition,
      @NonNull ImageView imageViewMap, @NonNull ImageView imageViewReload,
      @NonNull TextView textViewApp, @NonNull TextView textViewCondition,
      @NonNull TextView textViewDegrees, @NonNull TextView textViewFeels,
      @NonNull TextView textViewLastRefresh, @NonNull TextView textViewLocation,
      @NonNull TextView textViewPrediction) {
    this.rootView = rootView;
    this.frameLayoutRoot = frameLayoutRoot;
    this.imageViewCondition = imageViewCondition;
    this.imageViewMap = imageViewMap;
    this.imageViewReload = imageViewReload;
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
  public static Widget5x2PreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Widget5x2PreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with false makes the inflater build layout params for parent while returning
    // the layout's own root for bind. Attaching then happens by hand, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.widget_5x2_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Widget5x2PreviewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // frameLayoutRoot and the returned root are the same cast object. A root that is not a
      // FrameLayout fails here with ClassCastException before any lookup.
      FrameLayout frameLayoutRoot = (FrameLayout) rootView;

      // The lookups run in field order, and id is set before each one so that the failure path
      // reports the right view. For example, if image_view_map is missing, id holds
      // R.id.image_view_map when the block is left, and the seven lookups after it never run.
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

      return new Widget5x2PreviewBinding((FrameLayout) rootView, frameLayoutRoot, imageViewCondition,
          imageViewMap, imageViewReload, textViewApp, textViewCondition, textViewDegrees,
          textViewFeels, textViewLastRefresh, textViewLocation, textViewPrediction);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message. A
    // missing view therefore surfaces as a NullPointerException rather than as a null return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
