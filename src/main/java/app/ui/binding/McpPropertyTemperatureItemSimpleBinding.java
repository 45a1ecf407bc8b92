/*
 * Gives typed access to the RelativeLayout root of the mcp_property_temperature_item_simple layout
 * and its three child views, one of them a Picker. inflate creates the layout and calls bind. bind
 * looks up the center view, the image and the picker in that order, and throws on the first one
 * that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.Picker;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** A view binding for the view "mcp_property_temperature_item_simple.xml" */
public final class McpPropertyTemperatureItemSimpleBinding implements ViewBinding {

  @NonNull private final RelativeLayout root;

  /**
   * Typed as plain View, so callers get no subtype-specific methods on it.
   */
  @NonNull public final View centerView;

  @NonNull public final ImageView imageView;

  @NonNull public final Picker picker;

  private McpPropertyTemperatureItemSimpleBinding(
      @NonNull RelativeLayout root,
      @NonNull View centerView,
      @NonNull ImageView imageView,
      @NonNull Picker picker) {
    this.root = root;
    this.centerView = centerView;
    this.imageView = imageView;
    this.picker = picker;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static McpPropertyTemperatureItemSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static McpPropertyTemperatureItemSimpleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the method returns the inflated root, whether
    // or not it is attached.
    View root = inflater.inflate(R.layout.mcp_property_temperature_item_simple, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static McpPropertyTemperatureItemSimpleBinding bind(@NonNull View rootView) {
    // The first missing view's id is kept for the error message.
    int id;
    missingId:
    {
      id = R.id.mcp_property_temperature_item_simple_center_view;
      View centerView = ViewBindings.findChildViewById(rootView, id);
      if (centerView == null) {
        break missingId;
      }

      id = R.id.mcp_property_temperature_item_simple_image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.mcp_property_temperature_item_simple_picker;
      // The lookup result is assigned to Picker without a check, so a view of another type under
      // this id fails with ClassCastException rather than a null.
      Picker picker = ViewBindings.findChildViewById(rootView, id);
      if (picker == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new McpPropertyTemperatureItemSimpleBinding(
          (RelativeLayout) rootView, centerView, imageView, picker);
    }
    // If only the picker is missing, id was last set to the picker's id, so the message names that
    // one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
