/*
 * Maps the fragment_whats_new layout onto typed fields: a MaterialButton, two ImageViews and five
 * TextViews. inflate creates the tree from the layout and hands it to bind. bind resolves each
 * child ID in a fixed order under the root and constructs the binding only once every one has been
 * found. A lookup that returns null stops the chain, and the last ID tried becomes the resource
 * name in the thrown exception.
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

import com.google.android.material.button.MaterialButton;
import com.cysalix.weather.rainbow.ai.R;

public final class FragmentWhatsNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as MaterialButton, so the view at R.id.button must be one; any other widget class there
   * fails with ClassCastException inside bind, not with the missing-view error.
   */
  @NonNull
  public final MaterialButton button;

  @NonNull
  public final ImageView imageViewArrow;

  @NonNull
  public final ImageView imageViewImg;

  @NonNull
  public final TextView textViewMoonriseTime;

  @NonNull
  public final TextView textViewSubTitle;

  @NonNull
  public final TextView textViewSunriseTime;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final TextView textViewWhatsNew;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * is non-null.
   */
  private FragmentWhatsNewBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton button,
      @NonNull ImageView imageViewArrow, @NonNull ImageView imageViewImg,
      @NonNull TextView textViewMoonriseTime, @NonNull TextView textViewSubTitle,
      @NonNull TextView textViewSunriseTime, @NonNull TextView textViewTitle,
      @NonNull TextView textViewWhatsNew) {
    this.rootView = rootView;
    this.button = button;
    this.imageViewArrow = imageViewArrow;
    this.imageViewImg = imageViewImg;
    this.textViewMoonriseTime = textViewMoonriseTime;
    this.textViewSubTitle = textViewSubTitle;
    this.textViewSunriseTime = textViewSunriseTime;
    this.textViewTitle = textViewTitle;
    this.textViewWhatsNew = textViewWhatsNew;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWhatsNewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and stays detached until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWhatsNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root LayoutParams suited to that
    // parent while still returning the root itself, which bind needs; the manual addView below
    // then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_whats_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWhatsNewBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Lookups run in this order: button, arrow image, image, then the five text views. If both
    // text_view_title and text_view_whats_new are absent, only text_view_title is reported,
    // because it is checked first.
    missingId: {
      id = R.id.button;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.image_view_arrow;
      ImageView imageViewArrow = ViewBindings.findChildViewById(rootView, id);
      if (imageViewArrow == null) {
        break missingId;
      }

      id = R.id.image_view_img;
      ImageView imageViewImg = ViewBindings.findChildViewById(rootView, id);
      if (imageViewImg == null) {
        break missingId;
      }

      id = R.id.text_view_moonrise_time;
      TextView textViewMoonriseTime = ViewBindings.findChildViewById(rootView, id);
      if (textViewMoonriseTime == null) {
        break missingId;
      }

      id = R.id.text_view_sub_title;
      TextView textViewSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewSubTitle == null) {
        break missingId;
      }

      id = R.id.text_view_sunrise_time;
      TextView textViewSunriseTime = ViewBindings.findChildViewById(rootView, id);
      if (textViewSunriseTime == null) {
        break missingId;
      }

      id = R.id.text_view_title;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      id = R.id.text_view_whats_new;
      TextView textViewWhatsNew = ViewBindings.findChildViewById(rootView, id);
      if (textViewWhatsNew == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the root must itself be a ConstraintLayout
      // for this cast to pass.
      return new FragmentWhatsNewBinding((ConstraintLayout) rootView, button, imageViewArrow,
          imageViewImg, textViewMoonriseTime, textViewSubTitle, textViewSunriseTime, textViewTitle,
          textViewWhatsNew);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
