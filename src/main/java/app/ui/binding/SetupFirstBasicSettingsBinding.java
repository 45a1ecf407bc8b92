/*
 * Binds the fragment_setup_first_basic_settings layout, giving typed access to a final button, a
 * settings item list and three loading views: an error icon, a spinner and a text. inflate builds
 * the layout and passes its root to bind. bind resolves all five children in a fixed order and
 * constructs the binding only when every one is found; otherwise it throws a NullPointerException
 * naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.setting_item_list_view.SettingsItemsView;

public final class SetupFirstBasicSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton finalButton;

  @NonNull
  public final SettingsItemsView itemsView;

  @NonNull
  public final ImageView loadingErrorIcon;

  @NonNull
  public final ProgressBar loadingSpinner;

  @NonNull
  public final TextView loadingText;

  /**
   * Private; bind guarantees each argument is non-null before calling it.
   */
  private SetupFirstBasicSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton finalButton, @NonNull SettingsItemsView itemsView,
      @NonNull ImageView loadingErrorIcon, @NonNull ProgressBar loadingSpinner,
      @NonNull TextView loadingText) {
    this.rootView = rootView;
    this.finalButton = finalButton;
    this.itemsView = itemsView;
    this.loadingErrorIcon = loadingErrorIcon;
    this.loadingSpinner = loadingSpinner;
    this.loadingText = loadingText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetupFirstBasicSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetupFirstBasicSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; addView below does, and only when attachToParent is true,
    // which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_setup_first_basic_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetupFirstBasicSettingsBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it names the first view not found; if only
    // loadingText is missing, four lookups pass and the message names
    // setupFirstBasicSettingsLoadingText.
    missingId: {
      id = R.id.setupFirstBasicSettingsFinalButton;
      AppCompatButton finalButton = ViewBindings.findChildViewById(rootView, id);
      if (finalButton == null) {
        break missingId;
      }

      id = R.id.setupFirstBasicSettingsItemsView;
      SettingsItemsView itemsView = ViewBindings.findChildViewById(rootView, id);
      if (itemsView == null) {
        break missingId;
      }

      id = R.id.setupFirstBasicSettingsLoadingErrorIcon;
      // Lookup by id ignores visibility, so the error icon, spinner and text must all exist in the
      // layout even if some are hidden at runtime.
      ImageView loadingErrorIcon = ViewBindings.findChildViewById(rootView, id);
      if (loadingErrorIcon == null) {
        break missingId;
      }

      id = R.id.setupFirstBasicSettingsLoadingSpinner;
      ProgressBar loadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (loadingSpinner == null) {
        break missingId;
      }

      id = R.id.setupFirstBasicSettingsLoadingText;
      TextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the cast requires the root to be a
      // ConstraintLayout.
      return new SetupFirstBasicSettingsBinding((ConstraintLayout) rootView, finalButton, itemsView,
          loadingErrorIcon, loadingSpinner, loadingText);
    }
    // getResourceName turns the stored id into its full name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
