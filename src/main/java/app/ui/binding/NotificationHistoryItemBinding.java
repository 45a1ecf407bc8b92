/*
 * Binds one row of the notification history list, a ConstraintLayout holding date, title,
 * description and status texts, a separator view and a top barrier. The inflated layout is the
 * notification-center item view. bind looks up the six children by id and either returns a fully
 * populated binding or throws naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;

public final class NotificationHistoryItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView description;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView title;

  @NonNull
  public final Barrier topBarrier;

  /**
   * Private, so bind is the only creator and all seven references are non-null once an instance
   * exists.
   */
  private NotificationHistoryItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView date,
      @NonNull TextView description, @NonNull View separator, @NonNull TextView status,
      @NonNull TextView title, @NonNull Barrier topBarrier) {
    this.rootView = rootView;
    this.date = date;
    this.description = description;
    this.separator = separator;
    this.status = status;
    this.title = title;
    this.topBarrier = topBarrier;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This layout and this class are tied only by the ids used in bind, so the ids in bind must
    // keep matching this layout file.
    View root = inflater.inflate(R.layout.control_library_notification_center_notification_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationHistoryItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order date, description, separator, status, title, topBarrier. The first
    // null exits this block with id still naming that view, and later views are not searched.
    missingId: {
      id = R.id.notificationHistoryItemDate;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.notificationHistoryItemDescription;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.notificationHistoryItemSeparator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.notificationHistoryItemStatus;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.notificationHistoryItemTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.notificationHistoryItemTopBarrier;
      Barrier topBarrier = ViewBindings.findChildViewById(rootView, id);
      if (topBarrier == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout without a check, so a different root type throws
      // ClassCastException, but only after all six children were found.
      return new NotificationHistoryItemBinding((ConstraintLayout) rootView, date, description,
          separator, status, title, topBarrier);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
