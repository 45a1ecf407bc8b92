/*
 * Binds the notification_center_group_list_item_view layout: a FrameLayout root with three action
 * buttons, four text views, two image views, a ConstraintLayout, a Barrier and a Guideline found
 * beneath it. inflate creates the tree and calls bind. bind resolves all twelve children by ID, in
 * an order that differs from the fields' order, and throws on the first one missing. The fields
 * are final, so a caller reusing one binding for different content changes only what the views
 * show, never which views the fields point to.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.telvivel.welvirix.android.release.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NotificationCenterGroupListItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton action1;

  @NonNull
  public final AppCompatButton action2;

  @NonNull
  public final AppCompatButton action3;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView levelIcon;

  @NonNull
  public final ConstraintLayout listItemLayout;

  @NonNull
  public final TextView origin;

  @NonNull
  public final TextView title;

  @NonNull
  public final Barrier topBarrier;

  @NonNull
  public final Guideline guideline;

  /**
   * Private, so only bind creates instances, after every lookup has passed.
   */
  private NotificationCenterGroupListItemBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatButton action1, @NonNull AppCompatButton action2,
      @NonNull AppCompatButton action3, @NonNull TextView date, @NonNull TextView description,
      @NonNull ImageView icon, @NonNull ImageView levelIcon,
      @NonNull ConstraintLayout listItemLayout, @NonNull TextView origin, @NonNull TextView title,
      @NonNull Barrier topBarrier, @NonNull Guideline guideline) {
    this.rootView = rootView;
    this.action1 = action1;
    this.action2 = action2;
    this.action3 = action3;
    this.date = date;
    this.description = description;
    this.icon = icon;
    this.levelIcon = levelIcon;
    this.listItemLayout = listItemLayout;
    this.origin = origin;
    this.title = title;
    this.topBarrier = topBarrier;
    this.guideline = guideline;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationCenterGroupListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no layout params from a parent; for a root placed in a
    // container, the three-argument form with that container as parent gives params that match it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationCenterGroupListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the layout's own FrameLayout root, which bind
    // casts; with true it would return parent instead.
    View root = inflater.inflate(R.layout.notification_center_group_list_item_view, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationCenterGroupListItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID for the error below.
    int id;
    missingId: {
      // The guideline is checked first, so when it and other views are missing, the reported ID is
      // the guideline's.
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.notificationCenterGroupItemAction1;
      // Each of the three action buttons is required, so a layout must keep all three IDs even
      // when fewer actions are shown.
      AppCompatButton action1 = ViewBindings.findChildViewById(rootView, id);
      if (action1 == null) {
        break missingId;
      }

      id = R.id.notificationCenterGroupItemAction2;
      AppCompatButton action2 = ViewBindings.findChildViewById(rootView, id);
      if (action2 == null) {
        break missingId;
      }

      id = R.id.notificationCenterGroupItemAction3;
      AppCompatButton action3 = ViewBindings.findChildViewById(rootView, id);
      if (action3 == null) {
        break missingId;
      }

      id = R.id.notificationCenterGroupItemDate;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.notificationCenterGroupItemDescription;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.notificationCenterGroupItemIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.notificationCenterGroupItemLevelIcon;
      ImageView levelIcon = ViewBindings.findChildViewById(rootView, id);
      if (levelIcon == null) {
        break missingId;
      }

      id = R.id.notificationCenterGroupItemOrigin;
      TextView origin = ViewBindings.findChildViewById(rootView, id);
      if (origin == null) {
        break missingId;
      }

      id = R.id.notificationCenterGroupItemTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.notificationCenterGroupItemTopBarrier;
      Barrier topBarrier = ViewBindings.findChildViewById(rootView, id);
      if (topBarrier == null) {
        break missingId;
      }

      id = R.id.notificationCenterGroupListItemLayout;
      // Found by ID rather than taken from the root, so this is a descendant distinct from the
      // FrameLayout returned by getRoot().
      ConstraintLayout listItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (listItemLayout == null) {
        break missingId;
      }

      return new NotificationCenterGroupListItemBinding((FrameLayout) rootView, action1, action2,
          action3, date, description, icon, levelIcon, listItemLayout, origin, title, topBarrier,
          guideline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message names the first ID not found, for example ending in
    // id/notificationCenterGroupItemTitle when every view before the title in the lookup order
    // exists.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
