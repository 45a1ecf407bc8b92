/*
 * Wraps the popup-item layout, whose root is a single TextView, in a ViewBinding so callers get
 * that typed view with no id lookups. Both inflate overloads end in bind, which only null-checks
 * and casts.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.telvivel.welvirix.android.release.R;

public final class CategoryFilterBarPopupItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private CategoryFilterBarPopupItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryFilterBarPopupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategoryFilterBarPopupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent here only supplies layout params and the view is not attached. The next step adds
    // it by hand when asked, so it is added at most once.
    View root = inflater.inflate(R.layout.widgets_category_and_filter_bar_popup_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryFilterBarPopupItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the given view is not a TextView.
    return new CategoryFilterBarPopupItemBinding((TextView) rootView);
  }
}
