/*
 * Gives typed access to a task planning list item's title, description and two image views under a
 * ConstraintLayout root. inflate builds the item and attaches it only when asked, then passes the
 * new root to bind. bind checks four ids in order and either returns a complete binding or throws
 * with the name of the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;

public final class TaskPlanningListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageViewRight;

  @NonNull
  public final TextView title;

  private TaskPlanningListItemBinding(@NonNull ConstraintLayout root,
      @NonNull TextView description, @NonNull ImageView imageView,
      @NonNull ImageView imageViewRight, @NonNull TextView title) {
    this.root = root;
    this.description = description;
    this.imageView = imageView;
    this.imageViewRight = imageViewRight;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static TaskPlanningListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Callers that need the container's layout params pass a parent to the three-argument form,
    // with attachToParent false if they attach the item themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskPlanningListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is given, it only shapes the layout params. Attaching happens below through
    // addView, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.refreshed_control_list_task_planning_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskPlanningListItemBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is description, imageView, imageViewRight, title. If both images are
    // missing, the message names taskPlanningListControlItemImageView, because the block is left
    // at the first null and id is not updated again.
    missingId: {
      id = R.id.taskPlanningListControlItemDescription;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.taskPlanningListControlItemImageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.taskPlanningListControlItemImageViewRight;
      // Both images are typed ImageView, so a view of an unrelated class under either id fails
      // with ClassCastException at assignment rather than through the missing-id path.
      ImageView imageViewRight = ViewBindings.findChildViewById(rootView, id);
      if (imageViewRight == null) {
        break missingId;
      }

      id = R.id.taskPlanningListControlItemTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all four lookups returned views. The constructor stores them in final
      // fields that never change afterwards.
      return new TaskPlanningListItemBinding((ConstraintLayout) rootView, description, imageView,
          imageViewRight, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
