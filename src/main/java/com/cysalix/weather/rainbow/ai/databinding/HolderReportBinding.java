/*
 * Binds the holder_report layout, rooted in a ConstraintLayout, to its two buttons and its title
 * text. inflate creates the views and calls bind. bind searches for button_no_precip,
 * button_precip and text_view_title in that order and throws a NullPointerException naming the
 * first ID it cannot find.
 */
package com.cysalix.weather.rainbow.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cysalix.weather.rainbow.ai.R;

public final class HolderReportBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonNoPrecip;

  @NonNull
  public final Button buttonPrecip;

  @NonNull
  public final TextView textViewTitle;

  private HolderReportBinding(@NonNull ConstraintLayout rootView, @NonNull Button buttonNoPrecip, @NonNull Button buttonPrecip, @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.buttonNoPrecip = buttonNoPrecip;
    this.buttonPrecip = buttonPrecip;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Narrows ViewBinding's View return type to the ConstraintLayout root.
    return rootView;
  }

  @NonNull
  public static HolderReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. parent only supplies layout params, and the addView below
    // attaches when asked, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.holder_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderReportBinding bind(@NonNull View rootView) {
    int id;
    // A missing child breaks out with id still set to the ID that failed, so the error after the
    // block can name it.
    missingId: {
      id = R.id.button_no_precip;
      Button buttonNoPrecip = ViewBindings.findChildViewById(rootView, id);
      if (buttonNoPrecip == null) {
        break missingId;
      }

      id = R.id.button_precip;
      Button buttonPrecip = ViewBindings.findChildViewById(rootView, id);
      if (buttonPrecip == null) {
        break missingId;
      }

      id = R.id.text_view_title;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout.
      return new HolderReportBinding((ConstraintLayout) rootView, buttonNoPrecip, buttonPrecip, textViewTitle);
    }
    // Example: when button_precip is missing, the first lookup succeeds and the second fails. id
    // then holds R.id.button_precip, and getResourceName turns it into its
    // package:id/button_precip name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
