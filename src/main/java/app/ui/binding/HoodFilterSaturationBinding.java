/*
 * Binds a ConstraintLayout-rooted screen that holds a ScrollView and a SettingsItemsView. inflate
 * creates the hierarchy and calls bind, which finds both children by ID in that order. The binding
 * is built only when both exist; otherwise bind throws, naming the first missing ID.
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
import com.telvivel.welvirix.app.widgets.setting_item_list_view.SettingsItemsView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HoodFilterSaturationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ScrollView hoodFilterSaturationScrollView;

  @NonNull
  public final SettingsItemsView settingsItemsView;

  private HoodFilterSaturationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ScrollView hoodFilterSaturationScrollView,
      @NonNull SettingsItemsView settingsItemsView) {
    this.rootView = rootView;
    this.hoodFilterSaturationScrollView = hoodFilterSaturationScrollView;
    this.settingsItemsView = settingsItemsView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HoodFilterSaturationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HoodFilterSaturationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate from attaching the view, so bind always gets the layout root; a
    // true attachToParent then adds it manually and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_appliance_hood_filter_saturation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HoodFilterSaturationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each id assignment comes before its lookup so that, on break, id identifies the view that
      // was absent.
      id = R.id.hood_filter_saturation_scroll_view;
      ScrollView hoodFilterSaturationScrollView = ViewBindings.findChildViewById(rootView, id);
      if (hoodFilterSaturationScrollView == null) {
        break missingId;
      }

      id = R.id.hood_filter_saturation_settingsItemsView;
      SettingsItemsView settingsItemsView = ViewBindings.findChildViewById(rootView, id);
      if (settingsItemsView == null) {
        break missingId;
      }

      // The root cast assumes the layout's top view is a ConstraintLayout; any other root type
      // throws ClassCastException here, after both children were found.
      return new HoodFilterSaturationBinding((ConstraintLayout) rootView,
          hoodFilterSaturationScrollView, settingsItemsView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
