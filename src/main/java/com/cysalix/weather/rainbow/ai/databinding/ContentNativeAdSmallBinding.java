/*
 * Inflates the content_native_ad_small layout and collects nine child views under its LinearLayout
 * root: two LinearLayouts, three FrameLayouts, three TextViews and a Button. Both inflate
 * overloads pass the new view to bind, which looks up each child by id in a fixed order and
 * returns a binding only when all nine are found. Otherwise it throws, so a constructed binding
 * never holds a null field.
 */
package com.cysalix.weather.rainbow.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysalix.weather.rainbow.ai.R;

public final class ContentNativeAdSmallBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout applovinNativeAdBadgeAndTitleTextView;

  @NonNull
  public final LinearLayout applovinNativeAdContentLinearLayout;

  @NonNull
  public final FrameLayout frameLayoutMediaContentView;

  @NonNull
  public final FrameLayout frameLayoutOptionsView;

  @NonNull
  public final FrameLayout frameLayoutStarRatingView;

  @NonNull
  public final TextView textViewAdvertiser;

  @NonNull
  public final TextView textViewBody;

  @NonNull
  public final Button textViewCtaButton;

  @NonNull
  public final TextView textViewTitle;

  /**
   * Reached only from bind, after all nine lookups have succeeded, so it assigns its arguments
   * without checking them.
   */
  private ContentNativeAdSmallBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout applovinNativeAdBadgeAndTitleTextView,
      @NonNull LinearLayout applovinNativeAdContentLinearLayout,
      @NonNull FrameLayout frameLayoutMediaContentView,
      @NonNull FrameLayout frameLayoutOptionsView, @NonNull FrameLayout frameLayoutStarRatingView,
      @NonNull TextView textViewAdvertiser, @NonNull TextView textViewBody,
      @NonNull Button textViewCtaButton, @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.applovinNativeAdBadgeAndTitleTextView = applovinNativeAdBadgeAndTitleTextView;
    this.applovinNativeAdContentLinearLayout = applovinNativeAdContentLinearLayout;
    this.frameLayoutMediaContentView = frameLayoutMediaContentView;
    this.frameLayoutOptionsView = frameLayoutOptionsView;
    this.frameLayoutStarRatingView = frameLayoutStarRatingView;
    this.textViewAdvertiser = textViewAdvertiser;
    this.textViewBody = textViewBody;
    this.textViewCtaButton = textViewCtaButton;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentNativeAdSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentNativeAdSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters during inflation; if attachToParent is true,
    // the view is added afterwards with addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.content_native_ad_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentNativeAdSmallBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block skips the return and goes to the error path. id is
    // updated before each search, so it names the lookup that failed; for example, if
    // text_view_advertiser is absent, id equals R.id.text_view_advertiser when the block exits,
    // and the body, button and title lookups are never attempted.
    missingId: {
      id = R.id.applovin_native_ad_badge_and_title_text_view;
      // findChildViewById returns null when nothing beneath rootView has this id; the result is
      // cast to LinearLayout on assignment, so a view of a different class under this id throws
      // ClassCastException instead of reaching the missing-view message.
      LinearLayout applovinNativeAdBadgeAndTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (applovinNativeAdBadgeAndTitleTextView == null) {
        break missingId;
      }

      id = R.id.applovin_native_ad_content_linear_layout;
      LinearLayout applovinNativeAdContentLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (applovinNativeAdContentLinearLayout == null) {
        break missingId;
      }

      id = R.id.frame_layout_media_content_view;
      FrameLayout frameLayoutMediaContentView = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutMediaContentView == null) {
        break missingId;
      }

      id = R.id.frame_layout_options_view;
      FrameLayout frameLayoutOptionsView = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutOptionsView == null) {
        break missingId;
      }

      id = R.id.frame_layout_star_rating_view;
      FrameLayout frameLayoutStarRatingView = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutStarRatingView == null) {
        break missingId;
      }

      id = R.id.text_view_advertiser;
      TextView textViewAdvertiser = ViewBindings.findChildViewById(rootView, id);
      if (textViewAdvertiser == null) {
        break missingId;
      }

      id = R.id.text_view_body;
      TextView textViewBody = ViewBindings.findChildViewById(rootView, id);
      if (textViewBody == null) {
        break missingId;
      }

      id = R.id.text_view_cta_button;
      Button textViewCtaButton = ViewBindings.findChildViewById(rootView, id);
      if (textViewCtaButton == null) {
        break missingId;
      }

      id = R.id.text_view_title;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of another type throws ClassCastException even
      // when every child was found.
      return new ContentNativeAdSmallBinding((LinearLayout) rootView,
          applovinNativeAdBadgeAndTitleTextView, applovinNativeAdContentLinearLayout,
          frameLayoutMediaContentView, frameLayoutOptionsView, frameLayoutStarRatingView,
          textViewAdvertiser, textViewBody, textViewCtaButton, textViewTitle);
    }
    // The numeric id is turned into its resource name so the exception message states which view
    // is absent in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
