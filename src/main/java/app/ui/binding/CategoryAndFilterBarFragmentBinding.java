/*
 * Binds the category-and-filter bar layout, whose root is the ScrollView type imported here, to a
 * holder with a single required child, the filter bar. inflate builds the layout and passes its
 * root to bind. bind looks the bar up by id and either builds the holder or throws an exception
 * that names the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.ScrollView;
import com.telvivel.welvirix.app.widgets.category_and_filter.CategoryAndFilterBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CategoryAndFilterBarFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CategoryAndFilterBar filterBar;

  private CategoryAndFilterBarFragmentBinding(@NonNull ScrollView rootView,
      @NonNull CategoryAndFilterBar filterBar) {
    this.rootView = rootView;
    this.filterBar = filterBar;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * The bar is the only lookup, so when it is absent the break leaves id set to the bar's id for
   * the message. If the root is not the imported ScrollView type, the cast throws
   * ClassCastException.
   */
  @NonNull
  public static CategoryAndFilterBarFragmentBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.control_library_category_and_filter_bar_fragment_bar;
      CategoryAndFilterBar filterBar = ViewBindings.findChildViewById(rootView, id);
      if (filterBar == null) {
        break missingId;
      }

      return new CategoryAndFilterBarFragmentBinding((ScrollView) rootView, filterBar);
    }
    // Uses the resource name rather than the integer, so the failure names the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CategoryAndFilterBarFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies LayoutParams here. Attaching happens through addView when attachToParent
   * is true, and that case requires a non-null parent.
   */
  @NonNull
  public static CategoryAndFilterBarFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.control_library_category_and_filter_bar_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
