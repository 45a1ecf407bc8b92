/*
 * Binds the widget_compartment_content_min layout, whose root must be a ConstraintLayout, to typed
 * fields. bind checks four children in order (barrier2, compartmentInformationView,
 * transition_bar, view_type), stops at the first one that is absent and throws with its resource
 * name. Only when all four are found does the private constructor store them. inflate with no
 * parent creates a detached tree, while the three-argument form can add the tree to parent before
 * binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.progressview.ProgressViewKt;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CompartmentContentMinBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ConstraintLayout compartmentInfo;

  @NonNull
  public final ProgressViewKt transitionBar;

  /**
   * Kept as a plain View, so any view type carrying view_type satisfies bind without a cast.
   */
  @NonNull
  public final View viewType;

  private CompartmentContentMinBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier, @NonNull ConstraintLayout compartmentInfo,
      @NonNull ProgressViewKt transitionBar, @NonNull View viewType) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.compartmentInfo = compartmentInfo;
    this.transitionBar = transitionBar;
    this.viewType = viewType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CompartmentContentMinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CompartmentContentMinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params. attachToParent false avoids adding the view twice,
    // since the view is added by hand below when requested.
    View root = inflater.inflate(R.layout.widget_compartment_content_min, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompartmentContentMinBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.barrier2;
      Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.compartmentInformationView;
      ConstraintLayout compartmentInfo = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (compartmentInfo == null) {
        break missingId;
      }

      id = R.id.transition_bar;
      // Cast to the app's ProgressViewKt; a child with this id of another type fails with
      // ClassCastException, not the missing-view message.
      ProgressViewKt transitionBar = (ProgressViewKt) ViewBindings.findChildViewById(rootView, id);
      if (transitionBar == null) {
        break missingId;
      }

      id = R.id.view_type;
      View viewType = ViewBindings.findChildViewById(rootView, id);
      if (viewType == null) {
        break missingId;
      }

      // rootView is cast only here, after all lookups pass, so a wrong root type shows up only
      // once every child has been found.
      return new CompartmentContentMinBinding((ConstraintLayout) rootView, barrier, compartmentInfo,
          transitionBar, viewType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
