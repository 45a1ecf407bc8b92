/*
 * Binds the library hint screen from R.layout.control_library_hint_view_fragment. The root must be
 * an android.widget.ScrollView, and the only child it requires is a LinearLayout container,
 * exposed as viewContainer.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.android.release.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ControlLibraryHintViewBinding implements ViewBinding {

  @NonNull
  private final ScrollView root;

  @NonNull
  public final LinearLayout viewContainer;

  private ControlLibraryHintViewBinding(@NonNull ScrollView root,
      @NonNull LinearLayout viewContainer) {
    this.root = root;
    this.viewContainer = viewContainer;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return root;
  }

  @NonNull
  public static ControlLibraryHintViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControlLibraryHintViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of inflate so that the inflated root, not the parent, comes back to be
    // bound; the parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.control_library_hint_view_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControlLibraryHintViewBinding bind(@NonNull View rootView) {
    // Looks up the required child view; if it is missing, its resource name is reported.
    int id;
    // With a single lookup the labeled block has one exit: a null container breaks to the throw,
    // which reports this container's resource name.
    missingId: {
      id = R.id.control_library_hint_view_fragment_view_container;
      LinearLayout viewContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewContainer == null) {
        break missingId;
      }

      // The ScrollView cast happens only after the child is found, so a missing container is
      // reported before a wrong root type.
      return new ControlLibraryHintViewBinding((ScrollView) rootView, viewContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
