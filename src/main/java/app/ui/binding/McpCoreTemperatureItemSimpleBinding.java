/*
 * Binds a small item layout with a LinearLayout root to its image and label views. inflate
 * inflates the layout detached, adds it to the parent only on request and passes the root to bind,
 * which looks up both children by id, throws for the first one absent and otherwise builds the
 * binding.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;

public final class McpCoreTemperatureItemSimpleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView labelText;

  private McpCoreTemperatureItemSimpleBinding(@NonNull final LinearLayout root,
      @NonNull final ImageView iconImage, @NonNull final TextView labelText) {
    this.root = root;
    this.iconImage = iconImage;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static McpCoreTemperatureItemSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static McpCoreTemperatureItemSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only so the root gets layout params from it; attaching happens below, so
    // bind receives the inflated view, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.mcp_core_temperature_item_simple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static McpCoreTemperatureItemSimpleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The image is looked up before the label, so when both are absent the message names the
      // image id.
      id = R.id.mcp_core_temperature_item_simple_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.mcp_core_temperature_item_simple_label;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      // The cast requires rootView to be this layout's LinearLayout root; any other root type
      // throws ClassCastException.
      return new McpCoreTemperatureItemSimpleBinding((LinearLayout) rootView, iconImage, labelText);
    }
    // Reached only through a break, with id still set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
