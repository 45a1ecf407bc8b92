/*
 * Gives typed access to the ConstraintLayout root of the refreshed_control_list_inventory_item
 * layout and six of its child views: three ImageViews, two TextViews and a ProgressView. Callers
 * obtain an instance from either inflate overload or from bind on an existing root. bind checks
 * every child in a fixed order before building the object, so a returned binding has none of its
 * view fields null. The first id that cannot be found ends binding with a NullPointerException
 * carrying its resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.progress.ProgressView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** A view binding for the view "refreshed_control_list_inventory_item.xml" */
public final class RefreshedControlListInventoryItemBinding implements ViewBinding {

  @NonNull private final ConstraintLayout root;

  @NonNull public final ImageView colorCircle;

  @NonNull public final TextView itemDescription;

  @NonNull public final ImageView itemImage;

  @NonNull public final ImageView itemImageRight;

  /**
   * A ProgressView stored under the name progressBar; bind finds it under the
   * inventoryListControlItemProgressBar id.
   */
  @NonNull public final ProgressView progressBar;

  @NonNull public final TextView itemTitle;

  private RefreshedControlListInventoryItemBinding(
      @NonNull ConstraintLayout root,
      @NonNull ImageView colorCircle,
      @NonNull TextView itemDescription,
      @NonNull ImageView itemImage,
      @NonNull ImageView itemImageRight,
      @NonNull ProgressView progressBar,
      @NonNull TextView itemTitle) {
    this.root = root;
    this.colorCircle = colorCircle;
    this.itemDescription = itemDescription;
    this.itemImage = itemImage;
    this.itemImageRight = itemImageRight;
    this.progressBar = progressBar;
    this.itemTitle = itemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static RefreshedControlListInventoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RefreshedControlListInventoryItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout root itself, which is what bind
    // needs; true would return the parent.
    View root = inflater.inflate(R.layout.refreshed_control_list_inventory_item, parent, false);
    if (attachToParent) {
      // parent must be non-null here, or addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RefreshedControlListInventoryItemBinding bind(@NonNull View rootView) {
    // The first missing view's id is kept for the error message.
    int id;
    // Six sequential checks each break out of this block on a null lookup, so the constructor runs
    // only when all six views exist.
    missingId:
    {
      id = R.id.inventoryListControlColorCircle;
      ImageView colorCircle = ViewBindings.findChildViewById(rootView, id);
      if (colorCircle == null) {
        break missingId;
      }

      id = R.id.inventoryListControlItemDescription;
      TextView itemDescription = ViewBindings.findChildViewById(rootView, id);
      if (itemDescription == null) {
        break missingId;
      }

      id = R.id.inventoryListControlItemImageView;
      ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.inventoryListControlItemImageViewRight;
      ImageView itemImageRight = ViewBindings.findChildViewById(rootView, id);
      if (itemImageRight == null) {
        break missingId;
      }

      // The result is assigned straight to ProgressView, so a view of another type under this id
      // would fail the assignment with ClassCastException rather than breaking.
      id = R.id.inventoryListControlItemProgressBar;
      ProgressView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.inventoryListControlItemTitle;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameters: circle, description, image, right
      // image, progress, title.
      return new RefreshedControlListInventoryItemBinding(
          (ConstraintLayout) rootView,
          colorCircle,
          itemDescription,
          itemImage,
          itemImageRight,
          progressBar,
          itemTitle);
    }
    // With the title as the only missing view, all five earlier checks pass and id ends as the
    // title's id, which then appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
