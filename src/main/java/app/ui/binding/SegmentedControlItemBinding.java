/*
 * Binds the widgets_segmented_control_item layout after inflating it into a caller's container.
 * bind looks up an accent view and a label by id and throws with the resource name of the first
 * one missing. The root is the container passed to inflate or bind and is kept as a plain View.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SegmentedControlItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View accent;

  @NonNull
  public final TextView label;

  private SegmentedControlItemBinding(@NonNull View rootView, @NonNull View accent,
      @NonNull TextView label) {
    this.rootView = rootView;
    this.accent = accent;
    this.label = label;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SegmentedControlItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the views to parent and ignores the return value, because parent itself becomes the
    // root that bind searches.
    inflater.inflate(R.layout.widgets_segmented_control_item, parent);
    return bind(parent);
  }

  @NonNull
  public static SegmentedControlItemBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.widgets_segmented_control_item_accent;
      // Stored as a plain View, so any view type with this id passes; only label is cast to
      // TextView.
      View accent = ViewBindings.findChildViewById(rootView, id);
      if (accent == null) {
        break missingId;
      }

      id = R.id.widgets_segmented_control_item_label;
      TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      return new SegmentedControlItemBinding(rootView, accent, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
