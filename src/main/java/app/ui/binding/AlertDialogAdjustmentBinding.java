/*
 * Holds typed references to the views of the alert_dialog_adjustment layout, whose root is a
 * LinearLayout with two buttons, two text views and a RecyclerView. Callers either let inflate
 * build the hierarchy, which then hands the new root to bind, or pass an existing root straight to
 * bind. bind looks up each required child by id and builds the instance only when all five are
 * found, so a returned binding never holds a null view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;

public final class AlertDialogAdjustmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton cancelButton;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final RecyclerView itemsRecyclerView;

  @NonNull
  public final AppCompatButton saveButton;

  @NonNull
  public final TextView titleTextView;

  private AlertDialogAdjustmentBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton cancelButton, @NonNull TextView descriptionTextView,
      @NonNull RecyclerView itemsRecyclerView, @NonNull AppCompatButton saveButton,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.descriptionTextView = descriptionTextView;
    this.itemsRecyclerView = itemsRecyclerView;
    this.saveButton = saveButton;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertDialogAdjustmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertDialogAdjustmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated detached (false), so the inflater returns the layout's own root
    // rather than the parent, and attaching is done by hand afterwards; a true attachToParent
    // therefore needs a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.alert_dialog_adjustment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertDialogAdjustmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break out of this labeled block skips the constructor call and falls through to the throw
    // below with id still set to the first view not found; views after it are never searched.
    missingId: {
      id = R.id.cancelButton;
      AppCompatButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.itemsRecyclerView;
      RecyclerView itemsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (itemsRecyclerView == null) {
        break missingId;
      }

      id = R.id.saveButton;
      AppCompatButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast runs only after every lookup has succeeded, so a root that is not a LinearLayout
      // fails with ClassCastException rather than with the missing-view message.
      return new AlertDialogAdjustmentBinding((LinearLayout) rootView, cancelButton,
          descriptionTextView, itemsRecyclerView, saveButton, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
