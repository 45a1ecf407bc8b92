/*
 * Exposes the three child views of the fragment_notification_center layout as final fields next to
 * its ConstraintLayout root: a text label, a RecyclerView and an ActivityHintView. inflate builds
 * the layout and passes its root to bind. bind looks the views up in order and throws a
 * NullPointerException naming the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.ui2019.widgets.hintview.ActivityHintView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for the fragment_notification_center layout.
 */
public final class NotificationCenterBinding implements ViewBinding {
  /**
   * Typed as AppCompatTextView. A plain TextView under this id would make the assignment in bind
   * throw ClassCastException instead of the missing-view error.
   */
  @NonNull public final AppCompatTextView noNotificationLabel;

  /**
   * Only the RecyclerView itself is bound here. Nothing in this class sets its adapter or layout
   * manager.
   */
  @NonNull public final RecyclerView notificationList;

  @NonNull public final ActivityHintView notificationOverlayView;

  @NonNull private final ConstraintLayout root;

  private NotificationCenterBinding(
      @NonNull ConstraintLayout root,
      @NonNull AppCompatTextView noNotificationLabel,
      @NonNull RecyclerView notificationList,
      @NonNull ActivityHintView notificationOverlayView) {
    this.root = root;
    this.noNotificationLabel = noNotificationLabel;
    this.notificationList = notificationList;
    this.notificationOverlayView = notificationOverlayView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /** The method for binding the view. */
  @NonNull
  public static NotificationCenterBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // These ids are camelCase and match the field names directly, so the id and the field can be
      // found with the same search.
      id = R.id.noNotificationLabel;
      AppCompatTextView noNotificationLabel = ViewBindings.findChildViewById(rootView, id);
      if (noNotificationLabel == null) {
        break missingId;
      }

      id = R.id.notificationList;
      RecyclerView notificationList = ViewBindings.findChildViewById(rootView, id);
      if (notificationList == null) {
        break missingId;
      }

      id = R.id.notificationOverlayView;
      ActivityHintView notificationOverlayView = ViewBindings.findChildViewById(rootView, id);
      if (notificationOverlayView == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed. The cast requires the layout's top element
      // to be a ConstraintLayout.
      return new NotificationCenterBinding(
          (ConstraintLayout) rootView,
          noNotificationLabel,
          notificationList,
          notificationOverlayView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** The method for inflating the view. */
  @NonNull
  public static NotificationCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /** The method for inflating the view. */
  @NonNull
  public static NotificationCenterBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root. The addView below does the
    // attaching when asked and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_notification_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
