/*
 * Binds the views of the monetization onboarding layout to typed final fields so callers can reach
 * them without doing their own lookups. Both inflate overloads build
 * R.layout.fragment_onboarding_monetization and route its root through bind. bind finds thirteen
 * child views by id in a fixed order and passes them, with the root, to the private constructor. A
 * binding is returned only when all thirteen were found; the first missing one makes bind throw.
 * Each field refers to a view inside the inflated hierarchy, so edits made through the fields act
 * on the displayed layout.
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

public final class FragmentOnboardingMonetizationBinding implements ViewBinding {
  /**
   * Exposed through getRoot. bind casts it from View, so this layout's root element has to be a
   * ConstraintLayout.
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
  public final ImageView imageViewTimeline;

  @NonNull
  public final TextView textViewAqiButton;

  /**
   * Declared as MaterialButton, so the view under text_view_button_secondary must be a
   * MaterialButton or a subclass of it. A plain TextView there makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final MaterialButton textViewButtonSecondary;

  @NonNull
  public final TextView textViewSubTitle;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final TextView textViewUviButton;

  @NonNull
  public final TextView textViewWindButton;

  @NonNull
  public final View viewFeedBg;

  @NonNull
  public final View viewGradient;

  /**
   * Reached only from bind, after every lookup has returned non-null.
   */
  private FragmentOnboardingMonetizationBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonPrimary, @NonNull ImageView imageViewBg,
      @NonNull ImageView imageViewCurrentWeather, @NonNull ImageView imageViewDevice,
      @NonNull ImageView imageViewTimeline, @NonNull TextView textViewAqiButton,
      @NonNull MaterialButton textViewButtonSecondary, @NonNull TextView textViewSubTitle,
      @NonNull TextView textViewTitle, @NonNull TextView textViewUviButton,
      @NonNull TextView textViewWindButton, @NonNull View viewFeedBg, @NonNull View viewGradient) {
    this.rootView = rootView;
    this.buttonPrimary = buttonPrimary;
    this.imageViewBg = imageViewBg;
    this.imageViewCurrentWeather = imageViewCurrentWeather;
    this.imageViewDevice = imageViewDevice;
    this.imageViewTimeline = imageViewTimeline;
    this.textViewAqiButton = textViewAqiButton;
    this.textViewButtonSecondary = textViewButtonSecondary;
    this.textViewSubTitle = textViewSubTitle;
    this.textViewTitle = textViewTitle;
    this.textViewUviButton = textViewUviButton;
    this.textViewWindButton = textViewWindButton;
    this.viewFeedBg = viewFeedBg;
    this.viewGradient = viewGradient;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingMonetizationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingMonetizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the inflater returns the layout root itself rather than
    // the parent. attachToParent is then applied separately, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_onboarding_monetization, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingMonetizationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is assigned before each lookup, so after a break it holds the id that was not found. The
    // lookup order decides which name is reported. For example, when text_view_aqi_button and
    // view_feed_bg are both absent, text_view_aqi_button is reported.
    missingId: {
      id = R.id.button_primary;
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

      id = R.id.image_view_timeline;
      ImageView imageViewTimeline = ViewBindings.findChildViewById(rootView, id);
      if (imageViewTimeline == null) {
        break missingId;
      }

      id = R.id.text_view_aqi_button;
      TextView textViewAqiButton = ViewBindings.findChildViewById(rootView, id);
      if (textViewAqiButton == null) {
        break missingId;
      }

      id = R.id.text_view_button_secondary;
      // The generic lookup result is cast to MaterialButton here.
      MaterialButton textViewButtonSecondary = ViewBindings.findChildViewById(rootView, id);
      if (textViewButtonSecondary == null) {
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

      id = R.id.text_view_uvi_button;
      TextView textViewUviButton = ViewBindings.findChildViewById(rootView, id);
      if (textViewUviButton == null) {
        break missingId;
      }

      id = R.id.text_view_wind_button;
      TextView textViewWindButton = ViewBindings.findChildViewById(rootView, id);
      if (textViewWindButton == null) {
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

      // The cast of rootView requires the root view itself to be a ConstraintLayout, otherwise
      // ClassCastException is thrown.
      return new FragmentOnboardingMonetizationBinding((ConstraintLayout) rootView, buttonPrimary,
          imageViewBg, imageViewCurrentWeather, imageViewDevice, imageViewTimeline, textViewAqiButton,
          textViewButtonSecondary, textViewSubTitle, textViewTitle, textViewUviButton,
          textViewWindButton, viewFeedBg, viewGradient);
    }
    // Only reached after a break out of the block, never after the return above.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as an unchecked NullPointerException, so bind declares no throws
    // clause.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
