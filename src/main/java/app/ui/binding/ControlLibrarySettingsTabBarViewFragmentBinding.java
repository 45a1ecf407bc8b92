/*
 * Binds the control_library_settings_tab_bar_view_fragment layout, whose RelativeLayout root holds
 * a long and a short SettingsTabBar. inflate produces the root and bind finds both tab bars below
 * it in order, long first; a missing one stops the lookup with an exception naming its resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.SettingsTabBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A view binding object for views in the
 * R.layout.control_library_settings_tab_bar_view_fragment layout.
 */
public final class ControlLibrarySettingsTabBarViewFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final SettingsTabBar longTabBar;

  @NonNull
  public final SettingsTabBar shortTabBar;

  private ControlLibrarySettingsTabBarViewFragmentBinding(@NonNull RelativeLayout root,
      @NonNull SettingsTabBar longTabBar, @NonNull SettingsTabBar shortTabBar) {
    this.root = root;
    this.longTabBar = longTabBar;
    this.shortTabBar = shortTabBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ControlLibrarySettingsTabBarViewFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControlLibrarySettingsTabBarViewFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Because the root is not attached during inflation, the returned view is the RelativeLayout
    // itself; passing parent only affects its layout parameters.
    View root = inflater.inflate(R.layout.control_library_settings_tab_bar_view_fragment, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControlLibrarySettingsTabBarViewFragmentBinding bind(@NonNull View rootView) {
    int id;
    // If longTabBar is missing, shortTabBar is never looked up, and id still holds the long view's
    // id when the message is built.
    missingId: {
      id = R.id.control_library_settings_tab_bar_long_view;
      SettingsTabBar longTabBar = ViewBindings.findChildViewById(rootView, id);
      if (longTabBar == null) {
        break missingId;
      }

      id = R.id.control_library_settings_tab_bar_short_view;
      SettingsTabBar shortTabBar = ViewBindings.findChildViewById(rootView, id);
      if (shortTabBar == null) {
        break missingId;
      }

      return new ControlLibrarySettingsTabBarViewFragmentBinding((RelativeLayout) rootView,
          longTabBar, shortTabBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException whose message carries the resource name
    // from getResourceName, not the numeric id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
