/*
 * Wraps the 2x2 blue widget layout for the no-source state, a FrameLayout root holding reload and
 * source icons, a progress bar, and app and source text views. inflate creates
 * widget_2x2_blue_no_source and delegates to bind. bind casts the root, checks five child ids in a
 * fixed order, and either returns a binding or throws a NullPointerException naming the first id
 * it could not find. frameLayoutRoot is the root itself, so it and getRoot() refer to the same
 * view.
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

public final class Widget2x2BlueNoSourceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout frameLayoutRoot;

  @NonNull
  public final ImageView imageViewReload;

  @NonNull
  public final ImageView imageViewSource;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView textViewApp;

  @NonNull
  public final TextView textViewSource;

  private Widget2x2BlueNoSourceBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout frameLayoutRoot, @NonNull ImageView imageViewReload,
      @NonNull ImageView imageViewSource, @NonNull ProgressBar progressBar,
      @NonNull TextView textViewApp, @NonNull TextView textViewSource) {
    this.rootView = rootView;
    this.frameLayoutRoot = frameLayoutRoot;
    this.imageViewReload = imageViewReload;
    this.imageViewSource = imageViewSource;
    this.progressBar = progressBar;
    this.textViewApp = textViewApp;
    this.textViewSource = textViewSource;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Widget2x2BlueNoSourceBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the returned root is a detached view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Widget2x2BlueNoSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies only layout params here. When attachToParent is true, the following addView
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.widget_2x2_blue_no_source, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Widget2x2BlueNoSourceBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its resource name.
    int id;
    missingId: {
      // The root is cast rather than looked up, because child lookups cover descendants only. A
      // non-FrameLayout root fails here with ClassCastException.
      FrameLayout frameLayoutRoot = (FrameLayout) rootView;

      id = R.id.image_view_reload;
      ImageView imageViewReload = ViewBindings.findChildViewById(rootView, id);
      if (imageViewReload == null) {
        break missingId;
      }

      id = R.id.image_view_source;
      ImageView imageViewSource = ViewBindings.findChildViewById(rootView, id);
      if (imageViewSource == null) {
        break missingId;
      }

      // Checks run in field order. For example, a layout missing both progress_bar and
      // text_view_source reports only progress_bar.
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

      id = R.id.text_view_source;
      TextView textViewSource = ViewBindings.findChildViewById(rootView, id);
      if (textViewSource == null) {
        break missingId;
      }

      // Reached only after all five lookups return non-null views.
      return new Widget2x2BlueNoSourceBinding((FrameLayout) rootView, frameLayoutRoot,
          imageViewReload, imageViewSource, progressBar, textViewApp, textViewSource);
    }
    // The numeric id left from the failed step becomes its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
