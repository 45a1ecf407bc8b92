/*
 * Wraps the views of the fragment_appliance_settings layout so callers reach its scroll view,
 * settings items view and tab bar through typed fields instead of repeated lookups. inflate builds
 * the view tree from the layout and hands it to bind, which finds every required child and throws
 * if one is absent, so every instance holds all three views. bind can also be called on a tree
 * inflated elsewhere, provided its root is a ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.SettingsTabBar;
import com.telvivel.welvirix.app.widgets.setting_item_list_view.SettingsItemsView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ApplianceSettingsBinding implements ViewBinding {
  /**
   * The view returned by getRoot; it is the same object passed to bind, only cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ScrollView fragmentAppliancesSettingsScrollview;

  @NonNull
  public final SettingsItemsView fragmentAppliancesSettingsSettingsitems;

  @NonNull
  public final SettingsTabBar fragmentAppliancesSettingsTabbar;

  /**
   * Private, so instances come only from bind, after each view has been checked non-null.
   */
  private ApplianceSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ScrollView fragmentAppliancesSettingsScrollview,
      @NonNull SettingsItemsView fragmentAppliancesSettingsSettingsitems,
      @NonNull SettingsTabBar fragmentAppliancesSettingsTabbar) {
    this.rootView = rootView;
    this.fragmentAppliancesSettingsScrollview = fragmentAppliancesSettingsScrollview;
    this.fragmentAppliancesSettingsSettingsitems = fragmentAppliancesSettingsSettingsitems;
    this.fragmentAppliancesSettingsTabbar = fragmentAppliancesSettingsTabbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ApplianceSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes have no container to resolve against; callers
    // that will add the view to a ViewGroup later should use the three-argument form.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ApplianceSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater give the root the parent's LayoutParams without
    // attaching it, so the returned view is the layout's own root and not the parent.
    View root = inflater.inflate(R.layout.fragment_appliance_settings, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ApplianceSettingsBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    // A break out of this labeled block skips the return and leaves id on the lookup that failed;
    // e.g. if the scroll view is found but the settings items view is not, id holds
    // fragment_appliances_settings_settingsitems when the message is built.
    missingId: {
      id = R.id.fragment_appliances_settings_scrollview;
      ScrollView fragmentAppliancesSettingsScrollview = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentAppliancesSettingsScrollview == null) {
        break missingId;
      }

      id = R.id.fragment_appliances_settings_settingsitems;
      SettingsItemsView fragmentAppliancesSettingsSettingsitems = (SettingsItemsView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentAppliancesSettingsSettingsitems == null) {
        break missingId;
      }

      id = R.id.fragment_appliances_settings_tabbar;
      SettingsTabBar fragmentAppliancesSettingsTabbar = (SettingsTabBar) ViewBindings.findChildViewById(rootView, id);
      if (fragmentAppliancesSettingsTabbar == null) {
        break missingId;
      }

      // Casting rootView throws ClassCastException if the bound tree's root is not a
      // ConstraintLayout.
      return new ApplianceSettingsBinding((ConstraintLayout) rootView,
          fragmentAppliancesSettingsScrollview, fragmentAppliancesSettingsSettingsitems,
          fragmentAppliancesSettingsTabbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
