/*
 * Wraps the views of holder_settings_legal: a ConstraintLayout with privacy and term text views,
 * an arrow image for each, and a separator view. inflate creates the tree and bind collects the
 * five children by id. bind returns a binding only when all five are present; otherwise it throws
 * with the resource name of the first missing one. constraintLayoutInfo is the root itself, the
 * same object getRoot returns.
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

public final class HolderSettingsLegalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayoutInfo;

  @NonNull
  public final ImageView imageViewPrivacyArrow;

  @NonNull
  public final ImageView imageViewTermArrow;

  @NonNull
  public final TextView textViewPrivacy;

  @NonNull
  public final TextView textViewTerm;

  /**
   * Typed as plain View, so any widget type with this id binds without a cast.
   */
  @NonNull
  public final View viewSeparatorInfo;

  private HolderSettingsLegalBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayoutInfo, @NonNull ImageView imageViewPrivacyArrow,
      @NonNull ImageView imageViewTermArrow, @NonNull TextView textViewPrivacy,
      @NonNull TextView textViewTerm, @NonNull View viewSeparatorInfo) {
    this.rootView = rootView;
    this.constraintLayoutInfo = constraintLayoutInfo;
    this.imageViewPrivacyArrow = imageViewPrivacyArrow;
    this.imageViewTermArrow = imageViewTermArrow;
    this.textViewPrivacy = textViewPrivacy;
    this.textViewTerm = textViewTerm;
    this.viewSeparatorInfo = viewSeparatorInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderSettingsLegalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderSettingsLegalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the inflated root. parent, if given, only
    // supplies layout params until the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.holder_settings_legal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderSettingsLegalBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      // Cast before the lookups, so a root of another type fails with ClassCastException rather
      // than the missing-view exception.
      ConstraintLayout constraintLayoutInfo = (ConstraintLayout) rootView;

      // Lookup order decides which id is reported: if both arrows are missing, the message names
      // image_view_privacy_arrow.
      id = R.id.image_view_privacy_arrow;
      ImageView imageViewPrivacyArrow = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPrivacyArrow == null) {
        break missingId;
      }

      id = R.id.image_view_term_arrow;
      ImageView imageViewTermArrow = ViewBindings.findChildViewById(rootView, id);
      if (imageViewTermArrow == null) {
        break missingId;
      }

      id = R.id.text_view_privacy;
      TextView textViewPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (textViewPrivacy == null) {
        break missingId;
      }

      id = R.id.text_view_term;
      TextView textViewTerm = ViewBindings.findChildViewById(rootView, id);
      if (textViewTerm == null) {
        break missingId;
      }

      id = R.id.view_separator_info;
      View viewSeparatorInfo = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparatorInfo == null) {
        break missingId;
      }

      return new HolderSettingsLegalBinding((ConstraintLayout) rootView, constraintLayoutInfo,
          imageViewPrivacyArrow, imageViewTermArrow, textViewPrivacy, textViewTerm,
          viewSeparatorInfo);
    }
    // Reached only by a break, with id left at the failed lookup; getResourceName yields the full
    // package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
