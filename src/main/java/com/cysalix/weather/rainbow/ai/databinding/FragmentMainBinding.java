/*
 * Inflates the fragment_main layout, or wraps one already inflated, and exposes its FrameLayout
 * root and the views inside it as final typed fields, so callers reach them without repeated
 * findViewById calls. Both inflate overloads funnel into bind, which resolves each child id once,
 * in a fixed order, and passes the results to the private constructor. If an id is absent, bind
 * stops at the first such id and throws a NullPointerException carrying its resource name, so a
 * binding object only exists with all fields non-null.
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
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.cysalix.weather.rainbow.ai.R;
import com.cysalix.weather.rainbow.ai.presentation.main.LockableNestedScrollView;

/**
 * Immutable holder: every field is assigned once in the constructor, and only bind creates
 * instances, so the fields reflect the view tree as it was when bind ran; views added or replaced
 * later are not picked up.
 */
public final class FragmentMainBinding implements ViewBinding {
  /**
   * The layout root returned by getRoot; bind obtains it by casting the view it was given, not by
   * an id lookup.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * ConstraintLayout Barrier bound from R.id.barrier_condition; it is a layout helper rather than
   * content, yet bind still requires it to be present.
   */
  @NonNull
  public final Barrier barrierCondition;

  /**
   * Container bound from R.id.bottom_sheet_nav_host_fragment_share; as a FragmentContainerView,
   * any fragment it hosts is managed by a FragmentManager, not by this binding.
   */
  @NonNull
  public final FragmentContainerView bottomSheetNavHostFragmentShare;

  @NonNull
  public final FragmentContainerView bottomSheetNavHostFragmentStorm;

  @NonNull
  public final ConstraintLayout constraintLayoutContent;

  @NonNull
  public final CoordinatorLayout coordinatorLayoutShare;

  @NonNull
  public final CoordinatorLayout coordinatorLayoutStorm;

  @NonNull
  public final FrameLayout frameLayoutAdContainer;

  @NonNull
  public final FrameLayout frameLayoutTopBar;

  /**
   * ConstraintLayout Group bound from R.id.group_grant_access; a Group applies visibility and
   * elevation to the views it references together, so changing it affects all of them at once.
   */
  @NonNull
  public final Group groupGrantAccess;

  @NonNull
  public final Group groupNowTexts;

  @NonNull
  public final ImageView imageViewNowBg;

  @NonNull
  public final ImageView imageViewPro;

  @NonNull
  public final ImageView imageViewSettings;

  @NonNull
  public final ImageView imageViewShare;

  @NonNull
  public final LockableNestedScrollView lnsv;

  @NonNull
  public final FragmentContainerView mapNavHostFragment;

  @NonNull
  public final MaterialCardView mcvMap;

  @NonNull
  public final ProgressBar progressBarNow;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Bound from R.id.standard_bottom_sheet_share as a plain FrameLayout, so any bottom sheet
   * behavior comes from layout attributes or caller code rather than from this class.
   */
  @NonNull
  public final FrameLayout standardBottomSheetShare;

  @NonNull
  public final FrameLayout standardBottomSheetStorm;

  @NonNull
  public final TextView textViewAccessLocationSubtitle;

  @NonNull
  public final TextView textViewAccessLocationTitle;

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
  public final TextView textViewGrantAccess;

  @NonNull
  public final TextView textViewHumidity;

  @NonNull
  public final TextView textViewLocation;

  @NonNull
  public final TextView textViewMapLoading;

  @NonNull
  public final TextView textViewUvi;

  /**
   * Declared as plain View, so any view type with id view_bottom_inset satisfies the lookup and no
   * cast can fail for it.
   */
  @NonNull
  public final View viewBottomInset;

  private FragmentMainBinding(@NonNull FrameLayout rootView, @NonNull Barrier barrierCondition,
      @NonNull FragmentContainerView bottomSheetNavHostFragmentShare,
      @NonNull FragmentContainerView bottomSheetNavHostFragmentStorm,
      @NonNull ConstraintLayout constraintLayoutContent,
      @NonNull CoordinatorLayout coordinatorLayoutShare,
      @NonNull CoordinatorLayout coordinatorLayoutStorm,
      @NonNull FrameLayout frameLayoutAdContainer, @NonNull FrameLayout frameLayoutTopBar,
      @NonNull Group groupGrantAccess, @NonNull Group groupNowTexts,
      @NonNull ImageView imageViewNowBg, @NonNull ImageView imageViewPro,
      @NonNull ImageView imageViewSettings, @NonNull ImageView imageViewShare,
      @NonNull LockableNestedScrollView lnsv, @NonNull FragmentContainerView mapNavHostFragment,
      @NonNull MaterialCardView mcvMap, @NonNull ProgressBar progressBarNow,
      @NonNull RecyclerView recyclerView, @NonNull FrameLayout standardBottomSheetShare,
      @NonNull FrameLayout standardBottomSheetStorm,
      @NonNull TextView textViewAccessLocationSubtitle,
      @NonNull TextView textViewAccessLocationTitle, @NonNull TextView textViewAqi,
      @NonNull TextView textViewCondition, @NonNull TextView textViewDegreeSymbol,
      @NonNull TextView textViewDegrees, @NonNull TextView textViewFeels,
      @NonNull TextView textViewGrantAccess, @NonNull TextView textViewHumidity,
      @NonNull TextView textViewLocation, @NonNull TextView textViewMapLoading,
      @NonNull TextView textViewUvi, @NonNull View viewBottomInset) {
    this.rootView = rootView;
    this.barrierCondition = barrierCondition;
    this.bottomSheetNavHostFragmentShare = bottomSheetNavHostFragmentShare;
    this.bottomSheetNavHostFragmentStorm = bottomSheetNavHostFragmentStorm;
    this.constraintLayoutContent = constraintLayoutContent;
    this.coordinatorLayoutShare = coordinatorLayoutShare;
    this.coordinatorLayoutStorm = coordinatorLayoutStorm;
    this.frameLayoutAdContainer = frameLayoutAdContainer;
    this.frameLayoutTopBar = frameLayoutTopBar;
    this.groupGrantAccess = groupGrantAccess;
    this.groupNowTexts = groupNowTexts;
    this.imageViewNowBg = imageViewNowBg;
    this.imageViewPro = imageViewPro;
    this.imageViewSettings = imageViewSettings;
    this.imageViewShare = imageViewShare;
    this.lnsv = lnsv;
    this.mapNavHostFragment = mapNavHostFragment;
    this.mcvMap = mcvMap;
    this.progressBarNow = progressBarNow;
    this.recyclerView = recyclerView;
    this.standardBottomSheetShare = standardBottomSheetShare;
    this.standardBottomSheetStorm = standardBottomSheetStorm;
    this.textViewAccessLocationSubtitle = textViewAccessLocationSubtitle;
    this.textViewAccessLocationTitle = textViewAccessLocationTitle;
    this.textViewAqi = textViewAqi;
    this.textViewCondition = textViewCondition;
    this.textViewDegreeSymbol = textViewDegreeSymbol;
    this.textViewDegrees = textViewDegrees;
    this.textViewFeels = textViewFeels;
    this.textViewGrantAccess = textViewGrantAccess;
    this.textViewHumidity = textViewHumidity;
    this.textViewLocation = textViewLocation;
    this.textViewMapLoading = textViewMapLoading;
    this.textViewUvi = textViewUvi;
    this.viewBottomInset = viewBottomInset;
  }

  /**
   * Narrows ViewBinding's View return type to FrameLayout, so callers get the concrete root type
   * without casting.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params generated from a parent and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching, because inflate would otherwise return
    // parent instead of the fragment_main root, and bind would then look up and cast the wrong
    // view; the parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    // A true flag requires a non-null parent, since addView is then called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a view inflated by inflate or one inflated elsewhere; it only requires the given view
   * to be the fragment_main root with each required id somewhere beneath it.
   */
  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block to report its resource name.
    int id;
    missingId: {
      // Lookups run in alphabetical order of id name, and id is reassigned before each one, so
      // when a break fires id still names the view that failed; for example, if text_view_feels
      // were missing, every earlier lookup succeeds, the break leaves id at R.id.text_view_feels,
      // and the message ends with its resource name.
      id = R.id.barrier_condition;
      // findChildViewById searches only below rootView, never rootView itself, and returns null
      // rather than throwing when nothing matches, which is what each null check relies on.
      Barrier barrierCondition = ViewBindings.findChildViewById(rootView, id);
      if (barrierCondition == null) {
        break missingId;
      }

      id = R.id.bottom_sheet_nav_host_fragment_share;
      FragmentContainerView bottomSheetNavHostFragmentShare = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetNavHostFragmentShare == null) {
        break missingId;
      }

      id = R.id.bottom_sheet_nav_host_fragment_storm;
      FragmentContainerView bottomSheetNavHostFragmentStorm = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetNavHostFragmentStorm == null) {
        break missingId;
      }

      id = R.id.constraint_layout_content;
      ConstraintLayout constraintLayoutContent = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutContent == null) {
        break missingId;
      }

      id = R.id.coordinator_layout_share;
      CoordinatorLayout coordinatorLayoutShare = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayoutShare == null) {
        break missingId;
      }

      id = R.id.coordinator_layout_storm;
      CoordinatorLayout coordinatorLayoutStorm = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayoutStorm == null) {
        break missingId;
      }

      id = R.id.frame_layout_ad_container;
      FrameLayout frameLayoutAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutAdContainer == null) {
        break missingId;
      }

      id = R.id.frame_layout_top_bar;
      FrameLayout frameLayoutTopBar = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutTopBar == null) {
        break missingId;
      }

      id = R.id.group_grant_access;
      // A Group is found like any view because ConstraintLayout helpers are real children of the
      // layout; the ids it references are not checked here.
      Group groupGrantAccess = ViewBindings.findChildViewById(rootView, id);
      if (groupGrantAccess == null) {
        break missingId;
      }

      id = R.id.group_now_texts;
      Group groupNowTexts = ViewBindings.findChildViewById(rootView, id);
      if (groupNowTexts == null) {
        break missingId;
      }

      id = R.id.image_view_now_bg;
      ImageView imageViewNowBg = ViewBindings.findChildViewById(rootView, id);
      if (imageViewNowBg == null) {
        break missingId;
      }

      id = R.id.image_view_pro;
      ImageView imageViewPro = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPro == null) {
        break missingId;
      }

      id = R.id.image_view_settings;
      ImageView imageViewSettings = ViewBindings.findChildViewById(rootView, id);
      if (imageViewSettings == null) {
        break missingId;
      }

      id = R.id.image_view_share;
      ImageView imageViewShare = ViewBindings.findChildViewById(rootView, id);
      if (imageViewShare == null) {
        break missingId;
      }

      id = R.id.lnsv;
      // The generic lookup is cast to LockableNestedScrollView on assignment, so a view of a
      // different class under id lnsv throws ClassCastException instead of taking the missing-view
      // path.
      LockableNestedScrollView lnsv = ViewBindings.findChildViewById(rootView, id);
      if (lnsv == null) {
        break missingId;
      }

      id = R.id.map_nav_host_fragment;
      FragmentContainerView mapNavHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (mapNavHostFragment == null) {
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
      // bind only resolves the RecyclerView; nothing here sets an adapter on it.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.standard_bottom_sheet_share;
      FrameLayout standardBottomSheetShare = ViewBindings.findChildViewById(rootView, id);
      if (standardBottomSheetShare == null) {
        break missingId;
      }

      id = R.id.standard_bottom_sheet_storm;
      FrameLayout standardBottomSheetStorm = ViewBindings.findChildViewById(rootView, id);
      if (standardBottomSheetStorm == null) {
        break missingId;
      }

      id = R.id.text_view_access_location_subtitle;
      TextView textViewAccessLocationSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewAccessLocationSubtitle == null) {
        break missingId;
      }

      id = R.id.text_view_access_location_title;
      TextView textViewAccessLocationTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewAccessLocationTitle == null) {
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

      id = R.id.text_view_grant_access;
      TextView textViewGrantAccess = ViewBindings.findChildViewById(rootView, id);
      if (textViewGrantAccess == null) {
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
      TextView textViewUvi = ViewBindings.findChildViewById(rootView, id);
      if (textViewUvi == null) {
        break missingId;
      }

      id = R.id.view_bottom_inset;
      // Last lookup; reaching the next statement means every field resolved.
      View viewBottomInset = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomInset == null) {
        break missingId;
      }

      // The rootView cast requires the fragment_main root to be a FrameLayout; a different root
      // type throws ClassCastException here, after all child lookups have already succeeded.
      return new FragmentMainBinding((FrameLayout) rootView, barrierCondition,
          bottomSheetNavHostFragmentShare, bottomSheetNavHostFragmentStorm, constraintLayoutContent,
          coordinatorLayoutShare, coordinatorLayoutStorm, frameLayoutAdContainer, frameLayoutTopBar,
          groupGrantAccess, groupNowTexts, imageViewNowBg, imageViewPro, imageViewSettings,
          imageViewShare, lnsv, mapNavHostFragment, mcvMap, progressBarNow, recyclerView,
          standardBottomSheetShare, standardBottomSheetStorm, textViewAccessLocationSubtitle,
          textViewAccessLocationTitle, textViewAqi, textViewCondition, textViewDegreeSymbol,
          textViewDegrees, textViewFeels, textViewGrantAccess, textViewHumidity, textViewLocation,
          textViewMapLoading, textViewUvi, viewBottomInset);
    }
    // Reached only through a break; getResourceName turns the int id into a name of the form
    // package:id/entry, and throws Resources.NotFoundException instead if these resources do not
    // know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // The view's resource name is appended to a fixed prefix, so the failing view can be read from
    // the message; no partial binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
