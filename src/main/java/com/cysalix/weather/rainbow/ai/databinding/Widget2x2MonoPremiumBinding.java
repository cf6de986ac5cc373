/*
 * Gives typed access to the widget_2x2_mono_premium layout: its root FrameLayout, a blur image and
 * a LinearLayout. The inflate methods inflate the layout and pass its root to bind. bind can also
 * take a root inflated elsewhere. bind finds both children before constructing the object and
 * throws a NullPointerException naming the first missing id, so an instance always has all three
 * fields set.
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

public final class Widget2x2MonoPremiumBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout frameLayoutRoot;

  @NonNull
  public final ImageView imageViewBlur;

  @NonNull
  public final LinearLayout linearLayoutPremium;

  private Widget2x2MonoPremiumBinding(@NonNull FrameLayout rootView,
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
  public static Widget2x2MonoPremiumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Widget2x2MonoPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root, but false keeps the inflater from attaching
    // it, so the returned view is the layout root.
    View root = inflater.inflate(R.layout.widget_2x2_mono_premium, parent, false);
    // A null parent with attachToParent true fails here, because addView is called on parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Widget2x2MonoPremiumBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id left in "id" for the error message.
    int id;
    missingId: {
      // A root that is not a FrameLayout throws a ClassCastException at this cast, before either
      // child is looked up.
      FrameLayout frameLayoutRoot = (FrameLayout) rootView;

      // The blur image is checked before the premium LinearLayout, so if both are missing the
      // message names image_view_blur.
      id = R.id.image_view_blur;
      ImageView imageViewBlur = ViewBindings.findChildViewById(rootView, id);
      if (imageViewBlur == null) {
        break missingId;
      }

      id = R.id.linear_layout_premium;
      LinearLayout linearLayoutPremium = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutPremium == null) {
        break missingId;
      }

      return new Widget2x2MonoPremiumBinding((FrameLayout) rootView, frameLayoutRoot, imageViewBlur,
          linearLayoutPremium);
    }
    // The message carries the full resource name, for example
    // com.cysalix.weather.rainbow.ai:id/linear_layout_premium.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
