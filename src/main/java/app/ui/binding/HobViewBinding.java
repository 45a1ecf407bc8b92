/*
 * Binds the control_library_hob_view_fragment layout, a FrameLayout root holding a single required
 * ZoneContainerView. Inflation goes through the inflate overloads into bind, which finds that
 * child by ID, casts the root, and builds the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.ZoneContainerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HobViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ZoneContainerView hobView;

  private HobViewBinding(@NonNull FrameLayout rootView, @NonNull ZoneContainerView hobView) {
    this.rootView = rootView;
    this.hobView = hobView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HobViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HobViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is applied by hand below rather than passed to the inflater. Passing true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.control_library_hob_view_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HobViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // With only one child, the block either returns the binding or breaks with id set to
    // control_library_hob_view, which leads to the throw.
    missingId: {
      ZoneContainerView hobView = ViewBindings.findChildViewById(rootView, R.id.control_library_hob_view);
      if (hobView == null) {
        id = R.id.control_library_hob_view;
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new HobViewBinding((FrameLayout) rootView, hobView);
    }
    // The ID is turned into its resource name so the message reads as a named view, not a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
