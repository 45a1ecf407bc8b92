/*
 * Binds the category and filter bar views, which are inflated directly into a caller-supplied
 * parent rather than under a root of their own. inflate adds the layout's content to parent and
 * then binds parent itself, so the binding's root is that container. bind looks up seven required
 * children in order and fails with a NullPointerException naming the first absent id; it does not
 * cast the root, so any View holding those ids can serve as root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.buttons.TransparentButton;
import com.telvivel.welvirix.app.widgets.edit_text.NewEditText;

public final class WidgetsCategoryAndFilterBarBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever container the views were inflated into, not a
   * view of this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView categoryButton;

  @NonNull
  public final ImageView featureButton;

  @NonNull
  public final ImageView filterButton;

  @NonNull
  public final TextView filterSettingsText;

  @NonNull
  public final TransparentButton resetButton;

  @NonNull
  public final ImageView searchButton;

  @NonNull
  public final NewEditText searchField;

  private WidgetsCategoryAndFilterBarBinding(@NonNull View rootView,
      @NonNull ImageView categoryButton, @NonNull ImageView featureButton,
      @NonNull ImageView filterButton, @NonNull TextView filterSettingsText,
      @NonNull TransparentButton resetButton, @NonNull ImageView searchButton,
      @NonNull NewEditText searchField) {
    this.rootView = rootView;
    this.categoryButton = categoryButton;
    this.featureButton = featureButton;
    this.filterButton = filterButton;
    this.filterSettingsText = filterSettingsText;
    this.resetButton = resetButton;
    this.searchButton = searchButton;
    this.searchField = searchField;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetsCategoryAndFilterBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is mandatory because the layout content is attached to it; this check throws a
    // NullPointerException labelled parent before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent this two-argument inflate attaches the content and returns parent, so
    // the result is not needed and parent is bound next.
    inflater.inflate(R.layout.widgets_category_and_filter_bar, parent);
    return bind(parent);
  }

  @NonNull
  public static WidgetsCategoryAndFilterBarBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.widgets_category_and_filter_bar_category_button;
      ImageView categoryButton = ViewBindings.findChildViewById(rootView, id);
      if (categoryButton == null) {
        break missingId;
      }

      id = R.id.widgets_category_and_filter_bar_feature_button;
      ImageView featureButton = ViewBindings.findChildViewById(rootView, id);
      if (featureButton == null) {
        break missingId;
      }

      id = R.id.widgets_category_and_filter_bar_filter_button;
      ImageView filterButton = ViewBindings.findChildViewById(rootView, id);
      if (filterButton == null) {
        break missingId;
      }

      id = R.id.widgets_category_and_filter_bar_filter_settings_text;
      TextView filterSettingsText = ViewBindings.findChildViewById(rootView, id);
      if (filterSettingsText == null) {
        break missingId;
      }

      id = R.id.widgets_category_and_filter_bar_reset_button;
      TransparentButton resetButton = ViewBindings.findChildViewById(rootView, id);
      if (resetButton == null) {
        break missingId;
      }

      id = R.id.widgets_category_and_filter_bar_search_button;
      ImageView searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.widgets_category_and_filter_bar_search_field;
      NewEditText searchField = ViewBindings.findChildViewById(rootView, id);
      if (searchField == null) {
        break missingId;
      }

      // rootView is passed on unchanged, with no cast.
      return new WidgetsCategoryAndFilterBarBinding(rootView, categoryButton, featureButton,
          filterButton, filterSettingsText, resetButton, searchButton, searchField);
    }
    // For example, a parent lacking the reset button leaves id at
    // R.id.widgets_category_and_filter_bar_reset_button, so the search button and search field are
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
