/*
 * Wraps the widget_compartment_content_min_width_2 layout. inflate creates the tree from that
 * layout, and bind resolves eleven children by id, in field order, before calling the private
 * constructor. The children are two constraint Barriers, a nested ConstraintLayout, two
 * IconTextViews, four image views, a ProgressViewKt bar and one plain View. Any absent id stops
 * bind with a NullPointerException naming it, so no holder exists with a missing child. The holder
 * only stores references; filling the views in is left to its users.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.IconTextView;
import com.telvivel.welvirix.app.widgets.progressview.ProgressViewKt;

public final class WidgetCompartmentContentMinWidthBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Barriers are ConstraintLayout helpers that position other views and draw nothing; they are
   * still required, so a layout without them fails bind.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Barrier barrier2;

  /**
   * A ConstraintLayout nested inside the root ConstraintLayout, found by id like any other child.
   */
  @NonNull
  public final ConstraintLayout compartmentInformationView;

  /**
   * Found under R.id.itv_description, and itemName under R.id.itv_name; the field names differ
   * from the ids.
   */
  @NonNull
  public final IconTextView itemDescription;

  @NonNull
  public final IconTextView itemName;

  /**
   * The three mode icons come from R.id.iv_mode1, iv_mode2 and iv_mode3, stored as modeOneIcon,
   * modeTwoIcon and modeThreeIcon.
   */
  @NonNull
  public final AppCompatImageView modeOneIcon;

  @NonNull
  public final AppCompatImageView modeTwoIcon;

  @NonNull
  public final AppCompatImageView modeThreeIcon;

  @NonNull
  public final AppCompatImageView presetIcon;

  @NonNull
  public final ProgressViewKt transitionBar;

  /**
   * Typed as plain View, so any view class placed under R.id.view_type satisfies bind.
   */
  @NonNull
  public final View viewType;

  /**
   * Argument order matches bind's return statement; swapping two arguments of the same type, such
   * as the mode icons, would still compile.
   */
  private WidgetCompartmentContentMinWidthBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier, @NonNull Barrier barrier2,
      @NonNull ConstraintLayout compartmentInformationView, @NonNull IconTextView itemDescription,
      @NonNull IconTextView itemName, @NonNull AppCompatImageView modeOneIcon,
      @NonNull AppCompatImageView modeTwoIcon, @NonNull AppCompatImageView modeThreeIcon,
      @NonNull AppCompatImageView presetIcon, @NonNull ProgressViewKt transitionBar,
      @NonNull View viewType) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.barrier2 = barrier2;
    this.compartmentInformationView = compartmentInformationView;
    this.itemDescription = itemDescription;
    this.itemName = itemName;
    this.modeOneIcon = modeOneIcon;
    this.modeTwoIcon = modeTwoIcon;
    this.modeThreeIcon = modeThreeIcon;
    this.presetIcon = presetIcon;
    this.transitionBar = transitionBar;
    this.viewType = viewType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetCompartmentContentMinWidthBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetCompartmentContentMinWidthBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, parent only shapes the root's layout params; attaching is done by hand below.
    View root = inflater.inflate(R.layout.widget_compartment_content_min_width_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetCompartmentContentMinWidthBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    missingId: {
      // Lookups run in field order; if barrier2 and itv_name were both missing, the error would
      // name barrier2.
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.barrier2;
      Barrier barrier2 = ViewBindings.findChildViewById(rootView, id);
      if (barrier2 == null) {
        break missingId;
      }

      id = R.id.compartmentInformationView;
      // findChildViewById is generic, so the declared local type sets the expected class; a view
      // of another class under this id fails with a ClassCastException rather than the
      // NullPointerException below.
      ConstraintLayout compartmentInformationView = ViewBindings.findChildViewById(rootView, id);
      if (compartmentInformationView == null) {
        break missingId;
      }

      id = R.id.itv_description;
      IconTextView itemDescription = ViewBindings.findChildViewById(rootView, id);
      if (itemDescription == null) {
        break missingId;
      }

      id = R.id.itv_name;
      IconTextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.iv_mode1;
      AppCompatImageView modeOneIcon = ViewBindings.findChildViewById(rootView, id);
      if (modeOneIcon == null) {
        break missingId;
      }

      id = R.id.iv_mode2;
      AppCompatImageView modeTwoIcon = ViewBindings.findChildViewById(rootView, id);
      if (modeTwoIcon == null) {
        break missingId;
      }

      id = R.id.iv_mode3;
      AppCompatImageView modeThreeIcon = ViewBindings.findChildViewById(rootView, id);
      if (modeThreeIcon == null) {
        break missingId;
      }

      id = R.id.iv_preset;
      AppCompatImageView presetIcon = ViewBindings.findChildViewById(rootView, id);
      if (presetIcon == null) {
        break missingId;
      }

      id = R.id.transition_bar;
      ProgressViewKt transitionBar = ViewBindings.findChildViewById(rootView, id);
      if (transitionBar == null) {
        break missingId;
      }

      id = R.id.view_type;
      View viewType = ViewBindings.findChildViewById(rootView, id);
      if (viewType == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type throws a ClassCastException
      // here.
      return new WidgetCompartmentContentMinWidthBinding((ConstraintLayout) rootView, barrier,
          barrier2, compartmentInformationView, itemDescription, itemName, modeOneIcon, modeTwoIcon,
          modeThreeIcon, presetIcon, transitionBar, viewType);
    }
    // Reached only through a break, with id holding whichever of the eleven lookups failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
