/*
 * Inflates the activity_main layout and holds typed references to its FrameLayout root, its
 * FragmentContainerView and its ImageView. Both inflate overloads end in bind, which looks up each
 * child by id and throws a NullPointerException naming the first id not found. The private
 * constructor is reached only through bind.
 */
package com.cysalix.weather.rainbow.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysalix.weather.rainbow.ai.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FragmentContainerView appNavHostFragment;

  @NonNull
  public final ImageView imageViewSplash;

  private ActivityMainBinding(@NonNull FrameLayout rootView,
      @NonNull FragmentContainerView appNavHostFragment, @NonNull ImageView imageViewSplash) {
    this.rootView = rootView;
    this.appNavHostFragment = appNavHostFragment;
    this.imageViewSplash = imageViewSplash;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so layout parameters can be taken from it, but attachment is done by
    // hand below; when attachToParent is true the parent must not be null, since addView is called
    // on it.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so when a lookup fails and control breaks out of the block, id
    // holds the one that was missing.
    missingId: {
      id = R.id.app_nav_host_fragment;
      FragmentContainerView appNavHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (appNavHostFragment == null) {
        break missingId;
      }

      id = R.id.image_view_splash;
      ImageView imageViewSplash = ViewBindings.findChildViewById(rootView, id);
      if (imageViewSplash == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so binding a view of another type throws
      // ClassCastException.
      return new ActivityMainBinding((FrameLayout) rootView, appNavHostFragment, imageViewSplash);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
