/*
 * Binds a list control item that holds a single CheckedTextView title under a ConstraintLayout
 * root. bind throws a NullPointerException naming the title's ID when the title is absent. The two
 * inflate overloads create the item and pass its root to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;

public final class EasyListControlItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckedTextView title;

  private EasyListControlItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckedTextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EasyListControlItemBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup the block has only one exit, so the error path can only ever report the
    // title's ID.
    missingId: {
      id = R.id.easyListControlItemTitle;
      CheckedTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new EasyListControlItemBinding((ConstraintLayout) rootView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static EasyListControlItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the item's root layout_ attributes are ignored until it is added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EasyListControlItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.refreshed_control_list_easy_item, parent, false);
    // Attaching by hand after inflating with attach false keeps the returned root the item itself.
    // A null parent here throws on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
