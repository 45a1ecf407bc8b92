/*
 * Gives typed access to a text input layout, its edit field and a separate text view, all from a
 * layout inflated directly into a given parent. inflate attaches the layout's views to the parent
 * and binds the parent, so the parent is the root returned by getRoot. bind checks three ids in
 * order and throws a NullPointerException naming the first missing view's resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telvivel.welvirix.android.release.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EditTextBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView editDummy;

  @NonNull
  public final TextInputLayout editLayout;

  @NonNull
  public final TextInputEditText editText;

  private EditTextBinding(@NonNull View rootView, @NonNull TextView editDummy,
      @NonNull TextInputLayout editLayout, @NonNull TextInputEditText editText) {
    this.rootView = rootView;
    this.editDummy = editDummy;
    this.editLayout = editLayout;
    this.editText = editText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EditTextBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The check is needed because the parent becomes the binding's root; a null parent has no
    // detached fallback here.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The result is discarded: with a parent, this inflate call adds the views to parent and
    // returns parent itself, which is what bind receives.
    inflater.inflate(R.layout.widgets_edit_text, parent);
    return bind(parent);
  }

  @NonNull
  public static EditTextBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // All three views are looked up by their own ids as children of the root, so the edit text
      // is found directly rather than through the input layout.
      id = R.id.widgets_edit_focus_dummy;
      TextView editDummy = ViewBindings.findChildViewById(rootView, id);
      if (editDummy == null) {
        break missingId;
      }

      id = R.id.widgets_edit_text_edit_layout;
      TextInputLayout editLayout = ViewBindings.findChildViewById(rootView, id);
      if (editLayout == null) {
        break missingId;
      }

      id = R.id.widgets_edit_text_editText;
      TextInputEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      return new EditTextBinding(rootView, editDummy, editLayout, editText);
    }
    // Only a break reaches this point, and id then names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
