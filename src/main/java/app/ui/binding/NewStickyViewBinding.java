/*
 * Binds the sticky view layout, a FrameLayout root holding a button and a sticky view, to a holder
 * that exposes both children and the root. bind looks up the button and the sticky view by id and
 * throws, naming the first missing one, if either is absent. The container field is not looked up
 * at all, because it is the root view itself. inflate builds the layout and passes the root to
 * bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.NewStickyView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NewStickyViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button button;

  /**
   * The same object as rootView: both fields refer to the root FrameLayout.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final NewStickyView stickyView;

  private NewStickyViewBinding(@NonNull FrameLayout rootView, @NonNull Button button,
      @NonNull FrameLayout container, @NonNull NewStickyView stickyView) {
    this.rootView = rootView;
    this.button = button;
    this.container = container;
    this.stickyView = stickyView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewStickyViewBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.content_button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // This step has no lookup and no null check, because the root is reused as the container.
      // The cast throws ClassCastException if bind is given a view that is not a FrameLayout. id
      // still holds the button's id at this point and is reassigned before the next check.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.new_sticky_view;
      NewStickyView stickyView = ViewBindings.findChildViewById(rootView, id);
      if (stickyView == null) {
        break missingId;
      }

      // rootView is cast a second time here, so the private root and container end up as the same
      // reference.
      return new NewStickyViewBinding((FrameLayout) rootView, button, container, stickyView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static NewStickyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies LayoutParams only, and attaching is done with addView when attachToParent
   * is true. That case needs a non-null parent.
   */
  @NonNull
  public static NewStickyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.control_library_new_sticky_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
