/*
 * Binds the views of the widget_5x2_premium layout. inflate loads the layout and hands its root to
 * bind, which looks up the blur image and the premium linear layout by id, then either builds the
 * holder or throws. The root FrameLayout is exposed twice, through getRoot and through
 * frameLayoutRoot, and both refer to the same object.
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

@SuppressWarnings("unchecked")
public final class Widget5x2PremiumBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout frameLayoutRoot;

  @NonNull
  public final ImageView imageViewBlur;

  @NonNull
  public final LinearLayout linearLayoutPremium;

  private Widget5x2PremiumBinding(@NonNull FrameLayout rootView,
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
  public static Widget5x2PremiumBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the root gets no layout params from a container and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Widget5x2PremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params for parent but still return
    // the layout's own root, which is what bind needs. Attaching is then done by hand, so
    // attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.widget_5x2_premium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Widget5x2PremiumBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // This cast throws ClassCastException if the given root is not a FrameLayout, before any
      // child lookup runs.
      FrameLayout frameLayoutRoot = (FrameLayout) rootView;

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

      return new Widget5x2PremiumBinding((FrameLayout) rootView, frameLayoutRoot, imageViewBlur,
          linearLayoutPremium);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
