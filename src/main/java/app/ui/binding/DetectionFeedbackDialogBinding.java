/*
 * Binds a dialog layout rooted in a LinearLayout by looking up six child views plus one nested
 * section, which is itself wrapped in a ControlDialogCollapsibleViewBinding. inflate creates the
 * hierarchy and defers to bind, which resolves each child by resource ID in a fixed order. The
 * first lookup that fails stops the search and is reported by resource name, so a binding that
 * does get built holds non-null references for every field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.items.NavigationView;
import com.telvivel.welvirix.app.widgets.chipcontrol.ChipControl;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DetectionFeedbackDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout collapsibleView;

  @NonNull
  public final ControlDialogCollapsibleViewBinding controlDialogExpandedView;

  @NonNull
  public final ChipControl feedbackChipControl;

  @NonNull
  public final TextView feedbackDescription;

  @NonNull
  public final NavigationView feedbackNavItem;

  @NonNull
  public final TextView feedbackTitle;

  @NonNull
  public final NavigationView nroNavItem;

  private DetectionFeedbackDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout collapsibleView,
      @NonNull ControlDialogCollapsibleViewBinding controlDialogExpandedView,
      @NonNull ChipControl feedbackChipControl, @NonNull TextView feedbackDescription,
      @NonNull NavigationView feedbackNavItem, @NonNull TextView feedbackTitle,
      @NonNull NavigationView nroNavItem) {
    this.rootView = rootView;
    this.collapsibleView = collapsibleView;
    this.controlDialogExpandedView = controlDialogExpandedView;
    this.feedbackChipControl = feedbackChipControl;
    this.feedbackDescription = feedbackDescription;
    this.feedbackNavItem = feedbackNavItem;
    this.feedbackTitle = feedbackTitle;
    this.nroNavItem = nroNavItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetectionFeedbackDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetectionFeedbackDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here uses parent only for layout params; when attachToParent is true the view
    // is added afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.detection_single_feedback_control_dialog_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetectionFeedbackDialogBinding bind(@NonNull View rootView) {
    // id is assigned just before each lookup so that, after a break, it still holds the ID of the
    // view that was not found.
    int id;
    // Breaking out of this labelled block skips the constructor and falls through to the error
    // path below; reaching the return means every lookup succeeded.
    missingId: {
      id = R.id.collapsibleView;
      LinearLayout collapsibleView = ViewBindings.findChildViewById(rootView, id);
      if (collapsibleView == null) {
        break missingId;
      }

      id = R.id.controlDialogExpandedView;
      View controlDialogExpandedView = ViewBindings.findChildViewById(rootView, id);
      if (controlDialogExpandedView == null) {
        break missingId;
      }
      // The nested section is wrapped by ControlDialogCollapsibleViewBinding.bind before the
      // remaining lookups, so the dialog exposes it as a binding rather than as a bare View.
      ControlDialogCollapsibleViewBinding binding_controlDialogExpandedView = ControlDialogCollapsibleViewBinding.bind(controlDialogExpandedView);

      id = R.id.feedbackChipControl;
      ChipControl feedbackChipControl = ViewBindings.findChildViewById(rootView, id);
      if (feedbackChipControl == null) {
        break missingId;
      }

      id = R.id.feedback_description;
      TextView feedbackDescription = ViewBindings.findChildViewById(rootView, id);
      if (feedbackDescription == null) {
        break missingId;
      }

      id = R.id.feedbackNavItem;
      NavigationView feedbackNavItem = ViewBindings.findChildViewById(rootView, id);
      if (feedbackNavItem == null) {
        break missingId;
      }

      id = R.id.feedbackTitle;
      TextView feedbackTitle = ViewBindings.findChildViewById(rootView, id);
      if (feedbackTitle == null) {
        break missingId;
      }

      id = R.id.nroNavItem;
      NavigationView nroNavItem = ViewBindings.findChildViewById(rootView, id);
      if (nroNavItem == null) {
        break missingId;
      }

      return new DetectionFeedbackDialogBinding((LinearLayout) rootView, collapsibleView,
          binding_controlDialogExpandedView, feedbackChipControl, feedbackDescription,
          feedbackNavItem, feedbackTitle, nroNavItem);
    }
    // getResourceName turns the numeric ID into its package:type/entry form; for example, a
    // missing feedbackTitle yields a name ending in id/feedbackTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
