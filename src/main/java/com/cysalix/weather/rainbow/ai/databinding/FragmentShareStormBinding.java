/*
 * Holds typed references to the views of the fragment_share_storm layout, so callers do not need
 * their own id lookups. Either inflate overload builds the view tree and passes its root to bind.
 * A caller that already has an inflated view can call bind directly. bind looks up each of the ten
 * required ids under the root and hands the results, with the root cast to ConstraintLayout, to
 * the private constructor. Because bind throws NullPointerException naming the first id it cannot
 * find, every field of a returned instance is set.
 */
package com.cysalix.weather.rainbow.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.cysalix.weather.rainbow.ai.R;

/**
 * Instances come only from bind, after every lookup has succeeded. All fields are final, so a
 * binding always points at the same view tree it was built from.
 */
public final class FragmentShareStormBinding implements ViewBinding {
  /**
   * Private and reached through getRoot. This is the same object passed to bind, so the layout's
   * top-level element must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonShareStorm;

  @NonNull
  public final ImageView imageViewClose;

  @NonNull
  public final LinearLayout linearLayoutChoice;

  @NonNull
  public final MaterialCardView mcvShare;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView textViewFullScreen;

  @NonNull
  public final TextView textViewMiniSquare;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final View viewAnchor;

  @NonNull
  public final View viewSeparator;

  private FragmentShareStormBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonShareStorm, @NonNull ImageView imageViewClose,
      @NonNull LinearLayout linearLayoutChoice, @NonNull MaterialCardView mcvShare,
      @NonNull ProgressBar progressBar, @NonNull TextView textViewFullScreen,
      @NonNull TextView textViewMiniSquare, @NonNull TextView textViewTitle,
      @NonNull View viewAnchor, @NonNull View viewSeparator) {
    this.rootView = rootView;
    this.buttonShareStorm = buttonShareStorm;
    this.imageViewClose = imageViewClose;
    this.linearLayoutChoice = linearLayoutChoice;
    this.mcvShare = mcvShare;
    this.progressBar = progressBar;
    this.textViewFullScreen = textViewFullScreen;
    this.textViewMiniSquare = textViewMiniSquare;
    this.textViewTitle = textViewTitle;
    this.viewAnchor = viewAnchor;
    this.viewSeparator = viewSeparator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShareStormBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent. The root therefore gets no layout params from a container and is
    // left detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShareStormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root, but attaching is
    // always false here. With attaching on, inflate would return the parent rather than the
    // layout's root, so the attach is done separately below and bind still receives the root.
    View root = inflater.inflate(R.layout.fragment_share_storm, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShareStormBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's id for the error message.
    int id;
    missingId: {
      id = R.id.button_share_storm;
      Button buttonShareStorm = ViewBindings.findChildViewById(rootView, id);
      if (buttonShareStorm == null) {
        break missingId;
      }

      id = R.id.image_view_close;
      ImageView imageViewClose = ViewBindings.findChildViewById(rootView, id);
      if (imageViewClose == null) {
        break missingId;
      }

      id = R.id.linear_layout_choice;
      LinearLayout linearLayoutChoice = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutChoice == null) {
        break missingId;
      }

      id = R.id.mcv_share;
      MaterialCardView mcvShare = ViewBindings.findChildViewById(rootView, id);
      if (mcvShare == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.text_view_full_screen;
      TextView textViewFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (textViewFullScreen == null) {
        break missingId;
      }

      id = R.id.text_view_mini_square;
      TextView textViewMiniSquare = ViewBindings.findChildViewById(rootView, id);
      if (textViewMiniSquare == null) {
        break missingId;
      }

      id = R.id.text_view_title;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      id = R.id.view_anchor;
      View viewAnchor = ViewBindings.findChildViewById(rootView, id);
      if (viewAnchor == null) {
        break missingId;
      }

      id = R.id.view_separator;
      View viewSeparator = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparator == null) {
        break missingId;
      }

      // The lookups only check that each id is present. Each result is then assigned to its
      // declared type, so a view with the right id but a different class fails with
      // ClassCastException rather than the missing-view error.
      return new FragmentShareStormBinding((ConstraintLayout) rootView, buttonShareStorm,
          imageViewClose, linearLayoutChoice, mcvShare, progressBar, textViewFullScreen,
          textViewMiniSquare, textViewTitle, viewAnchor, viewSeparator);
    }
    // Only the first missing id is reported, so the order of lookups above decides which one
    // appears. The name has the form package:id/entry, e.g.
    // "com.cysalix.weather.rainbow.ai:id/progress_bar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
