/*
 * Wraps the views of the widget_compartment_content_min_width_3 layout, a ConstraintLayout whose
 * eleven required children include two barriers, two IconTextViews, four image views, a
 * ProgressViewKt and a plain View. inflate produces a detached root and passes it to bind. bind
 * resolves every child by id in a fixed order and either returns a binding whose fields are all
 * non-null or throws, naming the first absent id. Field values are set once in the private
 * constructor and never change, so a binding stays tied to the hierarchy it was made from.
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

public final class CompartmentContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Barriers are looked up like ordinary views, so removing one from the layout makes bind throw
   * even though it draws nothing.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Barrier barrier2;

  @NonNull
  public final ConstraintLayout compartmentInformationView;

  @NonNull
  public final IconTextView itvDescription;

  @NonNull
  public final IconTextView itvName;

  @NonNull
  public final AppCompatImageView ivMode1;

  @NonNull
  public final AppCompatImageView ivMode2;

  @NonNull
  public final AppCompatImageView ivMode3;

  @NonNull
  public final AppCompatImageView ivPreset;

  @NonNull
  public final ProgressViewKt transitionBar;

  @NonNull
  public final View viewType;

  private CompartmentContentBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull Barrier barrier2, @NonNull ConstraintLayout compartmentInformationView,
      @NonNull IconTextView itvDescription, @NonNull IconTextView itvName,
      @NonNull AppCompatImageView ivMode1, @NonNull AppCompatImageView ivMode2,
      @NonNull AppCompatImageView ivMode3, @NonNull AppCompatImageView ivPreset,
      @NonNull ProgressViewKt transitionBar, @NonNull View viewType) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.barrier2 = barrier2;
    this.compartmentInformationView = compartmentInformationView;
    this.itvDescription = itvDescription;
    this.itvName = itvName;
    this.ivMode1 = ivMode1;
    this.ivMode2 = ivMode2;
    this.ivMode3 = ivMode3;
    this.ivPreset = ivPreset;
    this.transitionBar = transitionBar;
    this.viewType = viewType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CompartmentContentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's own layout_ attributes are not turned into layout params, and
    // the caller must attach the returned view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CompartmentContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets a non-null parent supply layout params; a true
    // attachToParent needs a non-null parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.widget_compartment_content_min_width_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompartmentContentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The checks run in field order, barrier first; breaking out leaves id at the failing lookup,
    // which the code after the block turns into a resource name for the message.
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

      id = R.id.iv_preset;
      AppCompatImageView ivPreset = ViewBindings.findChildViewById(rootView, id);
      if (ivPreset == null) {
        break missingId;
      }

      id = R.id.transition_bar;
      ProgressViewKt transitionBar = ViewBindings.findChildViewById(rootView, id);
      if (transitionBar == null) {
        break missingId;
      }

      id = R.id.view_type;
      // Declared only as View, so any widget type carrying this id satisfies the lookup.
      View viewType = ViewBindings.findChildViewById(rootView, id);
      if (viewType == null) {
        break missingId;
      }

      // Casting the root is deferred until every child is found, so a wrong root type surfaces as
      // ClassCastException, not as a missing view.
      return new CompartmentContentBinding((ConstraintLayout) rootView, barrier, barrier2,
          compartmentInformationView, itvDescription, itvName, ivMode1, ivMode2, ivMode3, ivPreset,
          transitionBar, viewType);
    }
    // getResourceName turns the int id into its full package:type/name form for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
