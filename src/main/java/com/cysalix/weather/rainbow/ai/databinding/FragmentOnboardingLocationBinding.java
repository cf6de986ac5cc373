/*
 * Binds the views of the location onboarding layout to typed final fields so callers can reach
 * them without doing their own lookups. Either inflate overload builds
 * R.layout.fragment_onboarding_location and passes its root to bind. bind looks up eleven child
 * views by id in a fixed order, then hands them and the root to the private constructor. An
 * instance exists only when every view was found; otherwise bind throws instead of returning. The
 * fields hold the view objects from the inflated hierarchy, so any change made through them shows
 * in that layout.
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
import com.cysalix.weather.rainbow.ai.R;

public final class FragmentOnboardingLocationBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is typed as ConstraintLayout because bind
   * casts the root to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonPrimary;

  @NonNull
  public final ImageView imageViewBg;

  @NonNull
  public final ImageView imageViewCurrentWeather;

  @NonNull
  public final ImageView imageViewDevice;

  @NonNull
  public final ImageView imageViewFeed;

  @NonNull
  public final ImageView imageViewMap;

  @NonNull
  public final TextView textViewAcceptTerms;

  @NonNull
  public final TextView textViewSubTitle;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final View viewFeedBg;

  @NonNull
  public final View viewGradient;

  /**
   * Private, so instances come only from bind, which has already checked every view argument
   * against null.
   */
  private FragmentOnboardingLocationBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonPrimary, @NonNull ImageView imageViewBg,
      @NonNull ImageView imageViewCurrentWeather, @NonNull ImageView imageViewDevice,
      @NonNull ImageView imageViewFeed, @NonNull ImageView imageViewMap,
      @NonNull TextView textViewAcceptTerms, @NonNull TextView textViewSubTitle,
      @NonNull TextView textViewTitle, @NonNull View viewFeedBg, @NonNull View viewGradient) {
    this.rootView = rootView;
    this.buttonPrimary = buttonPrimary;
    this.imageViewBg = imageViewBg;
    this.imageViewCurrentWeather = imageViewCurrentWeather;
    this.imageViewDevice = imageViewDevice;
    this.imageViewFeed = imageViewFeed;
    this.imageViewMap = imageViewMap;
    this.textViewAcceptTerms = textViewAcceptTerms;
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
  public static FragmentOnboardingLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, so the parent only supplies layout params and the attach step is done
    // below. If attachToParent is true and parent is null, parent.addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_onboarding_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingLocationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in declaration order, so when several views are missing only the first is
    // reported. For example, if both image_view_map and view_gradient are absent, the message
    // names image_view_map.
    missingId: {
      id = R.id.button_primary;
      // findChildViewById searches the whole subtree below rootView and returns null when nothing
      // has the id. Its generic result is cast to the variable's type, so a view of an
      // incompatible class under this id throws ClassCastException.
      MaterialButton buttonPrimary = ViewBindings.findChildViewById(rootView, id);
      if (buttonPrimary == null) {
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

      id = R.id.image_view_feed;
      ImageView imageViewFeed = ViewBindings.findChildViewById(rootView, id);
      if (imageViewFeed == null) {
        break missingId;
      }

      id = R.id.image_view_map;
      ImageView imageViewMap = ViewBindings.findChildViewById(rootView, id);
      if (imageViewMap == null) {
        break missingId;
      }

      id = R.id.text_view_accept_terms;
      TextView textViewAcceptTerms = ViewBindings.findChildViewById(rootView, id);
      if (textViewAcceptTerms == null) {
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

      // The root itself must be a ConstraintLayout; any other class throws ClassCastException
      // here, after all the lookups have succeeded.
      return new FragmentOnboardingLocationBinding((ConstraintLayout) rootView, buttonPrimary,
          imageViewBg, imageViewCurrentWeather, imageViewDevice, imageViewFeed, imageViewMap,
          textViewAcceptTerms, textViewSubTitle, textViewTitle, viewFeedBg, viewGradient);
    }
    // Reached only through a break. getResourceName turns the int id into its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers that want to catch this must catch NullPointerException. The message carries the
    // full resource name, for example com.cysalix.weather.rainbow.ai:id/view_gradient.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
