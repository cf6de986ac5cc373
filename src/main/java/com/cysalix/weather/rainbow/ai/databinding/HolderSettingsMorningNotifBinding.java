/*
 * Gives typed access to holder_settings_morning_notif, a ConstraintLayout holding a Material
 * switch and a text label. inflate builds the tree, and bind finds both children by id and returns
 * a binding. If either is missing, bind throws, naming the first id it could not find. The root is
 * exposed both through getRoot and as constraintLayoutNotif.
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

public final class HolderSettingsMorningNotifBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayoutNotif;

  /**
   * Must be a SwitchMaterial in the layout; another widget type with this id fails with
   * ClassCastException inside bind.
   */
  @NonNull
  public final SwitchMaterial switchMaterialNotif;

  @NonNull
  public final TextView textViewMorningNotif;

  private HolderSettingsMorningNotifBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayoutNotif, @NonNull SwitchMaterial switchMaterialNotif,
      @NonNull TextView textViewMorningNotif) {
    this.rootView = rootView;
    this.constraintLayoutNotif = constraintLayoutNotif;
    this.switchMaterialNotif = switchMaterialNotif;
    this.textViewMorningNotif = textViewMorningNotif;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderSettingsMorningNotifBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes have no parent to build layout params
    // from until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderSettingsMorningNotifBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the new root. Attaching happens below through addView, which
    // requires parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.holder_settings_morning_notif, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderSettingsMorningNotifBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      // Cast before the lookups, so a root of another type fails with ClassCastException before
      // any id is checked.
      ConstraintLayout constraintLayoutNotif = (ConstraintLayout) rootView;

      id = R.id.switch_material_notif;
      SwitchMaterial switchMaterialNotif = ViewBindings.findChildViewById(rootView, id);
      if (switchMaterialNotif == null) {
        break missingId;
      }

      // Checked after the switch: if both views are missing, the message names
      // switch_material_notif.
      id = R.id.text_view_morning_notif;
      TextView textViewMorningNotif = ViewBindings.findChildViewById(rootView, id);
      if (textViewMorningNotif == null) {
        break missingId;
      }

      return new HolderSettingsMorningNotifBinding((ConstraintLayout) rootView,
          constraintLayoutNotif, switchMaterialNotif, textViewMorningNotif);
    }
    // Reached only through a break, with id still holding the failed lookup; getResourceName
    // yields package:id/name text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
