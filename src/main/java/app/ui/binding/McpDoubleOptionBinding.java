/*
 * Binds the mcp_double_option_item_complex layout. Its LinearLayout root must contain a
 * FrameLayout and a SegmentedControl. The inflate overloads build the view tree and hand it to
 * bind, which resolves both children by ID before any binding object exists, so a caller never
 * receives one with a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.SegmentedControl;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class McpDoubleOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout layout;

  @NonNull
  public final SegmentedControl segmentedControl;

  /**
   * Private; reached only from bind after both children have been found.
   */
  private McpDoubleOptionBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout layout,
      @NonNull SegmentedControl segmentedControl) {
    this.rootView = rootView;
    this.layout = layout;
    this.segmentedControl = segmentedControl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static McpDoubleOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the returned root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static McpDoubleOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given false whatever attachToParent is, so parent affects only the layout
    // parameters; addView below does the attaching and needs parent to be non-null.
    View root = inflater.inflate(R.layout.mcp_double_option_item_complex, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static McpDoubleOptionBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Lookup order is layout, then segmentedControl. If both are absent, only the layout's ID is
    // reported, because the first break skips the second lookup.
    missingId: {
      FrameLayout layout = ViewBindings.findChildViewById(rootView, R.id.mcp_double_option_layout);
      if (layout == null) {
        id = R.id.mcp_double_option_layout;
        break missingId;
      }

      SegmentedControl segmentedControl = ViewBindings.findChildViewById(rootView, R.id.mcp_double_option_segmented_control);
      if (segmentedControl == null) {
        id = R.id.mcp_double_option_segmented_control;
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new McpDoubleOptionBinding((LinearLayout) rootView, layout, segmentedControl);
    }
    // Converts the stored ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
