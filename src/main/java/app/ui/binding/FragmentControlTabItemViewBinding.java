/*
 * Binds a tab item view made of a title, a badge text and the constraint root, which doubles as
 * the content layout field. bind fetches the badge by the layout's own id and the title by the
 * framework id android.R.id.text1. It throws a NullPointerException naming the first of these that
 * is not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;

public final class FragmentControlTabItemViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView badgeTextView;

  /**
   * contentLayout is not looked up: bind assigns the root itself, so it and getRoot always refer
   * to one object.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView titleText;

  private FragmentControlTabItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView badgeTextView, @NonNull ConstraintLayout contentLayout,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.badgeTextView = badgeTextView;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentControlTabItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentControlTabItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_control_tab_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentControlTabItemViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be reported.
    int id;
    missingId: {
      id = R.id.fragmentControlTabItemViewBadgeTextView;
      TextView badgeTextView = ViewBindings.findChildViewById(rootView, R.id.fragmentControlTabItemViewBadgeTextView);
      if (badgeTextView == null) {
        break missingId;
      }

      // No id is assigned before this step because nothing is searched. If the root is another
      // type, the cast fails with ClassCastException rather than the missing-view error.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // The title uses the framework's text1 id, so when it is missing the message names it as
      // android:id/text1 rather than as an app resource.
      id = android.R.id.text1;
      TextView titleText = ViewBindings.findChildViewById(rootView, android.R.id.text1);
      if (titleText == null) {
        break missingId;
      }

      return new FragmentControlTabItemViewBinding((ConstraintLayout) rootView, badgeTextView,
          contentLayout, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
