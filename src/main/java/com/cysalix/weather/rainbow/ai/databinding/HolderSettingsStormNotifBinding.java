/*
 * Turns the holder_settings_storm_notif layout into typed references to six switches, eight text
 * views and four separator views. inflate builds the tree and passes it to bind. bind resolves
 * eighteen children by id in a fixed order and throws on the first one absent. The root
 * ConstraintLayout is stored both as rootView and as linearLayoutAlerts, so those two fields are
 * one object. Apart from these final references the binding holds no state.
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

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.cysalix.weather.rainbow.ai.R;

public final class HolderSettingsStormNotifBinding implements ViewBinding {
  /**
   * getRoot returns this field, which is identical to linearLayoutAlerts.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the root itself, typed as ConstraintLayout, and is not a child looked up by id.
   */
  @NonNull
  public final ConstraintLayout linearLayoutAlerts;

  @NonNull
  public final SwitchMaterial switchMaterialHurricaneTracker;

  /**
   * bind checks the five region switches in the order Af, As, Au, In, Us. That order only affects
   * which id an error reports.
   */
  @NonNull
  public final SwitchMaterial switchMaterialRegionAf;

  @NonNull
  public final SwitchMaterial switchMaterialRegionAs;

  @NonNull
  public final SwitchMaterial switchMaterialRegionAu;

  @NonNull
  public final SwitchMaterial switchMaterialRegionIn;

  @NonNull
  public final SwitchMaterial switchMaterialRegionUs;

  @NonNull
  public final TextView textViewHurricaneTracker;

  @NonNull
  public final TextView textViewRegionAf;

  @NonNull
  public final TextView textViewRegionAs;

  @NonNull
  public final TextView textViewRegionAu;

  @NonNull
  public final TextView textViewRegionIn;

  @NonNull
  public final TextView textViewRegionUs;

  @NonNull
  public final TextView textViewRegions;

  @NonNull
  public final TextView textViewStormTrackerAlert;

  @NonNull
  public final View viewSeparatorAsToAf;

  @NonNull
  public final View viewSeparatorAuToUs;

  @NonNull
  public final View viewSeparatorInToAs;

  @NonNull
  public final View viewSeparatorUsToIn;

  /**
   * The twenty parameters arrive in the same order bind passes them. Many share a type, so
   * swapping two of the same type would still compile but bind the wrong views; keep this list and
   * the call in bind aligned.
   */
  private HolderSettingsStormNotifBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout linearLayoutAlerts,
      @NonNull SwitchMaterial switchMaterialHurricaneTracker,
      @NonNull SwitchMaterial switchMaterialRegionAf, @NonNull SwitchMaterial switchMaterialRegionAs,
      @NonNull SwitchMaterial switchMaterialRegionAu, @NonNull SwitchMaterial switchMaterialRegionIn,
      @NonNull SwitchMaterial switchMaterialRegionUs, @NonNull TextView textViewHurricaneTracker,
      @NonNull TextView textViewRegionAf, @NonNull TextView textViewRegionAs,
      @NonNull TextView textViewRegionAu, @NonNull TextView textViewRegionIn,
      @NonNull TextView textViewRegionUs, @NonNull TextView textViewRegions,
      @NonNull TextView textViewStormTrackerAlert, @NonNull View viewSeparatorAsToAf,
      @NonNull View viewSeparatorAuToUs, @NonNull View viewSeparatorInToAs,
      @NonNull View viewSeparatorUsToIn) {
    this.rootView = rootView;
    this.linearLayoutAlerts = linearLayoutAlerts;
    this.switchMaterialHurricaneTracker = switchMaterialHurricaneTracker;
    this.switchMaterialRegionAf = switchMaterialRegionAf;
    this.switchMaterialRegionAs = switchMaterialRegionAs;
    this.switchMaterialRegionAu = switchMaterialRegionAu;
    this.switchMaterialRegionIn = switchMaterialRegionIn;
    this.switchMaterialRegionUs = switchMaterialRegionUs;
    this.textViewHurricaneTracker = textViewHurricaneTracker;
    this.textViewRegionAf = textViewRegionAf;
    this.textViewRegionAs = textViewRegionAs;
    this.textViewRegionAu = textViewRegionAu;
    this.textViewRegionIn = textViewRegionIn;
    this.textViewRegionUs = textViewRegionUs;
    this.textViewRegions = textViewRegions;
    this.textViewStormTrackerAlert = textViewStormTrackerAlert;
    this.viewSeparatorAsToAf = viewSeparatorAsToAf;
    this.viewSeparatorAuToUs = viewSeparatorAuToUs;
    this.viewSeparatorInToAs = viewSeparatorInToAs;
    this.viewSeparatorUsToIn = viewSeparatorUsToIn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderSettingsStormNotifBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderSettingsStormNotifBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Callers passing true for attachToParent must supply a parent, because the view is added with
    // addView below.
    View root = inflater.inflate(R.layout.holder_settings_storm_notif, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderSettingsStormNotifBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // The cast runs before the lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException whatever its children are.
      ConstraintLayout linearLayoutAlerts = (ConstraintLayout) rootView;

      id = R.id.switch_material_hurricane_tracker;
      // findChildViewById returns its generic type, so the cast happens at this assignment. An id
      // that belongs to a view that is not a SwitchMaterial throws ClassCastException here, not
      // the missing-view error.
      SwitchMaterial switchMaterialHurricaneTracker = ViewBindings.findChildViewById(rootView, id);
      if (switchMaterialHurricaneTracker == null) {
        break missingId;
      }

      id = R.id.switch_material_region_af;
      SwitchMaterial switchMaterialRegionAf = ViewBindings.findChildViewById(rootView, id);
      if (switchMaterialRegionAf == null) {
        break missingId;
      }

      id = R.id.switch_material_region_as;
      SwitchMaterial switchMaterialRegionAs = ViewBindings.findChildViewById(rootView, id);
      if (switchMaterialRegionAs == null) {
        break missingId;
      }

      id = R.id.switch_material_region_au;
      SwitchMaterial switchMaterialRegionAu = ViewBindings.findChildViewById(rootView, id);
      if (switchMaterialRegionAu == null) {
        break missingId;
      }

      id = R.id.switch_material_region_in;
      SwitchMaterial switchMaterialRegionIn = ViewBindings.findChildViewById(rootView, id);
      if (switchMaterialRegionIn == null) {
        break missingId;
      }

      id = R.id.switch_material_region_us;
      SwitchMaterial switchMaterialRegionUs = ViewBindings.findChildViewById(rootView, id);
      if (switchMaterialRegionUs == null) {
        break missingId;
      }

      // The text views are checked after all switches, so a layout missing both a switch and a
      // label reports the switch id.
      id = R.id.text_view_hurricane_tracker;
      TextView textViewHurricaneTracker = ViewBindings.findChildViewById(rootView, id);
      if (textViewHurricaneTracker == null) {
        break missingId;
      }

      id = R.id.text_view_region_af;
      TextView textViewRegionAf = ViewBindings.findChildViewById(rootView, id);
      if (textViewRegionAf == null) {
        break missingId;
      }

      id = R.id.text_view_region_as;
      TextView textViewRegionAs = ViewBindings.findChildViewById(rootView, id);
      if (textViewRegionAs == null) {
        break missingId;
      }

      id = R.id.text_view_region_au;
      TextView textViewRegionAu = ViewBindings.findChildViewById(rootView, id);
      if (textViewRegionAu == null) {
        break missingId;
      }

      id = R.id.text_view_region_in;
      TextView textViewRegionIn = ViewBindings.findChildViewById(rootView, id);
      if (textViewRegionIn == null) {
        break missingId;
      }

      id = R.id.text_view_region_us;
      TextView textViewRegionUs = ViewBindings.findChildViewById(rootView, id);
      if (textViewRegionUs == null) {
        break missingId;
      }

      id = R.id.text_view_regions;
      TextView textViewRegions = ViewBindings.findChildViewById(rootView, id);
      if (textViewRegions == null) {
        break missingId;
      }

      id = R.id.text_view_storm_tracker_alert;
      TextView textViewStormTrackerAlert = ViewBindings.findChildViewById(rootView, id);
      if (textViewStormTrackerAlert == null) {
        break missingId;
      }

      // The separators are checked last. For example, a missing view_separator_us_to_in is
      // reported only once all seventeen earlier lookups have succeeded.
      id = R.id.view_separator_as_to_af;
      View viewSeparatorAsToAf = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparatorAsToAf == null) {
        break missingId;
      }

      id = R.id.view_separator_au_to_us;
      View viewSeparatorAuToUs = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparatorAuToUs == null) {
        break missingId;
      }

      id = R.id.view_separator_in_to_as;
      View viewSeparatorInToAs = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparatorInToAs == null) {
        break missingId;
      }

      id = R.id.view_separator_us_to_in;
      View viewSeparatorUsToIn = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparatorUsToIn == null) {
        break missingId;
      }

      // This line is reached only when all eighteen lookups returned non-null, which is what lets
      // every @NonNull field hold.
      return new HolderSettingsStormNotifBinding((ConstraintLayout) rootView, linearLayoutAlerts,
          switchMaterialHurricaneTracker, switchMaterialRegionAf, switchMaterialRegionAs,
          switchMaterialRegionAu, switchMaterialRegionIn, switchMaterialRegionUs,
          textViewHurricaneTracker, textViewRegionAf, textViewRegionAs, textViewRegionAu,
          textViewRegionIn, textViewRegionUs, textViewRegions, textViewStormTrackerAlert,
          viewSeparatorAsToAf, viewSeparatorAuToUs, viewSeparatorInToAs, viewSeparatorUsToIn);
    }
    // For example, if switch_material_region_au is absent, the block exits with id still set to
    // it, and the message ends in id/switch_material_region_au.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
