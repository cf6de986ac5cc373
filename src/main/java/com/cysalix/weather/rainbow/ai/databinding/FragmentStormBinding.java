/*
 * Holds typed references to the views of the fragment_storm layout. Either inflate overload builds
 * the tree and calls bind, or a caller binds a view it already has. bind resolves eighteen
 * required ids in a fixed order and stops with a NullPointerException at the first one that is
 * missing. The root is bound twice: once as rootView, returned by getRoot, and once as the public
 * constraintLayoutRoot field, and both hold the same object. The binding only stores the views and
 * sets no text, images or listeners itself.
 */
package com.cysalix.weather.rainbow.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysalix.weather.rainbow.ai.R;

/**
 * Created only by bind once all eighteen lookups have succeeded. The fields are final, so callers
 * can keep an instance for as long as they keep the view tree it points at.
 */
public final class FragmentStormBinding implements ViewBinding {
  /**
   * The top-level view returned by getRoot. It is the same object as constraintLayoutRoot, so
   * changes made through either field affect the one view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonShare;

  /**
   * Not found by id: bind fills it by casting the root itself. It is therefore present whenever
   * the root is a ConstraintLayout, and it is identical to rootView.
   */
  @NonNull
  public final ConstraintLayout constraintLayoutRoot;

  @NonNull
  public final ImageView imageViewClose;

  @NonNull
  public final ImageView imageViewStorm;

  /**
   * The Key and Value text views for direction, max speed, pressure and speed are separate views
   * found by separate ids. Each pair can be missing or present independently, and each one has its
   * own lookup in bind.
   */
  @NonNull
  public final TextView textViewDirectionKey;

  @NonNull
  public final TextView textViewDirectionValue;

  @NonNull
  public final TextView textViewMaxSpeedKey;

  @NonNull
  public final TextView textViewMaxSpeedValue;

  @NonNull
  public final TextView textViewObserved;

  @NonNull
  public final TextView textViewPressureKey;

  @NonNull
  public final TextView textViewPressureValue;

  @NonNull
  public final TextView textViewSpeedKey;

  @NonNull
  public final TextView textViewSpeedValue;

  @NonNull
  public final TextView textViewSubTitle;

  @NonNull
  public final TextView textViewTitle;

  /**
   * These plain Views are typed only as View, so bind accepts any view class for their ids without
   * a ClassCastException.
   */
  @NonNull
  public final View viewDirection;

  @NonNull
  public final View viewMaxSpeed;

  @NonNull
  public final View viewPressure;

  @NonNull
  public final View viewSpeed;

  private FragmentStormBinding(@NonNull ConstraintLayout rootView, @NonNull Button buttonShare,
      @NonNull ConstraintLayout constraintLayoutRoot, @NonNull ImageView imageViewClose,
      @NonNull ImageView imageViewStorm, @NonNull TextView textViewDirectionKey,
      @NonNull TextView textViewDirectionValue, @NonNull TextView textViewMaxSpeedKey,
      @NonNull TextView textViewMaxSpeedValue, @NonNull TextView textViewObserved,
      @NonNull TextView textViewPressureKey, @NonNull TextView textViewPressureValue,
      @NonNull TextView textViewSpeedKey, @NonNull TextView textViewSpeedValue,
      @NonNull TextView textViewSubTitle, @NonNull TextView textViewTitle,
      @NonNull View viewDirection, @NonNull View viewMaxSpeed, @NonNull View viewPressure,
      @NonNull View viewSpeed) {
    this.rootView = rootView;
    this.buttonShare = buttonShare;
    this.constraintLayoutRoot = constraintLayoutRoot;
    this.imageViewClose = imageViewClose;
    this.imageViewStorm = imageViewStorm;
    this.textViewDirectionKey = textViewDirectionKey;
    this.textViewDirectionValue = textViewDirectionValue;
    this.textViewMaxSpeedKey = textViewMaxSpeedKey;
    this.textViewMaxSpeedValue = textViewMaxSpeedValue;
    this.textViewObserved = textViewObserved;
    this.textViewPressureKey = textViewPressureKey;
    this.textViewPressureValue = textViewPressureValue;
    this.textViewSpeedKey = textViewSpeedKey;
    this.textViewSpeedValue = textViewSpeedValue;
    this.textViewSubTitle = textViewSubTitle;
    this.textViewTitle = textViewTitle;
    this.viewDirection = viewDirection;
    this.viewMaxSpeed = viewMaxSpeed;
    this.viewPressure = viewPressure;
    this.viewSpeed = viewSpeed;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStormBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent. The root is not attached, and it gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so layout params can be created for the root, while attaching stays
    // false. With attaching on, inflate would return the parent, so attaching is done separately
    // below to keep bind working on the layout's own root.
    View root = inflater.inflate(R.layout.fragment_storm, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStormBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's id for the error message.
    int id;
    missingId: {
      id = R.id.button_share;
      Button buttonShare = ViewBindings.findChildViewById(rootView, id);
      if (buttonShare == null) {
        break missingId;
      }

      // Taken from the root itself rather than looked up, so this step never breaks out of the
      // block. A root of another class throws ClassCastException here, after the button lookup and
      // before the remaining seventeen.
      ConstraintLayout constraintLayoutRoot = (ConstraintLayout) rootView;

      id = R.id.image_view_close;
      ImageView imageViewClose = ViewBindings.findChildViewById(rootView, id);
      if (imageViewClose == null) {
        break missingId;
      }

      id = R.id.image_view_storm;
      ImageView imageViewStorm = ViewBindings.findChildViewById(rootView, id);
      if (imageViewStorm == null) {
        break missingId;
      }

      id = R.id.text_view_direction_key;
      TextView textViewDirectionKey = ViewBindings.findChildViewById(rootView, id);
      if (textViewDirectionKey == null) {
        break missingId;
      }

      id = R.id.text_view_direction_value;
      TextView textViewDirectionValue = ViewBindings.findChildViewById(rootView, id);
      if (textViewDirectionValue == null) {
        break missingId;
      }

      id = R.id.text_view_max_speed_key;
      TextView textViewMaxSpeedKey = ViewBindings.findChildViewById(rootView, id);
      if (textViewMaxSpeedKey == null) {
        break missingId;
      }

      id = R.id.text_view_max_speed_value;
      TextView textViewMaxSpeedValue = ViewBindings.findChildViewById(rootView, id);
      if (textViewMaxSpeedValue == null) {
        break missingId;
      }

      id = R.id.text_view_observed;
      TextView textViewObserved = ViewBindings.findChildViewById(rootView, id);
      if (textViewObserved == null) {
        break missingId;
      }

      id = R.id.text_view_pressure_key;
      TextView textViewPressureKey = ViewBindings.findChildViewById(rootView, id);
      if (textViewPressureKey == null) {
        break missingId;
      }

      id = R.id.text_view_pressure_value;
      TextView textViewPressureValue = ViewBindings.findChildViewById(rootView, id);
      if (textViewPressureValue == null) {
        break missingId;
      }

      id = R.id.text_view_speed_key;
      TextView textViewSpeedKey = ViewBindings.findChildViewById(rootView, id);
      if (textViewSpeedKey == null) {
        break missingId;
      }

      id = R.id.text_view_speed_value;
      TextView textViewSpeedValue = ViewBindings.findChildViewById(rootView, id);
      if (textViewSpeedValue == null) {
        break missingId;
      }

      id = R.id.text_view_sub_title;
      TextView textViewSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewSubTitle == null) {
        break missingId;
      }

      id = R.id.text_view_title;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      id = R.id.view_direction;
      View viewDirection = ViewBindings.findChildViewById(rootView, id);
      if (viewDirection == null) {
        break missingId;
      }

      id = R.id.view_max_speed;
      View viewMaxSpeed = ViewBindings.findChildViewById(rootView, id);
      if (viewMaxSpeed == null) {
        break missingId;
      }

      id = R.id.view_pressure;
      View viewPressure = ViewBindings.findChildViewById(rootView, id);
      if (viewPressure == null) {
        break missingId;
      }

      id = R.id.view_speed;
      View viewSpeed = ViewBindings.findChildViewById(rootView, id);
      if (viewSpeed == null) {
        break missingId;
      }

      // The root is cast again here, giving the same object already held in constraintLayoutRoot.
      // The constructor therefore receives that one view in both of its first and third arguments.
      return new FragmentStormBinding((ConstraintLayout) rootView, buttonShare,
          constraintLayoutRoot, imageViewClose, imageViewStorm, textViewDirectionKey,
          textViewDirectionValue, textViewMaxSpeedKey, textViewMaxSpeedValue, textViewObserved,
          textViewPressureKey, textViewPressureValue, textViewSpeedKey, textViewSpeedValue,
          textViewSubTitle, textViewTitle, viewDirection, viewMaxSpeed, viewPressure, viewSpeed);
    }
    // Reports only the first id that failed, in lookup order, so other missing views stay hidden
    // until this one is present. Example text: "Missing required view with ID:
    // com.cysalix.weather.rainbow.ai:id/view_speed".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
