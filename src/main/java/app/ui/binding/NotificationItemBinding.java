/*
 * Holds the eleven child views of widget_notification_item, a ConstraintLayout made of a title, a
 * description inside a NestedScrollView, two icons, three action buttons, an extended sub-layout,
 * a barrier and a guideline. A binding comes either from inflate, which creates a detached root
 * and passes it on, or from bind for a view inflated elsewhere. bind resolves every id from the
 * root in declaration order, returning a fully populated binding or throwing on the first absent
 * id. All fields are final and set once, so a binding stays pointed at one hierarchy.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;

public final class NotificationItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Barrier and Guideline are layout helpers but still required: if either is removed from the
   * layout, bind throws just as it would for a visible view.
   */
  @NonNull
  public final Barrier applianceDashGroupItemTopBarrier;

  @NonNull
  public final Guideline applianceDashGroupItemTopGuideline;

  /**
   * A ConstraintLayout nested under the root; bind finds it by id like any leaf view, not by its
   * position.
   */
  @NonNull
  public final ConstraintLayout applianceDashNotificationExtendedLayout;

  /**
   * The three action buttons are separate required fields, so a layout with fewer buttons cannot
   * be bound, because bind demands all three ids.
   */
  @NonNull
  public final AppCompatButton applianceDashNotificationItemAction1;

  @NonNull
  public final AppCompatButton applianceDashNotificationItemAction2;

  @NonNull
  public final AppCompatButton applianceDashNotificationItemAction3;

  @NonNull
  public final ImageView applianceDashNotificationItemArrowIcon;

  /**
   * Bound apart from its NestedScrollView field, so code can reach the text directly without
   * walking down from the scroll view.
   */
  @NonNull
  public final TextView applianceDashNotificationItemDescription;

  @NonNull
  public final NestedScrollView applianceDashNotificationItemDescriptionScrollView;

  @NonNull
  public final ImageView applianceDashNotificationItemIcon;

  @NonNull
  public final TextView applianceDashNotificationItemTitle;

  private NotificationItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier applianceDashGroupItemTopBarrier,
      @NonNull Guideline applianceDashGroupItemTopGuideline,
      @NonNull ConstraintLayout applianceDashNotificationExtendedLayout,
      @NonNull AppCompatButton applianceDashNotificationItemAction1,
      @NonNull AppCompatButton applianceDashNotificationItemAction2,
      @NonNull AppCompatButton applianceDashNotificationItemAction3,
      @NonNull ImageView applianceDashNotificationItemArrowIcon,
      @NonNull TextView applianceDashNotificationItemDescription,
      @NonNull NestedScrollView applianceDashNotificationItemDescriptionScrollView,
      @NonNull ImageView applianceDashNotificationItemIcon,
      @NonNull TextView applianceDashNotificationItemTitle) {
    this.rootView = rootView;
    this.applianceDashGroupItemTopBarrier = applianceDashGroupItemTopBarrier;
    this.applianceDashGroupItemTopGuideline = applianceDashGroupItemTopGuideline;
    this.applianceDashNotificationExtendedLayout = applianceDashNotificationExtendedLayout;
    this.applianceDashNotificationItemAction1 = applianceDashNotificationItemAction1;
    this.applianceDashNotificationItemAction2 = applianceDashNotificationItemAction2;
    this.applianceDashNotificationItemAction3 = applianceDashNotificationItemAction3;
    this.applianceDashNotificationItemArrowIcon = applianceDashNotificationItemArrowIcon;
    this.applianceDashNotificationItemDescription = applianceDashNotificationItemDescription;
    this.applianceDashNotificationItemDescriptionScrollView = applianceDashNotificationItemDescriptionScrollView;
    this.applianceDashNotificationItemIcon = applianceDashNotificationItemIcon;
    this.applianceDashNotificationItemTitle = applianceDashNotificationItemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving the returned root unattached for the
    // caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToRoot false so the returned view is the item root itself; a true
    // attachToParent needs a non-null parent because addView is then called on it.
    View root = inflater.inflate(R.layout.widget_notification_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each failed check breaks out of this block, skipping every later lookup and the constructor;
    // only the id held at that moment reaches the error below.
    missingId: {
      id = R.id.applianceDashGroupItemTopBarrier;
      Barrier applianceDashGroupItemTopBarrier = ViewBindings.findChildViewById(rootView, id);
      if (applianceDashGroupItemTopBarrier == null) {
        break missingId;
      }

      id = R.id.applianceDashGroupItemTopGuideline;
      Guideline applianceDashGroupItemTopGuideline = ViewBindings.findChildViewById(rootView, id);
      if (applianceDashGroupItemTopGuideline == null) {
        break missingId;
      }

      id = R.id.applianceDashNotificationExtendedLayout;
      ConstraintLayout applianceDashNotificationExtendedLayout = ViewBindings.findChildViewById(rootView, id);
      if (applianceDashNotificationExtendedLayout == null) {
        break missingId;
      }

      id = R.id.applianceDashNotificationItemAction1;
      AppCompatButton applianceDashNotificationItemAction1 = ViewBindings.findChildViewById(rootView, id);
      if (applianceDashNotificationItemAction1 == null) {
        break missingId;
      }

      id = R.id.applianceDashNotificationItemAction2;
      AppCompatButton applianceDashNotificationItemAction2 = ViewBindings.findChildViewById(rootView, id);
      if (applianceDashNotificationItemAction2 == null) {
        break missingId;
      }

      id = R.id.applianceDashNotificationItemAction3;
      AppCompatButton applianceDashNotificationItemAction3 = ViewBindings.findChildViewById(rootView, id);
      if (applianceDashNotificationItemAction3 == null) {
        break missingId;
      }

      id = R.id.applianceDashNotificationItemArrowIcon;
      ImageView applianceDashNotificationItemArrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (applianceDashNotificationItemArrowIcon == null) {
        break missingId;
      }

      id = R.id.applianceDashNotificationItemDescription;
      TextView applianceDashNotificationItemDescription = ViewBindings.findChildViewById(rootView, id);
      if (applianceDashNotificationItemDescription == null) {
        break missingId;
      }

      id = R.id.applianceDashNotificationItemDescriptionScrollView;
      // The scroll view and the description inside it are both searched from the root, so a nested
      // position is found the same way as a direct child.
      NestedScrollView applianceDashNotificationItemDescriptionScrollView = ViewBindings.findChildViewById(rootView, id);
      if (applianceDashNotificationItemDescriptionScrollView == null) {
        break missingId;
      }

      id = R.id.applianceDashNotificationItemIcon;
      ImageView applianceDashNotificationItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (applianceDashNotificationItemIcon == null) {
        break missingId;
      }

      id = R.id.applianceDashNotificationItemTitle;
      TextView applianceDashNotificationItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (applianceDashNotificationItemTitle == null) {
        break missingId;
      }

      // The root is cast only once every lookup has succeeded, so a root of another type fails
      // with ClassCastException after the checks, not with the missing-view message.
      return new NotificationItemBinding((ConstraintLayout) rootView,
          applianceDashGroupItemTopBarrier, applianceDashGroupItemTopGuideline,
          applianceDashNotificationExtendedLayout, applianceDashNotificationItemAction1,
          applianceDashNotificationItemAction2, applianceDashNotificationItemAction3,
          applianceDashNotificationItemArrowIcon, applianceDashNotificationItemDescription,
          applianceDashNotificationItemDescriptionScrollView, applianceDashNotificationItemIcon,
          applianceDashNotificationItemTitle);
    }
    // For example, if the guideline is absent, id still holds
    // R.id.applianceDashGroupItemTopGuideline and the message names that resource, looked up
    // through the root view's Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
