/*
 * Wraps the widget_2x2_free_start layout, whose only bound view is its root FrameLayout. The
 * inflate overloads inflate the layout and pass its root to bind, which does no child lookups and
 * so cannot fail on missing ids.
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

public final class Widget2x2FreeStartBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds the same FrameLayout instance as rootView; bind passes the one cast root for both
   * arguments.
   */
  @NonNull
  public final FrameLayout frameLayoutRoot;

  private Widget2x2FreeStartBinding(@NonNull FrameLayout rootView,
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
  public static Widget2x2FreeStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Widget2x2FreeStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the inflated root rather than parent; attaching happens below only when
    // requested, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_2x2_free_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Widget2x2FreeStartBinding bind(@NonNull View rootView) {
    // An explicit null check, because with no child lookups nothing else would catch a null root
    // before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A non-FrameLayout root throws ClassCastException, the only other way this method can fail.
    FrameLayout frameLayoutRoot = (FrameLayout) rootView;

    return new Widget2x2FreeStartBinding((FrameLayout) rootView, frameLayoutRoot);
  }
}
