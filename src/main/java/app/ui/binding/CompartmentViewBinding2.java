/*
 * Binds the compartment view layout, exposing eleven children of its ConstraintLayout root: a
 * barrier, a nested information layout, three icon-text views, three mode images, two plain views
 * and a transition bar. The inflate overloads inflate without attaching, optionally add the root
 * to the parent, then call bind. bind looks up all eleven ids in the same order as the constructor
 * parameters. It returns a binding only when every id resolves, and otherwise reports the first
 * missing id by resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.IconTextView;
import com.telvivel.welvirix.app.widgets.progressview.ProgressViewKt;

public final class CompartmentViewBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;
  /**
   * Filled from the view with id barrier2; the field name and the id differ.
   */
  @NonNull
  public final Barrier barrier;
  /**
   * A second ConstraintLayout nested inside rootView and found by its own id, so it is a separate
   * object from the root.
   */
  @NonNull
  public final ConstraintLayout compartmentInformationView;
  @NonNull
  public final IconTextView itvDescription;
  @NonNull
  public final IconTextView itvName;
  @NonNull
  public final IconTextView itvPreset;
  @NonNull
  public final AppCompatImageView ivMode1;
  @NonNull
  public final AppCompatImageView ivMode2;
  @NonNull
  public final AppCompatImageView ivMode3;
  /**
   * Typed as plain View, so the layout may use any view class for this id and for viewType without
   * breaking bind.
   */
  @NonNull
  public final View shadowModesPlaceholder;
  @NonNull
  public final ProgressViewKt transitionBar;
  @NonNull
  public final View viewType;

  private CompartmentViewBinding2(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull ConstraintLayout compartmentInformationView,
      @NonNull IconTextView itvDescription,
      @NonNull IconTextView itvName, @NonNull IconTextView itvPreset,
      @NonNull AppCompatImageView ivMode1, @NonNull AppCompatImageView ivMode2,
      @NonNull AppCompatImageView ivMode3, @NonNull View shadowModesPlaceholder,
      @NonNull ProgressViewKt transitionBar, @NonNull View viewType) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.compartmentInformationView = compartmentInformationView;
    this.itvDescription = itvDescription;
    this.itvName = itvName;
    this.itvPreset = itvPreset;
    this.ivMode1 = ivMode1;
    this.ivMode2 = ivMode2;
    this.ivMode3 = ivMode3;
    this.shadowModesPlaceholder = shadowModesPlaceholder;
    this.transitionBar = transitionBar;
    this.viewType = viewType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CompartmentViewBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CompartmentViewBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater derive layout params from it while
    // keeping the inflated root as the return value. Attaching then happens only through addView,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_compartment_view_4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompartmentViewBinding2 bind(@NonNull View rootView) {
    // The id of each lookup is kept so a missing view can be reported by name.
    int id;
    // Each lookup assigns id before searching, so when a break fires, id names exactly the view
    // that failed. For example, if both iv_mode2 and view_type are absent, the search stops at
    // iv_mode2 and the message names only that one.
    missingId: {
      id = R.id.barrier2;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.compartmentInformationView;
      ConstraintLayout compartmentInformationView = ViewBindings.findChildViewById(rootView, id);
      if (compartmentInformationView == null) {
        break missingId;
      }

      id = R.id.itv_description;
      IconTextView itvDescription = ViewBindings.findChildViewById(rootView, id);
      if (itvDescription == null) {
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

      // The three mode images are checked one by one, so a layout holding only iv_mode1 fails at
      // iv_mode2.
      id = R.id.iv_mode1;
      AppCompatImageView ivMode1 = ViewBindings.findChildViewById(rootView, id);
      if (ivMode1 == null) {
        break missingId;
      }

      id = R.id.iv_mode2;
      AppCompatImageView ivMode2 = ViewBindings.findChildViewById(rootView, id);
      if (ivMode2 == null) {
        break missingId;
      }

      id = R.id.iv_mode3;
      AppCompatImageView ivMode3 = ViewBindings.findChildViewById(rootView, id);
      if (ivMode3 == null) {
        break missingId;
      }

      id = R.id.shadow_modes_placeholder;
      View shadowModesPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (shadowModesPlaceholder == null) {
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

      // The root cast succeeds only when the view given to bind is a ConstraintLayout. The eleven
      // children are passed in declaration order.
      return new CompartmentViewBinding2((ConstraintLayout) rootView, barrier,
          compartmentInformationView, itvDescription, itvName, itvPreset, ivMode1,
          ivMode2, ivMode3, shadowModesPlaceholder, transitionBar, viewType);
    }
    // Reached only through a break; getResourceName turns the stored int into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
