/*
 * Binds the fragment_subscription_storm layout and exposes sixteen required children as public
 * final fields, among them a ConstraintLayout Flow helper and a Lottie animation view. Both
 * inflate overloads produce a root view and pass it to bind. bind searches for each child by ID in
 * a fixed order and throws a NullPointerException naming the first ID not found; otherwise it
 * builds the binding through the private constructor. getRoot hands back the root, which must be a
 * ConstraintLayout.
 */
package com.cysalix.weather.rainbow.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.cysalix.weather.rainbow.ai.R;

public final class FragmentSubscriptionStormBinding implements ViewBinding {
  /**
   * Root passed to bind and cast to ConstraintLayout; it is kept private and reached through
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Flow is a ConstraintLayout helper that extends View, so it is looked up by ID the same way as
   * the widgets.
   */
  @NonNull
  public final Flow flow;

  @NonNull
  public final ImageView imageViewClose;

  @NonNull
  public final ImageView imageViewMap;

  @NonNull
  public final ImageView imageViewStorm;

  /**
   * Found under the ID lav as a LottieAnimationView; if a view of another class has that ID, bind
   * throws ClassCastException.
   */
  @NonNull
  public final LottieAnimationView lav;

  @NonNull
  public final TextView textViewButtonPrimary;

  @NonNull
  public final TextView textViewButtonSecondary;

  @NonNull
  public final TextView textViewButtonTertiary;

  @NonNull
  public final TextView textViewPrivacy;

  @NonNull
  public final TextView textViewRestore;

  @NonNull
  public final TextView textViewSubTitlePrimary;

  @NonNull
  public final TextView textViewSubTitleSecondary;

  @NonNull
  public final TextView textViewTerms;

  @NonNull
  public final TextView textViewTitle;

  /**
   * Both this field and the next are plain Views that are required like every other field, so
   * removing either one from the layout makes bind throw.
   */
  @NonNull
  public final View viewSeparatorPrivacyToRestore;

  @NonNull
  public final View viewSeparatorTermsToPrivacy;

  /**
   * Private, so an instance exists only after bind has checked every argument for null.
   */
  private FragmentSubscriptionStormBinding(@NonNull ConstraintLayout rootView, @NonNull Flow flow,
      @NonNull ImageView imageViewClose, @NonNull ImageView imageViewMap,
      @NonNull ImageView imageViewStorm, @NonNull LottieAnimationView lav,
      @NonNull TextView textViewButtonPrimary, @NonNull TextView textViewButtonSecondary,
      @NonNull TextView textViewButtonTertiary, @NonNull TextView textViewPrivacy,
      @NonNull TextView textViewRestore, @NonNull TextView textViewSubTitlePrimary,
      @NonNull TextView textViewSubTitleSecondary, @NonNull TextView textViewTerms,
      @NonNull TextView textViewTitle, @NonNull View viewSeparatorPrivacyToRestore,
      @NonNull View viewSeparatorTermsToPrivacy) {
    this.rootView = rootView;
    this.flow = flow;
    this.imageViewClose = imageViewClose;
    this.imageViewMap = imageViewMap;
    this.imageViewStorm = imageViewStorm;
    this.lav = lav;
    this.textViewButtonPrimary = textViewButtonPrimary;
    this.textViewButtonSecondary = textViewButtonSecondary;
    this.textViewButtonTertiary = textViewButtonTertiary;
    this.textViewPrivacy = textViewPrivacy;
    this.textViewRestore = textViewRestore;
    this.textViewSubTitlePrimary = textViewSubTitlePrimary;
    this.textViewSubTitleSecondary = textViewSubTitleSecondary;
    this.textViewTerms = textViewTerms;
    this.textViewTitle = textViewTitle;
    this.viewSeparatorPrivacyToRestore = viewSeparatorPrivacyToRestore;
    this.viewSeparatorTermsToPrivacy = viewSeparatorTermsToPrivacy;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attach, so the root has no LayoutParams until the caller
   * adds it somewhere.
   */
  @NonNull
  public static FragmentSubscriptionStormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubscriptionStormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, which keeps root as the inflated view; passing true
    // for attachToRoot would return parent instead.
    View root = inflater.inflate(R.layout.fragment_subscription_storm, parent, false);
    // attachToParent true with a null parent throws at addView. The view is attached before bind,
    // so a later missing-ID error leaves it in parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubscriptionStormBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is overwritten before every lookup, so when a null check breaks out of this labeled
    // block, id names the child that was missing.
    missingId: {
      id = R.id.flow;
      Flow flow = ViewBindings.findChildViewById(rootView, id);
      if (flow == null) {
        break missingId;
      }

      id = R.id.image_view_close;
      ImageView imageViewClose = ViewBindings.findChildViewById(rootView, id);
      if (imageViewClose == null) {
        break missingId;
      }

      id = R.id.image_view_map;
      ImageView imageViewMap = ViewBindings.findChildViewById(rootView, id);
      if (imageViewMap == null) {
        break missingId;
      }

      id = R.id.image_view_storm;
      ImageView imageViewStorm = ViewBindings.findChildViewById(rootView, id);
      if (imageViewStorm == null) {
        break missingId;
      }

      // Example: if lav is missing, flow and the three image views are found first, id is R.id.lav
      // when the break is taken, and the message names lav's resource.
      id = R.id.lav;
      LottieAnimationView lav = ViewBindings.findChildViewById(rootView, id);
      if (lav == null) {
        break missingId;
      }

      id = R.id.text_view_button_primary;
      TextView textViewButtonPrimary = ViewBindings.findChildViewById(rootView, id);
      if (textViewButtonPrimary == null) {
        break missingId;
      }

      id = R.id.text_view_button_secondary;
      TextView textViewButtonSecondary = ViewBindings.findChildViewById(rootView, id);
      if (textViewButtonSecondary == null) {
        break missingId;
      }

      id = R.id.text_view_button_tertiary;
      TextView textViewButtonTertiary = ViewBindings.findChildViewById(rootView, id);
      if (textViewButtonTertiary == null) {
        break missingId;
      }

      id = R.id.text_view_privacy;
      TextView textViewPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (textViewPrivacy == null) {
        break missingId;
      }

      id = R.id.text_view_restore;
      TextView textViewRestore = ViewBindings.findChildViewById(rootView, id);
      if (textViewRestore == null) {
        break missingId;
      }

      id = R.id.text_view_sub_title_primary;
      TextView textViewSubTitlePrimary = ViewBindings.findChildViewById(rootView, id);
      if (textViewSubTitlePrimary == null) {
        break missingId;
      }

      id = R.id.text_view_sub_title_secondary;
      TextView textViewSubTitleSecondary = ViewBindings.findChildViewById(rootView, id);
      if (textViewSubTitleSecondary == null) {
        break missingId;
      }

      id = R.id.text_view_terms;
      TextView textViewTerms = ViewBindings.findChildViewById(rootView, id);
      if (textViewTerms == null) {
        break missingId;
      }

      id = R.id.text_view_title;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      id = R.id.view_separator_privacy_to_restore;
      View viewSeparatorPrivacyToRestore = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparatorPrivacyToRestore == null) {
        break missingId;
      }

      id = R.id.view_separator_terms_to_privacy;
      View viewSeparatorTermsToPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparatorTermsToPrivacy == null) {
        break missingId;
      }

      // Runs only after all sixteen lookups. The ConstraintLayout cast is not checked until here,
      // so a root of another type throws ClassCastException rather than the missing-view error.
      return new FragmentSubscriptionStormBinding((ConstraintLayout) rootView, flow, imageViewClose,
          imageViewMap, imageViewStorm, lav, textViewButtonPrimary, textViewButtonSecondary,
          textViewButtonTertiary, textViewPrivacy, textViewRestore, textViewSubTitlePrimary,
          textViewSubTitleSecondary, textViewTerms, textViewTitle, viewSeparatorPrivacyToRestore,
          viewSeparatorTermsToPrivacy);
    }
    // Only one missing ID is reported per call, even when several children are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
