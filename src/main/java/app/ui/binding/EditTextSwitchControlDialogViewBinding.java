/*
 * Binds the dialog layout that pairs a text input with a labelled switch, exposing the root and
 * seven child views as typed fields. Both inflate methods funnel into bind, which looks up each
 * child in a fixed order. The binding is built only when every child is found. A missing child
 * ends the lookups at once and raises a NullPointerException naming that child's resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.Switch;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Every field is final and set once by the private constructor, so a binding always reflects the
 * tree it was bound to. Binding a different tree means calling bind again.
 */
public final class EditTextSwitchControlDialogViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputLayout editLayout;

  @NonNull
  public final TextView switchDescription;

  @NonNull
  public final TextView switchTitle;

  @NonNull
  public final TextInputEditText editText;

  @NonNull
  public final TextView focusDummy;

  @NonNull
  public final Switch switchControl;

  @NonNull
  public final LinearLayout switchLayout;

  private EditTextSwitchControlDialogViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputLayout editLayout, @NonNull TextView switchDescription,
      @NonNull TextView switchTitle, @NonNull TextInputEditText editText,
      @NonNull TextView focusDummy, @NonNull Switch switchControl,
      @NonNull LinearLayout switchLayout) {
    this.rootView = rootView;
    this.editLayout = editLayout;
    this.switchDescription = switchDescription;
    this.switchTitle = switchTitle;
    this.editText = editText;
    this.focusDummy = focusDummy;
    this.switchControl = switchControl;
    this.switchLayout = switchLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditTextSwitchControlDialogViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditTextSwitchControlDialogViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is forced off so the parent only contributes layout parameters. When
    // attachToParent is true the view is added by hand, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.edittext_switch_control_dialog_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditTextSwitchControlDialogViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be reported.
    int id;
    // Each failed lookup breaks out of this labelled block to the throw below, skipping the
    // constructor. Because lookups run top to bottom, if both the edit layout and the switch are
    // missing, only the edit layout's name is reported.
    missingId: {
      id = R.id.editTextSwitchControlDialogEditLayout;
      TextInputLayout editLayout = ViewBindings.findChildViewById(rootView, R.id.editTextSwitchControlDialogEditLayout);
      if (editLayout == null) {
        break missingId;
      }

      id = R.id.editTextSwitchControlDialogEditSwitchDescription;
      TextView switchDescription = ViewBindings.findChildViewById(rootView, R.id.editTextSwitchControlDialogEditSwitchDescription);
      if (switchDescription == null) {
        break missingId;
      }

      id = R.id.editTextSwitchControlDialogEditSwitchTitle;
      TextView switchTitle = ViewBindings.findChildViewById(rootView, R.id.editTextSwitchControlDialogEditSwitchTitle);
      if (switchTitle == null) {
        break missingId;
      }

      id = R.id.editTextSwitchControlDialogEditText;
      TextInputEditText editText = ViewBindings.findChildViewById(rootView, R.id.editTextSwitchControlDialogEditText);
      if (editText == null) {
        break missingId;
      }

      id = R.id.editTextSwitchControlDialogFocusDummy;
      TextView focusDummy = ViewBindings.findChildViewById(rootView, R.id.editTextSwitchControlDialogFocusDummy);
      if (focusDummy == null) {
        break missingId;
      }

      id = R.id.editTextSwitchControlDialogSwitch;
      // Switch here is the app's own widget class. A view of another type under this id fails the
      // implicit cast on assignment with ClassCastException, so it never reaches the null check.
      Switch switchControl = ViewBindings.findChildViewById(rootView, R.id.editTextSwitchControlDialogSwitch);
      if (switchControl == null) {
        break missingId;
      }

      id = R.id.editTextSwitchControlDialogSwitchLayout;
      LinearLayout switchLayout = ViewBindings.findChildViewById(rootView, R.id.editTextSwitchControlDialogSwitchLayout);
      if (switchLayout == null) {
        break missingId;
      }

      // The root is cast only after every child was found, so a root of the wrong type surfaces as
      // ClassCastException rather than as a missing-view error.
      return new EditTextSwitchControlDialogViewBinding((ConstraintLayout) rootView, editLayout,
          switchDescription, switchTitle, editText, focusDummy, switchControl, switchLayout);
    }
    // getResourceName yields the id's full package:type/entry name, which is appended to the fixed
    // message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
