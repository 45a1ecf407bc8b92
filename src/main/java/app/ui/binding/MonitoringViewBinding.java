/*
 * Binds a layout that is inflated straight into a caller-supplied parent, with a command button, a
 * barrier, a program hint and a progress view. inflate adds the layout's children to the parent
 * and then binds the parent itself. The binding's root is therefore the parent, not a view of the
 * layout. bind finds the four children in a fixed order and throws on the first one absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.Barrier;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.ProgramHintView;
import com.telvivel.welvirix.app.widgets.progressview.ProgressViewKt;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MonitoringViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatButton commandButton;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ProgramHintView programHint;

  @NonNull
  public final ProgressViewKt progressView;

  private MonitoringViewBinding(@NonNull View rootView, @NonNull AppCompatButton commandButton,
      @NonNull Barrier barrier, @NonNull ProgramHintView programHint,
      @NonNull ProgressViewKt progressView) {
    this.rootView = rootView;
    this.commandButton = commandButton;
    this.barrier = barrier;
    this.programHint = programHint;
    this.progressView = progressView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MonitoringViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run command button, barrier, program hint, progress view, and only the first absent
    // one is reported.
    missingId: {
      id = R.id.guided_monitoring_view_command_button;
      AppCompatButton commandButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (commandButton == null) {
        break missingId;
      }

      // A Barrier is a ConstraintLayout helper that positions itself from other views, so it must
      // exist and be found like any other child.
      id = R.id.monitoring_view_barrier;
      Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.monitoring_view_program_hint;
      ProgramHintView programHint = (ProgramHintView) ViewBindings.findChildViewById(rootView, id);
      if (programHint == null) {
        break missingId;
      }

      id = R.id.monitoring_view_progress_view;
      ProgressViewKt progressView = (ProgressViewKt) ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      // rootView is kept as given with no cast, which lets any View, including the parent passed
      // by inflate, be the root.
      return new MonitoringViewBinding(rootView, commandButton, barrier, programHint, progressView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static MonitoringViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required here, unlike in the other bindings, because the layout has no root of
    // its own to return.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this two-argument form attaches the inflated content to parent, so it
    // must not be added to the parent again.
    inflater.inflate(R.layout.widgets_monitoring_view, parent);
    // Binding the parent means the ID lookups search everything the parent now holds, and
    // getRoot() returns the parent.
    return MonitoringViewBinding.bind(parent);
  }
}
