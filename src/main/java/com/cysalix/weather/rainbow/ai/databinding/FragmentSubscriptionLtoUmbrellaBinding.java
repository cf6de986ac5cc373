/*
 * Holds typed references to the child views of the fragment_subscription_lto_umbrella layout so
 * callers can reach each one without repeating lookups. Both inflate methods build the view tree
 * and pass its root to bind. bind finds every required child by ID and throws at the first one
 * that is absent; otherwise it passes all of them to the private constructor. The root is kept
 * private, is exposed through getRoot, and must be a ConstraintLayout.
 */
package com.cysalix.weather.rainbow.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysalix.weather.rainbow.ai.R;

public final class FragmentSubscriptionLtoUmbrellaBinding implements ViewBinding {
  /**
   * Root of the bound tree, cast from the view given to bind; each getRoot call returns this same
   * instance.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageViewBg;

  @NonNull
  public final ImageView imageViewClose;

  @NonNull
  public final ImageView imageViewUmbrella;

  @NonNull
  public final LinearLayout linearLayoutPrices;

  @NonNull
  public final TextView textViewButtonPrimary;

  @NonNull
  public final TextView textViewDescription;

  @NonNull
  public final TextView textViewDiscount;

  @NonNull
  public final TextView textViewOldPrice;

  @NonNull
  public final TextView textViewPrice;

  @NonNull
  public final TextView textViewRestore;

  @NonNull
  public final View viewPriceBg;

  private FragmentSubscriptionLtoUmbrellaBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageViewBg, @NonNull ImageView imageViewClose,
      @NonNull ImageView imageViewUmbrella, @NonNull LinearLayout linearLayoutPrices,
      @NonNull TextView textViewButtonPrimary, @NonNull TextView textViewDescription,
      @NonNull TextView textViewDiscount, @NonNull TextView textViewOldPrice,
      @NonNull TextView textViewPrice, @NonNull TextView textViewRestore, @NonNull View viewPriceBg) {
    this.rootView = rootView;
    this.imageViewBg = imageViewBg;
    this.imageViewClose = imageViewClose;
    this.imageViewUmbrella = imageViewUmbrella;
    this.linearLayoutPrices = linearLayoutPrices;
    this.textViewButtonPrimary = textViewButtonPrimary;
    this.textViewDescription = textViewDescription;
    this.textViewDiscount = textViewDiscount;
    this.textViewOldPrice = textViewOldPrice;
    this.textViewPrice = textViewPrice;
    this.textViewRestore = textViewRestore;
    this.viewPriceBg = viewPriceBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes produce no LayoutParams, and the
   * result is left unattached for the caller to add.
   */
  @NonNull
  public static FragmentSubscriptionLtoUmbrellaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubscriptionLtoUmbrellaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attachToParent is true, so inflate returns the new
    // root rather than parent; parent still supplies the root's LayoutParams.
    View root = inflater.inflate(R.layout.fragment_subscription_lto_umbrella, parent, false);
    // The view is added before bind runs, so parent must be non-null when attachToParent is true,
    // and a missing-child error is thrown after root is already inside parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubscriptionLtoUmbrellaBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in alphabetical order of ID name, and id is set before each one, so a break
    // leaves the first missing ID in id.
    missingId: {
      id = R.id.image_view_bg;
      ImageView imageViewBg = ViewBindings.findChildViewById(rootView, id);
      if (imageViewBg == null) {
        break missingId;
      }

      id = R.id.image_view_close;
      ImageView imageViewClose = ViewBindings.findChildViewById(rootView, id);
      if (imageViewClose == null) {
        break missingId;
      }

      id = R.id.image_view_umbrella;
      ImageView imageViewUmbrella = ViewBindings.findChildViewById(rootView, id);
      if (imageViewUmbrella == null) {
        break missingId;
      }

      id = R.id.linear_layout_prices;
      LinearLayout linearLayoutPrices = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutPrices == null) {
        break missingId;
      }

      id = R.id.text_view_button_primary;
      TextView textViewButtonPrimary = ViewBindings.findChildViewById(rootView, id);
      if (textViewButtonPrimary == null) {
        break missingId;
      }

      id = R.id.text_view_description;
      TextView textViewDescription = ViewBindings.findChildViewById(rootView, id);
      if (textViewDescription == null) {
        break missingId;
      }

      id = R.id.text_view_discount;
      // Example: if text_view_discount is absent, the six earlier lookups succeed, id becomes
      // R.id.text_view_discount, the break is taken, and the exception names that ID; the later
      // IDs are never checked.
      TextView textViewDiscount = ViewBindings.findChildViewById(rootView, id);
      if (textViewDiscount == null) {
        break missingId;
      }

      id = R.id.text_view_old_price;
      TextView textViewOldPrice = ViewBindings.findChildViewById(rootView, id);
      if (textViewOldPrice == null) {
        break missingId;
      }

      id = R.id.text_view_price;
      TextView textViewPrice = ViewBindings.findChildViewById(rootView, id);
      if (textViewPrice == null) {
        break missingId;
      }

      id = R.id.text_view_restore;
      TextView textViewRestore = ViewBindings.findChildViewById(rootView, id);
      if (textViewRestore == null) {
        break missingId;
      }

      id = R.id.view_price_bg;
      View viewPriceBg = ViewBindings.findChildViewById(rootView, id);
      if (viewPriceBg == null) {
        break missingId;
      }

      // The cast runs only after every lookup has succeeded; a root that is not a ConstraintLayout
      // throws ClassCastException here instead of the missing-view error.
      return new FragmentSubscriptionLtoUmbrellaBinding((ConstraintLayout) rootView, imageViewBg,
          imageViewClose, imageViewUmbrella, linearLayoutPrices, textViewButtonPrimary,
          textViewDescription, textViewDiscount, textViewOldPrice, textViewPrice, textViewRestore,
          viewPriceBg);
    }
    // getResourceName gives the full package:type/entry name for the saved int ID, and it throws
    // if that ID has no resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
