/*
 * Binds the views of the notification onboarding layout to typed final fields so callers can reach
 * them without doing their own lookups. The inflate overloads build
 * R.layout.fragment_onboarding_notification and pass its root to bind. bind resolves sixteen child
 * views by id, one after another, and hands them with the root to the private constructor.
 * Construction happens only after all sixteen lookups succeed; the first failure ends bind with an
 * exception instead of a partial binding. The fields point at views inside the inflated hierarchy,
 * so anything set through them appears in that layout.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.cysalix.weather.rainbow.ai.R;

public final class FragmentOnboardingNotificationBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts it to ConstraintLayout, so the layout's top element has to be
   * one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonPrimary;

  @NonNull
  public final ImageView imageViewAppIconBottom;

  @NonNull
  public final ImageView imageViewBg;

  @NonNull
  public final ImageView imageViewCurrentWeather;

  @NonNull
  public final ImageView imageViewDevice;

  @NonNull
  public final ImageView imageViewDropcast;

  @NonNull
  public final ImageView imageViewTimeline;

  /**
   * A MaterialCardView is a ViewGroup. Views nested inside it can still be found by bind, because
   * the search covers the whole subtree below the root and not only its direct children.
   */
  @NonNull
  public final MaterialCardView mcvNotificationBottom;

  @NonNull
  public final TextView textViewAppNameBottom;

  /**
   * Typed as TextView, so any TextView subclass placed under text_view_button_secondary, including
   * a MaterialButton, passes the cast in bind.
   */
  @NonNull
  public final TextView textViewButtonSecondary;

  @NonNull
  public final TextView textViewNotifBody;

  @NonNull
  public final TextView textViewNowBottom;

  @NonNull
  public final TextView textViewSubTitle;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final View viewFeedBg;

  @NonNull
  public final View viewGradient;

  /**
   * Only bind calls this, and by then each argument has been checked against null.
   */
  private FragmentOnboardingNotificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonPrimary, @NonNull ImageView imageViewAppIconBottom,
      @NonNull ImageView imageViewBg, @NonNull ImageView imageViewCurrentWeather,
      @NonNull ImageView imageViewDevice, @NonNull ImageView imageViewDropcast,
      @NonNull ImageView imageViewTimeline, @NonNull MaterialCardView mcvNotificationBottom,
      @NonNull TextView textViewAppNameBottom, @NonNull TextView textViewButtonSecondary,
      @NonNull TextView textViewNotifBody, @NonNull TextView textViewNowBottom,
      @NonNull TextView textViewSubTitle, @NonNull TextView textViewTitle, @NonNull View viewFeedBg,
      @NonNull View viewGradient) {
    this.rootView = rootView;
    this.buttonPrimary = buttonPrimary;
    this.imageViewAppIconBottom = imageViewAppIconBottom;
    this.imageViewBg = imageViewBg;
    this.imageViewCurrentWeather = imageViewCurrentWeather;
    this.imageViewDevice = imageViewDevice;
    this.imageViewDropcast = imageViewDropcast;
    this.imageViewTimeline = imageViewTimeline;
    this.mcvNotificationBottom = mcvNotificationBottom;
    this.textViewAppNameBottom = textViewAppNameBottom;
    this.textViewButtonSecondary = textViewButtonSecondary;
    this.textViewNotifBody = textViewNotifBody;
    this.textViewNowBottom = textViewNowBottom;
    this.textViewSubTitle = textViewSubTitle;
    this.textViewTitle = textViewTitle;
    this.viewFeedBg = viewFeedBg;
    this.viewGradient = viewGradient;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the root is neither attached nor given layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself, so it returns the layout root. attaching is
    // left to addView below, and it needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_onboarding_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingNotificationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step stores the id before searching, so a break leaves id naming the missing view.
    // Because lookups follow declaration order, a layout missing both mcv_notification_bottom and
    // text_view_title reports mcv_notification_bottom.
    missingId: {
      id = R.id.button_primary;
      MaterialButton buttonPrimary = ViewBindings.findChildViewById(rootView, id);
      if (buttonPrimary == null) {
        break missingId;
      }

      id = R.id.image_view_app_icon_bottom;
      ImageView imageViewAppIconBottom = ViewBindings.findChildViewById(rootView, id);
      if (imageViewAppIconBottom == null) {
        break missingId;
      }

      id = R.id.image_view_bg;
      ImageView imageViewBg = ViewBindings.findChildViewById(rootView, id);
      if (imageViewBg == null) {
        break missingId;
      }

      id = R.id.image_view_current_weather;
      ImageView imageViewCurrentWeather = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCurrentWeather == null) {
        break missingId;
      }

      id = R.id.image_view_device;
      ImageView imageViewDevice = ViewBindings.findChildViewById(rootView, id);
      if (imageViewDevice == null) {
        break missingId;
      }

      id = R.id.image_view_dropcast;
      ImageView imageViewDropcast = ViewBindings.findChildViewById(rootView, id);
      if (imageViewDropcast == null) {
        break missingId;
      }

      id = R.id.image_view_timeline;
      ImageView imageViewTimeline = ViewBindings.findChildViewById(rootView, id);
      if (imageViewTimeline == null) {
        break missingId;
      }

      id = R.id.mcv_notification_bottom;
      // The lookup result is cast to MaterialCardView, so a view of another class under this id
      // throws ClassCastException.
      MaterialCardView mcvNotificationBottom = ViewBindings.findChildViewById(rootView, id);
      if (mcvNotificationBottom == null) {
        break missingId;
      }

      id = R.id.text_view_app_name_bottom;
      TextView textViewAppNameBottom = ViewBindings.findChildViewById(rootView, id);
      if (textViewAppNameBottom == null) {
        break missingId;
      }

      id = R.id.text_view_button_secondary;
      TextView textViewButtonSecondary = ViewBindings.findChildViewById(rootView, id);
      if (textViewButtonSecondary == null) {
        break missingId;
      }

      id = R.id.text_view_notif_body;
      TextView textViewNotifBody = ViewBindings.findChildViewById(rootView, id);
      if (textViewNotifBody == null) {
        break missingId;
      }

      id = R.id.text_view_now_bottom;
      TextView textViewNowBottom = ViewBindings.findChildViewById(rootView, id);
      if (textViewNowBottom == null) {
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

      id = R.id.view_feed_bg;
      View viewFeedBg = ViewBindings.findChildViewById(rootView, id);
      if (viewFeedBg == null) {
        break missingId;
      }

      id = R.id.view_gradient;
      View viewGradient = ViewBindings.findChildViewById(rootView, id);
      if (viewGradient == null) {
        break missingId;
      }

      // Runs only when all sixteen lookups succeeded. Casting rootView throws ClassCastException
      // unless the root is a ConstraintLayout.
      return new FragmentOnboardingNotificationBinding((ConstraintLayout) rootView, buttonPrimary,
          imageViewAppIconBottom, imageViewBg, imageViewCurrentWeather, imageViewDevice,
          imageViewDropcast, imageViewTimeline, mcvNotificationBottom, textViewAppNameBottom,
          textViewButtonSecondary, textViewNotifBody, textViewNowBottom, textViewSubTitle,
          textViewTitle, viewFeedBg, viewGradient);
    }
    // Reached only through a break. The resource name is looked up from the same id that the
    // failed search used.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view ends in NullPointerException whose message holds the package-qualified id
    // name, for example com.cysalix.weather.rainbow.ai:id/text_view_now_bottom.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
