/*
 * Binds the fragment_appliances_inventory_list layout to a ConstraintLayout root plus four
 * children: an add button, a refreshable list control, a notification list and a category/filter
 * bar. inflate builds the view tree and passes its root to bind. bind resolves the four ids in
 * declaration order, casting each to its widget class. The private constructor then stores them,
 * so every public field is non-null once a binding exists. Callers reach the root only through
 * getRoot, which returns the concrete ConstraintLayout type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.hclocalnotifications.views.NotificationRecyclerView;
import com.telvivel.welvirix.app.ui2019.widgets.listcontrol.refreshed.RefreshedListControl;
import com.telvivel.welvirix.app.widgets.category_and_filter.CategoryAndFilterBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ApplianceInventoryListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton fragmentAppliancesInventoryListAddItemButton;

  @NonNull
  public final RefreshedListControl fragmentAppliancesInventoryListControl;

  @NonNull
  public final NotificationRecyclerView fragmentAppliancesInventoryListNotificationsView;

  @NonNull
  public final CategoryAndFilterBar fragmentAppliancesInventoryListSectionFilterBar;

  /**
   * Private, so bind is the only way to create an instance, and bind calls it only after every
   * lookup has succeeded.
   */
  private ApplianceInventoryListBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton fragmentAppliancesInventoryListAddItemButton,
      @NonNull RefreshedListControl fragmentAppliancesInventoryListControl,
      @NonNull NotificationRecyclerView fragmentAppliancesInventoryListNotificationsView,
      @NonNull CategoryAndFilterBar fragmentAppliancesInventoryListSectionFilterBar) {
    this.rootView = rootView;
    this.fragmentAppliancesInventoryListAddItemButton = fragmentAppliancesInventoryListAddItemButton;
    this.fragmentAppliancesInventoryListControl = fragmentAppliancesInventoryListControl;
    this.fragmentAppliancesInventoryListNotificationsView = fragmentAppliancesInventoryListNotificationsView;
    this.fragmentAppliancesInventoryListSectionFilterBar = fragmentAppliancesInventoryListSectionFilterBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ApplianceInventoryListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the returned root is free for the caller to
    // add wherever it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ApplianceInventoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater use the parent to build layout
    // params while still returning the inflated root itself. The conditional addView below then
    // attaches it only on request. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_appliances_inventory_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ApplianceInventoryListBinding bind(@NonNull View rootView) {
    // Every required child must exist; otherwise the first missing id is reported.
    int id;
    // The lookups run in the same order as the fields, so when several views are absent, only the
    // earliest one in that order is named.
    missingId: {
      id = R.id.fragmentAppliancesInventoryListAddItemButton;
      // The cast to the Material FloatingActionButton succeeds only if the layout declares that
      // class or a subclass under this id; a plain button here would throw ClassCastException
      // instead of the missing-view error.
      FloatingActionButton fragmentAppliancesInventoryListAddItemButton = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (fragmentAppliancesInventoryListAddItemButton == null) {
        break missingId;
      }

      id = R.id.fragmentAppliancesInventoryListControl;
      // RefreshedListControl and the two custom views below are app widget classes, so the layout
      // must declare exactly these types, or subclasses of them, for the casts to pass.
      RefreshedListControl fragmentAppliancesInventoryListControl = (RefreshedListControl) ViewBindings.findChildViewById(rootView, id);
      if (fragmentAppliancesInventoryListControl == null) {
        break missingId;
      }

      id = R.id.fragmentAppliancesInventoryListNotificationsView;
      NotificationRecyclerView fragmentAppliancesInventoryListNotificationsView = (NotificationRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentAppliancesInventoryListNotificationsView == null) {
        break missingId;
      }

      id = R.id.fragmentAppliancesInventoryListSectionFilterBar;
      CategoryAndFilterBar fragmentAppliancesInventoryListSectionFilterBar = (CategoryAndFilterBar) ViewBindings.findChildViewById(rootView, id);
      if (fragmentAppliancesInventoryListSectionFilterBar == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order; all four child types differ, so the
      // compiler rejects any reordering.
      return new ApplianceInventoryListBinding((ConstraintLayout) rootView,
          fragmentAppliancesInventoryListAddItemButton, fragmentAppliancesInventoryListControl,
          fragmentAppliancesInventoryListNotificationsView,
          fragmentAppliancesInventoryListSectionFilterBar);
    }
    // For example, if the first three views are found but the filter bar is not, id equals
    // R.id.fragmentAppliancesInventoryListSectionFilterBar here. getResourceName then expands it
    // to the full package:id/name string used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
