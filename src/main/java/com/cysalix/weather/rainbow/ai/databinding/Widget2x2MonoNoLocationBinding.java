/*
 * Wraps the widget_2x2_mono_no_location layout, exposing its root FrameLayout and two text views
 * as final fields. The inflate overloads inflate the layout and pass its root to bind. bind
 * requires both children, checked in order, and throws naming the first one it cannot find.
 */
package com.cysalix.weather.rainbow.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysalix.weather.rainbow.ai.R;

public final class Widget2x2MonoNoLocationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds the same FrameLayout instance as rootView; bind supplies the single cast root twice.
   */
  @NonNull
  public final FrameLayout frameLayoutRoot;

  @NonNull
  public final TextView textViewApp;

  @NonNull
  public final TextView textViewShareLocation;

  private Widget2x2MonoNoLocationBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout frameLayoutRoot, @NonNull TextView textViewApp,
      @NonNull TextView textViewShareLocation) {
    this.rootView = rootView;
    this.frameLayoutRoot = frameLayoutRoot;
    this.textViewApp = textViewApp;
    this.textViewShareLocation = textViewShareLocation;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Widget2x2MonoNoLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is detached and has no container-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Widget2x2MonoNoLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the inflated root is returned rather than parent; parent, when present, only
    // shapes layout params before addView below.
    View root = inflater.inflate(R.layout.widget_2x2_mono_no_location, parent, false);
    // attachToParent true with a null parent throws a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Widget2x2MonoNoLocationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // A root of any other type than FrameLayout fails here with ClassCastException, before any
      // lookup runs.
      FrameLayout frameLayoutRoot = (FrameLayout) rootView;

      // id is set before each search so the failure path can report the missing view.
      id = R.id.text_view_app;
      TextView textViewApp = ViewBindings.findChildViewById(rootView, id);
      if (textViewApp == null) {
        break missingId;
      }

      id = R.id.text_view_share_location;
      TextView textViewShareLocation = ViewBindings.findChildViewById(rootView, id);
      if (textViewShareLocation == null) {
        break missingId;
      }

      return new Widget2x2MonoNoLocationBinding((FrameLayout) rootView, frameLayoutRoot, textViewApp,
          textViewShareLocation);
    }
    // Example: if text_view_app is absent, the block breaks at the first check and the message
    // names text_view_app, even if the share-location text is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
