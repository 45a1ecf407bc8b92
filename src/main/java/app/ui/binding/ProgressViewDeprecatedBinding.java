/*
 * Binds the widgets_progress_view_deprecated layout, which is inflated straight into a parent the
 * caller must supply. The parent becomes the binding's root, and bind searches it for seven
 * children, including a Barrier and a Guideline from ConstraintLayout. The lookups run in a fixed
 * order, and the first one that returns null stops the search with a NullPointerException naming
 * that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;

public final class ProgressViewDeprecatedBinding implements ViewBinding {
  /**
   * This is the caller's parent when the binding comes from inflate, not a view created by the
   * layout.
   */
  @NonNull
  private final View rootView;

  /**
   * The Barrier and the Guideline are views in the hierarchy, so they are found and required in
   * the same way as the visible labels.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatTextView leftLabel;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatTextView rightLabel;

  @NonNull
  public final AppCompatTextView statusLabel;

  @NonNull
  public final AppCompatTextView superiorLabel;

  private ProgressViewDeprecatedBinding(@NonNull View rootView, @NonNull Barrier barrier,
      @NonNull Guideline guideline, @NonNull AppCompatTextView leftLabel,
      @NonNull ProgressBar progressBar, @NonNull AppCompatTextView rightLabel,
      @NonNull AppCompatTextView statusLabel, @NonNull AppCompatTextView superiorLabel) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.guideline = guideline;
    this.leftLabel = leftLabel;
    this.progressBar = progressBar;
    this.rightLabel = rightLabel;
    this.statusLabel = statusLabel;
    this.superiorLabel = superiorLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressViewDeprecatedBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here, with the message "parent", before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate adds the layout's views to parent, so parent, not the return value,
    // is what gets bound.
    inflater.inflate(R.layout.widgets_progress_view_deprecated, parent);
    return bind(parent);
  }

  @NonNull
  public static ProgressViewDeprecatedBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this block; only a full run reaches the return inside it.
    missingId: {
      id = R.id.widget_progress_view_barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.widgets_progress_view_guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.widgets_progress_view_left_label;
      AppCompatTextView leftLabel = ViewBindings.findChildViewById(rootView, id);
      if (leftLabel == null) {
        break missingId;
      }

      id = R.id.widgets_progress_view_progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.widgets_progress_view_right_label;
      AppCompatTextView rightLabel = ViewBindings.findChildViewById(rootView, id);
      if (rightLabel == null) {
        break missingId;
      }

      id = R.id.widgets_progress_view_status_label;
      AppCompatTextView statusLabel = ViewBindings.findChildViewById(rootView, id);
      if (statusLabel == null) {
        break missingId;
      }

      id = R.id.widgets_progress_view_superior_label;
      AppCompatTextView superiorLabel = ViewBindings.findChildViewById(rootView, id);
      if (superiorLabel == null) {
        break missingId;
      }

      // No cast is needed because rootView is stored as a plain View.
      return new ProgressViewDeprecatedBinding(rootView, barrier, guideline, leftLabel,
          progressBar, rightLabel, statusLabel, superiorLabel);
    }
    // Example: if the barrier and guideline exist but widgets_progress_view_left_label does not,
    // id holds that label's id, so the message names it and the progress bar and the later labels
    // are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
