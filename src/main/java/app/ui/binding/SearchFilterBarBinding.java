/*
 * Binds a search-and-filter bar whose views are inflated straight into a caller-supplied parent
 * rather than under a root of their own. inflate attaches the layout to parent and then calls bind
 * on parent, so the binding's root is that container. bind looks up seven child views by ID in a
 * fixed order and, if any is missing, throws naming the first absent ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.SelectionSpinner;
import com.telvivel.welvirix.app.widgets.edit_text.NewEditText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SearchFilterBarBinding implements ViewBinding {
  /**
   * Typed as plain View because it is whatever view is passed to bind; through inflate that is the
   * parent container, not a view defined by the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView closeSearchTextView;

  @NonNull
  public final ImageView contentSearchImageView;

  @NonNull
  public final LinearLayout filterKeyContainer;

  @NonNull
  public final NewEditText filterSearchTextField;

  @NonNull
  public final LinearLayout linearFilterLayout;

  @NonNull
  public final LinearLayout linearSearchLayout;

  @NonNull
  public final SelectionSpinner spinnerContentFilter;

  private SearchFilterBarBinding(@NonNull View rootView, @NonNull ImageView closeSearchTextView,
      @NonNull ImageView contentSearchImageView, @NonNull LinearLayout filterKeyContainer,
      @NonNull NewEditText filterSearchTextField, @NonNull LinearLayout linearFilterLayout,
      @NonNull LinearLayout linearSearchLayout, @NonNull SelectionSpinner spinnerContentFilter) {
    this.rootView = rootView;
    this.closeSearchTextView = closeSearchTextView;
    this.contentSearchImageView = contentSearchImageView;
    this.filterKeyContainer = filterKeyContainer;
    this.filterSearchTextField = filterSearchTextField;
    this.linearFilterLayout = linearFilterLayout;
    this.linearSearchLayout = linearSearchLayout;
    this.spinnerContentFilter = spinnerContentFilter;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchFilterBarBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this labelled block via break skips construction and goes to the error path with id
    // still set to the failed lookup.
    missingId: {
      // findChildViewById searches the children of rootView, which through inflate is the whole
      // parent, so every view already in that parent is in scope, not only the bar's own.
      id = R.id.close_search_text_view;
      ImageView closeSearchTextView = ViewBindings.findChildViewById(rootView, id);
      if (closeSearchTextView == null) {
        break missingId;
      }

      id = R.id.content_search_image_view;
      ImageView contentSearchImageView = ViewBindings.findChildViewById(rootView, id);
      if (contentSearchImageView == null) {
        break missingId;
      }

      id = R.id.filter_key_container;
      LinearLayout filterKeyContainer = ViewBindings.findChildViewById(rootView, id);
      if (filterKeyContainer == null) {
        break missingId;
      }

      id = R.id.filter_search_text_field;
      NewEditText filterSearchTextField = ViewBindings.findChildViewById(rootView, id);
      if (filterSearchTextField == null) {
        break missingId;
      }

      id = R.id.linear_filter_layout;
      LinearLayout linearFilterLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearFilterLayout == null) {
        break missingId;
      }

      id = R.id.linear_search_layout;
      LinearLayout linearSearchLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearSearchLayout == null) {
        break missingId;
      }

      id = R.id.spinner_content_filter;
      SelectionSpinner spinnerContentFilter = ViewBindings.findChildViewById(rootView, id);
      if (spinnerContentFilter == null) {
        break missingId;
      }

      return new SearchFilterBarBinding((View) rootView, closeSearchTextView, contentSearchImageView,
          filterKeyContainer, filterSearchTextField, linearFilterLayout, linearSearchLayout,
          spinnerContentFilter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SearchFilterBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at runtime, so this explicit check throws a
    // NullPointerException naming parent before any inflation takes place.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent and returns parent, so there
    // is no separate root to keep; no overload exists that works without a parent.
    inflater.inflate(R.layout.widgets_search_filter_bar, parent);
    return SearchFilterBarBinding.bind(parent);
  }
}
