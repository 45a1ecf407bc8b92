/*
 * Binds the widgets_search_bar layout, inflated straight into a caller-supplied parent, to an
 * autocomplete text field and a Material TextInputLayout. inflate rejects a null parent, inflates
 * into it and binds the parent, so getRoot() is the parent. bind looks up the field first and the
 * layout second, and builds the binding only if both exist.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.AutoCompleteEditTextWithNoDropBehavior;
import com.google.android.material.textfield.TextInputLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SearchBarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * AutoCompleteEditTextWithNoDropBehavior is a custom class; the view at
   * search_text_field_with_autocompletion must be of that class or bind fails with a
   * ClassCastException.
   */
  @NonNull
  public final AutoCompleteEditTextWithNoDropBehavior searchTextField;

  @NonNull
  public final TextInputLayout searchTextFieldLayout;

  private SearchBarBinding(@NonNull View rootView,
      @NonNull AutoCompleteEditTextWithNoDropBehavior searchTextField,
      @NonNull TextInputLayout searchTextFieldLayout) {
    this.rootView = rootView;
    this.searchTextField = searchTextField;
    this.searchTextFieldLayout = searchTextFieldLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected here with the argument's name, before any inflation takes place.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent right away; bind then
    // searches parent's descendants for them.
    inflater.inflate(R.layout.widgets_search_bar, parent);
    return bind(parent);
  }

  @NonNull
  public static SearchBarBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Example: if only search_text_field_with_autocompletion_layout is absent, the first lookup
      // succeeds, id is left at the layout ID, and the message names it.
      id = R.id.search_text_field_with_autocompletion;
      AutoCompleteEditTextWithNoDropBehavior searchTextField =
          ViewBindings.findChildViewById(rootView, id);
      if (searchTextField == null) {
        break missingId;
      }

      id = R.id.search_text_field_with_autocompletion_layout;
      TextInputLayout searchTextFieldLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchTextFieldLayout == null) {
        break missingId;
      }

      // rootView is kept as a plain View, so parent may be any ViewGroup.
      return new SearchBarBinding(rootView, searchTextField, searchTextFieldLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
