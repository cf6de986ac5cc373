/*
 * Gives typed access to the widget_2x2_mono_start layout, which exposes only its root FrameLayout
 * and has no child views to look up. The inflate methods inflate the layout and pass the root to
 * bind, which wraps it directly.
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

public final class Widget2x2MonoStartBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout frameLayoutRoot;

  private Widget2x2MonoStartBinding(@NonNull FrameLayout rootView,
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
  public static Widget2x2MonoStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Widget2x2MonoStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_2x2_mono_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Widget2x2MonoStartBinding bind(@NonNull View rootView) {
    // With no child lookups to fail, this explicit check is the only null guard. It throws a
    // NullPointerException whose message is "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // rootView and frameLayoutRoot refer to the same view. A root that is not a FrameLayout throws
    // a ClassCastException here.
    FrameLayout frameLayoutRoot = (FrameLayout) rootView;

    return new Widget2x2MonoStartBinding((FrameLayout) rootView, frameLayoutRoot);
  }
}
