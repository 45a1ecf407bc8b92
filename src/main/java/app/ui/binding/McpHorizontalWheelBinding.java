/*
 * Binds R.layout.mcp_horizontal_wheel, a LinearLayout root, and exposes its wheel, image, label
 * and delimiter views as final fields. Both inflate overloads produce the tree and pass it to
 * bind, which finds the six children by id and only then constructs the binding, so no field is
 * ever null. A missing child id raises a NullPointerException naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.HorizontalWheel;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class McpHorizontalWheelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field names are the layout ids in camel case, so R.id.max_label_delimiter becomes
   * maxLabelDelimiter; bind looks them up by the snake_case ids.
   */
  @NonNull
  public final TextView maxLabelDelimiter;

  @NonNull
  public final ImageView mcpHorizontalWheelItemComplexImage;

  @NonNull
  public final TextView mcpHorizontalWheelItemComplexMaxLabel;

  @NonNull
  public final TextView mcpHorizontalWheelItemComplexMinLabel;

  /**
   * Typed as the app's HorizontalWheel; bind casts to it, so another view class at this id throws
   * ClassCastException.
   */
  @NonNull
  public final HorizontalWheel mcpHorizontalWheelItemComplexWheel;

  @NonNull
  public final TextView minLabelDelimiter;

  private McpHorizontalWheelBinding(@NonNull LinearLayout rootView,
      @NonNull TextView maxLabelDelimiter,
      @NonNull ImageView mcpHorizontalWheelItemComplexImage,
      @NonNull TextView mcpHorizontalWheelItemComplexMaxLabel,
      @NonNull TextView mcpHorizontalWheelItemComplexMinLabel,
      @NonNull HorizontalWheel mcpHorizontalWheelItemComplexWheel,
      @NonNull TextView minLabelDelimiter) {
    this.rootView = rootView;
    this.maxLabelDelimiter = maxLabelDelimiter;
    this.mcpHorizontalWheelItemComplexImage = mcpHorizontalWheelItemComplexImage;
    this.mcpHorizontalWheelItemComplexMaxLabel = mcpHorizontalWheelItemComplexMaxLabel;
    this.mcpHorizontalWheelItemComplexMinLabel = mcpHorizontalWheelItemComplexMinLabel;
    this.mcpHorizontalWheelItemComplexWheel = mcpHorizontalWheelItemComplexWheel;
    this.minLabelDelimiter = minLabelDelimiter;
  }

  /**
   * Returns the LinearLayout root, narrowing ViewBinding.getRoot.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static McpHorizontalWheelBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static McpHorizontalWheelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the new LinearLayout is what gets returned; parent, if given,
    // only supplies layout params.
    View root = inflater.inflate(R.layout.mcp_horizontal_wheel, parent, false);
    // parent must be non-null here, because addView is invoked on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static McpHorizontalWheelBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one ends in an exception naming its id.
    int id;
    // Each missing lookup breaks out of this block, leaving id set to the failed one.
    missingId: {
      // The order of the six lookups decides which id is named when more than one is missing;
      // max_label_delimiter is checked first.
      id = R.id.max_label_delimiter;
      TextView maxLabelDelimiter = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (maxLabelDelimiter == null) {
        break missingId;
      }

      id = R.id.mcp_horizontal_wheel_item_complex_image;
      ImageView mcpHorizontalWheelItemComplexImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (mcpHorizontalWheelItemComplexImage == null) {
        break missingId;
      }

      id = R.id.mcp_horizontal_wheel_item_complex_max_label;
      TextView mcpHorizontalWheelItemComplexMaxLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (mcpHorizontalWheelItemComplexMaxLabel == null) {
        break missingId;
      }

      id = R.id.mcp_horizontal_wheel_item_complex_min_label;
      TextView mcpHorizontalWheelItemComplexMinLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (mcpHorizontalWheelItemComplexMinLabel == null) {
        break missingId;
      }

      id = R.id.mcp_horizontal_wheel_item_complex_wheel;
      HorizontalWheel mcpHorizontalWheelItemComplexWheel = (HorizontalWheel) ViewBindings.findChildViewById(rootView, id);
      if (mcpHorizontalWheelItemComplexWheel == null) {
        break missingId;
      }

      id = R.id.min_label_delimiter;
      TextView minLabelDelimiter = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (minLabelDelimiter == null) {
        break missingId;
      }

      // All six lookups succeeded; the root cast to LinearLayout throws ClassCastException if the
      // layout's root is of another type.
      return new McpHorizontalWheelBinding((LinearLayout) rootView, maxLabelDelimiter,
          mcpHorizontalWheelItemComplexImage, mcpHorizontalWheelItemComplexMaxLabel,
          mcpHorizontalWheelItemComplexMinLabel, mcpHorizontalWheelItemComplexWheel,
          minLabelDelimiter);
    }
    // Turns the id into its "package:type/name" resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
