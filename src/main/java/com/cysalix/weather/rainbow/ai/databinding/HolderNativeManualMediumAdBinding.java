/*
 * Binds the holder_native_manual_medium_ad layout, whose root is a MaterialCardView rather than
 * the ConstraintLayout used by the other holders. inflate creates the tree, and bind fetches a
 * ShimmerFrameLayout container, a TextView and two plain Views by ID. It builds the binding only
 * when all four are present and otherwise throws with the first missing ID's name.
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

import com.google.android.material.card.MaterialCardView;
import com.cysalix.weather.rainbow.ai.R;
import com.cysalix.weather.rainbow.ai.presentation.shimmer.ShimmerFrameLayout;

public final class HolderNativeManualMediumAdBinding implements ViewBinding {
  /**
   * getRoot returns this with the narrower MaterialCardView type, so callers can use card methods
   * without a cast.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ShimmerFrameLayout frameLayoutAdContainer;

  @NonNull
  public final TextView textViewRemoveAds;

  /**
   * viewSkeletonBody and viewSkeletonButton are base View fields, so their layout entries may be
   * any view class.
   */
  @NonNull
  public final View viewSkeletonBody;

  @NonNull
  public final View viewSkeletonButton;

  private HolderNativeManualMediumAdBinding(@NonNull MaterialCardView rootView,
      @NonNull ShimmerFrameLayout frameLayoutAdContainer, @NonNull TextView textViewRemoveAds,
      @NonNull View viewSkeletonBody, @NonNull View viewSkeletonButton) {
    this.rootView = rootView;
    this.frameLayoutAdContainer = frameLayoutAdContainer;
    this.textViewRemoveAds = textViewRemoveAds;
    this.viewSkeletonBody = viewSkeletonBody;
    this.viewSkeletonButton = viewSkeletonButton;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderNativeManualMediumAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderNativeManualMediumAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching yields layout params for that parent and
    // returns the card root itself for bind. A manual attach then needs parent to be non-null.
    View root = inflater.inflate(R.layout.holder_native_manual_medium_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderNativeManualMediumAdBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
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

      // The cast requires the inflated root to be a MaterialCardView; a layout with a different
      // root passes every lookup and then fails here with ClassCastException.
      return new HolderNativeManualMediumAdBinding((MaterialCardView) rootView,
          frameLayoutAdContainer, textViewRemoveAds, viewSkeletonBody, viewSkeletonButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
