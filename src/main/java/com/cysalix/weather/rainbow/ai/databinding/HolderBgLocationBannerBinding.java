/*
 * Wraps the holder_bg_location_banner layout. inflate builds it, and bind gathers an ImageView,
 * three TextViews and a plain View from beneath the root into one object with final fields. bind
 * stops at the first ID whose lookup gives null and throws with that ID's resource name, so any
 * binding it returns has all five references set.
 */
package com.cysalix.weather.rainbow.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysalix.weather.rainbow.ai.R;

public final class HolderBgLocationBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageViewNoLocation;

  @NonNull
  public final TextView textViewButton;

  @NonNull
  public final TextView textViewSubTitle;

  @NonNull
  public final TextView textViewTitle;

  /**
   * Declared as plain View, so any widget class at view_divider is accepted without a cast
   * failure.
   */
  @NonNull
  public final View viewDivider;

  private HolderBgLocationBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageViewNoLocation, @NonNull TextView textViewButton,
      @NonNull TextView textViewSubTitle, @NonNull TextView textViewTitle, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.imageViewNoLocation = imageViewNoLocation;
    this.textViewButton = textViewButton;
    this.textViewSubTitle = textViewSubTitle;
    this.textViewTitle = textViewTitle;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderBgLocationBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderBgLocationBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root LayoutParams from that parent
    // while still returning the root itself for bind. Attaching happens next and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.holder_bg_location_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderBgLocationBannerBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.image_view_no_location;
      // ViewBindings.findChildViewById searches the descendants of each of the root's children and
      // gives null when the ID is absent or the root is not a ViewGroup.
      ImageView imageViewNoLocation = ViewBindings.findChildViewById(rootView, id);
      if (imageViewNoLocation == null) {
        break missingId;
      }

      id = R.id.text_view_button;
      TextView textViewButton = ViewBindings.findChildViewById(rootView, id);
      if (textViewButton == null) {
        break missingId;
      }

      id = R.id.text_view_sub_title;
      TextView textViewSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewSubTitle == null) {
        break missingId;
      }

      id = R.id.text_view_title;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      return new HolderBgLocationBannerBinding((ConstraintLayout) rootView, imageViewNoLocation,
          textViewButton, textViewSubTitle, textViewTitle, viewDivider);
    }
    // id still holds the ID whose lookup failed, since each step assigns it before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
