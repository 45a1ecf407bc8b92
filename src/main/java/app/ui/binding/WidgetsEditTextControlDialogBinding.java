/*
 * Binds an edit text dialog layout to its Material TextInputLayout, TextInputEditText and a
 * further TextView, all under a ConstraintLayout root. bind checks the three views in that order
 * and throws a NullPointerException naming the first absent ID. inflate creates the dialog content
 * without a parent, while inflateAttached accepts one and attaches on request. Both end in bind,
 * so a returned binding always has all three views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class WidgetsEditTextControlDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputLayout editLayout;

  @NonNull
  public final TextInputEditText editText;

  @NonNull
  public final TextView focusDummy;

  private WidgetsEditTextControlDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputLayout editLayout, @NonNull TextInputEditText editText,
      @NonNull TextView focusDummy) {
    this.rootView = rootView;
    this.editLayout = editLayout;
    this.editText = editText;
    this.focusDummy = focusDummy;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetsEditTextControlDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup's ID is stored before the search, so the shared error path reports the exact
    // view that failed. For example, a layout lacking only the last TextView yields a message
    // naming that TextView's resource.
    missingId: {
      id = R.id.widgetsEditTextControlDialogDefaultEditLayout;
      // The target type is inferred from the variable, so a view that has this ID but is not a
      // TextInputLayout fails with ClassCastException rather than the missing-view error.
      TextInputLayout editLayout = ViewBindings.findChildViewById(rootView, id);
      if (editLayout == null) {
        break missingId;
      }

      id = R.id.widgetsEditTextControlDialogDefaultEditText;
      TextInputEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.widgetsEditTextControlDialogFocusDummy;
      TextView focusDummy = ViewBindings.findChildViewById(rootView, id);
      if (focusDummy == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. Any other root type throws ClassCastException at this
      // cast.
      return new WidgetsEditTextControlDialogBinding((ConstraintLayout) rootView, editLayout,
          editText, focusDummy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static WidgetsEditTextControlDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent suits content built before a container exists, but the root's layout_
    // attributes are then ignored.
    return inflateAttached(inflater, null, false);
  }

  @NonNull
  public static WidgetsEditTextControlDialogBinding inflateAttached(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false, so the new root is returned and attached only by the explicit branch, which
    // throws if parent is null.
    View root = inflater.inflate(R.layout.widgets_edit_text_control_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
