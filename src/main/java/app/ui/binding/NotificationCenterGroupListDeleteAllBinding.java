/*
 * Binds a layout with a FrameLayout root to its single button. The inflate overloads inflate it
 * detached, attach it to a parent only when requested and delegate to bind, which requires the
 * button by id and throws with its resource name when it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;

public final class NotificationCenterGroupListDeleteAllBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final AppCompatButton deleteAllButton;

  private NotificationCenterGroupListDeleteAllBinding(@NonNull final FrameLayout root,
      @NonNull final AppCompatButton deleteAllButton) {
    this.root = root;
    this.deleteAllButton = deleteAllButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static NotificationCenterGroupListDeleteAllBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Null parent with no attachment, so the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationCenterGroupListDeleteAllBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching is done by addView below so that bind sees the
    // inflated root.
    View root = inflater.inflate(R.layout.notification_center_group_list_delete_all_view, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationCenterGroupListDeleteAllBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.notificationCenterGroupDeleteAllButton;
      AppCompatButton deleteAllButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteAllButton == null) {
        break missingId;
      }

      // Reached only once the button was found; rootView must be a FrameLayout or the cast throws
      // ClassCastException.
      return new NotificationCenterGroupListDeleteAllBinding((FrameLayout) rootView, deleteAllButton);
    }
    // id holds the button's id here, since it is the only lookup in the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
