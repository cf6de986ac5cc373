/*
 * Binds the content_share_storm_preview layout, exposing its map image and logo text view over a
 * ConstraintLayout root. inflate builds the tree and hands it to bind. bind looks up both children
 * by id and either builds the instance or throws naming the first one not found. getRoot returns
 * the root.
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

import com.cysalix.weather.rainbow.ai.R;

public final class ContentShareStormPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageViewMap;

  @NonNull
  public final TextView textViewLogo;

  private ContentShareStormPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageViewMap, @NonNull TextView textViewLogo) {
    this.rootView = rootView;
    this.imageViewMap = imageViewMap;
    this.textViewLogo = textViewLogo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentShareStormPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentShareStormPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent without attaching so layout params fit the parent; addView runs only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.content_share_storm_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentShareStormPreviewBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first missing view.
    int id;
    missingId: {
      // The map image is checked first, so when both views are absent the error names
      // image_view_map.
      id = R.id.image_view_map;
      ImageView imageViewMap = ViewBindings.findChildViewById(rootView, id);
      if (imageViewMap == null) {
        break missingId;
      }

      id = R.id.text_view_logo;
      TextView textViewLogo = ViewBindings.findChildViewById(rootView, id);
      if (textViewLogo == null) {
        break missingId;
      }

      // Both lookups succeeded here; the cast requires the root to be a ConstraintLayout.
      return new ContentShareStormPreviewBinding((ConstraintLayout) rootView, imageViewMap,
          textViewLogo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
