/*
 * Gives typed access to the widget_2x2_mono_no_source layout: its root FrameLayout, the reload and
 * source images, the progress bar and two text views. Both inflate methods inflate that layout and
 * hand the root to bind; a caller with an already inflated root can call bind directly. bind looks
 * up every child before building the object and throws if any is absent, so a returned instance
 * never holds a null field. All fields are final and refer to the views in the hierarchy that was
 * bound.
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

public final class Widget2x2MonoNoSourceBinding implements ViewBinding {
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

  private Widget2x2MonoNoSourceBinding(@NonNull FrameLayout rootView,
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
  public static Widget2x2MonoNoSourceBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build the root's layout params from, and
    // the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Widget2x2MonoNoSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params from it. Passing false makes
    // inflate return the layout root rather than parent, and attaching is done below instead.
    View root = inflater.inflate(R.layout.widget_2x2_mono_no_source, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Widget2x2MonoNoSourceBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id left in "id" for the error message.
    int id;
    missingId: {
      // The root itself fills the FrameLayout field, so a layout whose root is another type fails
      // here with a ClassCastException before any lookup.
      FrameLayout frameLayoutRoot = (FrameLayout) rootView;

      // Children are checked in this order, so with several missing the error names the first one,
      // for example image_view_reload rather than progress_bar.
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

      return new Widget2x2MonoNoSourceBinding((FrameLayout) rootView, frameLayoutRoot,
          imageViewReload, imageViewSource, progressBar, textViewApp, textViewSource);
    }
    // getResourceName returns the package:type/entry form, for example
    // com.cysalix.weather.rainbow.ai:id/text_view_source when that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
