/*
 * View binding for the dialog_b_s_reward_or_subscribe layout. inflate builds the view tree and
 * hands it to bind, which looks up four required children by id and wraps them together with the
 * root. A missing child stops binding with a NullPointerException naming the absent id, so the
 * layout and these fields must stay in step.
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

public final class DialogBSRewardOrSubscribeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageViewClose;

  @NonNull
  public final LinearLayout linearLayoutSubscribe;

  @NonNull
  public final LinearLayout linearLayoutWatchAd;

  @NonNull
  public final TextView textViewTitle;

  private DialogBSRewardOrSubscribeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageViewClose, @NonNull LinearLayout linearLayoutSubscribe, @NonNull LinearLayout linearLayoutWatchAd, @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.imageViewClose = imageViewClose;
    this.linearLayoutSubscribe = linearLayoutSubscribe;
    this.linearLayoutWatchAd = linearLayoutWatchAd;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBSRewardOrSubscribeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes of the XML root are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBSRewardOrSubscribeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the root view itself is returned; it is added below
    // only when asked, and that path requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_b_s_reward_or_subscribe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBSRewardOrSubscribeBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup break out with id still holding the id it was
    // looking for, which the code after the block reports.
    missingId: {
      id = R.id.image_view_close;
      ImageView imageViewClose = ViewBindings.findChildViewById(rootView, id);
      if (imageViewClose == null) {
        break missingId;
      }

      id = R.id.linear_layout_subscribe;
      LinearLayout linearLayoutSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutSubscribe == null) {
        break missingId;
      }

      id = R.id.linear_layout_watch_ad;
      LinearLayout linearLayoutWatchAd = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutWatchAd == null) {
        break missingId;
      }

      id = R.id.text_view_title;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new DialogBSRewardOrSubscribeBinding((ConstraintLayout) rootView, imageViewClose, linearLayoutSubscribe, linearLayoutWatchAd, textViewTitle);
    }
    // Reached only through a break, so id names the first lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
