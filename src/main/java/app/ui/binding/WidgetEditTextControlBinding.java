/*
 * Binds an edit text control layout made of a header, a TextInputLayout and its TextInputEditText.
 * inflate merges the layout into the given parent and binds that parent, so the root is the
 * caller's container. bind finds the input layout, then the edit text, then the header, and wraps
 * the header in its own binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class WidgetEditTextControlBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ApplianceControlItemHeaderBinding header;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final TextInputEditText inputText;

  /**
   * Constructor parameters come in a different order from the fields, with header last, and bind
   * passes them in that order.
   */
  private WidgetEditTextControlBinding(@NonNull View rootView,
      @NonNull TextInputLayout inputLayout, @NonNull TextInputEditText inputText,
      @NonNull ApplianceControlItemHeaderBinding header) {
    this.rootView = rootView;
    this.header = header;
    this.inputLayout = inputLayout;
    this.inputText = inputText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetEditTextControlBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is refused before inflation because the binding's root is that parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.widget_edit_text_control, parent);
    return bind(parent);
  }

  @NonNull
  public static WidgetEditTextControlBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.etLayout;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.etText;
      TextInputEditText inputText = ViewBindings.findChildViewById(rootView, id);
      if (inputText == null) {
        break missingId;
      }

      // The header is looked up last, so a layout missing both etText and header reports etText.
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The found header view is wrapped by ApplianceControlItemHeaderBinding.bind, and that
      // nested binding, not the raw view, is stored.
      ApplianceControlItemHeaderBinding binding_header = ApplianceControlItemHeaderBinding.bind(header);

      return new WidgetEditTextControlBinding(rootView, inputLayout, inputText, binding_header);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
