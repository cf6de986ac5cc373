/*
 * Gives typed access to the holder_settings_footer views. inflate builds the tree and bind checks
 * that the contact and version text views exist under the root. If both are found they are wrapped
 * in a binding; otherwise bind throws, naming the first missing id. The LinearLayout root doubles
 * as linearLayoutFooter.
 */
package com.cysalix.weather.rainbow.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysalix.weather.rainbow.ai.R;

public final class HolderSettingsFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout linearLayoutFooter;

  @NonNull
  public final TextView textViewContactUs;

  @NonNull
  public final TextView textViewVersion;

  private HolderSettingsFooterBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout linearLayoutFooter, @NonNull TextView textViewContactUs,
      @NonNull TextView textViewVersion) {
    this.rootView = rootView;
    this.linearLayoutFooter = linearLayoutFooter;
    this.textViewContactUs = textViewContactUs;
    this.textViewVersion = textViewVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderSettingsFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderSettingsFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the return value instead of parent. The view is added by
    // hand, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.holder_settings_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderSettingsFooterBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      // The cast comes first here, so a root that is not a LinearLayout fails with
      // ClassCastException before any child lookup.
      LinearLayout linearLayoutFooter = (LinearLayout) rootView;

      id = R.id.text_view_contact_us;
      TextView textViewContactUs = ViewBindings.findChildViewById(rootView, id);
      if (textViewContactUs == null) {
        break missingId;
      }

      // Lookups run in a fixed order, so if both text views are absent the message names
      // text_view_contact_us.
      id = R.id.text_view_version;
      TextView textViewVersion = ViewBindings.findChildViewById(rootView, id);
      if (textViewVersion == null) {
        break missingId;
      }

      return new HolderSettingsFooterBinding((LinearLayout) rootView, linearLayoutFooter,
          textViewContactUs, textViewVersion);
    }
    // Reached only through a break, with id left at the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
