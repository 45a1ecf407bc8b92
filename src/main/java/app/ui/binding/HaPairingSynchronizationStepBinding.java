/*
 * Binds the six child views of the ha_2_ha_pairing_synchronization_step_modal_view_content_view
 * layout to final fields and keeps the ConstraintLayout root privately for getRoot. inflate builds
 * the layout and hands its root to bind, and bind can also be called on an existing tree. Lookups
 * run in a fixed order, and the first missing id ends binding with a NullPointerException that
 * names it.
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
import androidx.constraintlayout.widget.ConstraintLayout;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.HintView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for the ha_2_ha_pairing_synchronization_step_modal_view_content_view layout.
 */
public final class HaPairingSynchronizationStepBinding implements ViewBinding {
  @NonNull public final ImageView checkmarkImage;

  /**
   * Typed as the app's HintView widget, so the view under this id must be that class or a
   * subclass. A plain View there makes the assignment in bind throw ClassCastException.
   */
  @NonNull public final HintView hintView;

  /**
   * Two ProgressBars are bound from separate ids. Only the field name tells them apart, so keep
   * them straight when editing the constructor call.
   */
  @NonNull public final ProgressBar indeterminateProgressBar;

  @NonNull public final ProgressBar progressBar;

  @NonNull public final TextView progressBarDescription;

  @NonNull public final TextView progressBarTitle;

  @NonNull private final ConstraintLayout root;

  private HaPairingSynchronizationStepBinding(
      @NonNull ConstraintLayout root,
      @NonNull ImageView checkmarkImage,
      @NonNull HintView hintView,
      @NonNull ProgressBar indeterminateProgressBar,
      @NonNull ProgressBar progressBar,
      @NonNull TextView progressBarDescription,
      @NonNull TextView progressBarTitle) {
    this.root = root;
    this.checkmarkImage = checkmarkImage;
    this.hintView = hintView;
    this.indeterminateProgressBar = indeterminateProgressBar;
    this.progressBar = progressBar;
    this.progressBarDescription = progressBarDescription;
    this.progressBarTitle = progressBarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /** The method for binding the view. */
  @NonNull
  public static HaPairingSynchronizationStepBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // Same single-exit pattern as the other bindings. A null result breaks to the lines after the
    // block with id still set to the missing view's id.
    missingId: {
      id = R.id.ha_2_ha_pairing_synchronization_checkmark;
      ImageView checkmarkImage = ViewBindings.findChildViewById(rootView, id);
      if (checkmarkImage == null) {
        break missingId;
      }

      id = R.id.ha_2_ha_pairing_synchronization_hintview;
      HintView hintView = ViewBindings.findChildViewById(rootView, id);
      if (hintView == null) {
        break missingId;
      }

      id = R.id.ha_2_ha_pairing_synchronization_indeterminate_progress_bar;
      ProgressBar indeterminateProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (indeterminateProgressBar == null) {
        break missingId;
      }

      id = R.id.ha_2_ha_pairing_synchronization_progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.ha_2_ha_pairing_synchronization_progress_bar_description;
      TextView progressBarDescription = ViewBindings.findChildViewById(rootView, id);
      if (progressBarDescription == null) {
        break missingId;
      }

      id = R.id.ha_2_ha_pairing_synchronization_progress_bar_title;
      TextView progressBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (progressBarTitle == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. The two ProgressBars and the two
      // TextViews are interchangeable to the compiler, so a swap would bind the wrong views
      // without any error.
      return new HaPairingSynchronizationStepBinding(
          (ConstraintLayout) rootView,
          checkmarkImage,
          hintView,
          indeterminateProgressBar,
          progressBar,
          progressBarDescription,
          progressBarTitle);
    }
    // Example: if the checkmark, hint view and both bars are found but
    // ha_2_ha_pairing_synchronization_progress_bar_description is absent, id holds that id and the
    // message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** The method for inflating the view. */
  @NonNull
  public static HaPairingSynchronizationStepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /** The method for inflating the view. */
  @NonNull
  public static HaPairingSynchronizationStepBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the inflated layout root, not parent, is what bind receives.
    View root =
        inflater.inflate(
            R.layout.ha_2_ha_pairing_synchronization_step_modal_view_content_view,
            parent,
            false);
    // parent must be non-null whenever attachToParent is true, or this call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
