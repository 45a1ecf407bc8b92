/*
 * Inflates the control_dialog_settings_items layout and wraps its root, which is itself a
 * SettingsItemsView, so callers reach it through a typed field. Both inflate overloads build the
 * view unattached, add it to parent only on request, and pass it to bind. bind casts the root and
 * exposes the same view twice: as getRoot() and as settingsItems.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.setting_item_list_view.SettingsItemsView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class ControlDialogSettingsItemsBinding implements ViewBinding {
  @NonNull
  private final SettingsItemsView rootView;

  @NonNull
  public final SettingsItemsView settingsItems;

  private ControlDialogSettingsItemsBinding(@NonNull SettingsItemsView rootView,
      @NonNull SettingsItemsView settingsItems) {
    this.rootView = rootView;
    this.settingsItems = settingsItems;
  }

  @Override
  @NonNull
  public SettingsItemsView getRoot() {
    return rootView;
  }

  @NonNull
  public static ControlDialogSettingsItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControlDialogSettingsItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here lets parent supply layout params without attaching the view; the addView
    // below attaches it instead. With attachToParent true and a null parent, addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.control_dialog_settings_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControlDialogSettingsItemsBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There is no child lookup: the root itself is the settings list, so a root of any other type
    // fails here with a ClassCastException.
    SettingsItemsView settingsItems = (SettingsItemsView) rootView;

    return new ControlDialogSettingsItemsBinding((SettingsItemsView) rootView, settingsItems);
  }
}
