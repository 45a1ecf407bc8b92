/*
 * Collects seven child views of the fragment_setup_general_information layout into final fields,
 * alongside the ConstraintLayout root returned by getRoot. inflate builds the layout and passes
 * its root to bind. bind finds each id in a fixed order and throws a NullPointerException naming
 * the first one missing, so a binding object exists only when every view was present.
 * ExplanationItemsView and ScrollView come from the app's own widgets package, not the platform.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.ExplanationItemsView;
import com.telvivel.welvirix.app.widgets.ScrollView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for the fragment_setup_general_information layout.
 */
public final class SetupGeneralInformationBinding implements ViewBinding {
  @NonNull public final TextView beforeStartDescriptionLabel;

  /**
   * Typed as plain View, so any view class under before_start_separator is accepted without a cast
   * failure.
   */
  @NonNull public final View beforeStartSeparator;

  @NonNull public final TextView inviteToApplianceDescriptionLabel;

  @NonNull public final TextView inviteToApplianceDetailLabel;

  /**
   * Declared here but passed last to the constructor and looked up last in bind, after the next
   * button. Its id is setup_guide_explanation_list, which does not match the field name.
   */
  @NonNull public final ExplanationItemsView explanationList;

  /**
   * This ScrollView is the imported app widget, not android.widget.ScrollView. The view under
   * setupGeneralInformationLayout must be that class for bind to succeed.
   */
  @NonNull public final ScrollView setupGeneralInformationLayout;

  @NonNull public final AppCompatButton setupGeneralInformationNextButton;

  @NonNull private final ConstraintLayout root;

  private SetupGeneralInformationBinding(
      @NonNull ConstraintLayout root,
      @NonNull TextView beforeStartDescriptionLabel,
      @NonNull View beforeStartSeparator,
      @NonNull TextView inviteToApplianceDescriptionLabel,
      @NonNull TextView inviteToApplianceDetailLabel,
      @NonNull ScrollView setupGeneralInformationLayout,
      @NonNull AppCompatButton setupGeneralInformationNextButton,
      @NonNull ExplanationItemsView explanationList) {
    // The parameter order differs from the field order, with explanationList last, and the call in
    // bind follows the parameters. Several parameters are TextViews, and any TextView also fits
    // the View parameter, so a misordered argument would still compile.
    this.root = root;
    this.beforeStartDescriptionLabel = beforeStartDescriptionLabel;
    this.beforeStartSeparator = beforeStartSeparator;
    this.inviteToApplianceDescriptionLabel = inviteToApplianceDescriptionLabel;
    this.inviteToApplianceDetailLabel = inviteToApplianceDetailLabel;
    this.setupGeneralInformationLayout = setupGeneralInformationLayout;
    this.setupGeneralInformationNextButton = setupGeneralInformationNextButton;
    this.explanationList = explanationList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /** The method for binding the view. */
  @NonNull
  public static SetupGeneralInformationBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // A null lookup breaks out of this block with id still set to the missing view's id, and the
    // lines after the block report it.
    missingId: {
      id = R.id.before_start_description_label;
      TextView beforeStartDescriptionLabel = ViewBindings.findChildViewById(rootView, id);
      if (beforeStartDescriptionLabel == null) {
        break missingId;
      }

      id = R.id.before_start_separator;
      View beforeStartSeparator = ViewBindings.findChildViewById(rootView, id);
      if (beforeStartSeparator == null) {
        break missingId;
      }

      id = R.id.invite_to_appliance_description_label;
      TextView inviteToApplianceDescriptionLabel = ViewBindings.findChildViewById(rootView, id);
      if (inviteToApplianceDescriptionLabel == null) {
        break missingId;
      }

      id = R.id.invite_to_appliance_detail_label;
      TextView inviteToApplianceDetailLabel = ViewBindings.findChildViewById(rootView, id);
      if (inviteToApplianceDetailLabel == null) {
        break missingId;
      }

      id = R.id.setupGeneralInformationLayout;
      ScrollView setupGeneralInformationLayout = ViewBindings.findChildViewById(rootView, id);
      if (setupGeneralInformationLayout == null) {
        break missingId;
      }

      id = R.id.setupGeneralInformationNextButton;
      AppCompatButton setupGeneralInformationNextButton = ViewBindings.findChildViewById(rootView, id);
      if (setupGeneralInformationNextButton == null) {
        break missingId;
      }

      // Looked up last, matching its position as the final constructor argument.
      id = R.id.setup_guide_explanation_list;
      ExplanationItemsView explanationList = ViewBindings.findChildViewById(rootView, id);
      if (explanationList == null) {
        break missingId;
      }

      return new SetupGeneralInformationBinding(
          (ConstraintLayout) rootView,
          beforeStartDescriptionLabel,
          beforeStartSeparator,
          inviteToApplianceDescriptionLabel,
          inviteToApplianceDetailLabel,
          setupGeneralInformationLayout,
          setupGeneralInformationNextButton,
          explanationList);
    }
    // Example: if the three labels and the separator are found but setupGeneralInformationLayout
    // is missing, id holds that id and the message reports its resource name. The lookups after it
    // are never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** The method for inflating the view. */
  @NonNull
  public static SetupGeneralInformationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /** The method for inflating the view. */
  @NonNull
  public static SetupGeneralInformationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps bind working on the layout root. When attachToParent is true,
    // parent must not be null.
    View root = inflater.inflate(R.layout.fragment_setup_general_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
