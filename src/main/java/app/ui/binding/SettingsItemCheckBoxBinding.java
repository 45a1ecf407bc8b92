/*
 * Binds the settings_item_check_box layout, whose root is itself the only view: a CheckedTextView
 * exposed both through getRoot() and as checkBox. With no children to look up, bind only
 * null-checks the root and casts it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.android.release.R;

import androidx.viewbinding.ViewBinding;

public final class SettingsItemCheckBoxBinding implements ViewBinding {
  @NonNull
  private final CheckedTextView rootView;

  @NonNull
  public final CheckedTextView checkBox;

  private SettingsItemCheckBoxBinding(@NonNull CheckedTextView rootView,
      @NonNull CheckedTextView checkBox) {
    this.rootView = rootView;
    this.checkBox = checkBox;
  }

  @Override
  @NonNull
  public CheckedTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsItemCheckBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsItemCheckBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.settings_item_check_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsItemCheckBoxBinding bind(@NonNull View rootView) {
    // Casting null would succeed without error, so this check is what keeps the @NonNull fields
    // from holding null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a CheckedTextView; the same reference fills
    // both fields.
    CheckedTextView checkBox = (CheckedTextView) rootView;

    return new SettingsItemCheckBoxBinding((CheckedTextView) rootView, checkBox);
  }
}
