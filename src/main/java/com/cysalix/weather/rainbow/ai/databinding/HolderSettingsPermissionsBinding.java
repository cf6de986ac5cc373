/*
 * Turns the holder_settings_permissions layout into typed references to its children. inflate
 * builds the view tree and passes it to bind. bind looks up each required child by id, in a fixed
 * order, and throws on the first one that is absent. bind can also be called alone on a view tree
 * that was inflated elsewhere. The root ConstraintLayout is held both privately as rootView and
 * publicly as constraintLayoutPermissions, so both fields point to one object. The binding keeps
 * no other state.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysalix.weather.rainbow.ai.R;

public final class HolderSettingsPermissionsBinding implements ViewBinding {
  /**
   * getRoot returns this field, which is the same instance as constraintLayoutPermissions because
   * bind passes the root for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayoutPermissions;

  /**
   * A ConstraintLayout Group passes a visibility change to every view it references, so this one
   * view can show or hide several children together.
   */
  @NonNull
  public final Group groupNotificationPermission;

  @NonNull
  public final ImageView imageViewLocationArrow;

  @NonNull
  public final ImageView imageViewNotificationArrow;

  @NonNull
  public final TextView textViewLocation;

  @NonNull
  public final TextView textViewLocationSwitcher;

  @NonNull
  public final TextView textViewNotification;

  @NonNull
  public final TextView textViewNotificationSwitcher;

  @NonNull
  public final View viewLocationPointer;

  @NonNull
  public final View viewSeparatorPermissions;

  private HolderSettingsPermissionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayoutPermissions,
      @NonNull Group groupNotificationPermission, @NonNull ImageView imageViewLocationArrow,
      @NonNull ImageView imageViewNotificationArrow, @NonNull TextView textViewLocation,
      @NonNull TextView textViewLocationSwitcher, @NonNull TextView textViewNotification,
      @NonNull TextView textViewNotificationSwitcher, @NonNull View viewLocationPointer,
      @NonNull View viewSeparatorPermissions) {
    this.rootView = rootView;
    this.constraintLayoutPermissions = constraintLayoutPermissions;
    this.groupNotificationPermission = groupNotificationPermission;
    this.imageViewLocationArrow = imageViewLocationArrow;
    this.imageViewNotificationArrow = imageViewNotificationArrow;
    this.textViewLocation = textViewLocation;
    this.textViewLocationSwitcher = textViewLocationSwitcher;
    this.textViewNotification = textViewNotification;
    this.textViewNotificationSwitcher = textViewNotificationSwitcher;
    this.viewLocationPointer = viewLocationPointer;
    this.viewSeparatorPermissions = viewSeparatorPermissions;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so no parent layout params are applied and nothing is attached.
   */
  @NonNull
  public static HolderSettingsPermissionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderSettingsPermissionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so the inflater can build layout params for
    // it while the attach is left to addView below. A true attachToParent with a null parent
    // therefore reaches addView on null.
    View root = inflater.inflate(R.layout.holder_settings_permissions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflated trees go through the same bind checks as trees supplied from outside.
    return bind(root);
  }

  @NonNull
  public static HolderSettingsPermissionsBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException even when every child exists.
      ConstraintLayout constraintLayoutPermissions = (ConstraintLayout) rootView;

      id = R.id.group_notification_permission;
      // Children are checked in this order, and the order decides which id is reported when
      // several are missing. For example, if both the group and view_separator_permissions are
      // absent, only group_notification_permission is named.
      Group groupNotificationPermission = ViewBindings.findChildViewById(rootView, id);
      if (groupNotificationPermission == null) {
        break missingId;
      }

      id = R.id.image_view_location_arrow;
      ImageView imageViewLocationArrow = ViewBindings.findChildViewById(rootView, id);
      if (imageViewLocationArrow == null) {
        break missingId;
      }

      id = R.id.image_view_notification_arrow;
      ImageView imageViewNotificationArrow = ViewBindings.findChildViewById(rootView, id);
      if (imageViewNotificationArrow == null) {
        break missingId;
      }

      id = R.id.text_view_location;
      TextView textViewLocation = ViewBindings.findChildViewById(rootView, id);
      if (textViewLocation == null) {
        break missingId;
      }

      id = R.id.text_view_location_switcher;
      TextView textViewLocationSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (textViewLocationSwitcher == null) {
        break missingId;
      }

      id = R.id.text_view_notification;
      TextView textViewNotification = ViewBindings.findChildViewById(rootView, id);
      if (textViewNotification == null) {
        break missingId;
      }

      id = R.id.text_view_notification_switcher;
      TextView textViewNotificationSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (textViewNotificationSwitcher == null) {
        break missingId;
      }

      id = R.id.view_location_pointer;
      View viewLocationPointer = ViewBindings.findChildViewById(rootView, id);
      if (viewLocationPointer == null) {
        break missingId;
      }

      id = R.id.view_separator_permissions;
      View viewSeparatorPermissions = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparatorPermissions == null) {
        break missingId;
      }

      // This line is reached only after all eight lookups returned non-null, which is what lets
      // every public field be non-null.
      return new HolderSettingsPermissionsBinding((ConstraintLayout) rootView,
          constraintLayoutPermissions, groupNotificationPermission, imageViewLocationArrow,
          imageViewNotificationArrow, textViewLocation, textViewLocationSwitcher,
          textViewNotification, textViewNotificationSwitcher, viewLocationPointer,
          viewSeparatorPermissions);
    }
    // getResourceName turns the int id into its package:type/entry name, so the message names the
    // missing child instead of showing a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
