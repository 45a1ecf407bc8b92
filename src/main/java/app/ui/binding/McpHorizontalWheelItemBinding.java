/*
 * Binds mcp_horizontal_wheel_item, a LinearLayout holding an included wheel layout and an
 * IconCheckBox. bind finds the wheel's root view by id and passes it to
 * McpHorizontalWheelBinding.bind, exposing the result as a nested binding. It then requires the
 * check box. A missing id is reported by resource name in a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.IconCheckBox;

public final class McpHorizontalWheelItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final McpHorizontalWheelBinding wheel;

  @NonNull
  public final IconCheckBox checkBox;

  private McpHorizontalWheelItemBinding(@NonNull LinearLayout rootView,
      @NonNull McpHorizontalWheelBinding wheel, @NonNull IconCheckBox checkBox) {
    this.rootView = rootView;
    this.wheel = wheel;
    this.checkBox = checkBox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static McpHorizontalWheelItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static McpHorizontalWheelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mcp_horizontal_wheel_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static McpHorizontalWheelItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.mcpHorizontalWheel;
      // Fetched as a plain View because its own children are bound by the nested binding, not
      // here.
      View wheel = ViewBindings.findChildViewById(rootView, id);
      if (wheel == null) {
        break missingId;
      }
      // The nested bind runs before the check box lookup. Any exception it throws propagates out
      // of this method unchanged, and the check box is then never searched.
      McpHorizontalWheelBinding binding_wheel = McpHorizontalWheelBinding.bind(wheel);

      id = R.id.mcp_horizontal_wheel_item_complex_icon_check_box;
      IconCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      return new McpHorizontalWheelItemBinding((LinearLayout) rootView, binding_wheel, checkBox);
    }
    // id holds the wheel id or the check box id, whichever was absent first. Failures inside the
    // nested bind do not reach this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
