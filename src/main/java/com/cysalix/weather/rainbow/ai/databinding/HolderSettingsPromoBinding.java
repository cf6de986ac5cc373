/*
 * Turns the holder_settings_promo layout, whose root is a MaterialCardView, into typed references
 * to two images and a button text. inflate builds the tree and hands it to bind. bind resolves
 * each child by id and throws if one is missing. The card root is exposed both through getRoot and
 * as mcvPromo, and both are the same object.
 */
package com.cysalix.weather.rainbow.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.cysalix.weather.rainbow.ai.R;

public final class HolderSettingsPromoBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView imageViewLock;

  @NonNull
  public final ImageView imageViewPromoBg;

  /**
   * This is the same object as rootView, because bind assigns the root to both.
   */
  @NonNull
  public final MaterialCardView mcvPromo;

  @NonNull
  public final TextView textViewPromoButton;

  private HolderSettingsPromoBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView imageViewLock, @NonNull ImageView imageViewPromoBg,
      @NonNull MaterialCardView mcvPromo, @NonNull TextView textViewPromoButton) {
    this.rootView = rootView;
    this.imageViewLock = imageViewLock;
    this.imageViewPromoBg = imageViewPromoBg;
    this.mcvPromo = mcvPromo;
    this.textViewPromoButton = textViewPromoButton;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderSettingsPromoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderSettingsPromoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent needs a non-null parent, because the view is attached by addView here
    // and not by the inflater.
    View root = inflater.inflate(R.layout.holder_settings_promo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderSettingsPromoBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.image_view_lock;
      ImageView imageViewLock = ViewBindings.findChildViewById(rootView, id);
      if (imageViewLock == null) {
        break missingId;
      }

      id = R.id.image_view_promo_bg;
      ImageView imageViewPromoBg = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPromoBg == null) {
        break missingId;
      }

      // This cast sits between the lookups, so it only fails after both image lookups succeed. For
      // example, a root that is not a card but also lacks image_view_lock produces the
      // missing-view NullPointerException, not a ClassCastException.
      MaterialCardView mcvPromo = (MaterialCardView) rootView;

      id = R.id.text_view_promo_button;
      TextView textViewPromoButton = ViewBindings.findChildViewById(rootView, id);
      if (textViewPromoButton == null) {
        break missingId;
      }

      return new HolderSettingsPromoBinding((MaterialCardView) rootView, imageViewLock,
          imageViewPromoBg, mcvPromo, textViewPromoButton);
    }
    // Reports the first missing id by name. For example, if only the button text is absent, the
    // message ends in id/text_view_promo_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
