/*
 * Binds the views of the control_library_edit_text layout to typed fields. inflate turns the
 * layout resource into a view tree and hands its root to bind. bind looks up each required child
 * by ID and builds the binding only if all eight are present. The constructor is private, so
 * callers get an instance only through inflate or bind. They then reach the three text inputs,
 * their wrapping layouts, the floating button and the scroll view directly through the public
 * final fields, while getRoot returns the same CoordinatorLayout that bind received.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ControlLibraryEditTextBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which narrows the ViewBinding return type to
   * CoordinatorLayout so callers need no cast.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextInputEditText editTextDefault;

  @NonNull
  public final TextInputEditText editTextError;

  @NonNull
  public final TextInputEditText editTextPassword;

  @NonNull
  public final FloatingActionButton enableButton;

  @NonNull
  public final TextInputLayout textInputLayoutDefault;

  @NonNull
  public final TextInputLayout textInputLayoutError;

  @NonNull
  public final TextInputLayout textInputLayoutPassword;

  @NonNull
  public final NestedScrollView scrollView;

  private ControlLibraryEditTextBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextInputEditText editTextDefault, @NonNull TextInputEditText editTextError,
      @NonNull TextInputEditText editTextPassword, @NonNull FloatingActionButton enableButton,
      @NonNull TextInputLayout textInputLayoutDefault,
      @NonNull TextInputLayout textInputLayoutError,
      @NonNull TextInputLayout textInputLayoutPassword, @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.editTextDefault = editTextDefault;
    this.editTextError = editTextError;
    this.editTextPassword = editTextPassword;
    this.enableButton = enableButton;
    this.textInputLayoutDefault = textInputLayoutDefault;
    this.textInputLayoutError = textInputLayoutError;
    this.textInputLayoutPassword = textInputLayoutPassword;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControlLibraryEditTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the inflated root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControlLibraryEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true. The parent is
    // still passed so the root's layout params are built for it, and attaching is done separately
    // below. parent must be non-null whenever attachToParent is true, or addView fails.
    View root = inflater.inflate(R.layout.control_library_edit_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControlLibraryEditTextBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so that after a break it still names the view that
    // was not found.
    int id;
    // Any lookup that returns null breaks out of this labeled block, skipping the constructor and
    // landing on the exception below. Lookups run in the order shown and stop at the first
    // failure.
    missingId: {
      id = R.id.controlLibraryEditTextEditTextDefault;
      TextInputEditText editTextDefault = ViewBindings.findChildViewById(rootView, id);
      if (editTextDefault == null) {
        break missingId;
      }

      id = R.id.controlLibraryEditTextEditTextError;
      TextInputEditText editTextError = ViewBindings.findChildViewById(rootView, id);
      if (editTextError == null) {
        break missingId;
      }

      id = R.id.controlLibraryEditTextEditTextPassword;
      TextInputEditText editTextPassword = ViewBindings.findChildViewById(rootView, id);
      if (editTextPassword == null) {
        break missingId;
      }

      id = R.id.controlLibraryEditTextEnablebutton;
      FloatingActionButton enableButton = ViewBindings.findChildViewById(rootView, id);
      if (enableButton == null) {
        break missingId;
      }

      id = R.id.controlLibraryEditTextTextInputLayoutDefault;
      TextInputLayout textInputLayoutDefault = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutDefault == null) {
        break missingId;
      }

      id = R.id.controlLibraryEditTextTextInputLayoutError;
      TextInputLayout textInputLayoutError = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutError == null) {
        break missingId;
      }

      id = R.id.controlLibraryEditTextTextInputLayoutPassword;
      TextInputLayout textInputLayoutPassword = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutPassword == null) {
        break missingId;
      }

      id = R.id.scrollview;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a CoordinatorLayout; any other view type
      // throws ClassCastException here.
      return new ControlLibraryEditTextBinding((CoordinatorLayout) rootView, editTextDefault,
          editTextError, editTextPassword, enableButton, textInputLayoutDefault,
          textInputLayoutError, textInputLayoutPassword, scrollView);
    }
    // Example: if only the password field is absent, id still holds the password field's ID, and
    // the message ends with that resource's full name as returned by getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
