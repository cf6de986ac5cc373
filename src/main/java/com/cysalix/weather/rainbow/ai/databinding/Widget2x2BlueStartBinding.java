/*
 * Wraps the 2x2 blue widget start layout, whose FrameLayout root is the only view bound, with no
 * child lookups. inflate creates widget_2x2_blue_start and passes the root to bind, which checks
 * it for null and casts it. frameLayoutRoot and getRoot() hold the same object.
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

public final class Widget2x2BlueStartBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout frameLayoutRoot;

  private Widget2x2BlueStartBinding(@NonNull FrameLayout rootView,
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
  public static Widget2x2BlueStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Widget2x2BlueStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_2x2_blue_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Widget2x2BlueStartBinding bind(@NonNull View rootView) {
    // With no child lookups to fail, this explicit check is the only guard, and its message is
    // just the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout throws ClassCastException here.
    FrameLayout frameLayoutRoot = (FrameLayout) rootView;

    return new Widget2x2BlueStartBinding((FrameLayout) rootView, frameLayoutRoot);
  }
}
