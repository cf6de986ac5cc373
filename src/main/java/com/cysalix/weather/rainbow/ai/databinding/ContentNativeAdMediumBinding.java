/*
 * Inflates the content_native_ad_medium layout and gathers ten child views under its
 * RelativeLayout root into public final fields: four FrameLayouts, an ImageView, a LinearLayout,
 * three TextViews and a Button. Both inflate overloads end in bind, which finds every child by id
 * in a fixed order and either returns a complete binding or throws. The private constructor is
 * reached only through bind, so no instance holds a null field.
 */
package com.cysalix.weather.rainbow.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysalix.weather.rainbow.ai.R;

public final class ContentNativeAdMediumBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout applovinNativeIconView;

  @NonNull
  public final FrameLayout frameLayoutMediaContentView;

  @NonNull
  public final FrameLayout frameLayoutOptionsView;

  @NonNull
  public final FrameLayout frameLayoutStarRatingView;

  @NonNull
  public final ImageView imageViewIcon;

  @NonNull
  public final LinearLayout linearLayoutContent;

  @NonNull
  public final TextView textViewAdvertiser;

  @NonNull
  public final TextView textViewBody;

  @NonNull
  public final Button textViewCtaButton;

  @NonNull
  public final TextView textViewTitle;

  /**
   * Private, with no checks of its own, because bind has already found and null-checked every
   * argument.
   */
  private ContentNativeAdMediumBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout applovinNativeIconView,
      @NonNull FrameLayout frameLayoutMediaContentView,
      @NonNull FrameLayout frameLayoutOptionsView, @NonNull FrameLayout frameLayoutStarRatingView,
      @NonNull ImageView imageViewIcon, @NonNull LinearLayout linearLayoutContent,
      @NonNull TextView textViewAdvertiser, @NonNull TextView textViewBody,
      @NonNull Button textViewCtaButton, @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.applovinNativeIconView = applovinNativeIconView;
    this.frameLayoutMediaContentView = frameLayoutMediaContentView;
    this.frameLayoutOptionsView = frameLayoutOptionsView;
    this.frameLayoutStarRatingView = frameLayoutStarRatingView;
    this.imageViewIcon = imageViewIcon;
    this.linearLayoutContent = linearLayoutContent;
    this.textViewAdvertiser = textViewAdvertiser;
    this.textViewBody = textViewBody;
    this.textViewCtaButton = textViewCtaButton;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentNativeAdMediumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentNativeAdMediumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent only supplies layout parameters; attachment, when
    // requested, happens by addView on a parent that must then be non-null.
    View root = inflater.inflate(R.layout.content_native_ad_medium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentNativeAdMediumBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path. Because id is
    // assigned before each search, it names the view that was missing; for example, if
    // text_view_body is absent, the search stops there, id equals R.id.text_view_body, and the
    // text_view_cta_button and text_view_title lookups never run.
    missingId: {
      id = R.id.applovin_native_icon_view;
      // findChildViewById searches beneath rootView and returns null on a miss; its result is cast
      // to the declared type, so a view of the wrong class under this id raises ClassCastException
      // rather than the missing-view error.
      FrameLayout applovinNativeIconView = ViewBindings.findChildViewById(rootView, id);
      if (applovinNativeIconView == null) {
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

      id = R.id.image_view_icon;
      ImageView imageViewIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageViewIcon == null) {
        break missingId;
      }

      id = R.id.linear_layout_content;
      LinearLayout linearLayoutContent = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutContent == null) {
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

      // The root is cast to RelativeLayout, so binding a root of another type throws
      // ClassCastException even after all ten children were found.
      return new ContentNativeAdMediumBinding((RelativeLayout) rootView, applovinNativeIconView,
          frameLayoutMediaContentView, frameLayoutOptionsView, frameLayoutStarRatingView,
          imageViewIcon, linearLayoutContent, textViewAdvertiser, textViewBody, textViewCtaButton,
          textViewTitle);
    }
    // getResourceName turns the numeric id into its resource name so the message identifies the
    // missing view by name instead of by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
