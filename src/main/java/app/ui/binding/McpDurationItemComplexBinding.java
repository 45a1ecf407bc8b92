/*
 * Gives typed access to the mcp_duration_item_complex layout: a RelativeLayout root holding a
 * ComplexDurationPicker and a TimePreselector. inflate builds the view tree and passes it to bind.
 * bind looks up both children by id and throws a NullPointerException naming the first absent one,
 * so a constructed binding never holds a missing view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.ComplexDurationPicker;
import com.telvivel.welvirix.app.widgets.TimePreselector;

public final class McpDurationItemComplexBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final ComplexDurationPicker durationPicker;

  @NonNull
  public final TimePreselector timePreselector;

  private McpDurationItemComplexBinding(@NonNull RelativeLayout rootLayout,
      @NonNull ComplexDurationPicker durationPicker, @NonNull TimePreselector timePreselector) {
    this.rootLayout = rootLayout;
    this.durationPicker = durationPicker;
    this.timePreselector = timePreselector;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static McpDurationItemComplexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static McpDurationItemComplexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; attachment happens only through addView below, and a
    // true attachToParent with a null parent fails there.
    View root = inflater.inflate(R.layout.mcp_duration_item_complex, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static McpDurationItemComplexBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // A break sends control to the throw with id still naming the lookup that failed.
    missingId: {
      id = R.id.mcp_duration_item_complex_duration_picker;
      ComplexDurationPicker durationPicker = ViewBindings.findChildViewById(rootView, id);
      if (durationPicker == null) {
        break missingId;
      }

      // Checked after the duration picker, so if both views are absent the message names the
      // picker's id.
      id = R.id.mcp_duration_item_complex_time_preselecter;
      TimePreselector timePreselector = ViewBindings.findChildViewById(rootView, id);
      if (timePreselector == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a RelativeLayout.
      return new McpDurationItemComplexBinding((RelativeLayout) rootView, durationPicker,
          timePreselector);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
