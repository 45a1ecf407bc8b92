/*
 * Binds the content view of the step process modal, exposing its step process widget, title label,
 * action button, error solution view, success container and additional image and text. inflate
 * inflates the LinearLayout-rooted layout and forwards it to bind. bind resolves all seven
 * children in a fixed order and throws NullPointerException naming the first absent id, so a
 * returned binding has no null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.ErrorSolutionView;
import com.telvivel.welvirix.app.widgets.StepProcess;
import com.telvivel.welvirix.app.widgets.buttons.TransparentButton;

public final class StepProcessModalViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TransparentButton actionButton;

  @NonNull
  public final ImageView additionalImage;

  @NonNull
  public final TextView additionalText;

  @NonNull
  public final ErrorSolutionView errorSolutionView;

  @NonNull
  public final StepProcess stepProcess;

  /**
   * A LinearLayout of its own found by id under the root, distinct from rootView and getRoot().
   */
  @NonNull
  public final LinearLayout successContainer;

  @NonNull
  public final TextView titleLabel;

  private StepProcessModalViewBinding(@NonNull LinearLayout rootView,
      @NonNull TransparentButton actionButton, @NonNull ImageView additionalImage,
      @NonNull TextView additionalText, @NonNull ErrorSolutionView errorSolutionView,
      @NonNull StepProcess stepProcess, @NonNull LinearLayout successContainer,
      @NonNull TextView titleLabel) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.additionalImage = additionalImage;
    this.additionalText = additionalText;
    this.errorSolutionView = errorSolutionView;
    this.stepProcess = stepProcess;
    this.successContainer = successContainer;
    this.titleLabel = titleLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StepProcessModalViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StepProcessModalViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with parent for layout params but not attached. Attaching happens only
    // through the addView that follows, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.stepprocess_modal_view_content_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StepProcessModalViewBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    // The check order is action button, additional image, additional text, error solution view,
    // step process, success container, then title label. For example, with both the step process
    // and title missing, only the step process id is reported.
    missingId: {
      id = R.id.step_process_modal_view_action_button;
      TransparentButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.step_process_modal_view_additional_image;
      ImageView additionalImage = ViewBindings.findChildViewById(rootView, id);
      if (additionalImage == null) {
        break missingId;
      }

      id = R.id.step_process_modal_view_additional_text;
      TextView additionalText = ViewBindings.findChildViewById(rootView, id);
      if (additionalText == null) {
        break missingId;
      }

      id = R.id.step_process_modal_view_error_solution_view;
      ErrorSolutionView errorSolutionView = ViewBindings.findChildViewById(rootView, id);
      if (errorSolutionView == null) {
        break missingId;
      }

      id = R.id.step_process_modal_view_step_process;
      StepProcess stepProcess = ViewBindings.findChildViewById(rootView, id);
      if (stepProcess == null) {
        break missingId;
      }

      id = R.id.step_process_modal_view_success_container;
      LinearLayout successContainer = ViewBindings.findChildViewById(rootView, id);
      if (successContainer == null) {
        break missingId;
      }

      id = R.id.step_process_modal_view_title_label;
      TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      // The LinearLayout cast happens after all seven lookups, so a root of another type reaches
      // ClassCastException only when every child exists.
      return new StepProcessModalViewBinding((LinearLayout) rootView, actionButton, additionalImage,
          additionalText, errorSolutionView, stepProcess, successContainer, titleLabel);
    }
    // The message is built from the resource name of the failed id, not its int value, so the
    // failing view can be recognised in crash logs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
