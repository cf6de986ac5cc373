/*
 * Binds the views of the holder_settings_units layout to typed fields, so callers can reach its
 * rows of text views and its separators without looking each one up by id. Both inflate overloads
 * build the view tree from that layout and then pass its root to bind. bind finds every required
 * child by id, and it throws as soon as one is absent. The private constructor only stores what
 * bind found. The root is cast to ConstraintLayout and is stored twice: once as the value of
 * getRoot and once as constraintLayoutPreferences.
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

/**
 * Holds one final reference per bound view. Each one is assigned once in the constructor and never
 * reassigned, so an instance stays tied to the single view tree it was built from.
 */
public final class HolderSettingsUnitsBinding implements ViewBinding {
  /**
   * The same object as constraintLayoutPreferences, because bind passes the root for both
   * constructor arguments.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not looked up by id like the other fields. It is the root view itself, cast in bind, so
   * changing the layout's root element type breaks binding.
   */
  @NonNull
  public final ConstraintLayout constraintLayoutPreferences;

  /**
   * Distance, precipitation, temperature and time each have a label view plus a left and a right
   * view. Pressure and wind instead have one view per unit, three and four of them.
   */
  @NonNull
  public final TextView textViewDistance;

  @NonNull
  public final TextView textViewDistanceLeft;

  @NonNull
  public final TextView textViewDistanceRight;

  @NonNull
  public final TextView textViewPrecipUnit;

  @NonNull
  public final TextView textViewPrecipUnitLeft;

  @NonNull
  public final TextView textViewPrecipUnitRight;

  @NonNull
  public final TextView textViewPressure;

  @NonNull
  public final TextView textViewPressureInches;

  @NonNull
  public final TextView textViewPressureMbar;

  @NonNull
  public final TextView textViewPressureMm;

  @NonNull
  public final TextView textViewTemp;

  @NonNull
  public final TextView textViewTempLeft;

  @NonNull
  public final TextView textViewTempRight;

  @NonNull
  public final TextView textViewTime;

  @NonNull
  public final TextView textViewTimeLeft;

  @NonNull
  public final TextView textViewTimeRight;

  /**
   * The only row field with no left, right or per-unit views beside it.
   */
  @NonNull
  public final TextView textViewUvi;

  @NonNull
  public final TextView textViewWindKmh;

  @NonNull
  public final TextView textViewWindKnot;

  @NonNull
  public final TextView textViewWindMph;

  @NonNull
  public final TextView textViewWindMs;

  /**
   * The ten separators are typed as plain View, so their lookups in bind accept any view class
   * under these ids.
   */
  @NonNull
  public final View viewSeparatorInchesToMm;

  @NonNull
  public final View viewSeparatorKmhToMph;

  @NonNull
  public final View viewSeparatorMmToMbar;

  @NonNull
  public final View viewSeparatorMphToKnots;

  @NonNull
  public final View viewSeparatorMsToKmh;

  @NonNull
  public final View viewSeparatorPrecipUnitWind;

  @NonNull
  public final View viewSeparatorTempPrecipUnit;

  @NonNull
  public final View viewSeparatorTimeTemp;

  @NonNull
  public final View viewSeparatorWindDistance;

  @NonNull
  public final View viewSeparatorWindPressure;

  /**
   * Only bind calls this constructor. Most parameters share the type TextView or View, so a change
   * to their order still compiles but stores the wrong views; keep this order and the call in bind
   * in step.
   */
  private HolderSettingsUnitsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayoutPreferences, @NonNull TextView textViewDistance,
      @NonNull TextView textViewDistanceLeft, @NonNull TextView textViewDistanceRight,
      @NonNull TextView textViewPrecipUnit, @NonNull TextView textViewPrecipUnitLeft,
      @NonNull TextView textViewPrecipUnitRight, @NonNull TextView textViewPressure,
      @NonNull TextView textViewPressureInches, @NonNull TextView textViewPressureMbar,
      @NonNull TextView textViewPressureMm, @NonNull TextView textViewTemp,
      @NonNull TextView textViewTempLeft, @NonNull TextView textViewTempRight,
      @NonNull TextView textViewTime, @NonNull TextView textViewTimeLeft,
      @NonNull TextView textViewTimeRight, @NonNull TextView textViewUvi,
      @NonNull TextView textViewWindKmh, @NonNull TextView textViewWindKnot,
      @NonNull TextView textViewWindMph, @NonNull TextView textViewWindMs,
      @NonNull View viewSeparatorInchesToMm, @NonNull View viewSeparatorKmhToMph,
      @NonNull View viewSeparatorMmToMbar, @NonNull View viewSeparatorMphToKnots,
      @NonNull View viewSeparatorMsToKmh, @NonNull View viewSeparatorPrecipUnitWind,
      @NonNull View viewSeparatorTempPrecipUnit, @NonNull View viewSeparatorTimeTemp,
      @NonNull View viewSeparatorWindDistance, @NonNull View viewSeparatorWindPressure) {
    this.rootView = rootView;
    this.constraintLayoutPreferences = constraintLayoutPreferences;
    this.textViewDistance = textViewDistance;
    this.textViewDistanceLeft = textViewDistanceLeft;
    this.textViewDistanceRight = textViewDistanceRight;
    this.textViewPrecipUnit = textViewPrecipUnit;
    this.textViewPrecipUnitLeft = textViewPrecipUnitLeft;
    this.textViewPrecipUnitRight = textViewPrecipUnitRight;
    this.textViewPressure = textViewPressure;
    this.textViewPressureInches = textViewPressureInches;
    this.textViewPressureMbar = textViewPressureMbar;
    this.textViewPressureMm = textViewPressureMm;
    this.textViewTemp = textViewTemp;
    this.textViewTempLeft = textViewTempLeft;
    this.textViewTempRight = textViewTempRight;
    this.textViewTime = textViewTime;
    this.textViewTimeLeft = textViewTimeLeft;
    this.textViewTimeRight = textViewTimeRight;
    this.textViewUvi = textViewUvi;
    this.textViewWindKmh = textViewWindKmh;
    this.textViewWindKnot = textViewWindKnot;
    this.textViewWindMph = textViewWindMph;
    this.textViewWindMs = textViewWindMs;
    this.viewSeparatorInchesToMm = viewSeparatorInchesToMm;
    this.viewSeparatorKmhToMph = viewSeparatorKmhToMph;
    this.viewSeparatorMmToMbar = viewSeparatorMmToMbar;
    this.viewSeparatorMphToKnots = viewSeparatorMphToKnots;
    this.viewSeparatorMsToKmh = viewSeparatorMsToKmh;
    this.viewSeparatorPrecipUnitWind = viewSeparatorPrecipUnitWind;
    this.viewSeparatorTempPrecipUnit = viewSeparatorTempPrecipUnit;
    this.viewSeparatorTimeTemp = viewSeparatorTimeTemp;
    this.viewSeparatorWindDistance = viewSeparatorWindDistance;
    this.viewSeparatorWindPressure = viewSeparatorWindPressure;
  }

  /**
   * Part of the ViewBinding contract: returns the root the binding was created from, which is the
   * view to add to a hierarchy or return from an adapter.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root's layout parameters are not resolved against a container. The
   * caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static HolderSettingsUnitsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderSettingsUnitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching. With attachToRoot set, LayoutInflater would return the
    // parent instead of the layout root, and bind needs the layout root.
    View root = inflater.inflate(R.layout.holder_settings_units, parent, false);
    // Attaching is done by hand afterwards. A true flag with a null parent fails here with a
    // NullPointerException, so a parent is required whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout; any other class fails with a ClassCastException before
   * any child is checked. An absent child ends in the NullPointerException thrown at the end.
   */
  @NonNull
  public static HolderSettingsUnitsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported below.
    int id;
    // A labeled block: every failed lookup breaks out of it to the throw below, and the block
    // returns only when all 31 lookups succeed.
    missingId: {
      // Performs the root cast first, so a wrong root type is reported as a cast failure rather
      // than as a missing id.
      ConstraintLayout constraintLayoutPreferences = (ConstraintLayout) rootView;

      // id is set before each lookup, so after a break it still holds the id that failed. For
      // example, if text_view_uvi is absent, the message names that id even though 16 earlier
      // lookups succeeded.
      id = R.id.text_view_distance;
      // findChildViewById searches the children of rootView and their descendants. Its generic
      // result is cast to the declared type on assignment, so a view found with the right id but
      // the wrong class throws ClassCastException here.
      TextView textViewDistance = ViewBindings.findChildViewById(rootView, id);
      if (textViewDistance == null) {
        break missingId;
      }

      id = R.id.text_view_distance_left;
      TextView textViewDistanceLeft = ViewBindings.findChildViewById(rootView, id);
      if (textViewDistanceLeft == null) {
        break missingId;
      }

      id = R.id.text_view_distance_right;
      TextView textViewDistanceRight = ViewBindings.findChildViewById(rootView, id);
      if (textViewDistanceRight == null) {
        break missingId;
      }

      id = R.id.text_view_precip_unit;
      TextView textViewPrecipUnit = ViewBindings.findChildViewById(rootView, id);
      if (textViewPrecipUnit == null) {
        break missingId;
      }

      id = R.id.text_view_precip_unit_left;
      TextView textViewPrecipUnitLeft = ViewBindings.findChildViewById(rootView, id);
      if (textViewPrecipUnitLeft == null) {
        break missingId;
      }

      id = R.id.text_view_precip_unit_right;
      TextView textViewPrecipUnitRight = ViewBindings.findChildViewById(rootView, id);
      if (textViewPrecipUnitRight == null) {
        break missingId;
      }

      id = R.id.text_view_pressure;
      TextView textViewPressure = ViewBindings.findChildViewById(rootView, id);
      if (textViewPressure == null) {
        break missingId;
      }

      id = R.id.text_view_pressure_inches;
      TextView textViewPressureInches = ViewBindings.findChildViewById(rootView, id);
      if (textViewPressureInches == null) {
        break missingId;
      }

      id = R.id.text_view_pressure_mbar;
      TextView textViewPressureMbar = ViewBindings.findChildViewById(rootView, id);
      if (textViewPressureMbar == null) {
        break missingId;
      }

      id = R.id.text_view_pressure_mm;
      TextView textViewPressureMm = ViewBindings.findChildViewById(rootView, id);
      if (textViewPressureMm == null) {
        break missingId;
      }

      id = R.id.text_view_temp;
      TextView textViewTemp = ViewBindings.findChildViewById(rootView, id);
      if (textViewTemp == null) {
        break missingId;
      }

      id = R.id.text_view_temp_left;
      TextView textViewTempLeft = ViewBindings.findChildViewById(rootView, id);
      if (textViewTempLeft == null) {
        break missingId;
      }

      id = R.id.text_view_temp_right;
      TextView textViewTempRight = ViewBindings.findChildViewById(rootView, id);
      if (textViewTempRight == null) {
        break missingId;
      }

      id = R.id.text_view_time;
      TextView textViewTime = ViewBindings.findChildViewById(rootView, id);
      if (textViewTime == null) {
        break missingId;
      }

      id = R.id.text_view_time_left;
      TextView textViewTimeLeft = ViewBindings.findChildViewById(rootView, id);
      if (textViewTimeLeft == null) {
        break missingId;
      }

      id = R.id.text_view_time_right;
      TextView textViewTimeRight = ViewBindings.findChildViewById(rootView, id);
      if (textViewTimeRight == null) {
        break missingId;
      }

      // Lookups run in a fixed order. If several ids are absent, only the first one in this
      // sequence is reported.
      id = R.id.text_view_uvi;
      TextView textViewUvi = ViewBindings.findChildViewById(rootView, id);
      if (textViewUvi == null) {
        break missingId;
      }

      id = R.id.text_view_wind_kmh;
      TextView textViewWindKmh = ViewBindings.findChildViewById(rootView, id);
      if (textViewWindKmh == null) {
        break missingId;
      }

      id = R.id.text_view_wind_knot;
      TextView textViewWindKnot = ViewBindings.findChildViewById(rootView, id);
      if (textViewWindKnot == null) {
        break missingId;
      }

      id = R.id.text_view_wind_mph;
      TextView textViewWindMph = ViewBindings.findChildViewById(rootView, id);
      if (textViewWindMph == null) {
        break missingId;
      }

      id = R.id.text_view_wind_ms;
      TextView textViewWindMs = ViewBindings.findChildViewById(rootView, id);
      if (textViewWindMs == null) {
        break missingId;
      }

      // From here the lookups use plain View, so a layout may change these separators to any view
      // class without breaking binding.
      id = R.id.view_separator_inches_to_mm;
      View viewSeparatorInchesToMm = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparatorInchesToMm == null) {
        break missingId;
      }

      id = R.id.view_separator_kmh_to_mph;
      View viewSeparatorKmhToMph = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparatorKmhToMph == null) {
        break missingId;
      }

      id = R.id.view_separator_mm_to_mbar;
      View viewSeparatorMmToMbar = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparatorMmToMbar == null) {
        break missingId;
      }

      id = R.id.view_separator_mph_to_knots;
      View viewSeparatorMphToKnots = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparatorMphToKnots == null) {
        break missingId;
      }

      id = R.id.view_separator_ms_to_kmh;
      View viewSeparatorMsToKmh = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparatorMsToKmh == null) {
        break missingId;
      }

      id = R.id.view_separator_precip_unit_wind;
      View viewSeparatorPrecipUnitWind = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparatorPrecipUnitWind == null) {
        break missingId;
      }

      id = R.id.view_separator_temp_precip_unit;
      View viewSeparatorTempPrecipUnit = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparatorTempPrecipUnit == null) {
        break missingId;
      }

      id = R.id.view_separator_time_temp;
      View viewSeparatorTimeTemp = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparatorTimeTemp == null) {
        break missingId;
      }

      id = R.id.view_separator_wind_distance;
      View viewSeparatorWindDistance = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparatorWindDistance == null) {
        break missingId;
      }

      id = R.id.view_separator_wind_pressure;
      View viewSeparatorWindPressure = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparatorWindPressure == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null, which is why every field can be marked
      // NonNull. rootView is cast again here, but it is the same object as
      // constraintLayoutPreferences.
      return new HolderSettingsUnitsBinding((ConstraintLayout) rootView,
          constraintLayoutPreferences, textViewDistance, textViewDistanceLeft, textViewDistanceRight,
          textViewPrecipUnit, textViewPrecipUnitLeft, textViewPrecipUnitRight, textViewPressure,
          textViewPressureInches, textViewPressureMbar, textViewPressureMm, textViewTemp,
          textViewTempLeft, textViewTempRight, textViewTime, textViewTimeLeft, textViewTimeRight,
          textViewUvi, textViewWindKmh, textViewWindKnot, textViewWindMph, textViewWindMs,
          viewSeparatorInchesToMm, viewSeparatorKmhToMph, viewSeparatorMmToMbar,
          viewSeparatorMphToKnots, viewSeparatorMsToKmh, viewSeparatorPrecipUnitWind,
          viewSeparatorTempPrecipUnit, viewSeparatorTimeTemp, viewSeparatorWindDistance,
          viewSeparatorWindPressure);
    }
    // getResourceName turns the numeric id into a readable name in package:type/entry form, for
    // example "com.cysalix.weather.rainbow.ai:id/text_view_uvi". It throws if the id has no
    // resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is signalled with an unchecked NullPointerException rather than a null result, so
    // callers that want to recover from a mismatched layout must catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
