/*
 * Binds the fragment_learning_dishwasher_adjustment layout: a ConstraintLayout root with
 * twenty-one required children. These include a nested consumption_layout, text, image and
 * animated-text views, a list control, a notification list, an overlay with its own Group and
 * ProgressBar, separator views and a proposals view. inflate creates the tree and passes the root
 * to bind. bind resolves every id in field order and builds the binding only when all are present.
 * Instances are immutable holders; the binding does not change any view's state.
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
import androidx.constraintlayout.widget.Group;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.hclocalnotifications.views.NotificationRecyclerView;
import com.telvivel.welvirix.app.ui2019.appliances.intelligentprogram.adjustment.LearningDishwasherAdjustmentProposalsView;
import com.telvivel.welvirix.app.ui2019.widgets.animatedTextView.AnimatedTextView;
import com.telvivel.welvirix.app.ui2019.widgets.listcontrol.ListControl;
import com.telvivel.welvirix.app.widgets.ScrollView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LearningDishwasherAdjustmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A second ConstraintLayout nested below the root; unlike the root, it is found by the
   * consumption_layout id.
   */
  @NonNull
  public final ConstraintLayout consumptionLayout;

  @NonNull
  public final AppCompatButton fragmentLearningDishwasherAdjustmentConfirmButton;

  @NonNull
  public final TextView fragmentLearningDishwasherAdjustmentDescription;

  /**
   * Typed as the ScrollView imported from the app's widgets package, not
   * android.widget.ScrollView, so the layout must declare that class for the lookup cast to pass.
   */
  @NonNull
  public final ScrollView fragmentLearningDishwasherAdjustmentDescriptionContainer;

  @NonNull
  public final TextView fragmentLearningDishwasherAdjustmentDisclaimer;

  /**
   * The id spelled Enegry is distinct from the EnergyConsumption id below; each refers to its own
   * view, and the spelling must match the layout exactly.
   */
  @NonNull
  public final ImageView fragmentLearningDishwasherAdjustmentEnegryConsumptionIcon;

  @NonNull
  public final AnimatedTextView fragmentLearningDishwasherAdjustmentEnergyConsumption;

  @NonNull
  public final ListControl fragmentLearningDishwasherAdjustmentListControl;

  @NonNull
  public final NotificationRecyclerView fragmentLearningDishwasherAdjustmentNotificationsView;

  /**
   * Held as a plain View, so the layout may declare any view class under this id.
   */
  @NonNull
  public final View fragmentLearningDishwasherAdjustmentOverlay;

  @NonNull
  public final TextView fragmentLearningDishwasherAdjustmentOverlayDescription;

  /**
   * A ConstraintLayout Group is a helper whose visibility is applied to the views it references;
   * it is looked up here like any other child.
   */
  @NonNull
  public final Group fragmentLearningDishwasherAdjustmentOverlayGroup;

  @NonNull
  public final ProgressBar fragmentLearningDishwasherAdjustmentOverlayProgressBar;

  @NonNull
  public final View fragmentLearningDishwasherAdjustmentSeparator;

  @NonNull
  public final AnimatedTextView fragmentLearningDishwasherAdjustmentTemperatureConsumption;

  @NonNull
  public final ImageView fragmentLearningDishwasherAdjustmentTemperatureConsumptionIcon;

  /**
   * The two vertical separators are separate ids and both must exist; having one does not satisfy
   * the other.
   */
  @NonNull
  public final View fragmentLearningDishwasherAdjustmentVerticalSeparator1;

  @NonNull
  public final View fragmentLearningDishwasherAdjustmentVerticalSeparator2;

  @NonNull
  public final LearningDishwasherAdjustmentProposalsView fragmentLearningDishwasherAdjustmentViewTile;

  @NonNull
  public final AnimatedTextView fragmentLearningDishwasherAdjustmentWaterConsumption;

  @NonNull
  public final ImageView fragmentLearningDishwasherAdjustmentWaterConsumptionIcon;

  /**
   * Private, so bind is the only caller and every argument it receives has already passed a null
   * check.
   */
  private LearningDishwasherAdjustmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout consumptionLayout,
      @NonNull AppCompatButton fragmentLearningDishwasherAdjustmentConfirmButton,
      @NonNull TextView fragmentLearningDishwasherAdjustmentDescription,
      @NonNull ScrollView fragmentLearningDishwasherAdjustmentDescriptionContainer,
      @NonNull TextView fragmentLearningDishwasherAdjustmentDisclaimer,
      @NonNull ImageView fragmentLearningDishwasherAdjustmentEnegryConsumptionIcon,
      @NonNull AnimatedTextView fragmentLearningDishwasherAdjustmentEnergyConsumption,
      @NonNull ListControl fragmentLearningDishwasherAdjustmentListControl,
      @NonNull NotificationRecyclerView fragmentLearningDishwasherAdjustmentNotificationsView,
      @NonNull View fragmentLearningDishwasherAdjustmentOverlay,
      @NonNull TextView fragmentLearningDishwasherAdjustmentOverlayDescription,
      @NonNull Group fragmentLearningDishwasherAdjustmentOverlayGroup,
      @NonNull ProgressBar fragmentLearningDishwasherAdjustmentOverlayProgressBar,
      @NonNull View fragmentLearningDishwasherAdjustmentSeparator,
      @NonNull AnimatedTextView fragmentLearningDishwasherAdjustmentTemperatureConsumption,
      @NonNull ImageView fragmentLearningDishwasherAdjustmentTemperatureConsumptionIcon,
      @NonNull View fragmentLearningDishwasherAdjustmentVerticalSeparator1,
      @NonNull View fragmentLearningDishwasherAdjustmentVerticalSeparator2,
      @NonNull LearningDishwasherAdjustmentProposalsView fragmentLearningDishwasherAdjustmentViewTile,
      @NonNull AnimatedTextView fragmentLearningDishwasherAdjustmentWaterConsumption,
      @NonNull ImageView fragmentLearningDishwasherAdjustmentWaterConsumptionIcon) {
    this.rootView = rootView;
    this.consumptionLayout = consumptionLayout;
    this.fragmentLearningDishwasherAdjustmentConfirmButton = fragmentLearningDishwasherAdjustmentConfirmButton;
    this.fragmentLearningDishwasherAdjustmentDescription = fragmentLearningDishwasherAdjustmentDescription;
    this.fragmentLearningDishwasherAdjustmentDescriptionContainer = fragmentLearningDishwasherAdjustmentDescriptionContainer;
    this.fragmentLearningDishwasherAdjustmentDisclaimer = fragmentLearningDishwasherAdjustmentDisclaimer;
    this.fragmentLearningDishwasherAdjustmentEnegryConsumptionIcon = fragmentLearningDishwasherAdjustmentEnegryConsumptionIcon;
    this.fragmentLearningDishwasherAdjustmentEnergyConsumption = fragmentLearningDishwasherAdjustmentEnergyConsumption;
    this.fragmentLearningDishwasherAdjustmentListControl = fragmentLearningDishwasherAdjustmentListControl;
    this.fragmentLearningDishwasherAdjustmentNotificationsView = fragmentLearningDishwasherAdjustmentNotificationsView;
    this.fragmentLearningDishwasherAdjustmentOverlay = fragmentLearningDishwasherAdjustmentOverlay;
    this.fragmentLearningDishwasherAdjustmentOverlayDescription = fragmentLearningDishwasherAdjustmentOverlayDescription;
    this.fragmentLearningDishwasherAdjustmentOverlayGroup = fragmentLearningDishwasherAdjustmentOverlayGroup;
    this.fragmentLearningDishwasherAdjustmentOverlayProgressBar = fragmentLearningDishwasherAdjustmentOverlayProgressBar;
    this.fragmentLearningDishwasherAdjustmentSeparator = fragmentLearningDishwasherAdjustmentSeparator;
    this.fragmentLearningDishwasherAdjustmentTemperatureConsumption = fragmentLearningDishwasherAdjustmentTemperatureConsumption;
    this.fragmentLearningDishwasherAdjustmentTemperatureConsumptionIcon = fragmentLearningDishwasherAdjustmentTemperatureConsumptionIcon;
    this.fragmentLearningDishwasherAdjustmentVerticalSeparator1 = fragmentLearningDishwasherAdjustmentVerticalSeparator1;
    this.fragmentLearningDishwasherAdjustmentVerticalSeparator2 = fragmentLearningDishwasherAdjustmentVerticalSeparator2;
    this.fragmentLearningDishwasherAdjustmentViewTile = fragmentLearningDishwasherAdjustmentViewTile;
    this.fragmentLearningDishwasherAdjustmentWaterConsumption = fragmentLearningDishwasherAdjustmentWaterConsumption;
    this.fragmentLearningDishwasherAdjustmentWaterConsumptionIcon = fragmentLearningDishwasherAdjustmentWaterConsumptionIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The return type narrows View to ConstraintLayout, giving callers the concrete root type
    // without a cast.
    return rootView;
  }

  @NonNull
  public static LearningDishwasherAdjustmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no container to resolve against, and the
    // returned view is unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LearningDishwasherAdjustmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflated root is returned rather than parent. The
    // addView below attaches it only on request and needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_learning_dishwasher_adjustment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LearningDishwasherAdjustmentBinding bind(@NonNull View rootView) {
    // Every required child must exist; otherwise the first missing id is reported.
    int id;
    // id is reassigned before each lookup, so when a break exits this block it still holds the id
    // that returned null.
    missingId: {
      // The nested layout is checked first. If it is missing together with later views, the error
      // names consumption_layout alone.
      id = R.id.consumption_layout;
      ConstraintLayout consumptionLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (consumptionLayout == null) {
        break missingId;
      }

      id = R.id.fragmentLearningDishwasherAdjustmentConfirmButton;
      AppCompatButton fragmentLearningDishwasherAdjustmentConfirmButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (fragmentLearningDishwasherAdjustmentConfirmButton == null) {
        break missingId;
      }

      id = R.id.fragmentLearningDishwasherAdjustmentDescription;
      TextView fragmentLearningDishwasherAdjustmentDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentLearningDishwasherAdjustmentDescription == null) {
        break missingId;
      }

      id = R.id.fragmentLearningDishwasherAdjustmentDescriptionContainer;
      // The cast targets the app's own ScrollView class. A layout declaring
      // android.widget.ScrollView under this id would throw ClassCastException, not the
      // missing-view exception.
      ScrollView fragmentLearningDishwasherAdjustmentDescriptionContainer = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentLearningDishwasherAdjustmentDescriptionContainer == null) {
        break missingId;
      }

      id = R.id.fragmentLearningDishwasherAdjustmentDisclaimer;
      TextView fragmentLearningDishwasherAdjustmentDisclaimer = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentLearningDishwasherAdjustmentDisclaimer == null) {
        break missingId;
      }

      id = R.id.fragmentLearningDishwasherAdjustmentEnegryConsumptionIcon;
      ImageView fragmentLearningDishwasherAdjustmentEnegryConsumptionIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentLearningDishwasherAdjustmentEnegryConsumptionIcon == null) {
        break missingId;
      }

      id = R.id.fragmentLearningDishwasherAdjustmentEnergyConsumption;
      // The three AnimatedTextView lookups (energy, temperature, water) must each resolve to that
      // widget class or a subclass.
      AnimatedTextView fragmentLearningDishwasherAdjustmentEnergyConsumption = (AnimatedTextView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentLearningDishwasherAdjustmentEnergyConsumption == null) {
        break missingId;
      }

      id = R.id.fragmentLearningDishwasherAdjustmentListControl;
      ListControl fragmentLearningDishwasherAdjustmentListControl = (ListControl) ViewBindings.findChildViewById(rootView, id);
      if (fragmentLearningDishwasherAdjustmentListControl == null) {
        break missingId;
      }

      id = R.id.fragmentLearningDishwasherAdjustmentNotificationsView;
      NotificationRecyclerView fragmentLearningDishwasherAdjustmentNotificationsView = (NotificationRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentLearningDishwasherAdjustmentNotificationsView == null) {
        break missingId;
      }

      id = R.id.fragmentLearningDishwasherAdjustmentOverlay;
      // No cast is needed for View-typed children, so this check only tests presence, never type.
      View fragmentLearningDishwasherAdjustmentOverlay = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLearningDishwasherAdjustmentOverlay == null) {
        break missingId;
      }

      id = R.id.fragmentLearningDishwasherAdjustmentOverlayDescription;
      TextView fragmentLearningDishwasherAdjustmentOverlayDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentLearningDishwasherAdjustmentOverlayDescription == null) {
        break missingId;
      }

      id = R.id.fragmentLearningDishwasherAdjustmentOverlayGroup;
      // The Group and the ProgressBar below are ordinary children for the lookup, so a layout that
      // drops either one fails binding even if the overlay view itself exists.
      Group fragmentLearningDishwasherAdjustmentOverlayGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (fragmentLearningDishwasherAdjustmentOverlayGroup == null) {
        break missingId;
      }

      id = R.id.fragmentLearningDishwasherAdjustmentOverlayProgressBar;
      ProgressBar fragmentLearningDishwasherAdjustmentOverlayProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (fragmentLearningDishwasherAdjustmentOverlayProgressBar == null) {
        break missingId;
      }

      id = R.id.fragmentLearningDishwasherAdjustmentSeparator;
      // The separator and both vertical separators are held as plain View, so only their presence
      // is checked.
      View fragmentLearningDishwasherAdjustmentSeparator = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLearningDishwasherAdjustmentSeparator == null) {
        break missingId;
      }

      id = R.id.fragmentLearningDishwasherAdjustmentTemperatureConsumption;
      AnimatedTextView fragmentLearningDishwasherAdjustmentTemperatureConsumption = (AnimatedTextView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentLearningDishwasherAdjustmentTemperatureConsumption == null) {
        break missingId;
      }

      id = R.id.fragmentLearningDishwasherAdjustmentTemperatureConsumptionIcon;
      ImageView fragmentLearningDishwasherAdjustmentTemperatureConsumptionIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentLearningDishwasherAdjustmentTemperatureConsumptionIcon == null) {
        break missingId;
      }

      id = R.id.fragmentLearningDishwasherAdjustmentVerticalSeparator1;
      View fragmentLearningDishwasherAdjustmentVerticalSeparator1 = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLearningDishwasherAdjustmentVerticalSeparator1 == null) {
        break missingId;
      }

      id = R.id.fragmentLearningDishwasherAdjustmentVerticalSeparator2;
      View fragmentLearningDishwasherAdjustmentVerticalSeparator2 = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLearningDishwasherAdjustmentVerticalSeparator2 == null) {
        break missingId;
      }

      id = R.id.fragmentLearningDishwasherAdjustmentViewTile;
      // The proposals view is an app widget class; its cast ties this id to that exact type in the
      // layout.
      LearningDishwasherAdjustmentProposalsView fragmentLearningDishwasherAdjustmentViewTile = (LearningDishwasherAdjustmentProposalsView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentLearningDishwasherAdjustmentViewTile == null) {
        break missingId;
      }

      id = R.id.fragmentLearningDishwasherAdjustmentWaterConsumption;
      AnimatedTextView fragmentLearningDishwasherAdjustmentWaterConsumption = (AnimatedTextView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentLearningDishwasherAdjustmentWaterConsumption == null) {
        break missingId;
      }

      id = R.id.fragmentLearningDishwasherAdjustmentWaterConsumptionIcon;
      ImageView fragmentLearningDishwasherAdjustmentWaterConsumptionIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentLearningDishwasherAdjustmentWaterConsumptionIcon == null) {
        break missingId;
      }

      // Several parameters share a type: four TextView-typed slots counting AnimatedTextView as a
      // subclass, three ImageView and four View. Swapping two of the same type would still compile
      // but bind views to the wrong fields, so the argument order must track the constructor
      // exactly. The root cast also requires a ConstraintLayout root element.
      return new LearningDishwasherAdjustmentBinding((ConstraintLayout) rootView, consumptionLayout,
          fragmentLearningDishwasherAdjustmentConfirmButton,
          fragmentLearningDishwasherAdjustmentDescription,
          fragmentLearningDishwasherAdjustmentDescriptionContainer,
          fragmentLearningDishwasherAdjustmentDisclaimer,
          fragmentLearningDishwasherAdjustmentEnegryConsumptionIcon,
          fragmentLearningDishwasherAdjustmentEnergyConsumption,
          fragmentLearningDishwasherAdjustmentListControl,
          fragmentLearningDishwasherAdjustmentNotificationsView,
          fragmentLearningDishwasherAdjustmentOverlay,
          fragmentLearningDishwasherAdjustmentOverlayDescription,
          fragmentLearningDishwasherAdjustmentOverlayGroup,
          fragmentLearningDishwasherAdjustmentOverlayProgressBar,
          fragmentLearningDishwasherAdjustmentSeparator,
          fragmentLearningDishwasherAdjustmentTemperatureConsumption,
          fragmentLearningDishwasherAdjustmentTemperatureConsumptionIcon,
          fragmentLearningDishwasherAdjustmentVerticalSeparator1,
          fragmentLearningDishwasherAdjustmentVerticalSeparator2,
          fragmentLearningDishwasherAdjustmentViewTile,
          fragmentLearningDishwasherAdjustmentWaterConsumption,
          fragmentLearningDishwasherAdjustmentWaterConsumptionIcon);
    }
    // For example, if every view through the vertical separators is found but the proposals view
    // is not, id is R.id.fragmentLearningDishwasherAdjustmentViewTile. The message then carries
    // that id's full package:id/name string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
