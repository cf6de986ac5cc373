/*
 * Wraps the widget_2x2_free_no_source layout, exposing its root FrameLayout plus two images, a
 * progress bar and two text views as final fields. Each inflate overload inflates the layout and
 * passes the root to bind. bind searches for the five children in a fixed order and constructs the
 * binding only if every one is present; the first one it misses is reported in a
 * NullPointerException.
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

public final class Widget2x2FreeNoSourceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds the same FrameLayout instance as rootView, because bind passes the single cast root for
   * both.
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

  /**
   * Private, so every instance comes from bind with all five children already found non-null.
   */
  private Widget2x2FreeNoSourceBinding(@NonNull FrameLayout rootView,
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
  public static Widget2x2FreeNoSourceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Widget2x2FreeNoSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the inflated root rather than parent; any given parent is
    // used only to build layout params before addView below.
    View root = inflater.inflate(R.layout.widget_2x2_free_no_source, parent, false);
    // Calling with attachToParent true and a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Widget2x2FreeNoSourceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // A root that is not a FrameLayout throws ClassCastException here, before any lookup runs.
      FrameLayout frameLayoutRoot = (FrameLayout) rootView;

      // The lookup order sets which id is reported: if both the reload and source images are
      // absent, the error names image_view_reload because it is checked first.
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

      return new Widget2x2FreeNoSourceBinding((FrameLayout) rootView, frameLayoutRoot,
          imageViewReload, imageViewSource, progressBar, textViewApp, textViewSource);
    }
    // id holds the id of the lookup that failed, and getResourceName turns it into a readable
    // package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
