/*
 * Binds a tab bar item layout and exposes its count badge and label. The only inflate form merges
 * the layout's views into the given parent and binds that parent, so getRoot returns the caller's
 * container. bind finds the badge, then the label, and throws naming the first one absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.CountBadge;

public final class TabBarItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CountBadge widgetsTabbarItemBadge;

  @NonNull
  public final TextView widgetsTabbarItemLabel;

  private TabBarItemBinding(@NonNull View rootView, @NonNull CountBadge widgetsTabbarItemBadge,
      @NonNull TextView widgetsTabbarItemLabel) {
    this.rootView = rootView;
    this.widgetsTabbarItemBadge = widgetsTabbarItemBadge;
    this.widgetsTabbarItemLabel = widgetsTabbarItemLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TabBarItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected before inflating, since the binding's root is the parent itself.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, which is why parent, and not an inflated view,
    // goes to bind.
    inflater.inflate(R.layout.widgets_tabbaritem, parent);
    return bind(parent);
  }

  @NonNull
  public static TabBarItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.widgets_tabbar_item_badge;
      CountBadge widgetsTabbarItemBadge = ViewBindings.findChildViewById(rootView, id);
      if (widgetsTabbarItemBadge == null) {
        break missingId;
      }

      id = R.id.widgets_tabbar_item_label;
      TextView widgetsTabbarItemLabel = ViewBindings.findChildViewById(rootView, id);
      if (widgetsTabbarItemLabel == null) {
        break missingId;
      }

      // Reached only after both lookups succeed. rootView is stored as given, with no cast.
      return new TabBarItemBinding(rootView, widgetsTabbarItemBadge, widgetsTabbarItemLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
