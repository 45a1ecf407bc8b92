/*
 * Binds the color picker widget layout and exposes its brightness bar, color picker and saturation
 * bar as typed fields. The layout's views are inflated straight into a caller-supplied parent. The
 * only inflate overload attaches the layout to that parent and then binds the parent itself, so
 * getRoot returns the parent rather than a new view. bind checks every required child before the
 * private constructor runs, so a returned binding never has a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.color_picker.BrightnessBar;
import com.telvivel.welvirix.app.widgets.color_picker.ColorPicker;
import com.telvivel.welvirix.app.widgets.color_picker.SaturationBar;

public final class ComplexColorPickerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final BrightnessBar colorPickerBrightnessbar;

  @NonNull
  public final ColorPicker colorPickerColorpicker;

  @NonNull
  public final SaturationBar colorPickerSaturationbar;

  private ComplexColorPickerBinding(@NonNull View rootView,
      @NonNull BrightnessBar colorPickerBrightnessbar, @NonNull ColorPicker colorPickerColorpicker,
      @NonNull SaturationBar colorPickerSaturationbar) {
    this.rootView = rootView;
    this.colorPickerBrightnessbar = colorPickerBrightnessbar;
    this.colorPickerColorpicker = colorPickerColorpicker;
    this.colorPickerSaturationbar = colorPickerSaturationbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ComplexColorPickerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The null check runs before inflation, so a null parent fails with a NullPointerException
    // naming "parent" instead of inflating a detached tree.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, which is why bind searches
    // parent below.
    inflater.inflate(R.layout.widgets_complex_color_picker, parent);
    return bind(parent);
  }

  @NonNull
  public static ComplexColorPickerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Views are checked in order: brightness bar, then color picker, then saturation bar. Only the
    // first one missing is reported.
    missingId: {
      id = R.id.color_picker_brightnessbar;
      BrightnessBar colorPickerBrightnessbar = ViewBindings.findChildViewById(rootView, id);
      if (colorPickerBrightnessbar == null) {
        break missingId;
      }

      id = R.id.color_picker_colorpicker;
      ColorPicker colorPickerColorpicker = ViewBindings.findChildViewById(rootView, id);
      if (colorPickerColorpicker == null) {
        break missingId;
      }

      id = R.id.color_picker_saturationbar;
      SaturationBar colorPickerSaturationbar = ViewBindings.findChildViewById(rootView, id);
      if (colorPickerSaturationbar == null) {
        break missingId;
      }

      return new ComplexColorPickerBinding(rootView, colorPickerBrightnessbar,
          colorPickerColorpicker, colorPickerSaturationbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
