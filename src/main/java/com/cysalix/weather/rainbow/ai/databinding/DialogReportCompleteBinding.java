/*
 * Binds one close image, one further image and a title of the dialog_report_complete layout to
 * final fields, with a ConstraintLayout root. inflate creates the tree and passes it to bind,
 * which checks each id in turn and builds the instance only when all three are present.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysalix.weather.rainbow.ai.R;

public final class DialogReportCompleteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up by the plain id image_view, separately from imageViewClose.
   */
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageViewClose;

  @NonNull
  public final TextView textViewTitle;

  private DialogReportCompleteBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView, @NonNull ImageView imageViewClose,
      @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.imageViewClose = imageViewClose;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReportCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no LayoutParams from a parent at this point.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReportCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is not asked to attach the root; when attachToParent is true, the addView call
    // below attaches it instead.
    View root = inflater.inflate(R.layout.dialog_report_complete, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReportCompleteBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.image_view;
      // If image_view is missing, the block exits here and the close image and title are never
      // looked up.
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.image_view_close;
      ImageView imageViewClose = ViewBindings.findChildViewById(rootView, id);
      if (imageViewClose == null) {
        break missingId;
      }

      id = R.id.text_view_title;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // The root cast runs last, so a missing child is reported before a wrong root type would
      // raise ClassCastException.
      return new DialogReportCompleteBinding((ConstraintLayout) rootView, imageView, imageViewClose,
          textViewTitle);
    }
    // id still holds the failed lookup's value, which getResourceName renders as
    // package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
