/*
 * Gives typed access to the eleven children of a compartment widget layout whose root is a
 * ConstraintLayout. The children are two Barriers, a nested ConstraintLayout, six IconTextView
 * items (name, description, preset and three modes), a transition bar and a plain View. inflate
 * uses the widget_compartment_view_3 layout, so that resource decides which ids must exist. Both
 * inflate overloads inflate without attaching, attach only on request, and pass the root to bind.
 * bind checks the ids in field order and throws on the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.IconTextView;
import com.telvivel.welvirix.app.widgets.progressview.ProgressViewKt;

public final class WidgetCompartmentViewBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Barrier barrier2;

  @NonNull
  public final ConstraintLayout compartmentInformation;

  @NonNull
  public final IconTextView descriptionItem;

  @NonNull
  public final IconTextView mode1Item;

  @NonNull
  public final IconTextView mode2Item;

  @NonNull
  public final IconTextView mode3Item;

  @NonNull
  public final IconTextView nameItem;

  @NonNull
  public final IconTextView presetItem;

  @NonNull
  public final ProgressViewKt transitionBar;

  @NonNull
  public final View viewType;

  private WidgetCompartmentViewBinding2(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier, @NonNull Barrier barrier2,
      @NonNull ConstraintLayout compartmentInformation, @NonNull IconTextView descriptionItem,
      @NonNull IconTextView mode1Item, @NonNull IconTextView mode2Item,
      @NonNull IconTextView mode3Item, @NonNull IconTextView nameItem,
      @NonNull IconTextView presetItem, @NonNull ProgressViewKt transitionBar,
      @NonNull View viewType) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.barrier2 = barrier2;
    this.compartmentInformation = compartmentInformation;
    this.descriptionItem = descriptionItem;
    this.mode1Item = mode1Item;
    this.mode2Item = mode2Item;
    this.mode3Item = mode3Item;
    this.nameItem = nameItem;
    this.presetItem = presetItem;
    this.transitionBar = transitionBar;
    this.viewType = viewType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetCompartmentViewBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached root that the caller must add to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetCompartmentViewBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params. Passing attachToParent true
    // requires a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.widget_compartment_view_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetCompartmentViewBinding2 bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.barrier;
      // The barriers are checked first, so a layout lacking barrier fails here before any item is
      // looked up.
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
      ConstraintLayout compartmentInformation = ViewBindings.findChildViewById(rootView, id);
      if (compartmentInformation == null) {
        break missingId;
      }

      id = R.id.itv_description;
      IconTextView descriptionItem = ViewBindings.findChildViewById(rootView, id);
      if (descriptionItem == null) {
        break missingId;
      }

      id = R.id.itv_mode1;
      IconTextView mode1Item = ViewBindings.findChildViewById(rootView, id);
      if (mode1Item == null) {
        break missingId;
      }

      id = R.id.itv_mode2;
      IconTextView mode2Item = ViewBindings.findChildViewById(rootView, id);
      if (mode2Item == null) {
        break missingId;
      }

      id = R.id.itv_mode3;
      IconTextView mode3Item = ViewBindings.findChildViewById(rootView, id);
      if (mode3Item == null) {
        break missingId;
      }

      id = R.id.itv_name;
      IconTextView nameItem = ViewBindings.findChildViewById(rootView, id);
      if (nameItem == null) {
        break missingId;
      }

      id = R.id.itv_preset;
      IconTextView presetItem = ViewBindings.findChildViewById(rootView, id);
      if (presetItem == null) {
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

      // The cast runs after every lookup, so a wrong root type appears as ClassCastException only
      // when all eleven ids are present.
      return new WidgetCompartmentViewBinding2((ConstraintLayout) rootView, barrier, barrier2,
          compartmentInformation, descriptionItem, mode1Item, mode2Item, mode3Item, nameItem,
          presetItem, transitionBar, viewType);
    }
    // For example, with itv_mode2 and itv_preset both absent, the message names itv_mode2, the
    // earlier of the two in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
