/*
 * Binds the appliance control screen's layout to typed references. The inflate methods build the
 * view tree from R.layout.fragment_appliance_control and hand its root to bind. bind finds
 * twenty-two required child views by ID and passes them, with the root cast to LinearLayout, to
 * the private constructor. The resulting object only holds references and adds no behavior:
 * callers read the public final fields and get the root through getRoot. A required view absent
 * from the tree stops construction with a NullPointerException naming its ID, so a binding never
 * exists with a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.hclocalnotifications.views.NotificationRecyclerView;
import com.telvivel.welvirix.app.ui2019.appliances.control.InfoBox.BurnProtectionHintView;
import com.telvivel.welvirix.app.ui2019.appliances.control.learningDishwasher.LearningDishwasherControlView;
import com.telvivel.welvirix.app.ui2019.widgets.monitoringview.MonitoringView;
import com.telvivel.welvirix.app.ui2019.widgets.tabbar.TabBar;
import com.telvivel.welvirix.app.widgets.Switch;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ApplianceControlBinding implements ViewBinding {

  /**
   * The root is kept private and reached only through getRoot. bind casts whatever view it is
   * given to LinearLayout, so a root of another type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final AppCompatImageView brandMark;

  @NonNull
  public final FrameLayout commandContainer;

  @NonNull
  public final LinearLayout itemsContainer;

  @NonNull
  public final LinearLayout extraSetting;

  @NonNull
  public final AppCompatImageView keyVisual;

  @NonNull
  public final TextView keyVisualBigTitle;

  @NonNull
  public final AppCompatImageView mediaShareButton;

  @NonNull
  public final NotificationRecyclerView notificationsView;

  @NonNull
  public final FrameLayout programContainer;

  @NonNull
  public final TabBar tabBar;

  @NonNull
  public final AppCompatTextView extraSettingLabel;

  @NonNull
  public final Switch extraSettingSwitch;

  @NonNull
  public final AppCompatImageView favoriteEdit;

  @NonNull
  public final ImageView favoriteColorIndicator;

  @NonNull
  public final TextView keyVisualDemoBadge;

  @NonNull
  public final BurnProtectionHintView burnProtectionHintView;

  @NonNull
  public final AppCompatImageView burnProtectionIcon;

  /**
   * Declared as plain View, so only generic View behavior is reachable through it; the same holds
   * for keyVisualGradient and programItemsDivider.
   */
  @NonNull
  public final View itemsCommandDivider;

  @NonNull
  public final View keyVisualGradient;

  @NonNull
  public final LearningDishwasherControlView learningDishwasherView;

  @NonNull
  public final MonitoringView monitoringView;

  @NonNull
  public final View programItemsDivider;

  /**
   * Only bind calls this constructor, after every lookup has succeeded, which is what keeps each
   * field non-null. Several parameters share a type, such as the five AppCompatImageView and three
   * View ones. Swapping two of those arguments at the call site still compiles but wires fields to
   * the wrong views, so the argument order in bind must follow this parameter list exactly.
   */
  private ApplianceControlBinding(@NonNull LinearLayout root, @NonNull AppCompatImageView brandMark,
      @NonNull FrameLayout commandContainer, @NonNull LinearLayout itemsContainer,
      @NonNull LinearLayout extraSetting, @NonNull AppCompatImageView keyVisual,
      @NonNull TextView keyVisualBigTitle, @NonNull AppCompatImageView mediaShareButton,
      @NonNull NotificationRecyclerView notificationsView, @NonNull FrameLayout programContainer,
      @NonNull TabBar tabBar, @NonNull AppCompatTextView extraSettingLabel,
      @NonNull Switch extraSettingSwitch, @NonNull AppCompatImageView favoriteEdit,
      @NonNull ImageView favoriteColorIndicator, @NonNull TextView keyVisualDemoBadge,
      @NonNull BurnProtectionHintView burnProtectionHintView,
      @NonNull AppCompatImageView burnProtectionIcon, @NonNull View itemsCommandDivider,
      @NonNull View keyVisualGradient, @NonNull LearningDishwasherControlView learningDishwasherView,
      @NonNull MonitoringView monitoringView, @NonNull View programItemsDivider) {
    this.root = root;
    this.brandMark = brandMark;
    this.commandContainer = commandContainer;
    this.itemsContainer = itemsContainer;
    this.extraSetting = extraSetting;
    this.keyVisual = keyVisual;
    this.keyVisualBigTitle = keyVisualBigTitle;
    this.mediaShareButton = mediaShareButton;
    this.notificationsView = notificationsView;
    this.programContainer = programContainer;
    this.tabBar = tabBar;
    this.extraSettingLabel = extraSettingLabel;
    this.extraSettingSwitch = extraSettingSwitch;
    this.favoriteEdit = favoriteEdit;
    this.favoriteColorIndicator = favoriteColorIndicator;
    this.keyVisualDemoBadge = keyVisualDemoBadge;
    this.burnProtectionHintView = burnProtectionHintView;
    this.burnProtectionIcon = burnProtectionIcon;
    this.itemsCommandDivider = itemsCommandDivider;
    this.keyVisualGradient = keyVisualGradient;
    this.learningDishwasherView = learningDishwasherView;
    this.monitoringView = monitoringView;
    this.programItemsDivider = programItemsDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ApplianceControlBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater ignores the layout's root layout parameters. The caller
    // supplies them when it adds the returned view to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ApplianceControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout parameters for the root from the
    // layout XML, but attaching is done separately below. With attachToRoot true,
    // LayoutInflater.inflate would return the parent instead of the inflated root, and bind needs
    // the root.
    View root = inflater.inflate(R.layout.fragment_appliance_control, parent, false);
    // When attachToParent is true the parent must not be null, or addView throws. When it is false
    // the parent may be null and the view is returned detached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ApplianceControlBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one is reported by name.
    int id;
    // The labeled block turns each failed lookup into a jump past the return to the throw below,
    // and id always holds the ID of the lookup that just failed. For example, if the favorite
    // color indicator exists but the brand mark does not, id was last set to
    // R.id.fragmentApplianceControlBrandMark, the break fires, and the remaining twenty lookups
    // never run.
    missingId: {
      // Lookup order only decides which ID is reported when several views are missing; it does not
      // need to match the field or constructor order.
      id = R.id.applianceControlFavoriteColorIndicator;
      // The cast assumes the view with this ID has the declared class or a subclass. A view of
      // another class fails here with a ClassCastException rather than the missing-view error.
      ImageView favoriteColorIndicator = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (favoriteColorIndicator == null) {
        break missingId;
      }

      id = R.id.fragmentApplianceControlBrandMark;
      AppCompatImageView brandMark = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (brandMark == null) {
        break missingId;
      }

      id = R.id.fragmentApplianceControlBurnProtectionHintView;
      BurnProtectionHintView burnProtectionHintView =
          (BurnProtectionHintView) ViewBindings.findChildViewById(rootView, id);
      if (burnProtectionHintView == null) {
        break missingId;
      }

      id = R.id.fragmentApplianceControlBurnProtectionIcon;
      AppCompatImageView burnProtectionIcon =
          (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (burnProtectionIcon == null) {
        break missingId;
      }

      id = R.id.fragmentApplianceControlCommandContainer;
      FrameLayout commandContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (commandContainer == null) {
        break missingId;
      }

      id = R.id.fragmentApplianceControlExtraSetting;
      LinearLayout extraSetting = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (extraSetting == null) {
        break missingId;
      }

      id = R.id.fragmentApplianceControlExtraSettingLabel;
      AppCompatTextView extraSettingLabel =
          (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (extraSettingLabel == null) {
        break missingId;
      }

      id = R.id.fragmentApplianceControlExtraSettingSwitch;
      Switch extraSettingSwitch = (Switch) ViewBindings.findChildViewById(rootView, id);
      if (extraSettingSwitch == null) {
        break missingId;
      }

      id = R.id.fragmentApplianceControlFavoriteEdit;
      AppCompatImageView favoriteEdit = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (favoriteEdit == null) {
        break missingId;
      }

      id = R.id.fragmentApplianceControlItemsCommandDivider;
      // Dividers are looked up as plain View with no cast, so any view class at these IDs is
      // accepted and only absence fails.
      View itemsCommandDivider = ViewBindings.findChildViewById(rootView, id);
      if (itemsCommandDivider == null) {
        break missingId;
      }

      id = R.id.fragmentApplianceControlItemsContainer;
      LinearLayout itemsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (itemsContainer == null) {
        break missingId;
      }

      id = R.id.fragmentApplianceControlKeyVisual;
      AppCompatImageView keyVisual = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (keyVisual == null) {
        break missingId;
      }

      id = R.id.fragmentApplianceControlKeyVisualBigTitle;
      TextView keyVisualBigTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (keyVisualBigTitle == null) {
        break missingId;
      }

      id = R.id.fragmentApplianceControlKeyVisualDemoBadge;
      TextView keyVisualDemoBadge = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (keyVisualDemoBadge == null) {
        break missingId;
      }

      id = R.id.fragmentApplianceControlKeyVisualGradient;
      View keyVisualGradient = ViewBindings.findChildViewById(rootView, id);
      if (keyVisualGradient == null) {
        break missingId;
      }

      id = R.id.fragmentApplianceControlLearningDishwasherView;
      LearningDishwasherControlView learningDishwasherView =
          (LearningDishwasherControlView) ViewBindings.findChildViewById(rootView, id);
      if (learningDishwasherView == null) {
        break missingId;
      }

      id = R.id.fragmentApplianceControlMediaShareButton;
      AppCompatImageView mediaShareButton =
          (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (mediaShareButton == null) {
        break missingId;
      }

      id = R.id.fragmentApplianceControlMonitoringView;
      MonitoringView monitoringView = (MonitoringView) ViewBindings.findChildViewById(rootView, id);
      if (monitoringView == null) {
        break missingId;
      }

      id = R.id.fragmentApplianceControlNotificationsView;
      NotificationRecyclerView notificationsView =
          (NotificationRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (notificationsView == null) {
        break missingId;
      }

      id = R.id.fragmentApplianceControlProgramContainer;
      FrameLayout programContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (programContainer == null) {
        break missingId;
      }

      id = R.id.fragmentApplianceControlProgramItemsDivider;
      View programItemsDivider = ViewBindings.findChildViewById(rootView, id);
      if (programItemsDivider == null) {
        break missingId;
      }

      id = R.id.fragmentApplianceControlTabBar;
      TabBar tabBar = (TabBar) ViewBindings.findChildViewById(rootView, id);
      if (tabBar == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all child lookups succeed, so a missing child
      // is reported before a wrong root type would be.
      return new ApplianceControlBinding((LinearLayout) rootView, brandMark, commandContainer,
          itemsContainer, extraSetting, keyVisual, keyVisualBigTitle, mediaShareButton,
          notificationsView, programContainer, tabBar, extraSettingLabel, extraSettingSwitch,
          favoriteEdit, favoriteColorIndicator, keyVisualDemoBadge, burnProtectionHintView,
          burnProtectionIcon, itemsCommandDivider, keyVisualGradient, learningDishwasherView,
          monitoringView, programItemsDivider);
    }
    // getResourceName turns the integer ID into its full resource name in the form
    // package:id/entry, so the message names the view rather than giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure surfaces as an unchecked NullPointerException, so callers are not forced to handle
    // it and it propagates out of inflate as well.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
