/*
 * Binds the header of a filterable values alert: a LinearLayout root holding a search field and a
 * child that is wrapped in a nested AlertViewMessageBinding. bind finds the search field first,
 * then the child with id alert_view_message_text. It binds that child through
 * AlertViewMessageBinding.bind and builds this binding from both. A missing child ends in an
 * exception naming its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.EditText;

public final class FilterableValuesAlertHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText headerSearchField;

  /**
   * A nested binding rather than a view; the views inside the alert message child are reached
   * through it.
   */
  @NonNull
  public final AlertViewMessageBinding searchBar;

  private FilterableValuesAlertHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull EditText headerSearchField, @NonNull AlertViewMessageBinding searchBar) {
    this.rootView = rootView;
    this.headerSearchField = headerSearchField;
    this.searchBar = searchBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterableValuesAlertHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterableValuesAlertHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.filtterable_values_alert_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterableValuesAlertHeaderBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.header_search_field;
      EditText headerSearchField = ViewBindings.findChildViewById(rootView, id);
      if (headerSearchField == null) {
        break missingId;
      }

      id = R.id.alert_view_message_text;
      // Only presence is checked here, so the child is kept as a plain View before the nested
      // binding is made from it.
      View searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }
      // Runs only after the lookup above has succeeded, so the nested bind receives a non-null
      // view.
      AlertViewMessageBinding binding_searchBar = AlertViewMessageBinding.bind(searchBar);

      return new FilterableValuesAlertHeaderBinding((LinearLayout) rootView, headerSearchField,
          binding_searchBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
