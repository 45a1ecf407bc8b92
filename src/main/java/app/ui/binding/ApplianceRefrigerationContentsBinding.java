/*
 * Wraps the refrigeration-contents layout and exposes its root and five required child views as
 * final fields. Both inflate overloads end in bind, which finds each child by id and throws a
 * NullPointerException naming the first one that is absent. Only when every lookup succeeds does
 * bind call the private constructor. The root ConstraintLayout is held twice: privately for
 * getRoot, and publicly as rootLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.hclocalnotifications.views.NotificationRecyclerView;
import com.telvivel.welvirix.app.widgets.PageControlIndicator;

public final class ApplianceRefrigerationContentsBinding implements ViewBinding {
  /**
   * Returned by getRoot, and the same object as rootLayout, because bind passes the cast root view
   * for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton aiFloatingButton;

  @NonNull
  public final NotificationRecyclerView contentsNotificationsView;

  @NonNull
  public final PageControlIndicator contentsPageControlIndicator;

  @NonNull
  public final ViewPager2 contentsViewPager;

  @NonNull
  public final TextView detailImageTimestamp;

  /**
   * Filled from the root view itself rather than by an id lookup, so it is never null once bind
   * has returned.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Private so that instances come only from bind, after every child has been found.
   */
  private ApplianceRefrigerationContentsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton aiFloatingButton,
      @NonNull NotificationRecyclerView contentsNotificationsView,
      @NonNull PageControlIndicator contentsPageControlIndicator,
      @NonNull ViewPager2 contentsViewPager, @NonNull TextView detailImageTimestamp,
      @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.aiFloatingButton = aiFloatingButton;
    this.contentsNotificationsView = contentsNotificationsView;
    this.contentsPageControlIndicator = contentsPageControlIndicator;
    this.contentsViewPager = contentsViewPager;
    this.detailImageTimestamp = detailImageTimestamp;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * detached.
   */
  @NonNull
  public static ApplianceRefrigerationContentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ApplianceRefrigerationContentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view by hand keeps the parent's layout params, and it
    // makes inflate return the layout's own root rather than parent. When attachToParent is true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_appliance_refrigeration_contents_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ApplianceRefrigerationContentsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.aiFloatingButton;
      AppCompatButton aiFloatingButton = ViewBindings.findChildViewById(rootView, id);
      if (aiFloatingButton == null) {
        break missingId;
      }

      id = R.id.contentsNotificationsView;
      NotificationRecyclerView contentsNotificationsView = ViewBindings.findChildViewById(rootView, id);
      if (contentsNotificationsView == null) {
        break missingId;
      }

      id = R.id.contentsPageControlIndicator;
      PageControlIndicator contentsPageControlIndicator = ViewBindings.findChildViewById(rootView, id);
      if (contentsPageControlIndicator == null) {
        break missingId;
      }

      id = R.id.contentsViewPager;
      ViewPager2 contentsViewPager = ViewBindings.findChildViewById(rootView, id);
      if (contentsViewPager == null) {
        break missingId;
      }

      id = R.id.detailImageTimestamp;
      TextView detailImageTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (detailImageTimestamp == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout. Any other root type fails here with
      // ClassCastException, after all five lookups have succeeded.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      return new ApplianceRefrigerationContentsBinding((ConstraintLayout) rootView, aiFloatingButton,
          contentsNotificationsView, contentsPageControlIndicator, contentsViewPager,
          detailImageTimestamp, rootLayout);
    }
    // id still holds the last id tried, which is the missing one. For example, if only
    // detailImageTimestamp is absent, the first four lookups succeed and the message names that
    // entry in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
