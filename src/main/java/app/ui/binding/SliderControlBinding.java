/*
 * Binds a slider control layout: a header sub-layout, an icon, start and end labels, a value text,
 * minus and plus buttons, a buttons layout and the slider itself. inflate attaches the layout into
 * a supplied parent and binds that parent, so the parent is the root. bind looks up nine children
 * by id in a fixed order. The header view is handed to ApplianceControlItemHeaderBinding.bind, and
 * the binding stores the nested result. A missing id at this level stops binding with a
 * NullPointerException that names it, and any exception from the nested bind propagates out of
 * this method.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;

import com.telvivel.welvirix.android.release.R;
import com.google.android.material.slider.Slider;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SliderControlBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final TextView endLabel;

  /**
   * Holds a nested binding object rather than a view, built in bind from the child with the header
   * id.
   */
  @NonNull
  public final ApplianceControlItemHeaderBinding header;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatButton minusButton;

  @NonNull
  public final AppCompatButton plusButton;

  @NonNull
  public final TextView startLabel;

  @NonNull
  public final TextView valueText;

  /**
   * Named valueSlider although the layout id is valuesSlider; code that looks the slider up by id
   * must use the latter.
   */
  @NonNull
  public final Slider valueSlider;

  private SliderControlBinding(@NonNull View rootView, @NonNull LinearLayout buttonsLayout,
      @NonNull TextView endLabel, @NonNull ApplianceControlItemHeaderBinding header,
      @NonNull AppCompatImageView icon, @NonNull AppCompatButton minusButton,
      @NonNull AppCompatButton plusButton, @NonNull TextView startLabel,
      @NonNull TextView valueText, @NonNull Slider valueSlider) {
    this.rootView = rootView;
    this.buttonsLayout = buttonsLayout;
    this.endLabel = endLabel;
    this.header = header;
    this.icon = icon;
    this.minusButton = minusButton;
    this.plusButton = plusButton;
    this.startLabel = startLabel;
    this.valueText = valueText;
    this.valueSlider = valueSlider;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SliderControlBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Required because the parent is bound as the root after the layout is added to it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The return value is ignored: with a parent and no attach flag the views are added to parent
    // and parent itself is returned, so parent is what bind searches.
    inflater.inflate(R.layout.widget_slider_control, parent);
    return bind(parent);
  }

  @NonNull
  public static SliderControlBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Lookups run in alphabetical order of the id names, and that order decides which id is
      // reported when several are missing.
      id = R.id.buttonsLayout;
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.endLabelTextView;
      TextView endLabel = ViewBindings.findChildViewById(rootView, id);
      if (endLabel == null) {
        break missingId;
      }

      id = R.id.header;
      // Fetched as a plain View because only its id is needed here; the header binding does the
      // typed lookups of its own children.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header is bound before the remaining lookups, so an exception from it surfaces even if
      // later views are also missing. It does not change id, so it has no effect on the message
      // built below.
      ApplianceControlItemHeaderBinding headerBinding = ApplianceControlItemHeaderBinding.bind(header);

      id = R.id.iconImageView;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.minusButton;
      AppCompatButton minusButton = ViewBindings.findChildViewById(rootView, id);
      if (minusButton == null) {
        break missingId;
      }

      id = R.id.plusButton;
      AppCompatButton plusButton = ViewBindings.findChildViewById(rootView, id);
      if (plusButton == null) {
        break missingId;
      }

      id = R.id.startLabelTextView;
      TextView startLabel = ViewBindings.findChildViewById(rootView, id);
      if (startLabel == null) {
        break missingId;
      }

      id = R.id.valueTextView;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.valuesSlider;
      Slider valuesSlider = ViewBindings.findChildViewById(rootView, id);
      if (valuesSlider == null) {
        break missingId;
      }

      // The header field receives the nested binding, and valuesSlider is stored in valueSlider.
      return new SliderControlBinding(rootView, buttonsLayout, endLabel, headerBinding, icon, minusButton,
          plusButton, startLabel, valueText, valuesSlider);
    }
    // Reached only by a break; id is the last id assigned, the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
