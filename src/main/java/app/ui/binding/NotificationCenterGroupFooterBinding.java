/*
 * Binds the notification_center_group_list_footer_view_redesigned layout. A FrameLayout root must
 * contain an AppCompatButton and an ActivitySpinner. Inflation passes through bind, which requires
 * both children by ID and throws a NullPointerException naming the first that is absent. The
 * resulting object only holds references and adds no behaviour to the views.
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

public final class NotificationCenterGroupFooterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton footerButton;

  @NonNull
  public final ActivitySpinner footerSpinner;

  /**
   * Private; instances exist only after bind has found both footer views.
   */
  private NotificationCenterGroupFooterBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatButton footerButton, @NonNull ActivitySpinner footerSpinner) {
    this.rootView = rootView;
    this.footerButton = footerButton;
    this.footerSpinner = footerSpinner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationCenterGroupFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is returned without a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationCenterGroupFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater and done with addView below, which requires parent to
    // be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.notification_center_group_list_footer_view_redesigned, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationCenterGroupFooterBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // The button is checked before the spinner. If the button is absent, id takes its ID and the
    // spinner lookup is skipped, even when the spinner is also absent.
    missingId: {
      AppCompatButton footerButton = ViewBindings.findChildViewById(rootView, R.id.notificationCenterGroupFooterButton);
      if (footerButton == null) {
        id = R.id.notificationCenterGroupFooterButton;
        break missingId;
      }

      ActivitySpinner footerSpinner = ViewBindings.findChildViewById(rootView, R.id.notificationCenterGroupFooterSpinner);
      if (footerSpinner == null) {
        id = R.id.notificationCenterGroupFooterSpinner;
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new NotificationCenterGroupFooterBinding((FrameLayout) rootView, footerButton,
          footerSpinner);
    }
    // The ID becomes a readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
