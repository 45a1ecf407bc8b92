/*
 * Wraps an expandable settings row: it inflates the layout and resolves an arrow icon, a container
 * of items and a title, keeping them as public fields next to the root. Each inflate path ends in
 * bind. bind checks the three children in a fixed order and throws a NullPointerException naming
 * the first one that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.IconTextView;
import com.telvivel.welvirix.app.widgets.setting_item_list_view.SettingsItemsView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ExpandableItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowIconView;

  /**
   * Holds the row's items view; like the other fields it is set once in the constructor and never
   * reassigned.
   */
  @NonNull
  public final SettingsItemsView container;

  @NonNull
  public final IconTextView titleView;

  private ExpandableItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrowIconView, @NonNull SettingsItemsView container,
      @NonNull IconTextView titleView) {
    this.rootView = rootView;
    this.arrowIconView = arrowIconView;
    this.container = container;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpandableItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpandableItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here; attaching is done separately and then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.view_settings_expandable_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpandableItemBinding bind(@NonNull View rootView) {
    // Looks up each required child view; breaks out with the id of the first missing one.
    int id;
    // id is overwritten before each lookup, so after a break it holds the id that failed. For
    // example, if arrowIconView is found but container is not, the message names container and
    // titleView is never looked up.
    missingId: {
      id = R.id.arrowIconView;
      ImageView arrowIconView = ViewBindings.findChildViewById(rootView, id);
      if (arrowIconView == null) {
        break missingId;
      }

      id = R.id.container;
      SettingsItemsView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.titleView;
      IconTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Runs only when all three lookups succeeded; the cast assumes the layout root is a
      // ConstraintLayout.
      return new ExpandableItemBinding((ConstraintLayout) rootView, arrowIconView, container,
          titleView);
    }
    // Resolves the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
