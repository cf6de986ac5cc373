/*
 * Gives typed access to the widget_5x2_no_source layout: its root FrameLayout, reload and source
 * images, a progress bar and two text views. The inflate methods inflate the layout and pass the
 * root to bind. bind can also take a root inflated elsewhere. bind looks up all five children
 * before constructing the object. If any lookup returns null, it throws instead, so a returned
 * binding has no null fields. The public fields are final references to the views of the bound
 * hierarchy.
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

public final class Widget5x2NoSourceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The same object as rootView, since bind passes the single root view for both.
   */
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

  private Widget5x2NoSourceBinding(@NonNull FrameLayout rootView,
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
  public static Widget5x2NoSourceBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root is inflated without container-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Widget5x2NoSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only so the inflater can build the root's layout params. false keeps inflate
    // returning the layout root, and attaching happens below when asked.
    View root = inflater.inflate(R.layout.widget_5x2_no_source, parent, false);
    // parent must be non-null here, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Widget5x2NoSourceBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id left in "id" for the error message.
    int id;
    missingId: {
      // A root that is not a FrameLayout throws a ClassCastException at this cast, before any
      // lookup.
      FrameLayout frameLayoutRoot = (FrameLayout) rootView;

      // The five lookups run in this order, and the first missing one ends the block. If both
      // image_view_source and text_view_source are absent, the error names image_view_source.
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

      return new Widget5x2NoSourceBinding((FrameLayout) rootView, frameLayoutRoot, imageViewReload,
          imageViewSource, progressBar, textViewApp, textViewSource);
    }
    // The error reports the full resource name, for example
    // com.cysalix.weather.rainbow.ai:id/progress_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
