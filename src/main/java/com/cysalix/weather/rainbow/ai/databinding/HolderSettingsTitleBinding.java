/*
 * Binds a layout whose root is a single TextView, so bind does no child lookup. bind casts the
 * root and stores it as both rootView and textView. inflate builds the tree from
 * holder_settings_title and hands it to bind.
 */
package com.cysalix.weather.rainbow.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cysalix.weather.rainbow.ai.R;

public final class HolderSettingsTitleBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView textView;

  private HolderSettingsTitleBinding(@NonNull TextView rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderSettingsTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderSettingsTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.holder_settings_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderSettingsTitleBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java and nothing else here touches the root, so without this check
    // a binding holding null would be built.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type throws ClassCastException here. textView and getRoot return
    // this same object.
    TextView textView = (TextView) rootView;

    return new HolderSettingsTitleBinding((TextView) rootView, textView);
  }
}
