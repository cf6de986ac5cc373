/*
 * Binds the holder_dropcast layout: inflate builds the views, and bind finds the DropcastView and
 * the title TextView beneath the root. It returns a binding only when both exist and otherwise
 * throws with the resource name of the first one missing.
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
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.holder.dropcast.DropcastView;

public final class HolderDropcastBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as DropcastView, so a different class at chart_view fails with ClassCastException in
   * bind.
   */
  @NonNull
  public final DropcastView chartView;

  @NonNull
  public final TextView textViewTitle;

  private HolderDropcastBinding(@NonNull ConstraintLayout rootView,
      @NonNull DropcastView chartView, @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.chartView = chartView;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderDropcastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderDropcastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; the root is attached by hand afterwards so that
    // bind gets the root rather than the parent. Attaching requires a non-null parent.
    View root = inflater.inflate(R.layout.holder_dropcast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderDropcastBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // chart_view is looked up first, so if both views are absent the exception names chart_view.
      id = R.id.chart_view;
      DropcastView chartView = ViewBindings.findChildViewById(rootView, id);
      if (chartView == null) {
        break missingId;
      }

      id = R.id.text_view_title;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      return new HolderDropcastBinding((ConstraintLayout) rootView, chartView, textViewTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
