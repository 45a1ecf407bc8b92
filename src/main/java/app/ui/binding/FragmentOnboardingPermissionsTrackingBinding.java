/*
 * Holds the sixteen child views of the onboarding tracking permission screen. These are the
 * activate, decline and external-link buttons, three numbered icon, subheader and subtext groups,
 * a further-information header, a footer text, and the scroll and text containers around them.
 * inflate builds the layout under a ConstraintLayout root and passes it to bind. bind looks up
 * each view by id in a fixed order and throws a NullPointerException naming the first one missing.
 * Every field is final, so each reference stays tied to the root it was bound from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;

public final class FragmentOnboardingPermissionsTrackingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton activateButton;

  /**
   * Has the same type as rootView but is a child found by id, separate from the root that getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout constraintLayoutTextContainer;

  @NonNull
  public final AppCompatButton declineButton;

  @NonNull
  public final AppCompatButton externalLink;

  @NonNull
  public final TextView furtherInformationHeader;

  /**
   * The icon, subheader and subtext fields are numbered 1 to 3, and each number matches the number
   * in its own id.
   */
  @NonNull
  public final ImageView iconSubheader1;

  @NonNull
  public final ImageView iconSubheader2;

  @NonNull
  public final ImageView iconSubheader3;

  @NonNull
  public final NestedScrollView nestedScrollLayoutTextContainer;

  @NonNull
  public final TextView subheader1;

  @NonNull
  public final TextView subheader2;

  @NonNull
  public final TextView subheader3;

  @NonNull
  public final TextView subtext1;

  @NonNull
  public final TextView subtext2;

  @NonNull
  public final TextView subtext3;

  /**
   * Its id, onboarding_permissions_footer_text, does not follow the field name the way every other
   * id in this binding does.
   */
  @NonNull
  public final TextView footerText;

  /**
   * Arguments follow the order in which bind finds the views, which is alphabetical by id except
   * that footerText comes last.
   */
  private FragmentOnboardingPermissionsTrackingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton activateButton,
      @NonNull ConstraintLayout constraintLayoutTextContainer,
      @NonNull AppCompatButton declineButton, @NonNull AppCompatButton externalLink,
      @NonNull TextView furtherInformationHeader, @NonNull ImageView iconSubheader1,
      @NonNull ImageView iconSubheader2, @NonNull ImageView iconSubheader3,
      @NonNull NestedScrollView nestedScrollLayoutTextContainer, @NonNull TextView subheader1,
      @NonNull TextView subheader2, @NonNull TextView subheader3, @NonNull TextView subtext1,
      @NonNull TextView subtext2, @NonNull TextView subtext3, @NonNull TextView footerText) {
    this.rootView = rootView;
    this.activateButton = activateButton;
    this.constraintLayoutTextContainer = constraintLayoutTextContainer;
    this.declineButton = declineButton;
    this.externalLink = externalLink;
    this.furtherInformationHeader = furtherInformationHeader;
    this.iconSubheader1 = iconSubheader1;
    this.iconSubheader2 = iconSubheader2;
    this.iconSubheader3 = iconSubheader3;
    this.nestedScrollLayoutTextContainer = nestedScrollLayoutTextContainer;
    this.subheader1 = subheader1;
    this.subheader2 = subheader2;
    this.subheader3 = subheader3;
    this.subtext1 = subtext1;
    this.subtext2 = subtext2;
    this.subtext3 = subtext3;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingPermissionsTrackingBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingPermissionsTrackingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the method gets the layout root back and decides on attaching
    // separately.
    View root = inflater.inflate(R.layout.fragment_onboarding_permissions_tracking, parent, false);
    if (attachToParent) {
      // attachToParent set to true with a null parent throws a NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingPermissionsTrackingBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // Checks run in a fixed order; for example, if subheader2 and footerText are both absent, the
    // search breaks at subheader2 and only that name is reported.
    missingId: {
      id = R.id.activateButton;
      AppCompatButton activateButton = ViewBindings.findChildViewById(rootView, id);
      if (activateButton == null) {
        break missingId;
      }

      id = R.id.constraintLayoutTextContainer;
      ConstraintLayout constraintLayoutTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutTextContainer == null) {
        break missingId;
      }

      id = R.id.declineButton;
      AppCompatButton declineButton = ViewBindings.findChildViewById(rootView, id);
      if (declineButton == null) {
        break missingId;
      }

      id = R.id.externalLink;
      AppCompatButton externalLink = ViewBindings.findChildViewById(rootView, id);
      if (externalLink == null) {
        break missingId;
      }

      id = R.id.furtherInformationHeader;
      TextView furtherInformationHeader = ViewBindings.findChildViewById(rootView, id);
      if (furtherInformationHeader == null) {
        break missingId;
      }

      id = R.id.iconSubheader1;
      ImageView iconSubheader1 = ViewBindings.findChildViewById(rootView, id);
      if (iconSubheader1 == null) {
        break missingId;
      }

      id = R.id.iconSubheader2;
      ImageView iconSubheader2 = ViewBindings.findChildViewById(rootView, id);
      if (iconSubheader2 == null) {
        break missingId;
      }

      id = R.id.iconSubheader3;
      ImageView iconSubheader3 = ViewBindings.findChildViewById(rootView, id);
      if (iconSubheader3 == null) {
        break missingId;
      }

      id = R.id.nestedScrollLayoutTextContainer;
      NestedScrollView nestedScrollLayoutTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollLayoutTextContainer == null) {
        break missingId;
      }

      id = R.id.subheader1;
      TextView subheader1 = ViewBindings.findChildViewById(rootView, id);
      if (subheader1 == null) {
        break missingId;
      }

      id = R.id.subheader2;
      TextView subheader2 = ViewBindings.findChildViewById(rootView, id);
      if (subheader2 == null) {
        break missingId;
      }

      id = R.id.subheader3;
      TextView subheader3 = ViewBindings.findChildViewById(rootView, id);
      if (subheader3 == null) {
        break missingId;
      }

      id = R.id.subtext1;
      TextView subtext1 = ViewBindings.findChildViewById(rootView, id);
      if (subtext1 == null) {
        break missingId;
      }

      id = R.id.subtext2;
      TextView subtext2 = ViewBindings.findChildViewById(rootView, id);
      if (subtext2 == null) {
        break missingId;
      }

      id = R.id.subtext3;
      TextView subtext3 = ViewBindings.findChildViewById(rootView, id);
      if (subtext3 == null) {
        break missingId;
      }

      // Looked up last, so a missing footer is reported only when all fifteen views before it
      // exist.
      id = R.id.onboarding_permissions_footer_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after all sixteen children were found; a different
      // root type throws ClassCastException.
      return new FragmentOnboardingPermissionsTrackingBinding((ConstraintLayout) rootView,
          activateButton, constraintLayoutTextContainer, declineButton, externalLink,
          furtherInformationHeader, iconSubheader1, iconSubheader2, iconSubheader3,
          nestedScrollLayoutTextContainer, subheader1, subheader2, subheader3, subtext1, subtext2,
          subtext3, footerText);
    }
    // The resource name makes the exception say which layout id is absent instead of printing a
    // bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
