/*
 * Binds the content_share_forecast_week layout, whose root is a LinearLayout, exposing an inner
 * LinearLayout named linearLayoutDays plus logo and title text views. An inflate overload inflates
 * the layout and passes the root to bind. bind finds the three children by id and builds the
 * instance or throws naming the absent one. getRoot returns the outer LinearLayout.
 */
package com.cysalix.weather.rainbow.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysalix.weather.rainbow.ai.R;

public final class ContentShareForecastWeekBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout linearLayoutDays;

  @NonNull
  public final TextView textViewLogo;

  @NonNull
  public final TextView textViewTitle;

  private ContentShareForecastWeekBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout linearLayoutDays, @NonNull TextView textViewLogo, @NonNull TextView
      textViewTitle) {
    this.rootView = rootView;
    this.linearLayoutDays = linearLayoutDays;
    this.textViewLogo = textViewLogo;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentShareForecastWeekBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentShareForecastWeekBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is given for layout-param resolution only; attachment is left to the addView call so
    // it happens once at most.
    View root = inflater.inflate(R.layout.content_share_forecast_week, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentShareForecastWeekBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first missing view.
    int id;
    missingId: {
      // Searched in alphabetical id order; if both linear_layout_days and text_view_title are
      // absent, the exception names linear_layout_days.
      id = R.id.linear_layout_days;
      LinearLayout linearLayoutDays = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutDays == null) {
        break missingId;
      }

      id = R.id.text_view_logo;
      TextView textViewLogo = ViewBindings.findChildViewById(rootView, id);
      if (textViewLogo == null) {
        break missingId;
      }

      id = R.id.text_view_title;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // Reached only when all three children exist; the cast throws ClassCastException if the root
      // is not a LinearLayout, so the layout's top element must stay one.
      return new ContentShareForecastWeekBinding((LinearLayout) rootView, linearLayoutDays,
          textViewLogo, textViewTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
