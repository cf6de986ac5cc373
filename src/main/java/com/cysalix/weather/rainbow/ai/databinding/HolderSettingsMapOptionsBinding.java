/*
 * Gives typed access to the map options block from holder_settings_map_options. The noaa and
 * rainbow color entries each have an image, a toggle image, a label and a view. Alongside them are
 * a heading, a description, a separator, and a legend switch with its label. inflate builds the
 * tree and passes the root to bind, which finds all thirteen child views by id in a fixed order.
 * bind returns a binding only if every view is found; otherwise it throws, naming the first
 * missing id. The ConstraintLayout root is held both as the private root and as
 * constraintLayoutMapOptions.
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

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.cysalix.weather.rainbow.ai.R;

public final class HolderSettingsMapOptionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayoutMapOptions;

  /**
   * All view fields are final and set only by the private constructor. A binding can therefore
   * come only from bind or inflate, which check that none is null.
   */
  @NonNull
  public final ImageView imageViewColorsNoaa;

  @NonNull
  public final ImageView imageViewColorsRainbow;

  @NonNull
  public final ImageView imageViewPrecipColorsNoaaToggle;

  @NonNull
  public final ImageView imageViewPrecipColorsRainbowToggle;

  /**
   * The view with this id must be a SwitchMaterial: findChildViewById's generic result is cast at
   * the assignment in bind, and any other widget fails there with ClassCastException.
   */
  @NonNull
  public final SwitchMaterial switchMaterialShowLegend;

  @NonNull
  public final TextView textViewPrecipColors;

  @NonNull
  public final TextView textViewPrecipColorsDescr;

  @NonNull
  public final TextView textViewPrecipColorsNoaa;

  @NonNull
  public final TextView textViewPrecipColorsRainbow;

  @NonNull
  public final TextView textViewShowLegend;

  /**
   * These three are plain View fields, so any widget type with their ids binds without a cast
   * failure.
   */
  @NonNull
  public final View viewPrecipColorsNoaa;

  @NonNull
  public final View viewPrecipColorsRainbow;

  @NonNull
  public final View viewPrecipColorsSeparator;

  private HolderSettingsMapOptionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayoutMapOptions,
      @NonNull ImageView imageViewColorsNoaa, @NonNull ImageView imageViewColorsRainbow,
      @NonNull ImageView imageViewPrecipColorsNoaaToggle,
      @NonNull ImageView imageViewPrecipColorsRainbowToggle,
      @NonNull SwitchMaterial switchMaterialShowLegend, @NonNull TextView textViewPrecipColors,
      @NonNull TextView textViewPrecipColorsDescr, @NonNull TextView textViewPrecipColorsNoaa,
      @NonNull TextView textViewPrecipColorsRainbow, @NonNull TextView textViewShowLegend,
      @NonNull View viewPrecipColorsNoaa, @NonNull View viewPrecipColorsRainbow,
      @NonNull View viewPrecipColorsSeparator) {
    this.rootView = rootView;
    this.constraintLayoutMapOptions = constraintLayoutMapOptions;
    this.imageViewColorsNoaa = imageViewColorsNoaa;
    this.imageViewColorsRainbow = imageViewColorsRainbow;
    this.imageViewPrecipColorsNoaaToggle = imageViewPrecipColorsNoaaToggle;
    this.imageViewPrecipColorsRainbowToggle = imageViewPrecipColorsRainbowToggle;
    this.switchMaterialShowLegend = switchMaterialShowLegend;
    this.textViewPrecipColors = textViewPrecipColors;
    this.textViewPrecipColorsDescr = textViewPrecipColorsDescr;
    this.textViewPrecipColorsNoaa = textViewPrecipColorsNoaa;
    this.textViewPrecipColorsRainbow = textViewPrecipColorsRainbow;
    this.textViewShowLegend = textViewShowLegend;
    this.viewPrecipColorsNoaa = viewPrecipColorsNoaa;
    this.viewPrecipColorsRainbow = viewPrecipColorsRainbow;
    this.viewPrecipColorsSeparator = viewPrecipColorsSeparator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderSettingsMapOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root's layout_ attributes have no parent to build layout params
    // from, and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderSettingsMapOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the new root itself; parent, when given, only supplies layout
    // params. Attaching happens below through addView, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.holder_settings_map_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderSettingsMapOptionsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a ConstraintLayout throws ClassCastException
      // instead of the missing-view exception.
      ConstraintLayout constraintLayoutMapOptions = (ConstraintLayout) rootView;

      // Each step sets id before its lookup so that, on a break, id names the view that failed.
      // For example, if only view_precip_colors_separator is absent, twelve lookups pass and the
      // thirteenth breaks with that id.
      id = R.id.image_view_colors_noaa;
      ImageView imageViewColorsNoaa = ViewBindings.findChildViewById(rootView, id);
      if (imageViewColorsNoaa == null) {
        break missingId;
      }

      id = R.id.image_view_colors_rainbow;
      ImageView imageViewColorsRainbow = ViewBindings.findChildViewById(rootView, id);
      if (imageViewColorsRainbow == null) {
        break missingId;
      }

      id = R.id.image_view_precip_colors_noaa_toggle;
      ImageView imageViewPrecipColorsNoaaToggle = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPrecipColorsNoaaToggle == null) {
        break missingId;
      }

      id = R.id.image_view_precip_colors_rainbow_toggle;
      ImageView imageViewPrecipColorsRainbowToggle = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPrecipColorsRainbowToggle == null) {
        break missingId;
      }

      id = R.id.switch_material_show_legend;
      SwitchMaterial switchMaterialShowLegend = ViewBindings.findChildViewById(rootView, id);
      if (switchMaterialShowLegend == null) {
        break missingId;
      }

      id = R.id.text_view_precip_colors;
      TextView textViewPrecipColors = ViewBindings.findChildViewById(rootView, id);
      if (textViewPrecipColors == null) {
        break missingId;
      }

      id = R.id.text_view_precip_colors_descr;
      TextView textViewPrecipColorsDescr = ViewBindings.findChildViewById(rootView, id);
      if (textViewPrecipColorsDescr == null) {
        break missingId;
      }

      id = R.id.text_view_precip_colors_noaa;
      TextView textViewPrecipColorsNoaa = ViewBindings.findChildViewById(rootView, id);
      if (textViewPrecipColorsNoaa == null) {
        break missingId;
      }

      id = R.id.text_view_precip_colors_rainbow;
      TextView textViewPrecipColorsRainbow = ViewBindings.findChildViewById(rootView, id);
      if (textViewPrecipColorsRainbow == null) {
        break missingId;
      }

      id = R.id.text_view_show_legend;
      TextView textViewShowLegend = ViewBindings.findChildViewById(rootView, id);
      if (textViewShowLegend == null) {
        break missingId;
      }

      id = R.id.view_precip_colors_noaa;
      View viewPrecipColorsNoaa = ViewBindings.findChildViewById(rootView, id);
      if (viewPrecipColorsNoaa == null) {
        break missingId;
      }

      id = R.id.view_precip_colors_rainbow;
      View viewPrecipColorsRainbow = ViewBindings.findChildViewById(rootView, id);
      if (viewPrecipColorsRainbow == null) {
        break missingId;
      }

      id = R.id.view_precip_colors_separator;
      View viewPrecipColorsSeparator = ViewBindings.findChildViewById(rootView, id);
      if (viewPrecipColorsSeparator == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups found a view. The root goes in twice: cast for the
      // private root field and as constraintLayoutMapOptions.
      return new HolderSettingsMapOptionsBinding((ConstraintLayout) rootView,
          constraintLayoutMapOptions, imageViewColorsNoaa, imageViewColorsRainbow,
          imageViewPrecipColorsNoaaToggle, imageViewPrecipColorsRainbowToggle,
          switchMaterialShowLegend, textViewPrecipColors, textViewPrecipColorsDescr,
          textViewPrecipColorsNoaa, textViewPrecipColorsRainbow, textViewShowLegend,
          viewPrecipColorsNoaa, viewPrecipColorsRainbow, viewPrecipColorsSeparator);
    }
    // id holds the failed lookup. getResourceName gives package:id/name text, and the problem is
    // reported as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
