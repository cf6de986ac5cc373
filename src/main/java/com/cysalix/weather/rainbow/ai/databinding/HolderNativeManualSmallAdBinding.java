/*
 * Binds the holder_native_manual_small_ad layout, whose root is a MaterialCardView, to typed
 * fields. inflate builds the view tree and passes it to bind. bind looks up the four required
 * children by ID in a fixed order and stops at the first one that is absent. getRoot then returns
 * the card itself.
 */
package com.cysalix.weather.rainbow.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cysalix.weather.rainbow.ai.R;
import com.cysalix.weather.rainbow.ai.presentation.shimmer.ShimmerFrameLayout;
import com.google.android.material.card.MaterialCardView;

public final class HolderNativeManualSmallAdBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ShimmerFrameLayout frameLayoutAdContainer;

  @NonNull
  public final TextView textViewRemoveAds;

  @NonNull
  public final View viewSkeletonBody;

  @NonNull
  public final View viewSkeletonButton;

  private HolderNativeManualSmallAdBinding(@NonNull MaterialCardView rootView, @NonNull ShimmerFrameLayout frameLayoutAdContainer, @NonNull TextView textViewRemoveAds, @NonNull View viewSkeletonBody, @NonNull View viewSkeletonButton) {
    this.rootView = rootView;
    this.frameLayoutAdContainer = frameLayoutAdContainer;
    this.textViewRemoveAds = textViewRemoveAds;
    this.viewSkeletonBody = viewSkeletonBody;
    this.viewSkeletonButton = viewSkeletonButton;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    // The return type narrows ViewBinding's View to MaterialCardView, so callers can use card
    // methods without a cast.
    return rootView;
  }

  @NonNull
  public static HolderNativeManualSmallAdBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // layout_* attributes are dropped until the caller adds the view to a group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderNativeManualSmallAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. parent still supplies layout params, and the
    // addView below does the attaching. When attachToParent is true, parent must be non-null or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.holder_native_manual_small_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderNativeManualSmallAdBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still holding the ID that was searched for,
    // so the code after the block can name it. Only a full match returns from inside the block.
    missingId: {
      id = R.id.frame_layout_ad_container;
      ShimmerFrameLayout frameLayoutAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutAdContainer == null) {
        break missingId;
      }

      id = R.id.text_view_remove_ads;
      TextView textViewRemoveAds = ViewBindings.findChildViewById(rootView, id);
      if (textViewRemoveAds == null) {
        break missingId;
      }

      id = R.id.view_skeleton_body;
      View viewSkeletonBody = ViewBindings.findChildViewById(rootView, id);
      if (viewSkeletonBody == null) {
        break missingId;
      }

      id = R.id.view_skeleton_button;
      View viewSkeletonButton = ViewBindings.findChildViewById(rootView, id);
      if (viewSkeletonButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a MaterialCardView, for example when
      // bind is handed a view from another layout.
      return new HolderNativeManualSmallAdBinding((MaterialCardView) rootView, frameLayoutAdContainer, textViewRemoveAds, viewSkeletonBody, viewSkeletonButton);
    }
    // Example: if view_skeleton_body is absent, id is R.id.view_skeleton_body and the message ends
    // with its full resource name in package:id/view_skeleton_body form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
