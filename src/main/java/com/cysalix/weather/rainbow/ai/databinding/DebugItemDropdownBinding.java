/*
 * Binds the debug_item_dropdown layout: an AutoCompleteTextView actv, a Material TextInputLayout
 * til, a description image, a name text view and a divider, under a ConstraintLayout root. An
 * inflate overload inflates the layout and passes its root to bind. bind locates each of the five
 * children by id and builds the instance, or throws naming the first id not found. getRoot returns
 * the root for the caller to place.
 */
package com.cysalix.weather.rainbow.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.cysalix.weather.rainbow.ai.R;

public final class DebugItemDropdownBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AutoCompleteTextView actv;

  @NonNull
  public final ImageView imageViewDescription;

  @NonNull
  public final TextView textViewName;

  @NonNull
  public final TextInputLayout til;

  @NonNull
  public final View viewDivider;

  /**
   * Private, so instances exist only after bind has found all five views; the argument order is
   * bind's alphabetical id order.
   */
  private DebugItemDropdownBinding(@NonNull ConstraintLayout rootView,
      @NonNull AutoCompleteTextView actv, @NonNull ImageView imageViewDescription, @NonNull
      TextView textViewName, @NonNull TextInputLayout til, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.actv = actv;
    this.imageViewDescription = imageViewDescription;
    this.textViewName = textViewName;
    this.til = til;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DebugItemDropdownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebugItemDropdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only, and the view is attached once through addView
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.debug_item_dropdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebugItemDropdownBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first missing view.
    int id;
    missingId: {
      // Ids are checked alphabetically, actv first and view_divider last; if actv and til are both
      // absent, the message names actv.
      id = R.id.actv;
      AutoCompleteTextView actv = ViewBindings.findChildViewById(rootView, id);
      if (actv == null) {
        break missingId;
      }

      id = R.id.image_view_description;
      ImageView imageViewDescription = ViewBindings.findChildViewById(rootView, id);
      if (imageViewDescription == null) {
        break missingId;
      }

      id = R.id.text_view_name;
      TextView textViewName = ViewBindings.findChildViewById(rootView, id);
      if (textViewName == null) {
        break missingId;
      }

      id = R.id.til;
      // The lookup result is assigned to a TextInputLayout variable, so a view of another class
      // under this id throws ClassCastException instead of reaching the break.
      TextInputLayout til = ViewBindings.findChildViewById(rootView, id);
      if (til == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view; the cast requires a ConstraintLayout root.
      return new DebugItemDropdownBinding((ConstraintLayout) rootView, actv, imageViewDescription,
          textViewName, til, viewDivider);
    }
    // id holds the first missing view here, turned into a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
