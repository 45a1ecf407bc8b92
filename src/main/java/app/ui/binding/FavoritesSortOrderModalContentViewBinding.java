/*
 * Gives typed access to the favorites sort order layout: a description text, a drag-and-drop list
 * control and a separator, all under a ConstraintLayout root. Callers can inflate the layout,
 * which then passes the new root to bind, or they can call bind on a view that is already
 * inflated. bind looks up every child by id and fails with a NullPointerException that names the
 * first id it cannot find. The binding only keeps references, so the views keep whatever state the
 * layout or the caller gives them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.ui2019.widgets.listcontrol.dragdrop.ListControlDragDrop;

public final class FavoritesSortOrderModalContentViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView favoritesSortOrderDescription;

  @NonNull
  public final ListControlDragDrop favoritesSortOrderListControl;

  @NonNull
  public final View favoritesSortOrderSeparator;

  private FavoritesSortOrderModalContentViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView favoritesSortOrderDescription,
      @NonNull ListControlDragDrop favoritesSortOrderListControl,
      @NonNull View favoritesSortOrderSeparator) {
    this.rootView = rootView;
    this.favoritesSortOrderDescription = favoritesSortOrderDescription;
    this.favoritesSortOrderListControl = favoritesSortOrderListControl;
    this.favoritesSortOrderSeparator = favoritesSortOrderSeparator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FavoritesSortOrderModalContentViewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a parent and is never attached to
    // one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavoritesSortOrderModalContentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true, so parent can still supply layout
    // params while the inflated root itself is returned; with true, inflate would return parent
    // instead.
    View root = inflater.inflate(R.layout.favorites_sort_order_modal_content_view, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which needs a non-null parent, since a null
      // parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavoritesSortOrderModalContentViewBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // Each lookup sets id before it searches, so after a break id still holds the id that failed
    // and the code after the block can name it.
    missingId: {
      id = R.id.favoritesSortOrderDescription;
      AppCompatTextView favoritesSortOrderDescription = ViewBindings.findChildViewById(rootView, id);
      if (favoritesSortOrderDescription == null) {
        break missingId;
      }

      id = R.id.favoritesSortOrderListControl;
      ListControlDragDrop favoritesSortOrderListControl = ViewBindings.findChildViewById(rootView, id);
      if (favoritesSortOrderListControl == null) {
        break missingId;
      }

      id = R.id.favoritesSortOrderSeparator;
      View favoritesSortOrderSeparator = ViewBindings.findChildViewById(rootView, id);
      if (favoritesSortOrderSeparator == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException here instead of a missing-view error.
      return new FavoritesSortOrderModalContentViewBinding((ConstraintLayout) rootView,
          favoritesSortOrderDescription, favoritesSortOrderListControl,
          favoritesSortOrderSeparator);
    }
    // Turns the numeric id into its package:type/entry resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
