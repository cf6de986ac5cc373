/*
 * Wraps the map fragment's layout in one object with a typed, final field per child view, so
 * callers reach each view without repeated lookups. inflate loads R.layout.fragment_map, can
 * attach it to a parent by hand, and hands the root to bind. bind can also be called directly on a
 * view inflated elsewhere. bind resolves every child ID in a fixed order inside a labeled block
 * and builds the binding only when all of them are found. The first absent ID ends the search and
 * is reported by resource name in a NullPointerException.
 */
package com.cysalix.weather.rainbow.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.cysalix.weather.rainbow.ai.R;
import com.cysalix.weather.rainbow.ai.presentation.main.map.RoundedView;
import com.cysalix.weather.rainbow.ai.presentation.main.map.player.Player;

/**
 * Instances exist only through bind, since the constructor is private, so a binding always holds a
 * non-null reference for every child ID that bind checks.
 */
public final class FragmentMapBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Barrier, Group and Guideline are ConstraintLayout helper widgets that position or toggle other
   * views and draw nothing themselves; a Group applies its visibility to each view it references.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ConstraintLayout constraintLayoutContainerCollapse;

  @NonNull
  public final ConstraintLayout constraintLayoutContainerExpand;

  @NonNull
  public final FrameLayout frameLayoutMiniMapStorms;

  @NonNull
  public final Group groupChangeSizeVisibility;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView imageViewArrowCollapsed;

  @NonNull
  public final ImageView imageViewArrowExpanded;

  @NonNull
  public final ImageView imageViewAttribution;

  @NonNull
  public final ImageView imageViewFindMe;

  @NonNull
  public final ImageView imageViewLogo;

  @NonNull
  public final ImageView imageViewPro;

  @NonNull
  public final ImageView imageViewStormSwitcher;

  @NonNull
  public final LinearLayout linearLayoutButtons;

  @NonNull
  public final MaterialCardView mcvBack;

  @NonNull
  public final MaterialCardView mcvStorms;

  @NonNull
  public final Player player;

  @NonNull
  public final CircularProgressIndicator progressBar;

  @NonNull
  public final RoundedView roundedViewRain;

  @NonNull
  public final RoundedView roundedViewRainExpanded;

  @NonNull
  public final RoundedView roundedViewSnow;

  @NonNull
  public final RoundedView roundedViewSnowExpanded;

  @NonNull
  public final TextView textViewCoverage;

  @NonNull
  public final TextView textViewLegendHide;

  @NonNull
  public final TextView textViewLegendRain;

  @NonNull
  public final TextView textViewLegendRainHeavy;

  @NonNull
  public final TextView textViewLegendRainLight;

  @NonNull
  public final TextView textViewLegendSnow;

  @NonNull
  public final TextView textViewLegendSnowHeavy;

  @NonNull
  public final TextView textViewLegendSnowLight;

  @NonNull
  public final TextView textViewLegendTitle;

  @NonNull
  public final TextView textViewStormCounter;

  @NonNull
  public final TextView textViewStormTrackerOn;

  @NonNull
  public final TextView textViewStorms;

  @NonNull
  public final View viewAnchorPlayer;

  @NonNull
  public final View viewAnchorStormBottomSheet;

  @NonNull
  public final View viewMapStormsPro;

  @NonNull
  public final View viewMiniMapStorms;

  @NonNull
  public final View viewMiniMapStormsPro;

  @NonNull
  public final View viewOval;

  /**
   * Only assigns and does no null checks of its own; it relies on bind having rejected any missing
   * view before it is called.
   */
  private FragmentMapBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull ConstraintLayout constraintLayoutContainerCollapse,
      @NonNull ConstraintLayout constraintLayoutContainerExpand,
      @NonNull FrameLayout frameLayoutMiniMapStorms, @NonNull Group groupChangeSizeVisibility,
      @NonNull Guideline guideline, @NonNull ImageView imageViewArrowCollapsed,
      @NonNull ImageView imageViewArrowExpanded, @NonNull ImageView imageViewAttribution,
      @NonNull ImageView imageViewFindMe, @NonNull ImageView imageViewLogo,
      @NonNull ImageView imageViewPro, @NonNull ImageView imageViewStormSwitcher,
      @NonNull LinearLayout linearLayoutButtons, @NonNull MaterialCardView mcvBack,
      @NonNull MaterialCardView mcvStorms, @NonNull Player player,
      @NonNull CircularProgressIndicator progressBar, @NonNull RoundedView roundedViewRain,
      @NonNull RoundedView roundedViewRainExpanded, @NonNull RoundedView roundedViewSnow,
      @NonNull RoundedView roundedViewSnowExpanded, @NonNull TextView textViewCoverage,
      @NonNull TextView textViewLegendHide, @NonNull TextView textViewLegendRain,
      @NonNull TextView textViewLegendRainHeavy, @NonNull TextView textViewLegendRainLight,
      @NonNull TextView textViewLegendSnow, @NonNull TextView textViewLegendSnowHeavy,
      @NonNull TextView textViewLegendSnowLight, @NonNull TextView textViewLegendTitle,
      @NonNull TextView textViewStormCounter, @NonNull TextView textViewStormTrackerOn,
      @NonNull TextView textViewStorms, @NonNull View viewAnchorPlayer,
      @NonNull View viewAnchorStormBottomSheet, @NonNull View viewMapStormsPro,
      @NonNull View viewMiniMapStorms, @NonNull View viewMiniMapStormsPro,
      @NonNull View viewOval) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.constraintLayoutContainerCollapse = constraintLayoutContainerCollapse;
    this.constraintLayoutContainerExpand = constraintLayoutContainerExpand;
    this.frameLayoutMiniMapStorms = frameLayoutMiniMapStorms;
    this.groupChangeSizeVisibility = groupChangeSizeVisibility;
    this.guideline = guideline;
    this.imageViewArrowCollapsed = imageViewArrowCollapsed;
    this.imageViewArrowExpanded = imageViewArrowExpanded;
    this.imageViewAttribution = imageViewAttribution;
    this.imageViewFindMe = imageViewFindMe;
    this.imageViewLogo = imageViewLogo;
    this.imageViewPro = imageViewPro;
    this.imageViewStormSwitcher = imageViewStormSwitcher;
    this.linearLayoutButtons = linearLayoutButtons;
    this.mcvBack = mcvBack;
    this.mcvStorms = mcvStorms;
    this.player = player;
    this.progressBar = progressBar;
    this.roundedViewRain = roundedViewRain;
    this.roundedViewRainExpanded = roundedViewRainExpanded;
    this.roundedViewSnow = roundedViewSnow;
    this.roundedViewSnowExpanded = roundedViewSnowExpanded;
    this.textViewCoverage = textViewCoverage;
    this.textViewLegendHide = textViewLegendHide;
    this.textViewLegendRain = textViewLegendRain;
    this.textViewLegendRainHeavy = textViewLegendRainHeavy;
    this.textViewLegendRainLight = textViewLegendRainLight;
    this.textViewLegendSnow = textViewLegendSnow;
    this.textViewLegendSnowHeavy = textViewLegendSnowHeavy;
    this.textViewLegendSnowLight = textViewLegendSnowLight;
    this.textViewLegendTitle = textViewLegendTitle;
    this.textViewStormCounter = textViewStormCounter;
    this.textViewStormTrackerOn = textViewStormTrackerOn;
    this.textViewStorms = textViewStorms;
    this.viewAnchorPlayer = viewAnchorPlayer;
    this.viewAnchorStormBottomSheet = viewAnchorStormBottomSheet;
    this.viewMapStormsPro = viewMapStormsPro;
    this.viewMiniMapStorms = viewMiniMapStorms;
    this.viewMiniMapStormsPro = viewMiniMapStormsPro;
    this.viewOval = viewOval;
  }

  /**
   * Returns the object that was given to bind; for a binding made by inflate this is the newly
   * inflated layout root.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root gets no LayoutParams derived from a container and is not
   * attached anywhere; the caller decides where it goes.
   */
  @NonNull
  public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent may be null only when attachToParent is false, because the attach step
   * calls parent.addView directly.
   */
  @NonNull
  public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is supplied so the root's layout attributes become LayoutParams of the parent's
    // type. attachToRoot stays false because with true the inflater would return the parent
    // itself, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.fragment_map, parent, false);
    if (attachToParent) {
      // Attaching after inflation keeps root as the object passed to bind, so lookups start from
      // the layout's ConstraintLayout rather than from the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Walks the IDs in the order the fields are declared and stops at the first one that cannot be
   * found, so only that one is named even if several are absent. Example: if the layout lacks
   * R.id.guideline, the five earlier lookups succeed and id still holds R.id.guideline when the
   * break fires. The exception message then ends with that ID's resource name, in the form
   * package:id/guideline.
   */
  @NonNull
  public static FragmentMapBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the first missing view can be reported by name.
    int id;
    // A break from anywhere in this block skips the return at its end and falls through to the
    // error code after it, using whatever ID was last stored in id.
    missingId: {
      id = R.id.barrier;
      // findChildViewById searches the views beneath the root. The result's type is inferred from
      // the variable, so a view declared in the XML with an incompatible class fails at this
      // assignment with ClassCastException instead of yielding null.
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.constraint_layout_container_collapse;
      ConstraintLayout constraintLayoutContainerCollapse = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutContainerCollapse == null) {
        break missingId;
      }

      id = R.id.constraint_layout_container_expand;
      ConstraintLayout constraintLayoutContainerExpand = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutContainerExpand == null) {
        break missingId;
      }

      id = R.id.frame_layout_mini_map_storms;
      FrameLayout frameLayoutMiniMapStorms = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutMiniMapStorms == null) {
        break missingId;
      }

      id = R.id.group_change_size_visibility;
      Group groupChangeSizeVisibility = ViewBindings.findChildViewById(rootView, id);
      if (groupChangeSizeVisibility == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.image_view_arrow_collapsed;
      ImageView imageViewArrowCollapsed = ViewBindings.findChildViewById(rootView, id);
      if (imageViewArrowCollapsed == null) {
        break missingId;
      }

      id = R.id.image_view_arrow_expanded;
      ImageView imageViewArrowExpanded = ViewBindings.findChildViewById(rootView, id);
      if (imageViewArrowExpanded == null) {
        break missingId;
      }

      id = R.id.image_view_attribution;
      ImageView imageViewAttribution = ViewBindings.findChildViewById(rootView, id);
      if (imageViewAttribution == null) {
        break missingId;
      }

      id = R.id.image_view_find_me;
      ImageView imageViewFindMe = ViewBindings.findChildViewById(rootView, id);
      if (imageViewFindMe == null) {
        break missingId;
      }

      id = R.id.image_view_logo;
      ImageView imageViewLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageViewLogo == null) {
        break missingId;
      }

      id = R.id.image_view_pro;
      ImageView imageViewPro = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPro == null) {
        break missingId;
      }

      id = R.id.image_view_storm_switcher;
      ImageView imageViewStormSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (imageViewStormSwitcher == null) {
        break missingId;
      }

      id = R.id.linear_layout_buttons;
      LinearLayout linearLayoutButtons = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutButtons == null) {
        break missingId;
      }

      id = R.id.mcv_back;
      MaterialCardView mcvBack = ViewBindings.findChildViewById(rootView, id);
      if (mcvBack == null) {
        break missingId;
      }

      id = R.id.mcv_storms;
      MaterialCardView mcvStorms = ViewBindings.findChildViewById(rootView, id);
      if (mcvStorms == null) {
        break missingId;
      }

      // Player and RoundedView are app-defined view classes. The layout must declare these
      // classes, or subclasses of them, at these IDs, or the assignment throws ClassCastException
      // rather than reaching the missing-view path.
      id = R.id.player;
      Player player = ViewBindings.findChildViewById(rootView, id);
      if (player == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      CircularProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rounded_view_rain;
      RoundedView roundedViewRain = ViewBindings.findChildViewById(rootView, id);
      if (roundedViewRain == null) {
        break missingId;
      }

      id = R.id.rounded_view_rain_expanded;
      RoundedView roundedViewRainExpanded = ViewBindings.findChildViewById(rootView, id);
      if (roundedViewRainExpanded == null) {
        break missingId;
      }

      id = R.id.rounded_view_snow;
      RoundedView roundedViewSnow = ViewBindings.findChildViewById(rootView, id);
      if (roundedViewSnow == null) {
        break missingId;
      }

      id = R.id.rounded_view_snow_expanded;
      RoundedView roundedViewSnowExpanded = ViewBindings.findChildViewById(rootView, id);
      if (roundedViewSnowExpanded == null) {
        break missingId;
      }

      id = R.id.text_view_coverage;
      TextView textViewCoverage = ViewBindings.findChildViewById(rootView, id);
      if (textViewCoverage == null) {
        break missingId;
      }

      id = R.id.text_view_legend_hide;
      TextView textViewLegendHide = ViewBindings.findChildViewById(rootView, id);
      if (textViewLegendHide == null) {
        break missingId;
      }

      id = R.id.text_view_legend_rain;
      TextView textViewLegendRain = ViewBindings.findChildViewById(rootView, id);
      if (textViewLegendRain == null) {
        break missingId;
      }

      id = R.id.text_view_legend_rain_heavy;
      TextView textViewLegendRainHeavy = ViewBindings.findChildViewById(rootView, id);
      if (textViewLegendRainHeavy == null) {
        break missingId;
      }

      id = R.id.text_view_legend_rain_light;
      TextView textViewLegendRainLight = ViewBindings.findChildViewById(rootView, id);
      if (textViewLegendRainLight == null) {
        break missingId;
      }

      id = R.id.text_view_legend_snow;
      TextView textViewLegendSnow = ViewBindings.findChildViewById(rootView, id);
      if (textViewLegendSnow == null) {
        break missingId;
      }

      id = R.id.text_view_legend_snow_heavy;
      TextView textViewLegendSnowHeavy = ViewBindings.findChildViewById(rootView, id);
      if (textViewLegendSnowHeavy == null) {
        break missingId;
      }

      id = R.id.text_view_legend_snow_light;
      TextView textViewLegendSnowLight = ViewBindings.findChildViewById(rootView, id);
      if (textViewLegendSnowLight == null) {
        break missingId;
      }

      id = R.id.text_view_legend_title;
      TextView textViewLegendTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewLegendTitle == null) {
        break missingId;
      }

      id = R.id.text_view_storm_counter;
      TextView textViewStormCounter = ViewBindings.findChildViewById(rootView, id);
      if (textViewStormCounter == null) {
        break missingId;
      }

      id = R.id.text_view_storm_tracker_on;
      TextView textViewStormTrackerOn = ViewBindings.findChildViewById(rootView, id);
      if (textViewStormTrackerOn == null) {
        break missingId;
      }

      id = R.id.text_view_storms;
      TextView textViewStorms = ViewBindings.findChildViewById(rootView, id);
      if (textViewStorms == null) {
        break missingId;
      }

      id = R.id.view_anchor_player;
      View viewAnchorPlayer = ViewBindings.findChildViewById(rootView, id);
      if (viewAnchorPlayer == null) {
        break missingId;
      }

      id = R.id.view_anchor_storm_bottom_sheet;
      View viewAnchorStormBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (viewAnchorStormBottomSheet == null) {
        break missingId;
      }

      id = R.id.view_map_storms_pro;
      View viewMapStormsPro = ViewBindings.findChildViewById(rootView, id);
      if (viewMapStormsPro == null) {
        break missingId;
      }

      id = R.id.view_mini_map_storms;
      View viewMiniMapStorms = ViewBindings.findChildViewById(rootView, id);
      if (viewMiniMapStorms == null) {
        break missingId;
      }

      id = R.id.view_mini_map_storms_pro;
      View viewMiniMapStormsPro = ViewBindings.findChildViewById(rootView, id);
      if (viewMiniMapStormsPro == null) {
        break missingId;
      }

      // The last lookup: getting past this check means every required child was found.
      id = R.id.view_oval;
      View viewOval = ViewBindings.findChildViewById(rootView, id);
      if (viewOval == null) {
        break missingId;
      }

      // The root is cast only after every child was found. A layout whose top-level element is not
      // a ConstraintLayout therefore fails here with ClassCastException rather than with the
      // missing-view message.
      return new FragmentMapBinding((ConstraintLayout) rootView, barrier,
          constraintLayoutContainerCollapse, constraintLayoutContainerExpand,
          frameLayoutMiniMapStorms, groupChangeSizeVisibility, guideline, imageViewArrowCollapsed,
          imageViewArrowExpanded, imageViewAttribution, imageViewFindMe, imageViewLogo,
          imageViewPro, imageViewStormSwitcher, linearLayoutButtons, mcvBack, mcvStorms, player,
          progressBar, roundedViewRain, roundedViewRainExpanded, roundedViewSnow,
          roundedViewSnowExpanded, textViewCoverage, textViewLegendHide, textViewLegendRain,
          textViewLegendRainHeavy, textViewLegendRainLight, textViewLegendSnow,
          textViewLegendSnowHeavy, textViewLegendSnowLight, textViewLegendTitle,
          textViewStormCounter, textViewStormTrackerOn, textViewStorms, viewAnchorPlayer,
          viewAnchorStormBottomSheet, viewMapStormsPro, viewMiniMapStorms, viewMiniMapStormsPro,
          viewOval);
    }
    // Reached only through a break. id then holds the R.id constant of the first lookup that
    // returned null, and getResourceName turns it into the readable package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means bind never returns a partly filled binding, which keeps the fields
    // consistent with their @NonNull annotations.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
