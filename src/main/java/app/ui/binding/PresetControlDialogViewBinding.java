/*
 * Binds the preset control dialog layout, exposing its delete and edit buttons and its
 * ConstraintLayout root. Both inflate overloads hand the new hierarchy to bind. bind requires both
 * buttons, looking up delete first and then edit, and throws a NullPointerException naming the
 * first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;

public final class PresetControlDialogViewBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton deleteButton;

  @NonNull
  public final AppCompatButton editButton;

  /**
   * Only bind calls this, once both buttons are known to be non-null.
   */
  private PresetControlDialogViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton deleteButton, @NonNull AppCompatButton editButton) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.editButton = editButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PresetControlDialogViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PresetControlDialogViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, supplies layout params, but the view is attached only when
    // attachToParent is true, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.preset_control_dialog_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PresetControlDialogViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      // If both buttons are missing, only the delete button's id appears in the error, because its
      // lookup fails first.
      id = R.id.preset_dialog_delete_button;
      AppCompatButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.preset_dialog_edit_button;
      AppCompatButton editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after both buttons
      // were found.
      return new PresetControlDialogViewBinding((ConstraintLayout) rootView, deleteButton,
          editButton);
    }
    // Converts the failed id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
