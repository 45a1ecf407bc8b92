/*
 * Maps the notification_center_group_list_redesigned_item_view layout, rooted in a FrameLayout,
 * onto fifteen typed view fields. These are three action buttons, title, description, date and
 * origin texts, two icons, a divider, and layout helpers such as a guideline, a barrier and a
 * spacer. Callers either inflate the layout, optionally attaching it to a parent, or pass an
 * existing root to bind. bind resolves each child id in declaration order and builds the binding
 * only when all fifteen are present. Otherwise it throws a NullPointerException naming the first
 * id that was not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;

/**
 * Every field is final and set once in the private constructor, which only bind calls, so an
 * instance cannot exist with one of its views missing.
 */
public final class NotificationCenterGroupListRedesignedItemBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as FrameLayout so callers
   * need no cast.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatButton notificationCenterGroupItemAction1;

  @NonNull
  public final AppCompatButton notificationCenterGroupItemAction2;

  @NonNull
  public final AppCompatButton notificationCenterGroupItemAction3;

  @NonNull
  public final TextView notificationCenterGroupItemDate;

  @NonNull
  public final TextView notificationCenterGroupItemDescription;

  /**
   * Typed as plain View, so any view class carrying this id passes the lookup; only its presence
   * is checked.
   */
  @NonNull
  public final View notificationCenterGroupItemDivider;

  @NonNull
  public final ImageView notificationCenterGroupItemIcon;

  @NonNull
  public final ImageView notificationCenterGroupItemLevelIcon;

  @NonNull
  public final TextView notificationCenterGroupItemOrigin;

  @NonNull
  public final TextView notificationCenterGroupItemTitle;

  /**
   * Barrier and Guideline are ConstraintLayout helpers rather than visible content, but they are
   * bound like any other view and bind fails if either is absent.
   */
  @NonNull
  public final Barrier notificationCenterGroupItemTopBarrier;

  /**
   * Looked up by id under the root, like the other ConstraintLayout field, unlike rootView, which
   * is the FrameLayout passed to bind.
   */
  @NonNull
  public final ConstraintLayout notificationCenterGroupListItemDetailsGroupLayout;

  @NonNull
  public final Space notificationCenterGroupListItemHeaderSpacer;

  @NonNull
  public final ConstraintLayout notificationCenterGroupListItemLayout;

  /**
   * bind is the only caller and has already null-checked every argument, so the non-null
   * annotations on the fields hold for each instance.
   */
  private NotificationCenterGroupListRedesignedItemBinding(@NonNull FrameLayout rootView,
      @NonNull Guideline guideline, @NonNull AppCompatButton notificationCenterGroupItemAction1,
      @NonNull AppCompatButton notificationCenterGroupItemAction2,
      @NonNull AppCompatButton notificationCenterGroupItemAction3,
      @NonNull TextView notificationCenterGroupItemDate,
      @NonNull TextView notificationCenterGroupItemDescription,
      @NonNull View notificationCenterGroupItemDivider,
      @NonNull ImageView notificationCenterGroupItemIcon,
      @NonNull ImageView notificationCenterGroupItemLevelIcon,
      @NonNull TextView notificationCenterGroupItemOrigin,
      @NonNull TextView notificationCenterGroupItemTitle,
      @NonNull Barrier notificationCenterGroupItemTopBarrier,
      @NonNull ConstraintLayout notificationCenterGroupListItemDetailsGroupLayout,
      @NonNull Space notificationCenterGroupListItemHeaderSpacer,
      @NonNull ConstraintLayout notificationCenterGroupListItemLayout) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.notificationCenterGroupItemAction1 = notificationCenterGroupItemAction1;
    this.notificationCenterGroupItemAction2 = notificationCenterGroupItemAction2;
    this.notificationCenterGroupItemAction3 = notificationCenterGroupItemAction3;
    this.notificationCenterGroupItemDate = notificationCenterGroupItemDate;
    this.notificationCenterGroupItemDescription = notificationCenterGroupItemDescription;
    this.notificationCenterGroupItemDivider = notificationCenterGroupItemDivider;
    this.notificationCenterGroupItemIcon = notificationCenterGroupItemIcon;
    this.notificationCenterGroupItemLevelIcon = notificationCenterGroupItemLevelIcon;
    this.notificationCenterGroupItemOrigin = notificationCenterGroupItemOrigin;
    this.notificationCenterGroupItemTitle = notificationCenterGroupItemTitle;
    this.notificationCenterGroupItemTopBarrier = notificationCenterGroupItemTopBarrier;
    this.notificationCenterGroupListItemDetailsGroupLayout = notificationCenterGroupListItemDetailsGroupLayout;
    this.notificationCenterGroupListItemHeaderSpacer = notificationCenterGroupListItemHeaderSpacer;
    this.notificationCenterGroupListItemLayout = notificationCenterGroupListItemLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached; the caller is left to add it somewhere.
   */
  @NonNull
  public static NotificationCenterGroupListRedesignedItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationCenterGroupListRedesignedItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here in every case, so parent only supplies layout params. Attaching,
    // when requested, happens on the next line, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.notification_center_group_list_redesigned_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so if a child is missing the exception is thrown with the
    // root already added to parent.
    return bind(root);
  }

  @NonNull
  public static NotificationCenterGroupListRedesignedItemBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error message.
    int id;
    // The labeled block lets any failed lookup skip the constructor call. id is assigned before
    // each lookup, so it names the view being searched for at the moment of the break.
    missingId: {
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.notificationCenterGroupItemAction1;
      // findChildViewById is generic and its result is cast to the declared type, so a view with
      // this id but another class throws ClassCastException rather than the missing-view error.
      AppCompatButton notificationCenterGroupItemAction1 = ViewBindings.findChildViewById(rootView, id);
      if (notificationCenterGroupItemAction1 == null) {
        break missingId;
      }

      id = R.id.notificationCenterGroupItemAction2;
      AppCompatButton notificationCenterGroupItemAction2 = ViewBindings.findChildViewById(rootView, id);
      if (notificationCenterGroupItemAction2 == null) {
        break missingId;
      }

      id = R.id.notificationCenterGroupItemAction3;
      AppCompatButton notificationCenterGroupItemAction3 = ViewBindings.findChildViewById(rootView, id);
      if (notificationCenterGroupItemAction3 == null) {
        break missingId;
      }

      id = R.id.notificationCenterGroupItemDate;
      TextView notificationCenterGroupItemDate = ViewBindings.findChildViewById(rootView, id);
      if (notificationCenterGroupItemDate == null) {
        break missingId;
      }

      id = R.id.notificationCenterGroupItemDescription;
      TextView notificationCenterGroupItemDescription = ViewBindings.findChildViewById(rootView, id);
      if (notificationCenterGroupItemDescription == null) {
        break missingId;
      }

      id = R.id.notificationCenterGroupItemDivider;
      View notificationCenterGroupItemDivider = ViewBindings.findChildViewById(rootView, id);
      if (notificationCenterGroupItemDivider == null) {
        break missingId;
      }

      id = R.id.notificationCenterGroupItemIcon;
      ImageView notificationCenterGroupItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (notificationCenterGroupItemIcon == null) {
        break missingId;
      }

      id = R.id.notificationCenterGroupItemLevelIcon;
      ImageView notificationCenterGroupItemLevelIcon = ViewBindings.findChildViewById(rootView, id);
      if (notificationCenterGroupItemLevelIcon == null) {
        break missingId;
      }

      id = R.id.notificationCenterGroupItemOrigin;
      TextView notificationCenterGroupItemOrigin = ViewBindings.findChildViewById(rootView, id);
      if (notificationCenterGroupItemOrigin == null) {
        break missingId;
      }

      id = R.id.notificationCenterGroupItemTitle;
      TextView notificationCenterGroupItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (notificationCenterGroupItemTitle == null) {
        break missingId;
      }

      id = R.id.notificationCenterGroupItemTopBarrier;
      Barrier notificationCenterGroupItemTopBarrier = ViewBindings.findChildViewById(rootView, id);
      if (notificationCenterGroupItemTopBarrier == null) {
        break missingId;
      }

      id = R.id.notificationCenterGroupListItemDetailsGroupLayout;
      ConstraintLayout notificationCenterGroupListItemDetailsGroupLayout = ViewBindings.findChildViewById(rootView, id);
      if (notificationCenterGroupListItemDetailsGroupLayout == null) {
        break missingId;
      }

      id = R.id.notificationCenterGroupListItemHeaderSpacer;
      Space notificationCenterGroupListItemHeaderSpacer = ViewBindings.findChildViewById(rootView, id);
      if (notificationCenterGroupListItemHeaderSpacer == null) {
        break missingId;
      }

      id = R.id.notificationCenterGroupListItemLayout;
      ConstraintLayout notificationCenterGroupListItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (notificationCenterGroupListItemLayout == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeed. The root is cast to FrameLayout here, so a
      // root of another type throws ClassCastException even though every child was found.
      return new NotificationCenterGroupListRedesignedItemBinding((FrameLayout) rootView, guideline,
          notificationCenterGroupItemAction1, notificationCenterGroupItemAction2,
          notificationCenterGroupItemAction3, notificationCenterGroupItemDate,
          notificationCenterGroupItemDescription, notificationCenterGroupItemDivider,
          notificationCenterGroupItemIcon, notificationCenterGroupItemLevelIcon,
          notificationCenterGroupItemOrigin, notificationCenterGroupItemTitle,
          notificationCenterGroupItemTopBarrier, notificationCenterGroupListItemDetailsGroupLayout,
          notificationCenterGroupListItemHeaderSpacer, notificationCenterGroupListItemLayout);
    }
    // Checks run top to bottom, so if both the title and the divider were absent, the divider,
    // looked up first, is the one named in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
