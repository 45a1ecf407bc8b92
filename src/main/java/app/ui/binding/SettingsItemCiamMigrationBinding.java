/*
 * Binds the settings_item_ciam_migration layout, whose root is a ScrollView, to ten typed views: a
 * title and two description texts, two images, three buttons and two background views. inflate
 * creates the layout and delegates to bind. bind resolves each child by id in a fixed order and
 * constructs the binding only if all ten are found. Otherwise it throws a NullPointerException
 * with the resource name of the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;

/**
 * Fields are final and public so callers reach views directly. The private constructor is
 * reachable only through bind, so each instance carries all ten views.
 */
public final class SettingsItemCiamMigrationBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Bound as plain View, as is the top background, so for these two only the id must be present
   * and their class is not checked.
   */
  @NonNull
  public final View settingsItemCiamMigrationBottomBackground;

  @NonNull
  public final AppCompatButton settingsItemCiamMigrationBottomButton;

  @NonNull
  public final AppCompatButton settingsItemCiamMigrationCreateButton;

  @NonNull
  public final TextView settingsItemCiamMigrationDescription;

  @NonNull
  public final ImageView settingsItemCiamMigrationImageCiam;

  @NonNull
  public final ImageView settingsItemCiamMigrationImageHC;

  @NonNull
  public final AppCompatButton settingsItemCiamMigrationLogInButton;

  @NonNull
  public final TextView settingsItemCiamMigrationSecondDescription;

  @NonNull
  public final TextView settingsItemCiamMigrationTitle;

  @NonNull
  public final View settingsItemCiamMigrationTopBackground;

  private SettingsItemCiamMigrationBinding(@NonNull ScrollView rootView,
      @NonNull View settingsItemCiamMigrationBottomBackground,
      @NonNull AppCompatButton settingsItemCiamMigrationBottomButton,
      @NonNull AppCompatButton settingsItemCiamMigrationCreateButton,
      @NonNull TextView settingsItemCiamMigrationDescription,
      @NonNull ImageView settingsItemCiamMigrationImageCiam,
      @NonNull ImageView settingsItemCiamMigrationImageHC,
      @NonNull AppCompatButton settingsItemCiamMigrationLogInButton,
      @NonNull TextView settingsItemCiamMigrationSecondDescription,
      @NonNull TextView settingsItemCiamMigrationTitle,
      @NonNull View settingsItemCiamMigrationTopBackground) {
    this.rootView = rootView;
    this.settingsItemCiamMigrationBottomBackground = settingsItemCiamMigrationBottomBackground;
    this.settingsItemCiamMigrationBottomButton = settingsItemCiamMigrationBottomButton;
    this.settingsItemCiamMigrationCreateButton = settingsItemCiamMigrationCreateButton;
    this.settingsItemCiamMigrationDescription = settingsItemCiamMigrationDescription;
    this.settingsItemCiamMigrationImageCiam = settingsItemCiamMigrationImageCiam;
    this.settingsItemCiamMigrationImageHC = settingsItemCiamMigrationImageHC;
    this.settingsItemCiamMigrationLogInButton = settingsItemCiamMigrationLogInButton;
    this.settingsItemCiamMigrationSecondDescription = settingsItemCiamMigrationSecondDescription;
    this.settingsItemCiamMigrationTitle = settingsItemCiamMigrationTitle;
    this.settingsItemCiamMigrationTopBackground = settingsItemCiamMigrationTopBackground;
  }

  /**
   * Returns the ScrollView that bind received, typed so callers need no cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsItemCiamMigrationBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach; the returned root is detached
    // and has no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsItemCiamMigrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent is used only to create matching layout params, since attachToRoot is
    // false. A null parent with attachToParent true fails on the addView call below.
    View root = inflater.inflate(R.layout.settings_item_ciam_migration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsItemCiamMigrationBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // The lookups follow the field order, and whichever id is absent first ends the block with
      // id still set to it.
      id = R.id.settingsItemCiamMigrationBottomBackground;
      View settingsItemCiamMigrationBottomBackground = ViewBindings.findChildViewById(rootView, id);
      if (settingsItemCiamMigrationBottomBackground == null) {
        break missingId;
      }

      id = R.id.settingsItemCiamMigrationBottomButton;
      // Assigning to AppCompatButton casts the generic result, so a view of another class under
      // this id throws ClassCastException rather than the missing-view message.
      AppCompatButton settingsItemCiamMigrationBottomButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsItemCiamMigrationBottomButton == null) {
        break missingId;
      }

      id = R.id.settingsItemCiamMigrationCreateButton;
      AppCompatButton settingsItemCiamMigrationCreateButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsItemCiamMigrationCreateButton == null) {
        break missingId;
      }

      id = R.id.settingsItemCiamMigrationDescription;
      TextView settingsItemCiamMigrationDescription = ViewBindings.findChildViewById(rootView, id);
      if (settingsItemCiamMigrationDescription == null) {
        break missingId;
      }

      id = R.id.settingsItemCiamMigrationImageCiam;
      ImageView settingsItemCiamMigrationImageCiam = ViewBindings.findChildViewById(rootView, id);
      if (settingsItemCiamMigrationImageCiam == null) {
        break missingId;
      }

      id = R.id.settingsItemCiamMigrationImageHC;
      ImageView settingsItemCiamMigrationImageHC = ViewBindings.findChildViewById(rootView, id);
      if (settingsItemCiamMigrationImageHC == null) {
        break missingId;
      }

      id = R.id.settingsItemCiamMigrationLogInButton;
      AppCompatButton settingsItemCiamMigrationLogInButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsItemCiamMigrationLogInButton == null) {
        break missingId;
      }

      id = R.id.settingsItemCiamMigrationSecondDescription;
      TextView settingsItemCiamMigrationSecondDescription = ViewBindings.findChildViewById(rootView, id);
      if (settingsItemCiamMigrationSecondDescription == null) {
        break missingId;
      }

      id = R.id.settingsItemCiamMigrationTitle;
      TextView settingsItemCiamMigrationTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingsItemCiamMigrationTitle == null) {
        break missingId;
      }

      id = R.id.settingsItemCiamMigrationTopBackground;
      View settingsItemCiamMigrationTopBackground = ViewBindings.findChildViewById(rootView, id);
      if (settingsItemCiamMigrationTopBackground == null) {
        break missingId;
      }

      // The root cast happens only after every lookup, so a missing child is reported before a
      // wrong root type would be.
      return new SettingsItemCiamMigrationBinding((ScrollView) rootView,
          settingsItemCiamMigrationBottomBackground, settingsItemCiamMigrationBottomButton,
          settingsItemCiamMigrationCreateButton, settingsItemCiamMigrationDescription,
          settingsItemCiamMigrationImageCiam, settingsItemCiamMigrationImageHC,
          settingsItemCiamMigrationLogInButton, settingsItemCiamMigrationSecondDescription,
          settingsItemCiamMigrationTitle, settingsItemCiamMigrationTopBackground);
    }
    // Example: a layout lacking only the login button and the title reports the login button,
    // because its lookup runs before the title's.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
