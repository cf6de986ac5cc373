/*
 * Wraps the week-forecast row layout, a ConstraintLayout root holding an image, four text views
 * (condition, date, maximum and minimum temperature) and a separator view. The inflate overloads
 * inflate item_week_forecast and pass the root to bind. bind checks the six ids in a fixed order
 * and keeps the last id it tried in id, so the exception names exactly the first view that is
 * absent. bind can also wrap a hierarchy that was inflated elsewhere, as long as its root is a
 * ConstraintLayout.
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

public final class ItemWeekForecastBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textViewCondition;

  @NonNull
  public final TextView textViewDate;

  @NonNull
  public final TextView textViewTempMax;

  @NonNull
  public final TextView textViewTempMin;

  @NonNull
  public final View viewSeparator;

  private ItemWeekForecastBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
      @NonNull TextView textViewCondition, @NonNull TextView textViewDate,
      @NonNull TextView textViewTempMax, @NonNull TextView textViewTempMin,
      @NonNull View viewSeparator) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.textViewCondition = textViewCondition;
    this.textViewDate = textViewDate;
    this.textViewTempMax = textViewTempMax;
    this.textViewTempMin = textViewTempMin;
    this.viewSeparator = viewSeparator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWeekForecastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWeekForecastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params are built against parent without attaching to it, which leaves attachment to
    // the flag below. With attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_week_forecast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWeekForecastBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its resource name.
    int id;
    missingId: {
      id = R.id.image_view;
      // Each lookup searches the root's descendants and returns null when no view has the id. A
      // null result leaves the labeled block with id still holding this view's id.
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.text_view_condition;
      TextView textViewCondition = ViewBindings.findChildViewById(rootView, id);
      if (textViewCondition == null) {
        break missingId;
      }

      id = R.id.text_view_date;
      TextView textViewDate = ViewBindings.findChildViewById(rootView, id);
      if (textViewDate == null) {
        break missingId;
      }

      id = R.id.text_view_temp_max;
      TextView textViewTempMax = ViewBindings.findChildViewById(rootView, id);
      if (textViewTempMax == null) {
        break missingId;
      }

      id = R.id.text_view_temp_min;
      TextView textViewTempMin = ViewBindings.findChildViewById(rootView, id);
      if (textViewTempMin == null) {
        break missingId;
      }

      id = R.id.view_separator;
      View viewSeparator = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparator == null) {
        break missingId;
      }

      // Reached only when all six views were found. The cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new ItemWeekForecastBinding((ConstraintLayout) rootView, imageView, textViewCondition,
          textViewDate, textViewTempMax, textViewTempMin, viewSeparator);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    // For example, a missing date view gives a name ending in id/text_view_date.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
