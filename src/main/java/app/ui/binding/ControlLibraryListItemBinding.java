/*
 * Wraps the list item layout's inflated view tree so callers reach its root and its one text child
 * through typed fields instead of repeated lookups. Both inflate methods end in bind, and bind can
 * also take a tree that already exists. bind fails fast with a NullPointerException if the text
 * child is absent.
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

public final class ControlLibraryListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout listItemLayout;

  @NonNull
  public final TextView listItemContent;

  private ControlLibraryListItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout listItemLayout, @NonNull TextView listItemContent) {
    this.rootView = rootView;
    this.listItemLayout = listItemLayout;
    this.listItemContent = listItemContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControlLibraryListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControlLibraryListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but attaching is forced off, so the parent only supplies layout
    // parameters. Attaching is done by hand below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.control_library_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControlLibraryListItemBinding bind(@NonNull View rootView) {
    // The root doubles as listItemLayout, so this field and getRoot return the same object. A root
    // that is not a LinearLayout throws ClassCastException here, before any child is searched.
    LinearLayout listItemLayout = (LinearLayout) rootView;

    TextView listItemContent = ViewBindings.findChildViewById(rootView, R.id.control_library_list_activity_list_item_content);
    if (listItemContent == null) {
      String missingId = rootView.getResources().getResourceName(R.id.control_library_list_activity_list_item_content);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ControlLibraryListItemBinding((LinearLayout) rootView, listItemLayout, listItemContent
    );
  }
}
