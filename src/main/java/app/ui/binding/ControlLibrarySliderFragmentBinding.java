/*
 * Binds the control_library_horizontal_slider_fragment layout to typed fields: a LinearLayout root
 * holding two Slider widgets, a StickyHorizontalSlider, a seek bar, a size text and a toggle
 * button. inflate builds the layout without attaching it, optionally adds it to a parent, and
 * calls bind. bind requires all six children and throws on the first missing one with its resource
 * name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.ui2019.widgets.slider.StickyHorizontalSlider;
import com.telvivel.welvirix.app.widgets.Slider;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ControlLibrarySliderFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same Slider type as horizontalSliderOld; the two differ only by ID, so their constructor
   * arguments can be swapped without a compile error.
   */
  @NonNull
  public final Slider horizontalSliderNew;

  @NonNull
  public final Slider horizontalSliderOld;

  @NonNull
  public final StickyHorizontalSlider horizontalSliderWithDividers;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView sizeText;

  @NonNull
  public final Button toggleEnabledButton;

  private ControlLibrarySliderFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull Slider horizontalSliderNew, @NonNull Slider horizontalSliderOld,
      @NonNull StickyHorizontalSlider horizontalSliderWithDividers, @NonNull SeekBar seekBar,
      @NonNull TextView sizeText, @NonNull Button toggleEnabledButton) {
    this.rootView = rootView;
    this.horizontalSliderNew = horizontalSliderNew;
    this.horizontalSliderOld = horizontalSliderOld;
    this.horizontalSliderWithDividers = horizontalSliderWithDividers;
    this.seekBar = seekBar;
    this.sizeText = sizeText;
    this.toggleEnabledButton = toggleEnabledButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControlLibrarySliderFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControlLibrarySliderFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.control_library_horizontal_slider_fragment, parent, false);
    // A true flag needs a non-null parent; otherwise the parent only informs layout params during
    // inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControlLibrarySliderFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Each break leaves id at the lookup that returned null, checked in the order the fields are
    // declared.
    missingId: {
      id = R.id.control_library_horizontal_slider_new;
      Slider horizontalSliderNew = ViewBindings.findChildViewById(rootView, id);
      if (horizontalSliderNew == null) {
        break missingId;
      }

      id = R.id.control_library_horizontal_slider_old;
      Slider horizontalSliderOld = ViewBindings.findChildViewById(rootView, id);
      if (horizontalSliderOld == null) {
        break missingId;
      }

      id = R.id.control_library_horizontal_slider_with_dividers;
      StickyHorizontalSlider horizontalSliderWithDividers = ViewBindings.findChildViewById(rootView, id);
      if (horizontalSliderWithDividers == null) {
        break missingId;
      }

      id = R.id.control_library_seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.control_library_size_text;
      TextView sizeText = ViewBindings.findChildViewById(rootView, id);
      if (sizeText == null) {
        break missingId;
      }

      id = R.id.control_library_toggle_enabled_button;
      Button toggleEnabledButton = ViewBindings.findChildViewById(rootView, id);
      if (toggleEnabledButton == null) {
        break missingId;
      }

      // The root is cast, not looked up, so the layout root must be a LinearLayout or this throws
      // ClassCastException.
      return new ControlLibrarySliderFragmentBinding((LinearLayout) rootView, horizontalSliderNew,
          horizontalSliderOld, horizontalSliderWithDividers, seekBar, sizeText,
          toggleEnabledButton);
    }
    // Only reached via a break; the message names the first missing view's resource, e.g. the seek
    // bar's if it and the size text are both absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
