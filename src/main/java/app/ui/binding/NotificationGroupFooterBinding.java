/*
 * Binds a notification group footer whose FrameLayout root holds a button and a spinner. Both
 * inflate methods go through bind. bind looks up the button first, then the spinner, and throws a
 * NullPointerException naming whichever id it could not find first.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.ActivitySpinner;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NotificationGroupFooterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton notificationCenterGroupFooterButton;

  /**
   * Shown next to the button in the same footer; both are required, so bind never returns a
   * binding that lacks either.
   */
  @NonNull
  public final ActivitySpinner notificationCenterGroupFooterSpinner;

  private NotificationGroupFooterBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatButton notificationCenterGroupFooterButton,
      @NonNull ActivitySpinner notificationCenterGroupFooterSpinner) {
    this.rootView = rootView;
    this.notificationCenterGroupFooterButton = notificationCenterGroupFooterButton;
    this.notificationCenterGroupFooterSpinner = notificationCenterGroupFooterSpinner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationGroupFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationGroupFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and attached afterwards only if asked, which requires a
    // non-null parent in that case.
    View root = inflater.inflate(R.layout.notification_center_group_list_footer_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationGroupFooterBinding bind(@NonNull View rootView) {
    // Looks up each required child view; breaks out with the id of the first missing one.
    int id;
    // After a break, id still holds the failing lookup: a missing button reports the button id
    // even if the spinner is also absent, because the spinner is never checked.
    missingId: {
      id = R.id.notificationCenterGroupFooterButton;
      AppCompatButton notificationCenterGroupFooterButton = ViewBindings.findChildViewById(rootView, id);
      if (notificationCenterGroupFooterButton == null) {
        break missingId;
      }

      id = R.id.notificationCenterGroupFooterSpinner;
      ActivitySpinner notificationCenterGroupFooterSpinner = ViewBindings.findChildViewById(rootView, id);
      if (notificationCenterGroupFooterSpinner == null) {
        break missingId;
      }

      // Reached only with both children found; the root must be a FrameLayout for the cast to
      // succeed.
      return new NotificationGroupFooterBinding((FrameLayout) rootView,
          notificationCenterGroupFooterButton, notificationCenterGroupFooterSpinner);
    }
    // Resource name of the first missing id, used in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
