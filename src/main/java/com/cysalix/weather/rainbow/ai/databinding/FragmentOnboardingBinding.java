/*
 * Binds the onboarding fragment's layout, whose top-level element is itself a
 * FragmentContainerView, so getRoot and fragmentContainerView return the same object. inflate
 * loads R.layout.fragment_onboarding and passes its root to bind. bind performs no child lookups,
 * only a null check and a cast.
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

public final class FragmentOnboardingBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  @NonNull
  public final FragmentContainerView fragmentContainerView;

  private FragmentOnboardingBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView fragmentContainerView) {
    this.rootView = rootView;
    this.fragmentContainerView = fragmentContainerView;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass the cast and be stored, because casting null never
    // throws.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view class fails here with ClassCastException.
    FragmentContainerView fragmentContainerView = (FragmentContainerView) rootView;

    return new FragmentOnboardingBinding((FragmentContainerView) rootView, fragmentContainerView
        );
  }
}
