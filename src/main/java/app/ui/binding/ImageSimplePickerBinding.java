/*
 * Holds typed references to the image view and picker of a simple image picker item whose layout
 * root is a LinearLayout. inflate builds the tree, optionally adds it to a parent and passes the
 * root to bind. bind locates both children and, if either is absent, fails with the missing view's
 * resource name before any binding is made.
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

public final class ImageSimplePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView mcpItemSimpleImageView;

  @NonNull
  public final Picker mcpItemSimplePicker;

  private ImageSimplePickerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView mcpItemSimpleImageView, @NonNull Picker mcpItemSimplePicker) {
    this.rootView = rootView;
    this.mcpItemSimpleImageView = mcpItemSimpleImageView;
    this.mcpItemSimplePicker = mcpItemSimplePicker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageSimplePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attachment; the caller adds the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageSimplePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the explicit addView, so the returned root is always the item's own
    // LinearLayout. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.mcp_image_picker_item_simple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageSimplePickerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.mcp_item_simple_image_view;
      ImageView mcpItemSimpleImageView = ViewBindings.findChildViewById(rootView, id);
      if (mcpItemSimpleImageView == null) {
        break missingId;
      }

      id = R.id.mcp_item_simple_picker;
      Picker mcpItemSimplePicker = ViewBindings.findChildViewById(rootView, id);
      if (mcpItemSimplePicker == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ImageSimplePickerBinding((LinearLayout) rootView, mcpItemSimpleImageView,
          mcpItemSimplePicker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
