/*
 * Wraps the 2x2 blue widget layout for the no-location state, a FrameLayout root holding an app
 * text view and a share-location text view. inflate builds widget_2x2_blue_no_location and passes
 * the root to bind. bind looks up the two text views in order and throws, naming the first missing
 * one. Otherwise it returns an instance whose frameLayoutRoot and getRoot() are the same object.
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

public final class Widget2x2BlueNoLocationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout frameLayoutRoot;

  @NonNull
  public final TextView textViewApp;

  @NonNull
  public final TextView textViewShareLocation;

  private Widget2x2BlueNoLocationBinding(@NonNull FrameLayout rootView,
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
  public static Widget2x2BlueNoLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Widget2x2BlueNoLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Params are built against parent, and attaching is done separately. attachToParent true with
    // a null parent throws from addView.
    View root = inflater.inflate(R.layout.widget_2x2_blue_no_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Widget2x2BlueNoLocationBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its resource name.
    int id;
    missingId: {
      // The root view itself fills frameLayoutRoot, so a root of another type throws
      // ClassCastException before the child lookups.
      FrameLayout frameLayoutRoot = (FrameLayout) rootView;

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

      return new Widget2x2BlueNoLocationBinding((FrameLayout) rootView, frameLayoutRoot, textViewApp,
          textViewShareLocation);
    }
    // id is left at the failed lookup. For example, if text_view_app exists but the share-location
    // view does not, the message names text_view_share_location.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
