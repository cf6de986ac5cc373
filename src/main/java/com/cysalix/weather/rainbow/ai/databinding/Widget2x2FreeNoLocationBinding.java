/*
 * Wraps the widget_2x2_free_no_location layout, exposing its root FrameLayout and two text views
 * as final fields. The inflate overloads inflate the layout and pass its root to bind. bind checks
 * for both children in order and throws if either is absent.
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

public final class Widget2x2FreeNoLocationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds the same FrameLayout instance as rootView; bind passes the one cast root twice.
   */
  @NonNull
  public final FrameLayout frameLayoutRoot;

  @NonNull
  public final TextView textViewApp;

  @NonNull
  public final TextView textViewShareLocation;

  private Widget2x2FreeNoLocationBinding(@NonNull FrameLayout rootView,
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
  public static Widget2x2FreeNoLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root has no container-derived layout params and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Widget2x2FreeNoLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the inflater returns the layout root rather than parent; parent, when given,
    // only shapes layout params until addView below attaches it.
    View root = inflater.inflate(R.layout.widget_2x2_free_no_location, parent, false);
    // A true attachToParent with a null parent ends in a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Widget2x2FreeNoLocationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // A root that is not a FrameLayout fails here with ClassCastException, before any child is
      // searched.
      FrameLayout frameLayoutRoot = (FrameLayout) rootView;

      // id is updated before each lookup so the failure path can report which view was missing.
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

      return new Widget2x2FreeNoLocationBinding((FrameLayout) rootView, frameLayoutRoot, textViewApp,
          textViewShareLocation);
    }
    // Reached only through a break; for example, a missing share-location text leaves id at
    // R.id.text_view_share_location.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
