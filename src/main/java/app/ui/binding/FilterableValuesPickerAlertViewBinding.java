/*
 * Binds the filterable picker layout, a RelativeLayout holding an option ListView and a search
 * EditText. inflate feeds the inflated root to bind, and bind resolves both children by ID or
 * throws, so each instance holds both views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.EditText;
import com.telvivel.welvirix.app.widgets.ListView;

public final class FilterableValuesPickerAlertViewBinding implements ViewBinding {
  /**
   * Cast from the view given to bind; a root of another type throws ClassCastException there.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ListView optionList;

  @NonNull
  public final EditText searchField;

  private FilterableValuesPickerAlertViewBinding(@NonNull RelativeLayout root,
      @NonNull ListView optionList, @NonNull EditText searchField) {
    this.root = root;
    this.optionList = optionList;
    this.searchField = searchField;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static FilterableValuesPickerAlertViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterableValuesPickerAlertViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.filterable_values_picker_alert_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterableValuesPickerAlertViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends the block
    // and its ID is reported.
    int id;
    missingId: {
      // The list is looked up first, so when both IDs are missing the message names the list.
      id = R.id.option_list;
      ListView optionList = ViewBindings.findChildViewById(rootView, id);
      if (optionList == null) {
        break missingId;
      }

      id = R.id.search_field;
      EditText searchField = ViewBindings.findChildViewById(rootView, id);
      if (searchField == null) {
        break missingId;
      }

      // Built only after both lookups succeed, so neither field can be null.
      return new FilterableValuesPickerAlertViewBinding((RelativeLayout) rootView, optionList,
          searchField);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
