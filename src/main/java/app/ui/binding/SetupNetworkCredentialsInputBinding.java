/*
 * Binds a network-credentials input screen whose root is a ConstraintLayout. Its children are
 * cancel and continue buttons, title and description text, an error-solution ConstraintLayout with
 * a title TextView and an ErrorSolutionView, a progress Group with a spinner and spinner text, and
 * a SettingsItemsView and a ScrollView. Either inflate overload turns
 * R.layout.fragment_setup_network_credentials_input into a view tree and passes its root to bind.
 * bind fetches the twelve children one after another and stops at the first that is absent,
 * reporting its resource name in a NullPointerException. Otherwise it builds a binding in which
 * every field is non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.ErrorSolutionView;
import com.telvivel.welvirix.app.widgets.ScrollView;
import com.telvivel.welvirix.app.widgets.setting_item_list_view.SettingsItemsView;

public final class SetupNetworkCredentialsInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton fragmentSetupCredentialInputCancelButton;

  @NonNull
  public final AppCompatButton fragmentSetupCredentialInputContinueButton;

  @NonNull
  public final TextView fragmentSetupCredentialInputDescription;

  /**
   * A nested ConstraintLayout found by ID below the root; it is a different object from rootView.
   */
  @NonNull
  public final ConstraintLayout fragmentSetupCredentialInputErrorSolutionLayout;

  @NonNull
  public final TextView fragmentSetupCredentialInputErrorSolutionTitle;

  @NonNull
  public final ErrorSolutionView fragmentSetupCredentialInputErrorSolutionView;

  /**
   * Group extends View through ConstraintHelper, so it is found by ID like any other child.
   */
  @NonNull
  public final Group fragmentSetupCredentialInputProgressGroup;

  @NonNull
  public final ProgressBar fragmentSetupCredentialInputProgressSpinner;

  @NonNull
  public final TextView fragmentSetupCredentialInputProgressSpinnerText;

  @NonNull
  public final SettingsItemsView fragmentSetupCredentialInputSettingsItemsView;

  /**
   * Typed as the ScrollView class imported from the app's widgets package, not
   * android.widget.ScrollView, so the view at this ID must be an instance of that class.
   */
  @NonNull
  public final ScrollView fragmentSetupCredentialInputSettingsScrollContainer;

  @NonNull
  public final TextView fragmentSetupCredentialInputTitle;

  /**
   * Private; its one caller is bind, after each of the twelve views has been found.
   */
  private SetupNetworkCredentialsInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton fragmentSetupCredentialInputCancelButton,
      @NonNull AppCompatButton fragmentSetupCredentialInputContinueButton,
      @NonNull TextView fragmentSetupCredentialInputDescription,
      @NonNull ConstraintLayout fragmentSetupCredentialInputErrorSolutionLayout,
      @NonNull TextView fragmentSetupCredentialInputErrorSolutionTitle,
      @NonNull ErrorSolutionView fragmentSetupCredentialInputErrorSolutionView,
      @NonNull Group fragmentSetupCredentialInputProgressGroup,
      @NonNull ProgressBar fragmentSetupCredentialInputProgressSpinner,
      @NonNull TextView fragmentSetupCredentialInputProgressSpinnerText,
      @NonNull SettingsItemsView fragmentSetupCredentialInputSettingsItemsView,
      @NonNull ScrollView fragmentSetupCredentialInputSettingsScrollContainer,
      @NonNull TextView fragmentSetupCredentialInputTitle) {
    this.rootView = rootView;
    this.fragmentSetupCredentialInputCancelButton = fragmentSetupCredentialInputCancelButton;
    this.fragmentSetupCredentialInputContinueButton = fragmentSetupCredentialInputContinueButton;
    this.fragmentSetupCredentialInputDescription = fragmentSetupCredentialInputDescription;
    this.fragmentSetupCredentialInputErrorSolutionLayout = fragmentSetupCredentialInputErrorSolutionLayout;
    this.fragmentSetupCredentialInputErrorSolutionTitle = fragmentSetupCredentialInputErrorSolutionTitle;
    this.fragmentSetupCredentialInputErrorSolutionView = fragmentSetupCredentialInputErrorSolutionView;
    this.fragmentSetupCredentialInputProgressGroup = fragmentSetupCredentialInputProgressGroup;
    this.fragmentSetupCredentialInputProgressSpinner = fragmentSetupCredentialInputProgressSpinner;
    this.fragmentSetupCredentialInputProgressSpinnerText = fragmentSetupCredentialInputProgressSpinnerText;
    this.fragmentSetupCredentialInputSettingsItemsView = fragmentSetupCredentialInputSettingsItemsView;
    this.fragmentSetupCredentialInputSettingsScrollContainer = fragmentSetupCredentialInputSettingsScrollContainer;
    this.fragmentSetupCredentialInputTitle = fragmentSetupCredentialInputTitle;
  }

  /**
   * Narrows the return type of ViewBinding.getRoot from View to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetupNetworkCredentialsInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetupNetworkCredentialsInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching is wanted, so the call returns the layout root
    // that bind expects rather than parent; addView then attaches it and throws a
    // NullPointerException when parent is null.
    View root = inflater.inflate(R.layout.fragment_setup_network_credentials_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetupNetworkCredentialsInputBinding bind(@NonNull View rootView) {
    // id is declared outside the labelled block so that its last value survives a break; the
    // exception code after the block reads it.
    int id;
    missingId: {
      // Order decides which ID is reported: the lookups follow the field order and the first null
      // wins. If the cancel and continue buttons and the description are found but the
      // error-solution layout is not, lookups stop there, the message names
      // fragmentSetupCredentialInputErrorSolutionLayout and the later eight are never checked.
      id = R.id.fragmentSetupCredentialInputCancelButton;
      AppCompatButton fragmentSetupCredentialInputCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSetupCredentialInputCancelButton == null) {
        break missingId;
      }

      id = R.id.fragmentSetupCredentialInputContinueButton;
      AppCompatButton fragmentSetupCredentialInputContinueButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSetupCredentialInputContinueButton == null) {
        break missingId;
      }

      id = R.id.fragmentSetupCredentialInputDescription;
      TextView fragmentSetupCredentialInputDescription = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSetupCredentialInputDescription == null) {
        break missingId;
      }

      id = R.id.fragmentSetupCredentialInputErrorSolutionLayout;
      ConstraintLayout fragmentSetupCredentialInputErrorSolutionLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSetupCredentialInputErrorSolutionLayout == null) {
        break missingId;
      }

      id = R.id.fragmentSetupCredentialInputErrorSolutionTitle;
      TextView fragmentSetupCredentialInputErrorSolutionTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSetupCredentialInputErrorSolutionTitle == null) {
        break missingId;
      }

      id = R.id.fragmentSetupCredentialInputErrorSolutionView;
      ErrorSolutionView fragmentSetupCredentialInputErrorSolutionView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSetupCredentialInputErrorSolutionView == null) {
        break missingId;
      }

      id = R.id.fragmentSetupCredentialInputProgressGroup;
      // If a view with this ID exists but is not a Group, the assignment throws ClassCastException
      // instead of breaking out.
      Group fragmentSetupCredentialInputProgressGroup = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSetupCredentialInputProgressGroup == null) {
        break missingId;
      }

      id = R.id.fragmentSetupCredentialInputProgressSpinner;
      ProgressBar fragmentSetupCredentialInputProgressSpinner = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSetupCredentialInputProgressSpinner == null) {
        break missingId;
      }

      id = R.id.fragmentSetupCredentialInputProgressSpinnerText;
      TextView fragmentSetupCredentialInputProgressSpinnerText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSetupCredentialInputProgressSpinnerText == null) {
        break missingId;
      }

      id = R.id.fragmentSetupCredentialInputSettingsItemsView;
      SettingsItemsView fragmentSetupCredentialInputSettingsItemsView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSetupCredentialInputSettingsItemsView == null) {
        break missingId;
      }

      id = R.id.fragmentSetupCredentialInputSettingsScrollContainer;
      ScrollView fragmentSetupCredentialInputSettingsScrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSetupCredentialInputSettingsScrollContainer == null) {
        break missingId;
      }

      id = R.id.fragmentSetupCredentialInputTitle;
      TextView fragmentSetupCredentialInputTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSetupCredentialInputTitle == null) {
        break missingId;
      }

      // The root cast comes after all lookups, so a wrong root class with all children present
      // throws ClassCastException rather than the missing-view exception.
      return new SetupNetworkCredentialsInputBinding((ConstraintLayout) rootView,
          fragmentSetupCredentialInputCancelButton, fragmentSetupCredentialInputContinueButton,
          fragmentSetupCredentialInputDescription, fragmentSetupCredentialInputErrorSolutionLayout,
          fragmentSetupCredentialInputErrorSolutionTitle,
          fragmentSetupCredentialInputErrorSolutionView,
          fragmentSetupCredentialInputProgressGroup, fragmentSetupCredentialInputProgressSpinner,
          fragmentSetupCredentialInputProgressSpinnerText,
          fragmentSetupCredentialInputSettingsItemsView,
          fragmentSetupCredentialInputSettingsScrollContainer,
          fragmentSetupCredentialInputTitle);
    }
    // Resources.getResourceName maps the numeric ID to its package:type/name form, so the message
    // shows a resource name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a NullPointerException for a required view that was absent, not a resource
    // error.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
