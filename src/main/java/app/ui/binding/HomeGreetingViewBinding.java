/*
 * Binds the single greeting header text view of the widget_home_greeting_view_item layout, whose
 * root is a ConstraintLayout. The inflate overloads create a new root and add it to parent only
 * when attachToParent is true. They then call bind, which finds the header below the root or
 * throws, naming the missing id.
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

public final class HomeGreetingViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView greetingHeader;

  private HomeGreetingViewBinding(@NonNull ConstraintLayout root, @NonNull TextView greetingHeader) {
    this.root = root;
    this.greetingHeader = greetingHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static HomeGreetingViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is created detached and without layout params derived from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeGreetingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_home_greeting_view_item, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeGreetingViewBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.fragmentHomeRegionGreetingHeader;
      TextView greetingHeader = ViewBindings.findChildViewById(rootView, id);
      if (greetingHeader == null) {
        break missingId;
      }

      // The cast comes after the lookup; a root that is not a ConstraintLayout throws
      // ClassCastException.
      return new HomeGreetingViewBinding((ConstraintLayout) rootView, greetingHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
