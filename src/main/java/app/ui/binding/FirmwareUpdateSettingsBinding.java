/*
 * Binds the firmware_download_update_settings_step_fragment layout, whose LinearLayout root holds
 * a RadioGroup and three RadioButtons. inflate creates the tree and hands it to bind. bind finds
 * the group first, then the options in order, and builds the binding only when all four are
 * present. Each button is looked up by its own id rather than through the group, so each can be
 * reached directly.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.android.release.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FirmwareUpdateSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioGroup updatePreferencesGroup;

  /**
   * The binding stores no selection of its own; which option is checked must be read from the
   * buttons or from updatePreferencesGroup.
   */
  @NonNull
  public final RadioButton updatePreferencesOption1;

  @NonNull
  public final RadioButton updatePreferencesOption2;

  @NonNull
  public final RadioButton updatePreferencesOption3;

  private FirmwareUpdateSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull RadioGroup updatePreferencesGroup,
      @NonNull RadioButton updatePreferencesOption1,
      @NonNull RadioButton updatePreferencesOption2,
      @NonNull RadioButton updatePreferencesOption3) {
    this.rootView = rootView;
    this.updatePreferencesGroup = updatePreferencesGroup;
    this.updatePreferencesOption1 = updatePreferencesOption1;
    this.updatePreferencesOption2 = updatePreferencesOption2;
    this.updatePreferencesOption3 = updatePreferencesOption3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FirmwareUpdateSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FirmwareUpdateSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams; attaching happens below, so bind receives the
    // LinearLayout root and not the parent.
    View root = inflater.inflate(R.layout.firmware_download_update_settings_step_fragment, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FirmwareUpdateSettingsBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    // A break leaves id on the lookup that failed; e.g. with option1 and option2 present but
    // option3 absent, the message names update_preferences_option3.
    missingId: {
      id = R.id.update_preferences_group;
      RadioGroup updatePreferencesGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (updatePreferencesGroup == null) {
        break missingId;
      }

      id = R.id.update_preferences_option1;
      RadioButton updatePreferencesOption1 = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (updatePreferencesOption1 == null) {
        break missingId;
      }

      id = R.id.update_preferences_option2;
      RadioButton updatePreferencesOption2 = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (updatePreferencesOption2 == null) {
        break missingId;
      }

      id = R.id.update_preferences_option3;
      RadioButton updatePreferencesOption3 = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (updatePreferencesOption3 == null) {
        break missingId;
      }

      // Casting throws ClassCastException if the root of the tree is not a LinearLayout.
      return new FirmwareUpdateSettingsBinding((LinearLayout) rootView, updatePreferencesGroup,
          updatePreferencesOption1, updatePreferencesOption2, updatePreferencesOption3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
