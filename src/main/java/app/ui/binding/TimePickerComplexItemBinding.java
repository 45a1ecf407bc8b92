/*
 * Binds the complex time picker item, a RelativeLayout root holding a LinearLayout container, a
 * description TextView and the app's TimePicker widget. inflate attaches the new root if asked and
 * then binds it. bind looks the three views up in order and throws with the name of the first
 * missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.TimePicker;

public final class TimePickerComplexItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView description;

  @NonNull
  public final TimePicker picker;

  private TimePickerComplexItemBinding(@NonNull RelativeLayout root,
      @NonNull LinearLayout container, @NonNull TextView description, @NonNull TimePicker picker) {
    this.root = root;
    this.container = container;
    this.description = description;
    this.picker = picker;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static TimePickerComplexItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent with attachToParent false, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimePickerComplexItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from adding the view itself, so the addView below is the only
    // attach and happens at most once.
    View root = inflater.inflate(R.layout.mcp_time_picker_item_complex, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimePickerComplexItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup order is container, description, picker. id tracks the current lookup, so when
      // only the picker is absent the message reports mcp_time_picker_item_time_picker.
      id = R.id.mcp_time_picker_complex_description_container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.mcp_time_picker_item_complex_description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.mcp_time_picker_item_time_picker;
      // The type here is the app's TimePicker imported above, not the platform one. A view under
      // this id that is not of this type fails at assignment with ClassCastException.
      TimePicker picker = ViewBindings.findChildViewById(rootView, id);
      if (picker == null) {
        break missingId;
      }

      // Reached only when all three views exist. The root must be a RelativeLayout, or the cast
      // throws.
      return new TimePickerComplexItemBinding((RelativeLayout) rootView, container, description,
          picker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
