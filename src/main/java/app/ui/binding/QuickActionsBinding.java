/*
 * Binds the control_library_quick_actions layout, whose ConstraintLayout root holds one
 * QuickActionsControl. inflate builds the tree and passes it to bind, which looks up only that
 * control's id, because the root is taken directly.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.ui2019.widgets.quickactions.QuickActionsControl;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class QuickActionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final QuickActionsControl controlLibraryActionQuickActionsControl;

  /**
   * Holds the same object as rootView, so changes made through this field show on the view
   * returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout layout;

  private QuickActionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull QuickActionsControl controlLibraryActionQuickActionsControl,
      @NonNull ConstraintLayout layout) {
    this.rootView = rootView;
    this.controlLibraryActionQuickActionsControl = controlLibraryActionQuickActionsControl;
    this.layout = layout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuickActionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuickActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies LayoutParams only; attaching is done below, so bind receives the layout's
    // own root.
    View root = inflater.inflate(R.layout.control_library_quick_actions, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuickActionsBinding bind(@NonNull View rootView) {
    // Looks up the required child view; if it is missing, it is reported by its resource name.
    int id;
    missingId: {
      id = R.id.control_library_action_quick_actions_control;
      QuickActionsControl controlLibraryActionQuickActionsControl = (QuickActionsControl) ViewBindings.findChildViewById(rootView, id);
      if (controlLibraryActionQuickActionsControl == null) {
        break missingId;
      }

      // The root is cast rather than looked up by id, so this field can never be missing and adds
      // no error path.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      // Both casts of rootView throw ClassCastException if the tree's root is not a
      // ConstraintLayout.
      return new QuickActionsBinding((ConstraintLayout) rootView,
          controlLibraryActionQuickActionsControl, layout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
