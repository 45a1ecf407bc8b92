/*
 * Binds widget_home_logged_out_state_view_item, a ConstraintLayout with one TextView. The inflate
 * overloads build the layout, optionally attach it, and pass it to bind, which resolves the text
 * view once and stores it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.telvivel.welvirix.android.release.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HomeLoggedOutStateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView loggedOutStateText;

  private HomeLoggedOutStateBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView loggedOutStateText) {
    this.root = rootView;
    this.loggedOutStateText = loggedOutStateText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static HomeLoggedOutStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeLoggedOutStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root, which bind needs. Passing
    // true would return parent instead, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.widget_home_logged_out_state_view_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeLoggedOutStateBinding bind(@NonNull View rootView) {
    // The required child is looked up; if missing it is reported by its id.
    int id;
    missingId: {
      id = R.id.fragmentHomeLoggedOutStateText;
      // The search covers the descendants of rootView but not rootView itself, so the text view
      // must sit below the root rather than be the root.
      TextView loggedOutStateText = ViewBindings.findChildViewById(rootView, id);
      if (loggedOutStateText == null) {
        break missingId;
      }

      return new HomeLoggedOutStateBinding((ConstraintLayout) rootView, loggedOutStateText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
