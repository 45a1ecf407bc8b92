/*
 * Inflates the widgets_slider layout into a caller's parent and exposes the HorizontalSlider with
 * its maximum, minimum and current-value text views. The parent becomes the holder's root, and
 * bind finds the four children beneath it in the order slider, maximum, minimum, value. The first
 * one absent ends bind with a NullPointerException that names its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.HorizontalSlider;

public final class SliderBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Resolved first, so a layout without the slider fails before any text view is looked up.
   */
  @NonNull
  public final HorizontalSlider slider;

  @NonNull
  public final TextView maximumValue;

  @NonNull
  public final TextView minimumValue;

  /**
   * Current-value text; bind leaves its contents as the layout set them.
   */
  @NonNull
  public final TextView value;

  private SliderBinding(@NonNull View rootView, @NonNull HorizontalSlider slider,
      @NonNull TextView maximumValue, @NonNull TextView minimumValue, @NonNull TextView value) {
    this.rootView = rootView;
    this.slider = slider;
    this.maximumValue = maximumValue;
    this.minimumValue = minimumValue;
    this.value = value;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SliderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Gives a NullPointerException with the message parent before any inflating happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the slider views to parent, which is then searched as the
    // root.
    inflater.inflate(R.layout.widgets_slider, parent);
    return bind(parent);
  }

  @NonNull
  public static SliderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    missingId: {
      id = R.id.widgets_slider_horizontal_slider;
      HorizontalSlider slider = ViewBindings.findChildViewById(rootView, id);
      if (slider == null) {
        break missingId;
      }

      id = R.id.widgets_slider_maximum;
      TextView maximumValue = ViewBindings.findChildViewById(rootView, id);
      if (maximumValue == null) {
        break missingId;
      }

      id = R.id.widgets_slider_minimum;
      TextView minimumValue = ViewBindings.findChildViewById(rootView, id);
      if (minimumValue == null) {
        break missingId;
      }

      id = R.id.widgets_slider_value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // No cast, since the root is the caller's parent of any ViewGroup type, or whatever view was
      // passed to bind directly.
      return new SliderBinding(rootView, slider, maximumValue, minimumValue, value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
