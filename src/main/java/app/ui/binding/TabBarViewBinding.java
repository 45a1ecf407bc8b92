/*
 * Binds the control_library_tab_bar_view_fragment layout. A RelativeLayout root must hold two
 * TabBar views, referred to as long and short. The inflate overloads inflate the layout and defer
 * to bind, which resolves both TabBars by ID and constructs the binding only when both are
 * present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.TabBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TabBarViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TabBar longTabBar;

  @NonNull
  public final TabBar shortTabBar;

  /**
   * Private; bind calls it after finding both TabBars.
   */
  private TabBarViewBinding(@NonNull RelativeLayout rootView, @NonNull TabBar longTabBar,
      @NonNull TabBar shortTabBar) {
    this.rootView = rootView;
    this.longTabBar = longTabBar;
    this.shortTabBar = shortTabBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabBarViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives no parent and no attach, so the caller must place the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabBarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the branch below adds the root and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.control_library_tab_bar_view_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabBarViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // longTabBar is searched for first. If it is absent, its ID is reported even when shortTabBar
    // is absent too, because the break skips the second lookup.
    missingId: {
      TabBar longTabBar = ViewBindings.findChildViewById(rootView, R.id.control_library_tab_bar_long_view);
      if (longTabBar == null) {
        id = R.id.control_library_tab_bar_long_view;
        break missingId;
      }

      TabBar shortTabBar = ViewBindings.findChildViewById(rootView, R.id.control_library_tab_bar_short_view);
      if (shortTabBar == null) {
        id = R.id.control_library_tab_bar_short_view;
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new TabBarViewBinding((RelativeLayout) rootView, longTabBar, shortTabBar);
    }
    // The integer ID is converted to its resource name so the message names the absent TabBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
