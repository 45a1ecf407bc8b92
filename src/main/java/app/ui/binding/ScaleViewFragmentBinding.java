/*
 * Binds a ConstraintLayout with a scale view and two buttons that pick a standard mode or a
 * target-value mode. bind finds the three children in a fixed order and throws, naming the ID, on
 * the first one absent. It then casts the root and builds the binding. Both inflate overloads
 * inflate the layout, attach it only when asked and finish in bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.ui2019.appliances.blenderscale.ScaleView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ScaleViewFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ScaleView scaleView;

  @NonNull
  public final Button standardModeButton;

  @NonNull
  public final Button targetValueModeButton;

  private ScaleViewFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ScaleView scaleView, @NonNull Button standardModeButton,
      @NonNull Button targetValueModeButton) {
    this.rootView = rootView;
    this.scaleView = scaleView;
    this.standardModeButton = standardModeButton;
    this.targetValueModeButton = targetValueModeButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScaleViewFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Order is scale view, standard mode button, target value mode button; a layout lacking both
    // buttons reports only standardModeButton.
    missingId: {
      id = R.id.scaleView;
      ScaleView scaleView = (ScaleView) ViewBindings.findChildViewById(rootView, id);
      if (scaleView == null) {
        break missingId;
      }

      id = R.id.standardModeButton;
      Button standardModeButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (standardModeButton == null) {
        break missingId;
      }

      id = R.id.targetValueModeButton;
      Button targetValueModeButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (targetValueModeButton == null) {
        break missingId;
      }

      // The root is cast only once all three children are found, so a wrong root type shows up as
      // ClassCastException, not as a missing-ID error.
      return new ScaleViewFragmentBinding((ConstraintLayout) rootView, scaleView,
          standardModeButton, targetValueModeButton);
    }
    // Because id is reassigned before each lookup, it always holds the ID whose search just
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ScaleViewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScaleViewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachToParent true with a null parent fails on
    // the addView call.
    View root = inflater.inflate(R.layout.control_library_scale_view_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ScaleViewFragmentBinding.bind(root);
  }
}
