/*
 * Binds the control_library_spinner_fragment layout, whose root is a LinearLayout holding a
 * GridLayout and a Button. inflate creates the tree and hands its root to bind. bind resolves both
 * children by id and fails with the name of the first one not found. A binding is built only when
 * both exist.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.android.release.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ControlLibrarySpinnerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GridLayout controlLibrarySpinners;

  @NonNull
  public final Button controlLibraryToggleEnabledButton;

  private ControlLibrarySpinnerBinding(@NonNull LinearLayout rootView,
      @NonNull GridLayout controlLibrarySpinners,
      @NonNull Button controlLibraryToggleEnabledButton) {
    this.rootView = rootView;
    this.controlLibrarySpinners = controlLibrarySpinners;
    this.controlLibraryToggleEnabledButton = controlLibraryToggleEnabledButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The return type is narrowed from View to LinearLayout, so callers can use LinearLayout
    // methods on the root without a cast.
    return rootView;
  }

  @NonNull
  public static ControlLibrarySpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControlLibrarySpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so inflate returns the inflated root and not parent. Attachment
    // happens only through the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.control_library_spinner_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControlLibrarySpinnerBinding bind(@NonNull View rootView) {
    // Every required child must exist; otherwise the first missing id is reported.
    int id;
    // The ids here use snake_case while the fields are camelCase; the lookups go by R.id names, so
    // the layout file must use the snake_case forms.
    missingId: {
      id = R.id.control_library_spinners;
      GridLayout controlLibrarySpinners = (GridLayout) ViewBindings.findChildViewById(rootView, id);
      if (controlLibrarySpinners == null) {
        break missingId;
      }

      id = R.id.control_library_toggle_enabled_button;
      Button controlLibraryToggleEnabledButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (controlLibraryToggleEnabledButton == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout's root element is anything other than
      // a LinearLayout.
      return new ControlLibrarySpinnerBinding((LinearLayout) rootView, controlLibrarySpinners,
          controlLibraryToggleEnabledButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
