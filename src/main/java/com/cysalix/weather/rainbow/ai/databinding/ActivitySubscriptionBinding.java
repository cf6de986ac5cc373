/*
 * Inflates the activity_subscription layout, whose root is a FragmentContainerView, and wraps it.
 * Both inflate overloads pass the new view to bind, which only checks for null and casts.
 */
package com.cysalix.weather.rainbow.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.cysalix.weather.rainbow.ai.R;

public final class ActivitySubscriptionBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  @NonNull
  public final FragmentContainerView subscriptionNavHostFragment;

  private ActivitySubscriptionBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView subscriptionNavHostFragment) {
    this.rootView = rootView;
    this.subscriptionNavHostFragment = subscriptionNavHostFragment;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; when attachToParent is true the view is added afterwards
    // with addView, so the parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubscriptionBinding bind(@NonNull View rootView) {
    // An explicit check is needed because a cast of null would pass silently and leave the binding
    // holding null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view doubles as the nav host, so getRoot and subscriptionNavHostFragment return the
    // same object; a root that is not a FragmentContainerView fails with ClassCastException.
    FragmentContainerView subscriptionNavHostFragment = (FragmentContainerView) rootView;

    return new ActivitySubscriptionBinding((FragmentContainerView) rootView,
        subscriptionNavHostFragment);
  }
}
