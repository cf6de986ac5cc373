/*
 * Gives typed access to the widget_5x2_no_location layout, whose root is a LinearLayout holding
 * two text views. The inflate methods inflate the layout and pass its root to bind. bind can also
 * take a root inflated elsewhere. bind finds both text views before construction and throws naming
 * the first missing id, so an instance always has every field set.
 */
package com.cysalix.weather.rainbow.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysalix.weather.rainbow.ai.R;

public final class Widget5x2NoLocationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Despite its name, this field is a LinearLayout, and it is the same object as rootView.
   */
  @NonNull
  public final LinearLayout frameLayoutRoot;

  @NonNull
  public final TextView textViewApp;

  @NonNull
  public final TextView textViewShareLocation;

  private Widget5x2NoLocationBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout frameLayoutRoot, @NonNull TextView textViewApp,
      @NonNull TextView textViewShareLocation) {
    this.rootView = rootView;
    this.frameLayoutRoot = frameLayoutRoot;
    this.textViewApp = textViewApp;
    this.textViewShareLocation = textViewShareLocation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Widget5x2NoLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Widget5x2NoLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies the root's layout params. false makes inflate return the layout root and
    // leaves attaching to the check below.
    View root = inflater.inflate(R.layout.widget_5x2_no_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Widget5x2NoLocationBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id left in "id" for the error message.
    int id;
    missingId: {
      // A root that is not a LinearLayout throws a ClassCastException here, before either text
      // view is looked up.
      LinearLayout frameLayoutRoot = (LinearLayout) rootView;

      // text_view_app is checked first, so if both text views are missing the message names
      // text_view_app.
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

      return new Widget5x2NoLocationBinding((LinearLayout) rootView, frameLayoutRoot, textViewApp,
          textViewShareLocation);
    }
    // The message names the resource in full, for example
    // com.cysalix.weather.rainbow.ai:id/text_view_share_location.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
