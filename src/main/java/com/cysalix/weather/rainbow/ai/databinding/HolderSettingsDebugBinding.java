/*
 * Gives typed access to the views of the holder_settings_debug layout. inflate builds the view
 * tree and passes its root to bind. bind looks up the required children by id and either returns a
 * binding holding them or throws, naming the first id it could not find. The LinearLayout root is
 * kept twice: as the private root and as linearLayoutDebug.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysalix.weather.rainbow.ai.R;

public final class HolderSettingsDebugBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageViewDebugArrow;

  @NonNull
  public final LinearLayout linearLayoutDebug;

  @NonNull
  public final TextView textViewDebugSetting;

  private HolderSettingsDebugBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageViewDebugArrow, @NonNull LinearLayout linearLayoutDebug,
      @NonNull TextView textViewDebugSetting) {
    this.rootView = rootView;
    this.imageViewDebugArrow = imageViewDebugArrow;
    this.linearLayoutDebug = linearLayoutDebug;
    this.textViewDebugSetting = textViewDebugSetting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderSettingsDebugBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes have no parent to build layout
    // params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderSettingsDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the new root rather than parent, while a non-null parent
    // still supplies layout params. Attaching is done by hand below, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.holder_settings_debug, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderSettingsDebugBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.image_view_debug_arrow;
      ImageView imageViewDebugArrow = ViewBindings.findChildViewById(rootView, id);
      if (imageViewDebugArrow == null) {
        break missingId;
      }

      // The root itself serves as linearLayoutDebug. This cast runs only after the arrow lookup
      // succeeds, so a root of another type throws ClassCastException at this point.
      LinearLayout linearLayoutDebug = (LinearLayout) rootView;

      id = R.id.text_view_debug_setting;
      TextView textViewDebugSetting = ViewBindings.findChildViewById(rootView, id);
      if (textViewDebugSetting == null) {
        break missingId;
      }

      return new HolderSettingsDebugBinding((LinearLayout) rootView, imageViewDebugArrow,
          linearLayoutDebug, textViewDebugSetting);
    }
    // id still holds the lookup that failed, and getResourceName turns it into package:type/entry
    // text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
