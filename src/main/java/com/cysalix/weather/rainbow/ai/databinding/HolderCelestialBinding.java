/*
 * Holds references into the holder_celestial layout: one SunChartView, thirteen TextViews (mostly
 * in label and value pairs) and a separator View, all under a ConstraintLayout root. inflate turns
 * the layout into views and passes the root to bind. bind searches for each of the fifteen child
 * IDs in order and builds the binding only when every search succeeds. The first failed search
 * ends the chain, and its ID becomes the message of a NullPointerException, so a returned binding
 * never has a null field.
 */
package com.cysalix.weather.rainbow.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysalix.weather.rainbow.ai.R;
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.holder.celestial.SunChartView;

public final class HolderCelestialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Custom SunChartView type: the layout must place that class at fl_chart. The lookup's unchecked
   * result is cast when assigned in bind, and any other class throws ClassCastException there.
   */
  @NonNull
  public final SunChartView flChart;

  @NonNull
  public final TextView textViewDaylightHoursLabel;

  @NonNull
  public final TextView textViewDaylightHoursValue;

  @NonNull
  public final TextView textViewIlluminationLabel;

  @NonNull
  public final TextView textViewIlluminationValue;

  /**
   * Unlike the sunrise, sunset, moonrise, moonset, daylight and illumination fields, this one has
   * no separate label and value pair.
   */
  @NonNull
  public final TextView textViewMoonPhase;

  @NonNull
  public final TextView textViewMoonriseLabel;

  @NonNull
  public final TextView textViewMoonriseValue;

  @NonNull
  public final TextView textViewMoonsetLabel;

  @NonNull
  public final TextView textViewMoonsetValue;

  @NonNull
  public final TextView textViewSunriseLabel;

  @NonNull
  public final TextView textViewSunriseValue;

  @NonNull
  public final TextView textViewSunsetLabel;

  @NonNull
  public final TextView textViewSunsetValue;

  /**
   * Only the base View type is required, so the separator may be any view class.
   */
  @NonNull
  public final View viewSeparator;

  /**
   * Argument order here must match the call at the end of bind. With thirteen TextView parameters
   * in a row, swapping two would still compile but bind the wrong views.
   */
  private HolderCelestialBinding(@NonNull ConstraintLayout rootView, @NonNull SunChartView flChart,
      @NonNull TextView textViewDaylightHoursLabel,
      @NonNull TextView textViewDaylightHoursValue,
      @NonNull TextView textViewIlluminationLabel, @NonNull TextView textViewIlluminationValue,
      @NonNull TextView textViewMoonPhase, @NonNull TextView textViewMoonriseLabel,
      @NonNull TextView textViewMoonriseValue, @NonNull TextView textViewMoonsetLabel,
      @NonNull TextView textViewMoonsetValue, @NonNull TextView textViewSunriseLabel,
      @NonNull TextView textViewSunriseValue, @NonNull TextView textViewSunsetLabel,
      @NonNull TextView textViewSunsetValue, @NonNull View viewSeparator) {
    this.rootView = rootView;
    this.flChart = flChart;
    this.textViewDaylightHoursLabel = textViewDaylightHoursLabel;
    this.textViewDaylightHoursValue = textViewDaylightHoursValue;
    this.textViewIlluminationLabel = textViewIlluminationLabel;
    this.textViewIlluminationValue = textViewIlluminationValue;
    this.textViewMoonPhase = textViewMoonPhase;
    this.textViewMoonriseLabel = textViewMoonriseLabel;
    this.textViewMoonriseValue = textViewMoonriseValue;
    this.textViewMoonsetLabel = textViewMoonsetLabel;
    this.textViewMoonsetValue = textViewMoonsetValue;
    this.textViewSunriseLabel = textViewSunriseLabel;
    this.textViewSunriseValue = textViewSunriseValue;
    this.textViewSunsetLabel = textViewSunsetLabel;
    this.textViewSunsetValue = textViewSunsetValue;
    this.viewSeparator = viewSeparator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderCelestialBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent: the root is left detached and lacks parent-based
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderCelestialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root layout params that fit that
    // parent, yet still returns the root itself, which is what bind must receive.
    View root = inflater.inflate(R.layout.holder_celestial, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderCelestialBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // Each lookup walks the root's children with findViewById, so an ID nested at any depth is
      // found, but the root's own ID is never matched.
      id = R.id.fl_chart;
      SunChartView flChart = ViewBindings.findChildViewById(rootView, id);
      if (flChart == null) {
        break missingId;
      }

      id = R.id.text_view_daylight_hours_label;
      TextView textViewDaylightHoursLabel = ViewBindings.findChildViewById(rootView, id);
      if (textViewDaylightHoursLabel == null) {
        break missingId;
      }

      id = R.id.text_view_daylight_hours_value;
      TextView textViewDaylightHoursValue = ViewBindings.findChildViewById(rootView, id);
      if (textViewDaylightHoursValue == null) {
        break missingId;
      }

      id = R.id.text_view_illumination_label;
      TextView textViewIlluminationLabel = ViewBindings.findChildViewById(rootView, id);
      if (textViewIlluminationLabel == null) {
        break missingId;
      }

      id = R.id.text_view_illumination_value;
      TextView textViewIlluminationValue = ViewBindings.findChildViewById(rootView, id);
      if (textViewIlluminationValue == null) {
        break missingId;
      }

      id = R.id.text_view_moon_phase;
      TextView textViewMoonPhase = ViewBindings.findChildViewById(rootView, id);
      if (textViewMoonPhase == null) {
        break missingId;
      }

      id = R.id.text_view_moonrise_label;
      TextView textViewMoonriseLabel = ViewBindings.findChildViewById(rootView, id);
      if (textViewMoonriseLabel == null) {
        break missingId;
      }

      id = R.id.text_view_moonrise_value;
      TextView textViewMoonriseValue = ViewBindings.findChildViewById(rootView, id);
      if (textViewMoonriseValue == null) {
        break missingId;
      }

      id = R.id.text_view_moonset_label;
      TextView textViewMoonsetLabel = ViewBindings.findChildViewById(rootView, id);
      if (textViewMoonsetLabel == null) {
        break missingId;
      }

      id = R.id.text_view_moonset_value;
      TextView textViewMoonsetValue = ViewBindings.findChildViewById(rootView, id);
      if (textViewMoonsetValue == null) {
        break missingId;
      }

      id = R.id.text_view_sunrise_label;
      TextView textViewSunriseLabel = ViewBindings.findChildViewById(rootView, id);
      if (textViewSunriseLabel == null) {
        break missingId;
      }

      id = R.id.text_view_sunrise_value;
      TextView textViewSunriseValue = ViewBindings.findChildViewById(rootView, id);
      if (textViewSunriseValue == null) {
        break missingId;
      }

      id = R.id.text_view_sunset_label;
      TextView textViewSunsetLabel = ViewBindings.findChildViewById(rootView, id);
      if (textViewSunsetLabel == null) {
        break missingId;
      }

      id = R.id.text_view_sunset_value;
      TextView textViewSunsetValue = ViewBindings.findChildViewById(rootView, id);
      if (textViewSunsetValue == null) {
        break missingId;
      }

      // Checked last, so a layout missing only view_separator still runs fourteen successful
      // searches before the exception.
      id = R.id.view_separator;
      View viewSeparator = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparator == null) {
        break missingId;
      }

      // All fifteen references are non-null at this point; the cast requires the root view itself
      // to be a ConstraintLayout.
      return new HolderCelestialBinding((ConstraintLayout) rootView, flChart,
          textViewDaylightHoursLabel, textViewDaylightHoursValue, textViewIlluminationLabel,
          textViewIlluminationValue, textViewMoonPhase, textViewMoonriseLabel,
          textViewMoonriseValue, textViewMoonsetLabel, textViewMoonsetValue, textViewSunriseLabel,
          textViewSunriseValue, textViewSunsetLabel, textViewSunsetValue, viewSeparator);
    }
    // getResourceName turns the numeric ID into a package:type/entry string, such as one ending in
    // id/fl_chart when the chart is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
