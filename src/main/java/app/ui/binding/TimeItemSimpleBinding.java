/*
 * Binds mcp_time_item_simple, a LinearLayout holding two IconTextView children, one for the start
 * and one for the end. The inflate overloads build the layout unattached, add it to a parent on
 * request and call bind. bind resolves both icon text views and stores them in final fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.IconTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TimeItemSimpleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final IconTextView endIconTextView;

  @NonNull
  public final IconTextView startIconTextView;

  private TimeItemSimpleBinding(@NonNull LinearLayout rootView,
      @NonNull IconTextView endIconTextView, @NonNull IconTextView startIconTextView) {
    this.root = rootView;
    this.endIconTextView = endIconTextView;
    this.startIconTextView = startIconTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static TimeItemSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, leaving the caller to place getRoot into a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimeItemSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mcp_time_item_simple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeItemSimpleBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // The end view is checked before the start view, so with both absent the error names
      // mcp_time_item_simple_end_icon_text_view.
      id = R.id.mcp_time_item_simple_end_icon_text_view;
      IconTextView endIconTextView = ViewBindings.findChildViewById(rootView, id);
      if (endIconTextView == null) {
        break missingId;
      }

      id = R.id.mcp_time_item_simple_start_icon_text_view;
      IconTextView startIconTextView = ViewBindings.findChildViewById(rootView, id);
      if (startIconTextView == null) {
        break missingId;
      }

      // Arguments go end then start, matching the constructor. Swapping the two would still
      // compile, since both have the same type, and would silently exchange the fields.
      return new TimeItemSimpleBinding((LinearLayout) rootView, endIconTextView, startIconTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
