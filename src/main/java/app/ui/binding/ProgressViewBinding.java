/*
 * Holds typed references to the six widgets of the widgets_progress_view layout, which is inflated
 * straight into a caller-supplied parent, so the binding's root is that parent and not a view of
 * its own. inflate adds the layout's children to the parent and then hands the parent to bind.
 * bind looks up each required child by id in a fixed order and builds the binding only when all of
 * them are found. If any lookup fails, bind throws naming the first missing id, so a partly filled
 * binding is never returned.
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

/**
 * View binding for the widgets_progress_view layout.
 */
public final class ProgressViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final AppCompatTextView bottomLeftLabel;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatTextView leftLabel;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatTextView rightLabel;

  private ProgressViewBinding(@NonNull View rootView, @NonNull Barrier barrier,
      @NonNull AppCompatTextView bottomLeftLabel, @NonNull Guideline guideline,
      @NonNull AppCompatTextView leftLabel, @NonNull ProgressBar progressBar,
      @NonNull AppCompatTextView rightLabel) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.bottomLeftLabel = bottomLeftLabel;
    this.guideline = guideline;
    this.leftLabel = leftLabel;
    this.progressBar = progressBar;
    this.rightLabel = rightLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressViewBinding bind(@NonNull View view) {
    int id;
    // Labelled block: each failed lookup breaks out past the return, leaving id set to the id that
    // was not found, which the throw below reports. Lookups search beneath the given view, not the
    // view itself.
    missingId: {
      id = R.id.widgetsProgressViewBarrier;
      Barrier barrier = ViewBindings.findChildViewById(view, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.widgetsProgressViewBottomLeftLabel;
      AppCompatTextView bottomLeftLabel = ViewBindings.findChildViewById(view, id);
      if (bottomLeftLabel == null) {
        break missingId;
      }

      id = R.id.widgetsProgressViewGuideline;
      Guideline guideline = ViewBindings.findChildViewById(view, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.widgetsProgressViewLeftLabel;
      AppCompatTextView leftLabel = ViewBindings.findChildViewById(view, id);
      if (leftLabel == null) {
        break missingId;
      }

      id = R.id.widgetsProgressViewProgressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(view, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.widgetsProgressViewRightLabel;
      AppCompatTextView rightLabel = ViewBindings.findChildViewById(view, id);
      if (rightLabel == null) {
        break missingId;
      }

      return new ProgressViewBinding(view, barrier, bottomLeftLabel, guideline, leftLabel,
          progressBar, rightLabel);
    }
    // For example, if the left label is absent, id still holds R.id.widgetsProgressViewLeftLabel
    // and its full resource name ends the message.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ProgressViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked by hand because the NonNull annotation is not enforced at runtime; without a parent
    // the layout has nothing to be merged into.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.widgets_progress_view, parent);
    return ProgressViewBinding.bind(parent);
  }
}
