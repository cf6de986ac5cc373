/*
 * Holds typed references to the views of the fragment_subscription layout. Either inflate overload
 * builds the tree and passes its root to bind, or a caller binds a view it already has. bind
 * resolves seventeen required ids in a fixed order and stops at the first missing one with a
 * NullPointerException that names it. The found views include a ConstraintLayout Flow helper and a
 * Lottie animation view, stored next to ordinary image and text views. The binding only keeps the
 * references and starts no animation and sets no content.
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

/**
 * Created only by bind after every lookup succeeds, so all of its final fields are set.
 */
public final class FragmentSubscriptionBinding implements ViewBinding {
  /**
   * Returned by getRoot. The layout's top-level element must be a ConstraintLayout, because bind
   * casts the root to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The Flow helper is found by id like any other view. Its id must therefore be in the layout, or
   * bind fails on it first, since it is the first lookup.
   */
  @NonNull
  public final Flow flow;

  @NonNull
  public final ImageView imageViewBg;

  @NonNull
  public final ImageView imageViewClose;

  @NonNull
  public final ImageView imageViewPin;

  /**
   * The Lottie view is only found and stored here. Loading or playing an animation is left to
   * callers.
   */
  @NonNull
  public final LottieAnimationView lav;

  /**
   * The three button-style views are declared as TextView. bind accepts any TextView subclass for
   * these ids, and another view class throws ClassCastException.
   */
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
   * These three are typed only as View, so any view class at their ids is accepted.
   */
  @NonNull
  public final View viewGradient;

  @NonNull
  public final View viewSeparatorPrivacyToRestore;

  @NonNull
  public final View viewSeparatorTermsToPrivacy;

  private FragmentSubscriptionBinding(@NonNull ConstraintLayout rootView, @NonNull Flow flow,
      @NonNull ImageView imageViewBg, @NonNull ImageView imageViewClose,
      @NonNull ImageView imageViewPin, @NonNull LottieAnimationView lav,
      @NonNull TextView textViewButtonPrimary, @NonNull TextView textViewButtonSecondary,
      @NonNull TextView textViewButtonTertiary, @NonNull TextView textViewPrivacy,
      @NonNull TextView textViewRestore, @NonNull TextView textViewSubTitlePrimary,
      @NonNull TextView textViewSubTitleSecondary, @NonNull TextView textViewTerms,
      @NonNull TextView textViewTitle, @NonNull View viewGradient,
      @NonNull View viewSeparatorPrivacyToRestore, @NonNull View viewSeparatorTermsToPrivacy) {
    this.rootView = rootView;
    this.flow = flow;
    this.imageViewBg = imageViewBg;
    this.imageViewClose = imageViewClose;
    this.imageViewPin = imageViewPin;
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
    this.viewGradient = viewGradient;
    this.viewSeparatorPrivacyToRestore = viewSeparatorPrivacyToRestore;
    this.viewSeparatorTermsToPrivacy = viewSeparatorTermsToPrivacy;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attaching stays false here. Attaching inside inflate
    // would return the parent instead of the layout's root, so the attach is done separately
    // below.
    View root = inflater.inflate(R.layout.fragment_subscription, parent, false);
    // If attachToParent is true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubscriptionBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's id for the error message.
    int id;
    missingId: {
      id = R.id.flow;
      Flow flow = ViewBindings.findChildViewById(rootView, id);
      if (flow == null) {
        break missingId;
      }

      id = R.id.image_view_bg;
      ImageView imageViewBg = ViewBindings.findChildViewById(rootView, id);
      if (imageViewBg == null) {
        break missingId;
      }

      id = R.id.image_view_close;
      ImageView imageViewClose = ViewBindings.findChildViewById(rootView, id);
      if (imageViewClose == null) {
        break missingId;
      }

      id = R.id.image_view_pin;
      ImageView imageViewPin = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPin == null) {
        break missingId;
      }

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

      id = R.id.view_gradient;
      View viewGradient = ViewBindings.findChildViewById(rootView, id);
      if (viewGradient == null) {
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

      // Reached only when all seventeen lookups returned non-null. The arguments must follow the
      // constructor's parameter order, because several neighbouring ones share a type and would be
      // swapped silently.
      return new FragmentSubscriptionBinding((ConstraintLayout) rootView, flow, imageViewBg,
          imageViewClose, imageViewPin, lav, textViewButtonPrimary, textViewButtonSecondary,
          textViewButtonTertiary, textViewPrivacy, textViewRestore, textViewSubTitlePrimary,
          textViewSubTitleSecondary, textViewTerms, textViewTitle, viewGradient,
          viewSeparatorPrivacyToRestore, viewSeparatorTermsToPrivacy);
    }
    // Only the first missing id in lookup order is named, so reordering the lookups changes which
    // view a failure reports. Example: "Missing required view with ID:
    // com.cysalix.weather.rainbow.ai:id/lav".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
