/*
 * Binds the control_library_search_bar layout to typed fields. inflate builds the view tree and
 * passes its root to bind, which requires both a search bar and a text view to be found by ID
 * before constructing the binding. Both public fields, and the ConstraintLayout returned by
 * getRoot, refer to views within the one tree given to bind.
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
import com.telvivel.welvirix.app.widgets.AutoCompleteSearchBarWithNoDropBehavior;

public final class ControlLibrarySearchBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AutoCompleteSearchBarWithNoDropBehavior searchBar;

  @NonNull
  public final TextView textField;

  private ControlLibrarySearchBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull AutoCompleteSearchBarWithNoDropBehavior searchBar, @NonNull TextView textField) {
    this.rootView = rootView;
    this.searchBar = searchBar;
    this.textField = textField;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControlLibrarySearchBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControlLibrarySearchBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done with addView rather than by the inflater, so the value passed to bind is
    // always the inflated layout root and never the parent.
    View root = inflater.inflate(R.layout.control_library_search_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControlLibrarySearchBarBinding bind(@NonNull View rootView) {
    int id;
    // The search bar is checked first, so when both views are absent the exception names the
    // search bar's ID.
    missingId: {
      id = R.id.searchBar;
      AutoCompleteSearchBarWithNoDropBehavior searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.textfield;
      TextView textField = ViewBindings.findChildViewById(rootView, id);
      if (textField == null) {
        break missingId;
      }

      // Requires the layout root to be a ConstraintLayout; the cast throws ClassCastException
      // otherwise.
      return new ControlLibrarySearchBarBinding((ConstraintLayout) rootView, searchBar, textField);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
