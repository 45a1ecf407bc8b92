/*
 * Binds the single RecyclerView of widgets_horizontal_wheel_control after inflating that layout
 * into a caller-supplied parent, which becomes the binding's root. bind fails with a
 * NullPointerException carrying the resource name when the list is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;

public final class WidgetsHorizontalWheelControlBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private WidgetsHorizontalWheelControlBinding(@NonNull View rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetsHorizontalWheelControlBinding inflateInto(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Rejects null explicitly before inflating, since the annotation does not guard at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.widgets_horizontal_wheel_control, parent);
    // Binding against parent works because the inflated content was added to it on the previous
    // line; calling bind before inflating would find no list.
    return bind(parent);
  }

  @NonNull
  public static WidgetsHorizontalWheelControlBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.widgets_horizontal_wheel_recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // No cast on rootView, so the root may be any View type.
      return new WidgetsHorizontalWheelControlBinding(rootView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
