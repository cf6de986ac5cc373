/*
 * Wraps the view tree of the content_onboarding_current_weather layout in an object whose final
 * fields point at a settings image and eight text views, so callers read them without repeated
 * lookups. Either inflate overload builds the tree and hands its root to bind. bind finds each
 * required child by id and either returns a fully populated instance or throws naming the first
 * absent id. getRoot returns the top ConstraintLayout for a caller to place in a window or parent.
 * Every field is set once in the private constructor, so an instance refers to a single inflated
 * tree for its whole life.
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

public final class ContentOnboardingCurrentWeatherBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textViewCondition;

  @NonNull
  public final TextView textViewDegreeSymbol;

  @NonNull
  public final TextView textViewDegrees;

  @NonNull
  public final TextView textViewFeels;

  @NonNull
  public final TextView textViewHumidity;

  @NonNull
  public final TextView textViewAqi;
  @NonNull
  public final TextView textViewUvi;
  @NonNull
  public final TextView textViewLocation;

  @NonNull
  public final ImageView imageViewSettings;

  /**
   * Private, so instances come only from bind, which has already checked that no argument is null;
   * the parameters follow bind's alphabetical id order rather than the field order, so the
   * positional call in bind must keep matching them.
   */
  private ContentOnboardingCurrentWeatherBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageViewSettings,
      @NonNull TextView textViewAqi,
      @NonNull TextView textViewCondition,
      @NonNull TextView textViewDegreeSymbol, @NonNull TextView textViewDegrees, @NonNull
      TextView textViewFeels,
      @NonNull TextView textViewHumidity,
      @NonNull TextView textViewLocation,
      @NonNull TextView textViewUvi) {
    this.rootView = rootView;
    this.imageViewSettings = imageViewSettings;
    this.textViewAqi = textViewAqi;
    this.textViewCondition = textViewCondition;
    this.textViewDegreeSymbol = textViewDegreeSymbol;
    this.textViewDegrees = textViewDegrees;
    this.textViewFeels = textViewFeels;
    this.textViewHumidity = textViewHumidity;
    this.textViewLocation = textViewLocation;
    this.textViewUvi = textViewUvi;

  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentOnboardingCurrentWeatherBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no layout params from a container are applied and the caller
    // must add getRoot() somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentOnboardingCurrentWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while always using false lets the inflater build layout params for the
    // parent's type without attaching; the attach happens only through addView when asked.
    View root = inflater.inflate(R.layout.content_onboarding_current_weather, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentOnboardingCurrentWeatherBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first missing view.
    int id;
    missingId: {
      // Lookups run in alphabetical order of id name, and each id is stored before its lookup, so
      // with several views absent the break leaves id on the first of them in that order.
      id = R.id.image_view_settings;
      ImageView imageViewSettings = ViewBindings.findChildViewById(rootView, id);
      if (imageViewSettings == null) {
        break missingId;
      }

      id = R.id.text_view_aqi;
      TextView textViewAqi = ViewBindings.findChildViewById(rootView, id);
      if (textViewAqi == null) {
        break missingId;
      }

      id = R.id.text_view_condition;
      TextView textViewCondition = ViewBindings.findChildViewById(rootView, id);
      if (textViewCondition == null) {
        break missingId;
      }

      id = R.id.text_view_degree_symbol;
      TextView textViewDegreeSymbol = ViewBindings.findChildViewById(rootView, id);
      if (textViewDegreeSymbol == null) {
        break missingId;
      }

      id = R.id.text_view_degrees;
      TextView textViewDegrees = ViewBindings.findChildViewById(rootView, id);
      if (textViewDegrees == null) {
        break missingId;
      }

      id = R.id.text_view_feels;
      TextView textViewFeels = ViewBindings.findChildViewById(rootView, id);
      if (textViewFeels == null) {
        break missingId;
      }

      id = R.id.text_view_humidity;
      TextView textViewHumidity = ViewBindings.findChildViewById(rootView, id);
      if (textViewHumidity == null) {
        break missingId;
      }

      id = R.id.text_view_location;
      TextView textViewLocation = ViewBindings.findChildViewById(rootView, id);
      if (textViewLocation == null) {
        break missingId;
      }

      id = R.id.text_view_uvi;
      TextView textViewUvi = ViewBindings.findChildViewById(rootView, id);
      if (textViewUvi == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new ContentOnboardingCurrentWeatherBinding((ConstraintLayout) rootView,
          imageViewSettings, textViewAqi, textViewCondition,
          textViewDegreeSymbol, textViewDegrees,
          textViewFeels, textViewHumidity,
          textViewLocation,
          textViewUvi);
    }
    // For example, if text_view_degrees is absent but every earlier id is found, id still holds
    // R.id.text_view_degrees here and the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
