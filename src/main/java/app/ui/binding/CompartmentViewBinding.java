/*
 * Holds typed references to the eleven child views of the compartment widget and to its
 * ConstraintLayout root, so UI code can reach them without repeated lookups. inflate builds the
 * view tree, adds it to a parent if asked, and passes it to bind. bind looks up each child by id
 * in a fixed order and either builds the binding with all of them or throws, naming the first id
 * it could not find. Every field is final and set once in the private constructor.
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

public final class CompartmentViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Barrier barrier2;

  @NonNull
  public final ConstraintLayout compartmentInformationView;

  @NonNull
  public final IconTextView itvDescription;

  @NonNull
  public final IconTextView itvMode1;

  @NonNull
  public final IconTextView itvMode2;

  @NonNull
  public final IconTextView itvMode3;

  @NonNull
  public final IconTextView itvName;

  @NonNull
  public final IconTextView itvPreset;

  @NonNull
  public final ProgressViewKt transitionBar;

  @NonNull
  public final View viewType;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private CompartmentViewBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull Barrier barrier2, @NonNull ConstraintLayout compartmentInformationView,
      @NonNull IconTextView itvDescription, @NonNull IconTextView itvMode1,
      @NonNull IconTextView itvMode2, @NonNull IconTextView itvMode3, @NonNull IconTextView itvName,
      @NonNull IconTextView itvPreset, @NonNull ProgressViewKt transitionBar,
      @NonNull View viewType) {
    this.root = rootView;
    this.barrier = barrier;
    this.barrier2 = barrier2;
    this.compartmentInformationView = compartmentInformationView;
    this.itvDescription = itvDescription;
    this.itvMode1 = itvMode1;
    this.itvMode2 = itvMode2;
    this.itvMode3 = itvMode3;
    this.itvName = itvName;
    this.itvPreset = itvPreset;
    this.transitionBar = transitionBar;
    this.viewType = viewType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static CompartmentViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CompartmentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. When attachToParent is true the view is added explicitly
    // afterwards, and it keeps the layout params derived from parent.
    View root = inflater.inflate(R.layout.widget_compartment_view_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompartmentViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching. A break skips the return and leaves id on
    // the view that was not found. For example, if itv_mode2 is absent, the loop stops after
    // itv_mode1 succeeds and id holds R.id.itv_mode2. The lookups for itv_mode3 onward never run.
    missingId: {
      id = R.id.barrier;
      // findChildViewById returns null when no view below the root has the id. Its result type is
      // inferred from the variable, so a view of another class fails the assignment with
      // ClassCastException.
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

      return new CompartmentViewBinding((ConstraintLayout) rootView, barrier, barrier2,
          compartmentInformationView, itvDescription, itvMode1, itvMode2, itvMode3, itvName,
          itvPreset, transitionBar, viewType);
    }
    // Reached only through break. The id becomes its full resource name, so the message ends with
    // something like <package>:id/itv_mode2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
