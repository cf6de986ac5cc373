/*
 * Inflates the activity_settings layout, whose root is itself a FragmentContainerView, and wraps
 * that root. Both inflate overloads hand the new view to bind, which does no id lookups.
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

public final class ActivitySettingsBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  @NonNull
  public final FragmentContainerView settingsNavHostFragment;

  private ActivitySettingsBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView settingsNavHostFragment) {
    this.rootView = rootView;
    this.settingsNavHostFragment = settingsNavHostFragment;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the parent must be non-null, because the view is added to it with
    // addView after inflation.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // Rejects a null root explicitly, since casting null succeeds in Java and the casts below
    // would otherwise let it into the binding.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The nav host is the root view itself, so both fields refer to the same object; a root of any
    // other type throws ClassCastException here.
    FragmentContainerView settingsNavHostFragment = (FragmentContainerView) rootView;

    return new ActivitySettingsBinding((FragmentContainerView) rootView, settingsNavHostFragment);
  }
}
