/*
 * Holds typed references to the views of the color picker layout, so callers use fields instead of
 * repeated id lookups. Both inflate overloads build the view tree from the layout resource and
 * pass its root to bind. bind looks up each required child by id and then either builds the
 * binding through the private constructor or throws, naming the first id it could not find. The
 * root is exposed through getRoot as a ScrollView, and every field is final, so a binding always
 * reflects the one tree it was built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.color_picker.BrightnessBar;
import com.telvivel.welvirix.app.widgets.color_picker.ComplexColorPicker;
import com.telvivel.welvirix.app.widgets.color_picker.SaturationBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Instances can only come from bind, because the constructor is private. All fields are assigned
 * once there and never change afterwards.
 */
public final class ColorPickerFragmentBinding implements ViewBinding {
  /**
   * The top of the inflated tree. bind casts the view it receives to ScrollView, so a layout with
   * any other root class fails with ClassCastException when the binding is built.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView afterRgbTextView;

  @NonNull
  public final TextView afterTextView;

  @NonNull
  public final TextView beforeRgbTextView;

  @NonNull
  public final TextView beforeTextView;

  @NonNull
  public final LinearLayout controlLibraryColorPickerBarTestContainer;

  /**
   * The three brightness bars are found under three separate ids. The numeric suffixes only tell
   * those ids apart and say nothing about order on screen.
   */
  @NonNull
  public final BrightnessBar controlLibraryColorPickerBrightnessbar;

  @NonNull
  public final BrightnessBar controlLibraryColorPickerBrightnessbar2;

  @NonNull
  public final BrightnessBar controlLibraryColorPickerBrightnessbar3;

  @NonNull
  public final ImageView controlLibraryColorPickerImageview;

  @NonNull
  public final LinearLayout controlLibraryColorPickerInfoContainer;

  @NonNull
  public final SaturationBar controlLibraryColorPickerSaturationbar;

  @NonNull
  public final SaturationBar controlLibraryColorPickerSaturationbar2;

  @NonNull
  public final ComplexColorPicker controlLibraryComplexColorPicker1;

  @NonNull
  public final ComplexColorPicker controlLibraryComplexColorPicker2;

  private ColorPickerFragmentBinding(@NonNull ScrollView rootView,
      @NonNull TextView afterRgbTextView, @NonNull TextView afterTextView,
      @NonNull TextView beforeRgbTextView, @NonNull TextView beforeTextView,
      @NonNull LinearLayout controlLibraryColorPickerBarTestContainer,
      @NonNull BrightnessBar controlLibraryColorPickerBrightnessbar,
      @NonNull BrightnessBar controlLibraryColorPickerBrightnessbar2,
      @NonNull BrightnessBar controlLibraryColorPickerBrightnessbar3,
      @NonNull ImageView controlLibraryColorPickerImageview,
      @NonNull LinearLayout controlLibraryColorPickerInfoContainer,
      @NonNull SaturationBar controlLibraryColorPickerSaturationbar,
      @NonNull SaturationBar controlLibraryColorPickerSaturationbar2,
      @NonNull ComplexColorPicker controlLibraryComplexColorPicker1,
      @NonNull ComplexColorPicker controlLibraryComplexColorPicker2) {
    this.rootView = rootView;
    this.afterRgbTextView = afterRgbTextView;
    this.afterTextView = afterTextView;
    this.beforeRgbTextView = beforeRgbTextView;
    this.beforeTextView = beforeTextView;
    this.controlLibraryColorPickerBarTestContainer = controlLibraryColorPickerBarTestContainer;
    this.controlLibraryColorPickerBrightnessbar = controlLibraryColorPickerBrightnessbar;
    this.controlLibraryColorPickerBrightnessbar2 = controlLibraryColorPickerBrightnessbar2;
    this.controlLibraryColorPickerBrightnessbar3 = controlLibraryColorPickerBrightnessbar3;
    this.controlLibraryColorPickerImageview = controlLibraryColorPickerImageview;
    this.controlLibraryColorPickerInfoContainer = controlLibraryColorPickerInfoContainer;
    this.controlLibraryColorPickerSaturationbar = controlLibraryColorPickerSaturationbar;
    this.controlLibraryColorPickerSaturationbar2 = controlLibraryColorPickerSaturationbar2;
    this.controlLibraryComplexColorPicker1 = controlLibraryComplexColorPicker1;
    this.controlLibraryComplexColorPicker2 = controlLibraryComplexColorPicker2;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. Layout parameters declared on the layout's root then have no
   * container to resolve against, and the caller must add getRoot() to a container itself.
   */
  @NonNull
  public static ColorPickerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorPickerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attachToRoot to false lets the inflater create layout
    // parameters suited to parent without adding the view yet. Adding happens below, and only when
    // asked.
    View root = inflater.inflate(R.layout.control_library_color_picker_fragment, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Children are resolved from the newly inflated root, not from parent, so views already inside
    // parent are never picked up.
    return bind(root);
  }

  @NonNull
  public static ColorPickerFragmentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each lookup assigns id before searching and breaks out of this block when the result is
    // null. The success path returns inside the block, so control reaches the lines after it only
    // through a break. For example, if afterRgbTextView is found but afterTextView is not, id
    // still holds R.id.afterTextView at the break, and that is the name put in the exception.
    missingId: {
      id = R.id.afterRgbTextView;
      // findChildViewById searches beneath rootView and returns null when no view carries the id.
      // The cast throws ClassCastException if a view with that id exists but is of an unrelated
      // class.
      TextView afterRgbTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (afterRgbTextView == null) {
        break missingId;
      }

      id = R.id.afterTextView;
      TextView afterTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (afterTextView == null) {
        break missingId;
      }

      id = R.id.beforeRgbTextView;
      TextView beforeRgbTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (beforeRgbTextView == null) {
        break missingId;
      }

      id = R.id.beforeTextView;
      TextView beforeTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (beforeTextView == null) {
        break missingId;
      }

      id = R.id.control_library_color_picker_bar_test_container;
      LinearLayout controlLibraryColorPickerBarTestContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (controlLibraryColorPickerBarTestContainer == null) {
        break missingId;
      }

      id = R.id.control_library_color_picker_brightnessbar;
      BrightnessBar controlLibraryColorPickerBrightnessbar = (BrightnessBar) ViewBindings.findChildViewById(rootView, id);
      if (controlLibraryColorPickerBrightnessbar == null) {
        break missingId;
      }

      id = R.id.control_library_color_picker_brightnessbar2;
      BrightnessBar controlLibraryColorPickerBrightnessbar2 = (BrightnessBar) ViewBindings.findChildViewById(rootView, id);
      if (controlLibraryColorPickerBrightnessbar2 == null) {
        break missingId;
      }

      id = R.id.control_library_color_picker_brightnessbar3;
      BrightnessBar controlLibraryColorPickerBrightnessbar3 = (BrightnessBar) ViewBindings.findChildViewById(rootView, id);
      if (controlLibraryColorPickerBrightnessbar3 == null) {
        break missingId;
      }

      id = R.id.control_library_color_picker_imageview;
      ImageView controlLibraryColorPickerImageview = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (controlLibraryColorPickerImageview == null) {
        break missingId;
      }

      id = R.id.control_library_color_picker_info_container;
      LinearLayout controlLibraryColorPickerInfoContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (controlLibraryColorPickerInfoContainer == null) {
        break missingId;
      }

      id = R.id.control_library_color_picker_saturationbar;
      SaturationBar controlLibraryColorPickerSaturationbar = (SaturationBar) ViewBindings.findChildViewById(rootView, id);
      if (controlLibraryColorPickerSaturationbar == null) {
        break missingId;
      }

      id = R.id.control_library_color_picker_saturationbar2;
      SaturationBar controlLibraryColorPickerSaturationbar2 = (SaturationBar) ViewBindings.findChildViewById(rootView, id);
      if (controlLibraryColorPickerSaturationbar2 == null) {
        break missingId;
      }

      id = R.id.control_library_complex_color_picker1;
      ComplexColorPicker controlLibraryComplexColorPicker1 = (ComplexColorPicker) ViewBindings.findChildViewById(rootView, id);
      if (controlLibraryComplexColorPicker1 == null) {
        break missingId;
      }

      id = R.id.control_library_complex_color_picker2;
      ComplexColorPicker controlLibraryComplexColorPicker2 = (ComplexColorPicker) ViewBindings.findChildViewById(rootView, id);
      if (controlLibraryComplexColorPicker2 == null) {
        break missingId;
      }

      // rootView is cast only here, after all children are found, so a missing child is reported
      // before a wrong root type would be.
      return new ColorPickerFragmentBinding((ScrollView) rootView, afterRgbTextView,
          afterTextView, beforeRgbTextView, beforeTextView, controlLibraryColorPickerBarTestContainer,
          controlLibraryColorPickerBrightnessbar, controlLibraryColorPickerBrightnessbar2,
          controlLibraryColorPickerBrightnessbar3, controlLibraryColorPickerImageview,
          controlLibraryColorPickerInfoContainer, controlLibraryColorPickerSaturationbar,
          controlLibraryColorPickerSaturationbar2, controlLibraryComplexColorPicker1,
          controlLibraryComplexColorPicker2);
    }
    // getResourceName turns the integer id into its full resource name, so the message identifies
    // the view without needing the integer decoded.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding is ever returned with an absent view. A layout that drops any of these ids fails
    // here the first time it is bound.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
