/*
 * Gives typed access to the views of a compartment widget layout whose root is a ConstraintLayout.
 * The inflate methods produce the root and pass it to bind, which resolves eleven required
 * children by id in a fixed order and builds the binding through the private constructor. Several
 * lookups use local names that differ from the public fields, and the constructor call maps them
 * by position. Any absent child ends binding with a NullPointerException carrying that child's
 * resource name.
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

public final class WidgetCompartmentViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Barriers are ConstraintLayout helpers placed from the views they reference; here they are
   * bound like any other child and must exist in the layout.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Barrier barrier2;

  @NonNull
  public final ConstraintLayout compartmentInfo;

  @NonNull
  public final IconTextView descriptionView;

  @NonNull
  public final IconTextView mode1View;

  @NonNull
  public final IconTextView mode2View;

  @NonNull
  public final IconTextView mode3View;

  @NonNull
  public final IconTextView nameView;

  @NonNull
  public final IconTextView presetView;

  @NonNull
  public final ProgressViewKt transitionBar;

  /**
   * Typed as plain View, so a view of any class carrying R.id.view_type satisfies the lookup.
   */
  @NonNull
  public final View viewType;

  /**
   * Argument order must match the call in bind, where for example itvDescription lands in
   * descriptionView and compartmentInformationView in compartmentInfo; swapping two IconTextView
   * arguments would still compile but bind the wrong views.
   */
  private WidgetCompartmentViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier, @NonNull Barrier barrier2,
      @NonNull ConstraintLayout compartmentInfo, @NonNull IconTextView descriptionView,
      @NonNull IconTextView mode1View, @NonNull IconTextView mode2View,
      @NonNull IconTextView mode3View, @NonNull IconTextView nameView,
      @NonNull IconTextView presetView, @NonNull ProgressViewKt transitionBar,
      @NonNull View viewType) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.barrier2 = barrier2;
    this.compartmentInfo = compartmentInfo;
    this.descriptionView = descriptionView;
    this.mode1View = mode1View;
    this.mode2View = mode2View;
    this.mode3View = mode3View;
    this.nameView = nameView;
    this.presetView = presetView;
    this.transitionBar = transitionBar;
    this.viewType = viewType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetCompartmentViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetCompartmentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates the widget_compartment_view_1 layout detached so the returned view is the
    // ConstraintLayout root, not parent; attaching happens afterwards only on request, and then
    // parent must be non-null.
    View root = inflater.inflate(R.layout.widget_compartment_view_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetCompartmentViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one leaves the block with its id.
    int id;
    missingId: {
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
      // Ends up in the compartmentInfo field despite the different local name.
      ConstraintLayout compartmentInformationView = ViewBindings.findChildViewById(rootView, id);
      if (compartmentInformationView == null) {
        break missingId;
      }

      id = R.id.itv_description;
      IconTextView itvDescription = ViewBindings.findChildViewById(rootView, id);
      if (itvDescription == null) {
        break missingId;
      }

      id = R.id.itv_mode1;
      IconTextView itvMode1 = ViewBindings.findChildViewById(rootView, id);
      if (itvMode1 == null) {
        break missingId;
      }

      id = R.id.itv_mode2;
      IconTextView itvMode2 = ViewBindings.findChildViewById(rootView, id);
      if (itvMode2 == null) {
        break missingId;
      }

      id = R.id.itv_mode3;
      IconTextView itvMode3 = ViewBindings.findChildViewById(rootView, id);
      if (itvMode3 == null) {
        break missingId;
      }

      id = R.id.itv_name;
      IconTextView itvName = ViewBindings.findChildViewById(rootView, id);
      if (itvName == null) {
        break missingId;
      }

      id = R.id.itv_preset;
      IconTextView itvPreset = ViewBindings.findChildViewById(rootView, id);
      if (itvPreset == null) {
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

      // The cast runs only after all eleven lookups succeed; a root that is not a ConstraintLayout
      // then throws ClassCastException.
      return new WidgetCompartmentViewBinding((ConstraintLayout) rootView, barrier, barrier2,
          compartmentInformationView, itvDescription, itvMode1, itvMode2, itvMode3, itvName,
          itvPreset, transitionBar, viewType);
    }
    // id still holds the id of the failed step; for example, a missing transition bar leaves
    // R.id.transition_bar, so the message ends in its full resource name and R.id.view_type is
    // never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
