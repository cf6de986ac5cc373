/*
 * Holds the views of the content_share_forecast_now layout: a background image and nine text
 * views, one of them textViewLogo, which the onboarding binding lacks. Control runs from an
 * inflate overload into bind. bind resolves every child by id before the private constructor
 * stores them in final fields, and getRoot returns the ConstraintLayout at the top. A layout
 * missing any one of the ten children makes bind throw rather than return a partly filled object.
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

public final class ContentShareForecastNowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textViewAqi;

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
  public final TextView textViewLocation;

  @NonNull
  public final TextView textViewLogo;

  @NonNull
  public final TextView textViewUvi;

  @NonNull
  public final ImageView imageViewBg;

  /**
   * Private so the only way in is bind, after every lookup has returned non-null; the argument
   * order is bind's alphabetical id order, imageViewBg first and textViewUvi last, not the field
   * order.
   */
  private ContentShareForecastNowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageViewBg, @NonNull TextView textViewAqi, @NonNull
      TextView textViewCondition, @NonNull TextView textViewDegreeSymbol, @NonNull TextView
      textViewDegrees, @NonNull TextView textViewFeels, @NonNull TextView textViewHumidity,
      @NonNull TextView textViewLocation, @NonNull TextView textViewLogo, @NonNull TextView
      textViewUvi) {
    this.rootView = rootView;
    this.imageViewBg = imageViewBg;
    this.textViewAqi = textViewAqi;
    this.textViewCondition = textViewCondition;
    this.textViewDegreeSymbol = textViewDegreeSymbol;
    this.textViewDegrees = textViewDegrees;
    this.textViewFeels = textViewFeels;
    this.textViewHumidity = textViewHumidity;
    this.textViewLocation = textViewLocation;
    this.textViewLogo = textViewLogo;
    this.textViewUvi = textViewUvi;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentShareForecastNowBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attach; the caller places getRoot() into a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentShareForecastNowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create matching layout params; the view is
    // attached by addView and only when attachToParent is true, so the root is added at most once.
    View root = inflater.inflate(R.layout.content_share_forecast_now, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentShareForecastNowBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first missing view.
    int id;
    missingId: {
      // Ten lookups in alphabetical id order; because id is assigned before each search, a break
      // leaves it on the first missing view, e.g. text_view_logo when that view and text_view_uvi
      // are both absent.
      id = R.id.image_view_bg;
      ImageView imageViewBg = ViewBindings.findChildViewById(rootView, id);
      if (imageViewBg == null) {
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

      id = R.id.text_view_logo;
      TextView textViewLogo = ViewBindings.findChildViewById(rootView, id);
      if (textViewLogo == null) {
        break missingId;
      }

      id = R.id.text_view_uvi;
      TextView textViewUvi = ViewBindings.findChildViewById(rootView, id);
      if (textViewUvi == null) {
        break missingId;
      }

      // Reached only after all ten views were found; the cast fails with ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new ContentShareForecastNowBinding((ConstraintLayout) rootView, imageViewBg,
          textViewAqi, textViewCondition, textViewDegreeSymbol, textViewDegrees, textViewFeels,
          textViewHumidity, textViewLocation, textViewLogo, textViewUvi);
    }
    // The id is turned into its resource name so the message names the view, not a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
