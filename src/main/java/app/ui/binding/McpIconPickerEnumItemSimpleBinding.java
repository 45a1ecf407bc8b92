/*
 * Binds a LinearLayout item that holds an ImageView and a Picker, both required. inflate reads
 * R.layout.mcp_icon_picker_enum_item_simple and passes the root to bind. bind fetches the image
 * view first and the Picker second. It either returns a binding with both set or throws a
 * NullPointerException naming the first one it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.Picker;

public final class McpIconPickerEnumItemSimpleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView mcpIconPickerEnumItemSimpleImageView;

  @NonNull
  public final Picker mcpIconPickerEnumItemSimplePicker;

  private McpIconPickerEnumItemSimpleBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView mcpIconPickerEnumItemSimpleImageView,
      @NonNull Picker mcpIconPickerEnumItemSimplePicker) {
    this.rootView = rootView;
    this.mcpIconPickerEnumItemSimpleImageView = mcpIconPickerEnumItemSimpleImageView;
    this.mcpIconPickerEnumItemSimplePicker = mcpIconPickerEnumItemSimplePicker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static McpIconPickerEnumItemSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static McpIconPickerEnumItemSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root; when attachToParent is true the
    // root is then added to parent as its last child, so parent must not be null.
    View root = inflater.inflate(R.layout.mcp_icon_picker_enum_item_simple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static McpIconPickerEnumItemSimpleBinding bind(@NonNull View rootView) {
    // If the image view is missing, id still holds its ID at the break and the Picker is never
    // looked up.
    int id;
    missingId: {
      id = R.id.mcp_icon_picker_enum_item_simple_image_view;
      ImageView mcpIconPickerEnumItemSimpleImageView = ViewBindings.findChildViewById(rootView, id);
      if (mcpIconPickerEnumItemSimpleImageView == null) {
        break missingId;
      }

      id = R.id.mcp_icon_picker_enum_item_simple_picker;
      Picker mcpIconPickerEnumItemSimplePicker = ViewBindings.findChildViewById(rootView, id);
      if (mcpIconPickerEnumItemSimplePicker == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException for any other root class, and
      // this happens only after both children have been found.
      return new McpIconPickerEnumItemSimpleBinding((LinearLayout) rootView,
          mcpIconPickerEnumItemSimpleImageView, mcpIconPickerEnumItemSimplePicker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
