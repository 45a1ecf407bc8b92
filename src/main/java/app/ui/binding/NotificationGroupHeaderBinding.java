/*
 * Binds the notification_center_group_list_header_view layout, whose LinearLayout root holds one
 * date TextView. inflate creates the tree, and bind checks for the
 * notificationCenterGroupHeaderDate child. If that child is absent, bind throws a
 * NullPointerException carrying the id's resource name, so dateTextView is non-null once a binding
 * exists.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;

public final class NotificationGroupHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final TextView dateTextView;

  private NotificationGroupHeaderBinding(@NonNull LinearLayout rootLayout,
      @NonNull TextView dateTextView) {
    this.rootLayout = rootLayout;
    this.dateTextView = dateTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static NotificationGroupHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationGroupHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView below; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.notification_center_group_list_header_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationGroupHeaderBinding bind(@NonNull View rootView) {
    // Reports the id of the view if it is missing.
    int id;
    // Breaking out of this block is the only way to reach the throw below; finding the view
    // returns from inside it.
    missingId: {
      id = R.id.notificationCenterGroupHeaderDate;
      TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, which fails with ClassCastException for any other root
      // type.
      return new NotificationGroupHeaderBinding((LinearLayout) rootView, dateTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
