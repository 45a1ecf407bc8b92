/*
 * Inflates or wraps the firmware update-settings layout and exposes a confirm button, a radio
 * group, a title and three radio options as final fields. The inflate overloads pass their result
 * to bind. bind checks each child in a fixed order and builds the object only when all six exist;
 * otherwise it throws a NullPointerException naming the first gap. The root is kept only
 * privately, for getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;

public final class FirmwareDownloadUpdateSettingsBinding implements ViewBinding {
  /**
   * The root view passed to bind, cast to ConstraintLayout. It has no public twin in this class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton confirmButton;

  @NonNull
  public final RadioGroup preferenceGroup;

  @NonNull
  public final TextView title;

  @NonNull
  public final RadioButton option1;

  @NonNull
  public final RadioButton option2;

  @NonNull
  public final RadioButton option3;

  /**
   * Reached only through bind, so every argument has already passed its null check.
   */
  private FirmwareDownloadUpdateSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton confirmButton, @NonNull RadioGroup preferenceGroup,
      @NonNull TextView title, @NonNull RadioButton option1,
      @NonNull RadioButton option2, @NonNull RadioButton option3) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.preferenceGroup = preferenceGroup;
    this.title = title;
    this.option1 = option1;
    this.option2 = option2;
    this.option3 = option3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FirmwareDownloadUpdateSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated against parent without attaching it, so parent only supplies layout
   * params. Attaching happens separately, and only when attachToParent is true; in that case
   * parent must be non-null.
   */
  @NonNull
  public static FirmwareDownloadUpdateSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_firmware_download_update_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FirmwareDownloadUpdateSettingsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      // Lookups run in this order: confirm button, group, title, then options 1 to 3. Because the
      // first failure ends the search, a layout missing both option2 and option3 reports only
      // option2.
      id = R.id.firmwareDownloadUpdateSettingsConfirmButton;
      AppCompatButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.firmwareDownloadUpdateSettingsPreferenceGroup;
      RadioGroup preferenceGroup = ViewBindings.findChildViewById(rootView, id);
      if (preferenceGroup == null) {
        break missingId;
      }

      id = R.id.firmwareDownloadUpdateSettingsTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.firmwareDownloadUpdateSettingsUpupdatePreferencesOption1;
      RadioButton option1 = ViewBindings.findChildViewById(rootView, id);
      if (option1 == null) {
        break missingId;
      }

      id = R.id.firmwareDownloadUpdateSettingsUpupdatePreferencesOption2;
      RadioButton option2 = ViewBindings.findChildViewById(rootView, id);
      if (option2 == null) {
        break missingId;
      }

      id = R.id.firmwareDownloadUpdateSettingsUpupdatePreferencesOption3;
      RadioButton option3 = ViewBindings.findChildViewById(rootView, id);
      if (option3 == null) {
        break missingId;
      }

      // The root is cast only here. A root that is not a ConstraintLayout throws
      // ClassCastException after all six lookups have passed.
      return new FirmwareDownloadUpdateSettingsBinding((ConstraintLayout) rootView, confirmButton,
          preferenceGroup, title, option1, option2, option3);
    }
    // Turns the numeric id that failed into its resource name, so the exception text shows a
    // readable entry rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
