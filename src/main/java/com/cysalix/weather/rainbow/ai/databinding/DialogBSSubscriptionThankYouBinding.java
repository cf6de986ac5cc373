/*
 * Looks up the button, four images and two text views of the dialog_b_s_subscription_thank_you
 * layout once and keeps them as final fields. Callers either call inflate, which builds the view
 * tree and hands it to bind, or pass an already inflated tree to bind directly. bind is the only
 * caller of the private constructor, so every instance holds all seven views and a
 * MaterialCardView root.
 */
package com.cysalix.weather.rainbow.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.cysalix.weather.rainbow.ai.R;

public final class DialogBSSubscriptionThankYouBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final ImageView imageViewClose;

  @NonNull
  public final ImageView imageViewCloud;

  @NonNull
  public final ImageView imageViewStars;

  @NonNull
  public final ImageView imageViewSun;

  @NonNull
  public final TextView textViewThankYouSubTitle;

  @NonNull
  public final TextView textViewThankYouTitle;

  private DialogBSSubscriptionThankYouBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton button, @NonNull ImageView imageViewClose,
      @NonNull ImageView imageViewCloud, @NonNull ImageView imageViewStars,
      @NonNull ImageView imageViewSun, @NonNull TextView textViewThankYouSubTitle,
      @NonNull TextView textViewThankYouTitle) {
    this.rootView = rootView;
    this.button = button;
    this.imageViewClose = imageViewClose;
    this.imageViewCloud = imageViewCloud;
    this.imageViewStars = imageViewStars;
    this.imageViewSun = imageViewSun;
    this.textViewThankYouSubTitle = textViewThankYouSubTitle;
    this.textViewThankYouTitle = textViewThankYouTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBSSubscriptionThankYouBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBSSubscriptionThankYouBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the inflater use parent for the root's LayoutParams while leaving
    // attachment to the check below.
    View root = inflater.inflate(R.layout.dialog_b_s_subscription_thank_you, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; a null parent here throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBSSubscriptionThankYouBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.button;
      // Lookups run in field order and the block is left at the first failure, so if both button
      // and image_view_close were absent, only the button id would be reported.
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.image_view_close;
      ImageView imageViewClose = ViewBindings.findChildViewById(rootView, id);
      if (imageViewClose == null) {
        break missingId;
      }

      id = R.id.image_view_cloud;
      ImageView imageViewCloud = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCloud == null) {
        break missingId;
      }

      id = R.id.image_view_stars;
      ImageView imageViewStars = ViewBindings.findChildViewById(rootView, id);
      if (imageViewStars == null) {
        break missingId;
      }

      id = R.id.image_view_sun;
      ImageView imageViewSun = ViewBindings.findChildViewById(rootView, id);
      if (imageViewSun == null) {
        break missingId;
      }

      id = R.id.text_view_thank_you_sub_title;
      TextView textViewThankYouSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewThankYouSubTitle == null) {
        break missingId;
      }

      id = R.id.text_view_thank_you_title;
      TextView textViewThankYouTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewThankYouTitle == null) {
        break missingId;
      }

      // The cast runs after all seven lookups succeed, so a layout that lacks a view fails with
      // the NullPointerException below before a wrong root type could throw ClassCastException.
      return new DialogBSSubscriptionThankYouBinding((MaterialCardView) rootView, button,
          imageViewClose, imageViewCloud, imageViewStars, imageViewSun, textViewThankYouSubTitle,
          textViewThankYouTitle);
    }
    // id still holds the value set just before the failed lookup; getResourceName turns it into
    // the package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
