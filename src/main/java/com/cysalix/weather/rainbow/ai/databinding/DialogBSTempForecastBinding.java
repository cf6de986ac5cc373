/*
 * Collects twenty-one views of the dialog_b_s_temp_forecast layout into final fields on one
 * object. These include the top bar, the close, share and map images, the scroll container, the
 * list and the text fields. inflate builds the view tree and passes it to bind; bind can also be
 * given a tree inflated elsewhere. bind looks up each view by id in a fixed order and calls the
 * private constructor only when every lookup has succeeded, so a returned instance never holds a
 * null field. The root must be a FrameLayout, which getRoot returns without a cast.
 */
package com.cysalix.weather.rainbow.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.cysalix.weather.rainbow.ai.R;
import com.cysalix.weather.rainbow.ai.presentation.main.LockableNestedScrollView;

public final class DialogBSTempForecastBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Barrier barrierCondition;

  @NonNull
  public final ConstraintLayout constraintLayoutContent;

  @NonNull
  public final FrameLayout frameLayoutTopBar;

  @NonNull
  public final ImageView imageViewClose;

  @NonNull
  public final ImageView imageViewMap;

  @NonNull
  public final ImageView imageViewNowBg;

  @NonNull
  public final ImageView imageViewShare;

  @NonNull
  public final LockableNestedScrollView lnsv;

  @NonNull
  public final MaterialCardView mcvMap;

  @NonNull
  public final ProgressBar progressBarNow;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textViewAqi;

  @NonNull
  public final TextView textViewCondition;

  @NonNull
  public final TextView textViewCoverage;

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
  public final TextView textViewMapLoading;

  @NonNull
  public final TextView textViewUvi;

  private DialogBSTempForecastBinding(@NonNull FrameLayout rootView,
      @NonNull Barrier barrierCondition, @NonNull ConstraintLayout constraintLayoutContent,
      @NonNull FrameLayout frameLayoutTopBar, @NonNull ImageView imageViewClose,
      @NonNull ImageView imageViewMap, @NonNull ImageView imageViewNowBg,
      @NonNull ImageView imageViewShare, @NonNull LockableNestedScrollView lnsv,
      @NonNull MaterialCardView mcvMap, @NonNull ProgressBar progressBarNow,
      @NonNull RecyclerView recyclerView, @NonNull TextView textViewAqi,
      @NonNull TextView textViewCondition, @NonNull TextView textViewCoverage,
      @NonNull TextView textViewDegreeSymbol, @NonNull TextView textViewDegrees,
      @NonNull TextView textViewFeels, @NonNull TextView textViewHumidity,
      @NonNull TextView textViewLocation, @NonNull TextView textViewMapLoading,
      @NonNull TextView textViewUvi) {
    this.rootView = rootView;
    this.barrierCondition = barrierCondition;
    this.constraintLayoutContent = constraintLayoutContent;
    this.frameLayoutTopBar = frameLayoutTopBar;
    this.imageViewClose = imageViewClose;
    this.imageViewMap = imageViewMap;
    this.imageViewNowBg = imageViewNowBg;
    this.imageViewShare = imageViewShare;
    this.lnsv = lnsv;
    this.mcvMap = mcvMap;
    this.progressBarNow = progressBarNow;
    this.recyclerView = recyclerView;
    this.textViewAqi = textViewAqi;
    this.textViewCondition = textViewCondition;
    this.textViewCoverage = textViewCoverage;
    this.textViewDegreeSymbol = textViewDegreeSymbol;
    this.textViewDegrees = textViewDegrees;
    this.textViewFeels = textViewFeels;
    this.textViewHumidity = textViewHumidity;
    this.textViewLocation = textViewLocation;
    this.textViewMapLoading = textViewMapLoading;
    this.textViewUvi = textViewUvi;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBSTempForecastBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form returns a root with no parent and no LayoutParams from one; the
    // caller must add it to a container or set it as content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBSTempForecastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the inflater from attaching the root, while a non-null parent still
    // supplies LayoutParams for it.
    View root = inflater.inflate(R.layout.dialog_b_s_temp_forecast, parent, false);
    if (attachToParent) {
      // This runs only when attachToParent is true, and a null parent makes it throw
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBSTempForecastBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.barrier_condition;
      // This is the first of twenty-one lookups. Their order decides which id is reported when
      // several views are absent, since each failure leaves the block before later lookups run.
      Barrier barrierCondition = ViewBindings.findChildViewById(rootView, id);
      if (barrierCondition == null) {
        break missingId;
      }

      id = R.id.constraint_layout_content;
      ConstraintLayout constraintLayoutContent = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutContent == null) {
        break missingId;
      }

      id = R.id.frame_layout_top_bar;
      FrameLayout frameLayoutTopBar = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutTopBar == null) {
        break missingId;
      }

      id = R.id.image_view_close;
      ImageView imageViewClose = ViewBindings.findChildViewById(rootView, id);
      if (imageViewClose == null) {
        break missingId;
      }

      id = R.id.image_view_map;
      ImageView imageViewMap = ViewBindings.findChildViewById(rootView, id);
      if (imageViewMap == null) {
        break missingId;
      }

      id = R.id.image_view_now_bg;
      ImageView imageViewNowBg = ViewBindings.findChildViewById(rootView, id);
      if (imageViewNowBg == null) {
        break missingId;
      }

      id = R.id.image_view_share;
      ImageView imageViewShare = ViewBindings.findChildViewById(rootView, id);
      if (imageViewShare == null) {
        break missingId;
      }

      id = R.id.lnsv;
      // The found view is assigned to LockableNestedScrollView, so a view of another class under
      // R.id.lnsv would make bind throw ClassCastException instead of the missing-view error.
      LockableNestedScrollView lnsv = ViewBindings.findChildViewById(rootView, id);
      if (lnsv == null) {
        break missingId;
      }

      id = R.id.mcv_map;
      MaterialCardView mcvMap = ViewBindings.findChildViewById(rootView, id);
      if (mcvMap == null) {
        break missingId;
      }

      id = R.id.progress_bar_now;
      ProgressBar progressBarNow = ViewBindings.findChildViewById(rootView, id);
      if (progressBarNow == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      // The RecyclerView is only found here; its adapter and layout manager are not set by this
      // class.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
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

      id = R.id.text_view_coverage;
      TextView textViewCoverage = ViewBindings.findChildViewById(rootView, id);
      if (textViewCoverage == null) {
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

      id = R.id.text_view_map_loading;
      TextView textViewMapLoading = ViewBindings.findChildViewById(rootView, id);
      if (textViewMapLoading == null) {
        break missingId;
      }

      id = R.id.text_view_uvi;
      // This is the last lookup. If text_view_uvi were the only missing view, twenty lookups would
      // pass and the exception message would name text_view_uvi.
      TextView textViewUvi = ViewBindings.findChildViewById(rootView, id);
      if (textViewUvi == null) {
        break missingId;
      }

      // The root is cast only after every child has been found, so a missing child is reported
      // before a root of the wrong type would throw ClassCastException.
      return new DialogBSTempForecastBinding((FrameLayout) rootView, barrierCondition,
          constraintLayoutContent, frameLayoutTopBar, imageViewClose, imageViewMap, imageViewNowBg,
          imageViewShare, lnsv, mcvMap, progressBarNow, recyclerView, textViewAqi, textViewCondition,
          textViewCoverage, textViewDegreeSymbol, textViewDegrees, textViewFeels, textViewHumidity,
          textViewLocation, textViewMapLoading, textViewUvi);
    }
    // At this point id holds the id of the failed lookup, and getResourceName turns it into a
    // readable package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is thrown rather than returned as null, which keeps the @NonNull promise on bind
    // and on both inflate overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
