/*
 * View binding for the dialog_b_s_share_forecast layout. The short inflate overload defers to the
 * long one, which inflates the tree and passes its root to bind. bind looks up seven required
 * children in a fixed order and builds the binding only when all of them are found. Otherwise it
 * throws a NullPointerException naming the first absent id, so every id here must exist in that
 * layout.
 */
package com.cysalix.weather.rainbow.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cysalix.weather.rainbow.ai.R;
import com.google.android.material.card.MaterialCardView;

public final class DialogBSShareForecastBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonShare;

  @NonNull
  public final ImageView imageViewClose;

  @NonNull
  public final ImageView imageViewContent;

  @NonNull
  public final MaterialCardView mcvShare;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView textViewNow;

  @NonNull
  public final TextView textViewWeek;

  private DialogBSShareForecastBinding(@NonNull ConstraintLayout rootView, @NonNull Button buttonShare, @NonNull ImageView imageViewClose, @NonNull ImageView imageViewContent, @NonNull MaterialCardView mcvShare, @NonNull ProgressBar progressBar, @NonNull TextView textViewNow, @NonNull TextView textViewWeek) {
    this.rootView = rootView;
    this.buttonShare = buttonShare;
    this.imageViewClose = imageViewClose;
    this.imageViewContent = imageViewContent;
    this.mcvShare = mcvShare;
    this.progressBar = progressBar;
    this.textViewNow = textViewNow;
    this.textViewWeek = textViewWeek;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBSShareForecastBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the view detached, with no parent to size it against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBSShareForecastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated detached and added by hand below, so passing attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_b_s_share_forecast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBSShareForecastBinding bind(@NonNull View rootView) {
    int id;
    // On any failed lookup, control jumps past this block with id set to the id that was not
    // found.
    missingId: {
      id = R.id.button_share;
      // A view with this id but a different type fails with ClassCastException at this assignment,
      // not through the missing-id path.
      Button buttonShare = ViewBindings.findChildViewById(rootView, id);
      if (buttonShare == null) {
        break missingId;
      }

      id = R.id.image_view_close;
      ImageView imageViewClose = ViewBindings.findChildViewById(rootView, id);
      if (imageViewClose == null) {
        break missingId;
      }

      id = R.id.image_view_content;
      ImageView imageViewContent = ViewBindings.findChildViewById(rootView, id);
      if (imageViewContent == null) {
        break missingId;
      }

      id = R.id.mcv_share;
      // The layout must use a MaterialCardView for this id; a plain CardView would fail the type
      // check.
      MaterialCardView mcvShare = ViewBindings.findChildViewById(rootView, id);
      if (mcvShare == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.text_view_now;
      TextView textViewNow = ViewBindings.findChildViewById(rootView, id);
      if (textViewNow == null) {
        break missingId;
      }

      id = R.id.text_view_week;
      TextView textViewWeek = ViewBindings.findChildViewById(rootView, id);
      if (textViewWeek == null) {
        break missingId;
      }

      // Reached only when all seven children were found; the root must itself be a
      // ConstraintLayout for this cast to succeed.
      return new DialogBSShareForecastBinding((ConstraintLayout) rootView, buttonShare, imageViewClose, imageViewContent, mcvShare, progressBar, textViewNow, textViewWeek);
    }
    // The resource name comes from the root's resources, so the message shows the full name of the
    // missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
