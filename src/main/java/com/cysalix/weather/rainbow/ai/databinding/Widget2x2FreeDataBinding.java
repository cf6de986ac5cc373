/*
 * Wraps the widget_2x2_free_data layout so callers reach its root FrameLayout and seven child
 * views through typed final fields instead of repeated lookups. Both inflate overloads inflate the
 * layout and hand its root to bind. bind looks up each required child by id in a fixed order and
 * builds an instance only when every one is found; otherwise it throws, naming the first missing
 * id. All fields are set once in the private constructor.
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

public final class Widget2x2FreeDataBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds the same FrameLayout instance as rootView, because bind passes the one cast root for
   * both constructor arguments.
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
  public final TextView textViewCondition;

  @NonNull
  public final TextView textViewDegrees;

  @NonNull
  public final TextView textViewFeelsLike;

  @NonNull
  public final TextView textViewLocation;

  /**
   * Private, so instances come only from bind, after every child lookup has returned non-null.
   */
  private Widget2x2FreeDataBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout frameLayoutRoot, @NonNull ImageView imageViewCondition,
      @NonNull ImageView imageViewReload, @NonNull ProgressBar progressBar,
      @NonNull TextView textViewCondition, @NonNull TextView textViewDegrees,
      @NonNull TextView textViewFeelsLike, @NonNull TextView textViewLocation) {
    this.rootView = rootView;
    this.frameLayoutRoot = frameLayoutRoot;
    this.imageViewCondition = imageViewCondition;
    this.imageViewReload = imageViewReload;
    this.progressBar = progressBar;
    this.textViewCondition = textViewCondition;
    this.textViewDegrees = textViewDegrees;
    this.textViewFeelsLike = textViewFeelsLike;
    this.textViewLocation = textViewLocation;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Widget2x2FreeDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Widget2x2FreeDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater returns the layout's own root rather than parent, while a
    // non-null parent still supplies layout params; attaching is done separately below.
    View root = inflater.inflate(R.layout.widget_2x2_free_data, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Widget2x2FreeDataBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Throws ClassCastException if the given root is not a FrameLayout; this field needs no id
      // lookup because it is the root itself.
      FrameLayout frameLayoutRoot = (FrameLayout) rootView;

      // Each step stores its id before searching, so after a break leaves the block, id still
      // names the view that was missing.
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

      return new Widget2x2FreeDataBinding((FrameLayout) rootView, frameLayoutRoot,
          imageViewCondition, imageViewReload, progressBar, textViewCondition, textViewDegrees,
          textViewFeelsLike, textViewLocation);
    }
    // Example: if the condition image is found but image_view_reload is not, id holds
    // R.id.image_view_reload, and getResourceName supplies its full package:id/name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
