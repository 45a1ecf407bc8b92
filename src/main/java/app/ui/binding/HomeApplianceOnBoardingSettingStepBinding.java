/*
 * Binds R.layout.home_appliance_on_boarding_setting_step_view, whose root is the app's own
 * ScrollView widget, and exposes seven descendant views, among them a nested ConstraintLayout, a
 * RecyclerView and a TeasersView. inflate creates the tree and always defers to bind, which
 * resolves the children one by one and gives up on the first one absent. Because construction
 * happens only after all lookups pass, every public field is non-null; a layout edit that drops or
 * renames an id fails at bind time with a NullPointerException naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.hcteasers.views.TeasersView;
import com.telvivel.welvirix.app.widgets.ScrollView;
import com.telvivel.welvirix.app.widgets.setting_item_list_view.SettingsItemsView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HomeApplianceOnBoardingSettingStepBinding implements ViewBinding {
  /**
   * The root is the app's ScrollView rather than a layout group, so getRoot returns that type and
   * bind casts the root to it.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView homeApplianceOnBoardingSettingStepDescription;

  @NonNull
  public final ImageView homeApplianceOnBoardingSettingStepImage;

  @NonNull
  public final SettingsItemsView homeApplianceOnBoardingSettingStepSettingsItemsView;

  @NonNull
  public final TextView homeApplianceOnBoardingSettingStepTitle;

  /**
   * A ConstraintLayout nested below the root and bound by its own id, separate from the root view.
   */
  @NonNull
  public final ConstraintLayout homeApplianceOnBoardingSettingconstr;

  /**
   * Handed over as found; nothing here sets an adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView homeApplianceOnboardingSettingStepRecyclerView;

  @NonNull
  public final TeasersView homeApplianceOnboardingSettingStepTeasersView;

  /**
   * Private, so instances come only from bind, with each reference checked for null first.
   */
  private HomeApplianceOnBoardingSettingStepBinding(@NonNull ScrollView rootView,
      @NonNull TextView homeApplianceOnBoardingSettingStepDescription,
      @NonNull ImageView homeApplianceOnBoardingSettingStepImage,
      @NonNull SettingsItemsView homeApplianceOnBoardingSettingStepSettingsItemsView,
      @NonNull TextView homeApplianceOnBoardingSettingStepTitle,
      @NonNull ConstraintLayout homeApplianceOnBoardingSettingconstr,
      @NonNull RecyclerView homeApplianceOnboardingSettingStepRecyclerView,
      @NonNull TeasersView homeApplianceOnboardingSettingStepTeasersView) {
    this.rootView = rootView;
    this.homeApplianceOnBoardingSettingStepDescription = homeApplianceOnBoardingSettingStepDescription;
    this.homeApplianceOnBoardingSettingStepImage = homeApplianceOnBoardingSettingStepImage;
    this.homeApplianceOnBoardingSettingStepSettingsItemsView = homeApplianceOnBoardingSettingStepSettingsItemsView;
    this.homeApplianceOnBoardingSettingStepTitle = homeApplianceOnBoardingSettingStepTitle;
    this.homeApplianceOnBoardingSettingconstr = homeApplianceOnBoardingSettingconstr;
    this.homeApplianceOnboardingSettingStepRecyclerView = homeApplianceOnboardingSettingStepRecyclerView;
    this.homeApplianceOnboardingSettingStepTeasersView = homeApplianceOnboardingSettingStepTeasersView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate(inflater, null, false): no parent, nothing attached.
   */
  @NonNull
  public static HomeApplianceOnBoardingSettingStepBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeApplianceOnBoardingSettingStepBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the call returns the new ScrollView itself; attaching,
    // when asked, is done by addView below.
    View root = inflater.inflate(R.layout.home_appliance_on_boarding_setting_step_view, parent, false);
    // Callers must supply a parent when passing true, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeApplianceOnBoardingSettingStepBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one ends in an exception naming its id.
    int id;
    // break missingId skips straight to the error lines after the block, with id left at the
    // lookup that failed.
    missingId: {
      // Lookups run in field order; for example, if the title and the RecyclerView were both
      // absent, only the title's id reaches the message because its check runs first.
      id = R.id.homeApplianceOnBoardingSettingStepDescription;
      TextView homeApplianceOnBoardingSettingStepDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (homeApplianceOnBoardingSettingStepDescription == null) {
        break missingId;
      }

      id = R.id.homeApplianceOnBoardingSettingStepImage;
      ImageView homeApplianceOnBoardingSettingStepImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (homeApplianceOnBoardingSettingStepImage == null) {
        break missingId;
      }

      id = R.id.homeApplianceOnBoardingSettingStepSettingsItemsView;
      SettingsItemsView homeApplianceOnBoardingSettingStepSettingsItemsView = (SettingsItemsView) ViewBindings.findChildViewById(rootView, id);
      if (homeApplianceOnBoardingSettingStepSettingsItemsView == null) {
        break missingId;
      }

      id = R.id.homeApplianceOnBoardingSettingStepTitle;
      TextView homeApplianceOnBoardingSettingStepTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (homeApplianceOnBoardingSettingStepTitle == null) {
        break missingId;
      }

      id = R.id.homeApplianceOnBoardingSettingconstr;
      // If this id sits on a view that is not a ConstraintLayout, the cast fails with
      // ClassCastException before the null check.
      ConstraintLayout homeApplianceOnBoardingSettingconstr = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (homeApplianceOnBoardingSettingconstr == null) {
        break missingId;
      }

      id = R.id.homeApplianceOnboardingSettingStepRecyclerView;
      RecyclerView homeApplianceOnboardingSettingStepRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (homeApplianceOnboardingSettingStepRecyclerView == null) {
        break missingId;
      }

      id = R.id.homeApplianceOnboardingSettingStepTeasersView;
      TeasersView homeApplianceOnboardingSettingStepTeasersView = (TeasersView) ViewBindings.findChildViewById(rootView, id);
      if (homeApplianceOnboardingSettingStepTeasersView == null) {
        break missingId;
      }

      // The root cast matches the ScrollView type of the field and of getRoot.
      return new HomeApplianceOnBoardingSettingStepBinding((ScrollView) rootView,
          homeApplianceOnBoardingSettingStepDescription, homeApplianceOnBoardingSettingStepImage,
          homeApplianceOnBoardingSettingStepSettingsItemsView, homeApplianceOnBoardingSettingStepTitle,
          homeApplianceOnBoardingSettingconstr, homeApplianceOnboardingSettingStepRecyclerView,
          homeApplianceOnboardingSettingStepTeasersView);
    }
    // getResourceName maps the int id to a "package:type/name" string so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
