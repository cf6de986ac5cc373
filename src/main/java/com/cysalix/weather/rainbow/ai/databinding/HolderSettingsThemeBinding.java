/*
 * Turns the holder_settings_theme layout into typed references to a theme text, three texts named
 * for system, light and dark, and two separators. inflate builds the tree and passes it to bind.
 * bind checks six children in order and throws on the first missing one. The root ConstraintLayout
 * is also exposed as constraintLayoutAppearance.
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

public final class HolderSettingsThemeBinding implements ViewBinding {
  /**
   * getRoot returns this field, which is the same instance as constraintLayoutAppearance.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayoutAppearance;

  @NonNull
  public final TextView textViewTheme;

  @NonNull
  public final TextView textViewThemeDark;

  @NonNull
  public final TextView textViewThemeLight;

  @NonNull
  public final TextView textViewThemeSystem;

  @NonNull
  public final View viewSeparatorLightDark;

  @NonNull
  public final View viewSeparatorSystemLight;

  /**
   * The parameter order must match the argument order in bind. Four TextViews and two Views share
   * types, so a swap would compile but bind the wrong views.
   */
  private HolderSettingsThemeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayoutAppearance, @NonNull TextView textViewTheme,
      @NonNull TextView textViewThemeDark, @NonNull TextView textViewThemeLight,
      @NonNull TextView textViewThemeSystem, @NonNull View viewSeparatorLightDark,
      @NonNull View viewSeparatorSystemLight) {
    this.rootView = rootView;
    this.constraintLayoutAppearance = constraintLayoutAppearance;
    this.textViewTheme = textViewTheme;
    this.textViewThemeDark = textViewThemeDark;
    this.textViewThemeLight = textViewThemeLight;
    this.textViewThemeSystem = textViewThemeSystem;
    this.viewSeparatorLightDark = viewSeparatorLightDark;
    this.viewSeparatorSystemLight = viewSeparatorSystemLight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderSettingsThemeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderSettingsThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent requires a non-null parent for the addView call below.
    View root = inflater.inflate(R.layout.holder_settings_theme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderSettingsThemeBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // The cast runs before the lookups, so a root of another type throws ClassCastException even
      // when all six children exist.
      ConstraintLayout constraintLayoutAppearance = (ConstraintLayout) rootView;

      // Lookups run theme, dark, light, system, then the two separators. For example, with
      // text_view_theme_light and view_separator_light_dark both missing, only
      // text_view_theme_light is reported.
      id = R.id.text_view_theme;
      TextView textViewTheme = ViewBindings.findChildViewById(rootView, id);
      if (textViewTheme == null) {
        break missingId;
      }

      id = R.id.text_view_theme_dark;
      TextView textViewThemeDark = ViewBindings.findChildViewById(rootView, id);
      if (textViewThemeDark == null) {
        break missingId;
      }

      id = R.id.text_view_theme_light;
      TextView textViewThemeLight = ViewBindings.findChildViewById(rootView, id);
      if (textViewThemeLight == null) {
        break missingId;
      }

      id = R.id.text_view_theme_system;
      TextView textViewThemeSystem = ViewBindings.findChildViewById(rootView, id);
      if (textViewThemeSystem == null) {
        break missingId;
      }

      id = R.id.view_separator_light_dark;
      View viewSeparatorLightDark = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparatorLightDark == null) {
        break missingId;
      }

      id = R.id.view_separator_system_light;
      View viewSeparatorSystemLight = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparatorSystemLight == null) {
        break missingId;
      }

      // This line is reached only when all six lookups returned non-null.
      return new HolderSettingsThemeBinding((ConstraintLayout) rootView,
          constraintLayoutAppearance, textViewTheme, textViewThemeDark, textViewThemeLight,
          textViewThemeSystem, viewSeparatorLightDark, viewSeparatorSystemLight);
    }
    // The message names the missing id in package:type/entry form, for example ending in
    // id/view_separator_system_light.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
