/*
 * Wraps the 2x2 blue widget layout for the premium state, a FrameLayout root holding a blur image
 * and a LinearLayout container. inflate creates widget_2x2_blue_premium and passes the root to
 * bind. bind casts the root, checks the two child ids in order, and either returns a binding or
 * throws naming the first one missing. frameLayoutRoot and getRoot() are the same object, because
 * both come from the root view.
 */
package com.cysalix.weather.rainbow.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysalix.weather.rainbow.ai.R;

public final class Widget2x2BluePremiumBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout frameLayoutRoot;

  @NonNull
  public final ImageView imageViewBlur;

  @NonNull
  public final LinearLayout linearLayoutPremium;

  private Widget2x2BluePremiumBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout frameLayoutRoot, @NonNull ImageView imageViewBlur,
      @NonNull LinearLayout linearLayoutPremium) {
    this.rootView = rootView;
    this.frameLayoutRoot = frameLayoutRoot;
    this.imageViewBlur = imageViewBlur;
    this.linearLayoutPremium = linearLayoutPremium;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Widget2x2BluePremiumBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Widget2x2BluePremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params are taken from parent without attaching. attachToParent true with a null
    // parent makes addView throw.
    View root = inflater.inflate(R.layout.widget_2x2_blue_premium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Widget2x2BluePremiumBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its resource name.
    int id;
    missingId: {
      // The cast happens before any lookup, so a root of the wrong type throws ClassCastException
      // rather than the missing-view exception.
      FrameLayout frameLayoutRoot = (FrameLayout) rootView;

      id = R.id.image_view_blur;
      ImageView imageViewBlur = ViewBindings.findChildViewById(rootView, id);
      if (imageViewBlur == null) {
        break missingId;
      }

      id = R.id.linear_layout_premium;
      // The lookup is typed by assignment, so a view with this id that is not a LinearLayout fails
      // with ClassCastException rather than reporting a missing id.
      LinearLayout linearLayoutPremium = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutPremium == null) {
        break missingId;
      }

      return new Widget2x2BluePremiumBinding((FrameLayout) rootView, frameLayoutRoot, imageViewBlur,
          linearLayoutPremium);
    }
    // id names the lookup that failed, for example linear_layout_premium when only the blur image
    // is present.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
