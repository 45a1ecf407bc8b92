/*
 * Gives typed access to the views of the fragment_appliance_zone_control layout: title and badge
 * texts, favorite and burn protection icons, command and program containers, dividers, and the
 * monitoring, notifications, tab bar and zone container views, all below a LinearLayout root.
 * inflate builds the view tree and calls bind, which looks up sixteen child views in a fixed order
 * and constructs the binding only when every lookup succeeds. The first missing view ends the
 * search and is reported by its resource name. Because bind rejects every null, all fields of a
 * constructed binding refer to views found in the layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.hclocalnotifications.views.NotificationRecyclerView;
import com.telvivel.welvirix.app.ui2019.appliances.control.InfoBox.BurnProtectionHintView;
import com.telvivel.welvirix.app.ui2019.widgets.monitoringview.MonitoringView;
import com.telvivel.welvirix.app.ui2019.widgets.tabbar.TabBar;
import com.telvivel.welvirix.app.widgets.ZoneContainerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A view binding object for views in the R.layout.fragment_appliance_zone_control layout.
 */
public final class FragmentApplianceZoneControlBinding implements ViewBinding {
  /**
   * The top view passed to bind; getRoot returns this same object.
   */
  @NonNull
  private final LinearLayout root;

  /**
   * Color indicator icon for favorite zones
   */
  @NonNull
  public final ImageView favoriteColorIndicator;

  /**
   * Key visual big title
   */
  @NonNull
  public final TextView keyVisualBigTitle;

  /**
   * Key visual demo badge
   */
  @NonNull
  public final TextView keyVisualDemoBadge;

  @NonNull
  public final BurnProtectionHintView burnProtectionHintView;

  @NonNull
  public final AppCompatImageView burnProtectionIcon;

  @NonNull
  public final FrameLayout commandContainer;

  @NonNull
  public final AppCompatImageView favoriteEdit;

  @NonNull
  public final View itemsCommandDivider;

  @NonNull
  public final LinearLayout itemsContainer;

  @NonNull
  public final MonitoringView monitoringView;

  @NonNull
  public final ConstraintLayout nameLayout;

  @NonNull
  public final NotificationRecyclerView notificationsView;

  @NonNull
  public final FrameLayout programContainer;

  @NonNull
  public final View programItemsDivider;

  /**
   * Tab bar
   */
  @NonNull
  public final TabBar tabBar;

  @NonNull
  public final ZoneContainerView zoneContainerView;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * was found in the layout.
   */
  private FragmentApplianceZoneControlBinding(@NonNull LinearLayout root,
      @NonNull ImageView favoriteColorIndicator, @NonNull TextView keyVisualBigTitle,
      @NonNull TextView keyVisualDemoBadge,
      @NonNull BurnProtectionHintView burnProtectionHintView,
      @NonNull AppCompatImageView burnProtectionIcon, @NonNull FrameLayout commandContainer,
      @NonNull AppCompatImageView favoriteEdit, @NonNull View itemsCommandDivider,
      @NonNull LinearLayout itemsContainer, @NonNull MonitoringView monitoringView,
      @NonNull ConstraintLayout nameLayout, @NonNull NotificationRecyclerView notificationsView,
      @NonNull FrameLayout programContainer, @NonNull View programItemsDivider,
      @NonNull TabBar tabBar, @NonNull ZoneContainerView zoneContainerView) {
    this.root = root;
    this.favoriteColorIndicator = favoriteColorIndicator;
    this.keyVisualBigTitle = keyVisualBigTitle;
    this.keyVisualDemoBadge = keyVisualDemoBadge;
    this.burnProtectionHintView = burnProtectionHintView;
    this.burnProtectionIcon = burnProtectionIcon;
    this.commandContainer = commandContainer;
    this.favoriteEdit = favoriteEdit;
    this.itemsCommandDivider = itemsCommandDivider;
    this.itemsContainer = itemsContainer;
    this.monitoringView = monitoringView;
    this.nameLayout = nameLayout;
    this.notificationsView = notificationsView;
    this.programContainer = programContainer;
    this.programItemsDivider = programItemsDivider;
    this.tabBar = tabBar;
    this.zoneContainerView = zoneContainerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentApplianceZoneControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, since parent.addView is called directly;
   * addView without an index appends the root as the parent's last child.
   */
  @NonNull
  public static FragmentApplianceZoneControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the LinearLayout root itself instead of parent, so bind
    // receives the view it expects.
    View root = inflater.inflate(R.layout.fragment_appliance_zone_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentApplianceZoneControlBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error path while id keeps the
    // id just tried; a layout missing only the tab bar would pass fourteen checks, fail on the
    // fifteenth, never search for the zone container, and the message would end with
    // fragmentApplianceZoneControlTabBar.
    missingId: {
      // bind looks up ids exactly as written; the first three use the applianceZoneControl prefix
      // and the rest fragmentApplianceZoneControl, so renaming an id in the layout means changing
      // the matching line here.
      id = R.id.applianceZoneControlFavoriteColorIndicator;
      ImageView favoriteColorIndicator = ViewBindings.findChildViewById(rootView, id);
      if (favoriteColorIndicator == null) {
        break missingId;
      }

      id = R.id.applianceZoneControlKeyVisualBigTitle;
      TextView keyVisualBigTitle = ViewBindings.findChildViewById(rootView, id);
      if (keyVisualBigTitle == null) {
        break missingId;
      }

      id = R.id.applianceZoneControlKeyVisualDemoBadge;
      TextView keyVisualDemoBadge = ViewBindings.findChildViewById(rootView, id);
      if (keyVisualDemoBadge == null) {
        break missingId;
      }

      id = R.id.fragmentApplianceZoneControlBurnProtectionHintView;
      BurnProtectionHintView burnProtectionHintView = ViewBindings.findChildViewById(rootView, id);
      if (burnProtectionHintView == null) {
        break missingId;
      }

      id = R.id.fragmentApplianceZoneControlBurnProtectionIcon;
      AppCompatImageView burnProtectionIcon = ViewBindings.findChildViewById(rootView, id);
      if (burnProtectionIcon == null) {
        break missingId;
      }

      id = R.id.fragmentApplianceZoneControlCommandContainer;
      FrameLayout commandContainer = ViewBindings.findChildViewById(rootView, id);
      if (commandContainer == null) {
        break missingId;
      }

      id = R.id.fragmentApplianceZoneControlFavoriteEdit;
      AppCompatImageView favoriteEdit = ViewBindings.findChildViewById(rootView, id);
      if (favoriteEdit == null) {
        break missingId;
      }

      id = R.id.fragmentApplianceZoneControlItemsCommandDivider;
      // Both dividers are looked up as plain View, so a view of any class with this id satisfies
      // the check.
      View itemsCommandDivider = ViewBindings.findChildViewById(rootView, id);
      if (itemsCommandDivider == null) {
        break missingId;
      }

      id = R.id.fragmentApplianceZoneControlItemsContainer;
      LinearLayout itemsContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemsContainer == null) {
        break missingId;
      }

      id = R.id.fragmentApplianceZoneControlMonitoringView;
      MonitoringView monitoringView = ViewBindings.findChildViewById(rootView, id);
      if (monitoringView == null) {
        break missingId;
      }

      id = R.id.fragmentApplianceZoneControlNameLayout;
      ConstraintLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.fragmentApplianceZoneControlNotificationsView;
      NotificationRecyclerView notificationsView = ViewBindings.findChildViewById(rootView, id);
      if (notificationsView == null) {
        break missingId;
      }

      id = R.id.fragmentApplianceZoneControlProgramContainer;
      FrameLayout programContainer = ViewBindings.findChildViewById(rootView, id);
      if (programContainer == null) {
        break missingId;
      }

      id = R.id.fragmentApplianceZoneControlProgramItemsDivider;
      View programItemsDivider = ViewBindings.findChildViewById(rootView, id);
      if (programItemsDivider == null) {
        break missingId;
      }

      id = R.id.fragmentApplianceZoneControlTabBar;
      TabBar tabBar = ViewBindings.findChildViewById(rootView, id);
      if (tabBar == null) {
        break missingId;
      }

      id = R.id.fragmentApplianceZoneControlZoneContainerView;
      ZoneContainerView zoneContainerView = ViewBindings.findChildViewById(rootView, id);
      if (zoneContainerView == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order; several share a type (two TextViews,
      // two AppCompatImageViews, two FrameLayouts, two plain Views), so swapping such a pair would
      // still compile but attach the wrong view to a field.
      return new FragmentApplianceZoneControlBinding((LinearLayout) rootView, favoriteColorIndicator,
          keyVisualBigTitle, keyVisualDemoBadge, burnProtectionHintView, burnProtectionIcon,
          commandContainer, favoriteEdit, itemsCommandDivider, itemsContainer, monitoringView,
          nameLayout, notificationsView, programContainer, programItemsDivider, tabBar,
          zoneContainerView);
    }
    // Reached only when a lookup returned null; getResourceName turns the numeric id into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
