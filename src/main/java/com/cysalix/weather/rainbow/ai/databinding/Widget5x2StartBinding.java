/*
 * Wraps the widget_5x2_start layout, whose root FrameLayout is its only bound view, so bind needs
 * no id lookups and only checks and casts the root. inflate loads the layout and hands that root
 * to bind.
 */
package com.cysalix.weather.rainbow.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cysalix.weather.rainbow.ai.R;

@SuppressWarnings("unchecked")
public final class Widget5x2StartBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout frameLayoutRoot;

  private Widget5x2StartBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout frameLayoutRoot) {
    this.rootView = rootView;
    this.frameLayoutRoot = frameLayoutRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Widget5x2StartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Widget5x2StartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is given only so the root gets layout params. attachToParent true with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.widget_5x2_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Widget5x2StartBinding bind(@NonNull View rootView) {
    // An explicit null check is needed because no child lookup exists to fail first. A root that
    // is not a FrameLayout throws ClassCastException on the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout frameLayoutRoot = (FrameLayout) rootView;

    return new Widget5x2StartBinding((FrameLayout) rootView, frameLayoutRoot);
  }
}
