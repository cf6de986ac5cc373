/*
 * Binds the fragment_subscription_player layout by inflating or accepting a root view, looking up
 * nineteen required children by ID, and keeping each in a public final field. Both inflate methods
 * funnel into bind. bind either returns a fully populated binding or throws a NullPointerException
 * naming the first ID it could not find. One child is a SubscriptionPlayer, a project view type
 * that is looked up and checked the same way as the platform widgets. Every field is final and is
 * assigned once in the private constructor.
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

import com.google.android.material.card.MaterialCardView;
import com.cysalix.weather.rainbow.ai.R;
import com.cysalix.weather.rainbow.ai.presentation.subscription.player.SubscriptionPlayer;

public final class FragmentSubscriptionPlayerBinding implements ViewBinding {
  /**
   * Private root; outside code reaches it only through getRoot, which returns it typed as
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout found under the ID constraintLayout, held separately from the root that
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView imageViewClose;

  @NonNull
  public final ImageView imageViewCyclone;

  @NonNull
  public final ImageView imageViewPlayerArrow;

  @NonNull
  public final MaterialCardView mcvMessage;

  /**
   * Typed as the project's SubscriptionPlayer view; bind only fills it with a view of that class.
   */
  @NonNull
  public final SubscriptionPlayer subscriptionPlayer;

  @NonNull
  public final TextView textViewAdFree;

  @NonNull
  public final TextView textViewButtonPrimary;

  @NonNull
  public final TextView textViewButtonSecondary;

  @NonNull
  public final TextView textViewButtonTertiary;

  @NonNull
  public final TextView textViewForecast2h;

  @NonNull
  public final TextView textViewHurricaneTracker;

  @NonNull
  public final TextView textViewMinByMinPrecip;

  @NonNull
  public final TextView textViewPremiumWidgets;

  @NonNull
  public final TextView textViewRestore;

  @NonNull
  public final TextView textViewSubTitleSecondary;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final View viewAnchor;

  @NonNull
  public final View viewGradient;

  /**
   * Only bind calls this, after each of the nineteen lookups has returned non-null, so no field
   * needs a null check.
   */
  private FragmentSubscriptionPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull ImageView imageViewClose,
      @NonNull ImageView imageViewCyclone, @NonNull ImageView imageViewPlayerArrow,
      @NonNull MaterialCardView mcvMessage, @NonNull SubscriptionPlayer subscriptionPlayer,
      @NonNull TextView textViewAdFree, @NonNull TextView textViewButtonPrimary,
      @NonNull TextView textViewButtonSecondary, @NonNull TextView textViewButtonTertiary,
      @NonNull TextView textViewForecast2h, @NonNull TextView textViewHurricaneTracker,
      @NonNull TextView textViewMinByMinPrecip, @NonNull TextView textViewPremiumWidgets,
      @NonNull TextView textViewRestore, @NonNull TextView textViewSubTitleSecondary,
      @NonNull TextView textViewTitle, @NonNull View viewAnchor, @NonNull View viewGradient) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.imageViewClose = imageViewClose;
    this.imageViewCyclone = imageViewCyclone;
    this.imageViewPlayerArrow = imageViewPlayerArrow;
    this.mcvMessage = mcvMessage;
    this.subscriptionPlayer = subscriptionPlayer;
    this.textViewAdFree = textViewAdFree;
    this.textViewButtonPrimary = textViewButtonPrimary;
    this.textViewButtonSecondary = textViewButtonSecondary;
    this.textViewButtonTertiary = textViewButtonTertiary;
    this.textViewForecast2h = textViewForecast2h;
    this.textViewHurricaneTracker = textViewHurricaneTracker;
    this.textViewMinByMinPrecip = textViewMinByMinPrecip;
    this.textViewPremiumWidgets = textViewPremiumWidgets;
    this.textViewRestore = textViewRestore;
    this.textViewSubTitleSecondary = textViewSubTitleSecondary;
    this.textViewTitle = textViewTitle;
    this.viewAnchor = viewAnchor;
    this.viewGradient = viewGradient;
  }

  /**
   * Covariant override of ViewBinding.getRoot, so callers get a ConstraintLayout without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflate(inflater, null, false). With no parent, the root gets no LayoutParams
   * from its layout_ attributes and stays detached.
   */
  @NonNull
  public static FragmentSubscriptionPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubscriptionPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. parent only provides LayoutParams, and the returned
    // view is the new root rather than parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.fragment_subscription_player, parent, false);
    // parent must be non-null when attachToParent is true. The view is added before bind, so a
    // missing-ID failure leaves it already added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubscriptionPlayerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the next ID in id before looking it up. Breaking out of this block skips
    // the return and leaves id holding the ID that failed.
    missingId: {
      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.image_view_close;
      ImageView imageViewClose = ViewBindings.findChildViewById(rootView, id);
      if (imageViewClose == null) {
        break missingId;
      }

      id = R.id.image_view_cyclone;
      ImageView imageViewCyclone = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCyclone == null) {
        break missingId;
      }

      id = R.id.image_view_player_arrow;
      ImageView imageViewPlayerArrow = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPlayerArrow == null) {
        break missingId;
      }

      id = R.id.mcv_message;
      MaterialCardView mcvMessage = ViewBindings.findChildViewById(rootView, id);
      if (mcvMessage == null) {
        break missingId;
      }

      // The lookup result is checked against SubscriptionPlayer at this assignment, so a view of
      // another class under this ID throws ClassCastException before the null check is reached.
      id = R.id.subscription_player;
      SubscriptionPlayer subscriptionPlayer = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionPlayer == null) {
        break missingId;
      }

      id = R.id.text_view_ad_free;
      TextView textViewAdFree = ViewBindings.findChildViewById(rootView, id);
      if (textViewAdFree == null) {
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

      // Example: if text_view_forecast_2h is absent, the ten lookups before it succeed, id becomes
      // R.id.text_view_forecast_2h, the break is taken, and the remaining IDs are never checked.
      id = R.id.text_view_forecast_2h;
      TextView textViewForecast2h = ViewBindings.findChildViewById(rootView, id);
      if (textViewForecast2h == null) {
        break missingId;
      }

      id = R.id.text_view_hurricane_tracker;
      TextView textViewHurricaneTracker = ViewBindings.findChildViewById(rootView, id);
      if (textViewHurricaneTracker == null) {
        break missingId;
      }

      id = R.id.text_view_min_by_min_precip;
      TextView textViewMinByMinPrecip = ViewBindings.findChildViewById(rootView, id);
      if (textViewMinByMinPrecip == null) {
        break missingId;
      }

      id = R.id.text_view_premium_widgets;
      TextView textViewPremiumWidgets = ViewBindings.findChildViewById(rootView, id);
      if (textViewPremiumWidgets == null) {
        break missingId;
      }

      id = R.id.text_view_restore;
      TextView textViewRestore = ViewBindings.findChildViewById(rootView, id);
      if (textViewRestore == null) {
        break missingId;
      }

      id = R.id.text_view_sub_title_secondary;
      TextView textViewSubTitleSecondary = ViewBindings.findChildViewById(rootView, id);
      if (textViewSubTitleSecondary == null) {
        break missingId;
      }

      id = R.id.text_view_title;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      id = R.id.view_anchor;
      View viewAnchor = ViewBindings.findChildViewById(rootView, id);
      if (viewAnchor == null) {
        break missingId;
      }

      id = R.id.view_gradient;
      View viewGradient = ViewBindings.findChildViewById(rootView, id);
      if (viewGradient == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeed. The cast of rootView to ConstraintLayout
      // comes last and throws ClassCastException if the root is another class.
      return new FragmentSubscriptionPlayerBinding((ConstraintLayout) rootView, constraintLayout,
          imageViewClose, imageViewCyclone, imageViewPlayerArrow, mcvMessage, subscriptionPlayer,
          textViewAdFree, textViewButtonPrimary, textViewButtonSecondary, textViewButtonTertiary,
          textViewForecast2h, textViewHurricaneTracker, textViewMinByMinPrecip,
          textViewPremiumWidgets, textViewRestore, textViewSubTitleSecondary, textViewTitle,
          viewAnchor, viewGradient);
    }
    // Turns the saved int ID into its package:type/entry resource name for the message;
    // getResourceName throws if the ID has no resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
