/*
 * Binds the control_dialog_complex_circular_slider layout, whose root must be a LinearLayout, to
 * its slider and value children. inflate builds the view tree and passes it to bind. bind looks up
 * the slider first, then the value field, and throws on the first one it cannot find.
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
import com.telvivel.welvirix.app.widgets.ComplexCircularSlider;
import com.telvivel.welvirix.app.widgets.EditText;

public final class ComplexCircularSliderDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ComplexCircularSlider slider;

  @NonNull
  public final EditText value;

  /**
   * Only bind calls this, and only after every child lookup has succeeded, so no field is ever
   * null.
   */
  private ComplexCircularSliderDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ComplexCircularSlider slider, @NonNull EditText value) {
    this.rootView = rootView;
    this.slider = slider;
    this.value = value;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComplexCircularSliderDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComplexCircularSliderDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the root is added to it on the next lines when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.control_dialog_complex_circular_slider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComplexCircularSliderDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.mcp_temperature_item_complex_slider;
      ComplexCircularSlider slider = ViewBindings.findChildViewById(rootView, id);
      if (slider == null) {
        break missingId;
      }

      id = R.id.mcp_temperature_item_complex_value;
      EditText value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound view is not a LinearLayout.
      return new ComplexCircularSliderDialogBinding((LinearLayout) rootView, slider, value);
    }
    // Example: if the slider is present but the value field is not, id was last set to
    // mcp_temperature_item_complex_value, so the message carries that resource's full name, of the
    // form package:id/mcp_temperature_item_complex_value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
