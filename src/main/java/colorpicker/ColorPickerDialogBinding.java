/*
 * Wraps one inflated color picker dialog layout, rooted at a ScrollView, so callers reach its
 * views through fields instead of repeated lookups. The inflate methods create the layout and hand
 * its root to bind. bind looks up each required child by ID and then either builds the binding
 * through the private constructor or throws, naming the first view it could not find.
 */
package colorpicker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.skydoves.colorpickerview.ColorPickerView;
import com.skydoves.colorpickerview.R;
import com.skydoves.colorpickerview.sliders.AlphaSlideBar;
import com.skydoves.colorpickerview.sliders.BrightnessSlideBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A view binding class represents xml layout file item. It provides view components
 * inside of corresponding xml layout file.
 *
 */
public final class ColorPickerDialogBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AlphaSlideBar alphaSlideBar;

  @NonNull
  public final FrameLayout alphaContainer;

  @NonNull
  public final BrightnessSlideBar brightnessSlideBar;

  @NonNull
  public final FrameLayout brightnessContainer;

  @NonNull
  public final ColorPickerView colorPickerView;

  @NonNull
  public final FrameLayout colorPickerContainer;

  @NonNull
  public final Space spacer;

  private ColorPickerDialogBinding(@NonNull ScrollView rootView,
      @NonNull AlphaSlideBar alphaSlideBar, @NonNull FrameLayout alphaContainer,
      @NonNull BrightnessSlideBar brightnessSlideBar, @NonNull FrameLayout brightnessContainer,
      @NonNull ColorPickerView colorPickerView, @NonNull FrameLayout colorPickerContainer,
      @NonNull Space spacer) {
    this.rootView = rootView;
    this.alphaSlideBar = alphaSlideBar;
    this.alphaContainer = alphaContainer;
    this.brightnessSlideBar = brightnessSlideBar;
    this.brightnessContainer = brightnessContainer;
    this.colorPickerView = colorPickerView;
    this.colorPickerContainer = colorPickerContainer;
    this.spacer = spacer;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is not
   * attached.
   */
  @NonNull
  public static ColorPickerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorPickerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here: a given parent only supplies layout parameters for the root,
    // and the addView below does the attaching. A null parent with attachToParent set to true
    // fails at that addView.
    View root = inflater.inflate(R.layout.D, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorPickerDialogBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the view that failed. Lookups run in
    // field order, so only the first missing view is reported.
    int id;
    missingId: {
      id = R.id.c0;
      AlphaSlideBar alphaSlideBar = ViewBindings.findChildViewById(rootView, id);
      if (alphaSlideBar == null) {
        break missingId;
      }

      id = R.id.d0;
      FrameLayout alphaContainer = ViewBindings.findChildViewById(rootView, id);
      if (alphaContainer == null) {
        break missingId;
      }

      id = R.id.h0;
      BrightnessSlideBar brightnessSlideBar = ViewBindings.findChildViewById(rootView, id);
      if (brightnessSlideBar == null) {
        break missingId;
      }

      id = R.id.i0;
      FrameLayout brightnessContainer = ViewBindings.findChildViewById(rootView, id);
      if (brightnessContainer == null) {
        break missingId;
      }

      id = R.id.o0;
      ColorPickerView colorPickerView = ViewBindings.findChildViewById(rootView, id);
      if (colorPickerView == null) {
        break missingId;
      }

      id = R.id.p0;
      FrameLayout colorPickerContainer = ViewBindings.findChildViewById(rootView, id);
      if (colorPickerContainer == null) {
        break missingId;
      }

      id = R.id.t1;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the cast throws ClassCastException if the
      // layout root is not a ScrollView.
      return new ColorPickerDialogBinding((ScrollView) rootView, alphaSlideBar, alphaContainer,
          brightnessSlideBar, brightnessContainer, colorPickerView, colorPickerContainer, spacer);
    }
    // For example, if the alpha slide bar is found but its container is not, id still holds the
    // container's ID, and that ID's resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
