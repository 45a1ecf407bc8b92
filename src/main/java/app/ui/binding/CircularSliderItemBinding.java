/*
 * Holds typed references to the root and five child views of the mcp_circular_slider_item layout,
 * so callers use fields instead of repeated id lookups. Both inflate overloads create the view
 * tree and pass its root to bind. bind finds each child by id in a fixed order and either builds
 * the instance or throws naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.ComplexCircularSlider;
import com.telvivel.welvirix.app.widgets.EditText;
import com.telvivel.welvirix.app.widgets.ValueChooser;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CircularSliderItemBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind passes the same cast root for this field and for itemLayout, so the
   * two always refer to one object.
   */
  @NonNull
  private final LinearLayout rootView;

  // Same view as the root, exposed as a public field.
  @NonNull
  public final LinearLayout itemLayout;

  @NonNull
  public final LinearLayout checkboxContainer;

  @NonNull
  public final ComplexCircularSlider complexSlider;

  @NonNull
  public final EditText complexValue;

  @NonNull
  public final ValueChooser valueChooser;

  @NonNull
  public final LinearLayout itemsContainer;

  /**
   * Private, so instances come only from bind, after every child has been found non-null.
   */
  private CircularSliderItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemLayout,
      @NonNull LinearLayout checkboxContainer, @NonNull ComplexCircularSlider complexSlider,
      @NonNull EditText complexValue, @NonNull ValueChooser valueChooser,
      @NonNull LinearLayout itemsContainer) {
    this.rootView = rootView;
    this.itemLayout = itemLayout;
    this.checkboxContainer = checkboxContainer;
    this.complexSlider = complexSlider;
    this.complexValue = complexValue;
    this.valueChooser = valueChooser;
    this.itemsContainer = itemsContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CircularSliderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CircularSliderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets LayoutInflater build the root's layout params from parent
    // without attaching it. Attaching happens below, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.mcp_circular_slider_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CircularSliderItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    LinearLayout itemLayout = (LinearLayout) rootView;
    // The root is cast to LinearLayout before any lookup, so a root of another type throws
    // ClassCastException before any child is checked.
    int id;
    missingId: {
      id = R.id.mcp_temperature_item_complex_checkbox_container;
      // A view with this id but of another class fails the cast with ClassCastException, not with
      // the missing-view exception.
      LinearLayout checkboxContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (checkboxContainer == null) {
        break missingId;
      }

      id = R.id.mcp_temperature_item_complex_slider;
      ComplexCircularSlider complexSlider = (ComplexCircularSlider) ViewBindings.findChildViewById(rootView, id);
      if (complexSlider == null) {
        break missingId;
      }

      id = R.id.mcp_temperature_item_complex_value;
      EditText complexValue = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (complexValue == null) {
        break missingId;
      }

      id = R.id.mcp_temperature_item_complex_value_chooser;
      ValueChooser valueChooser = (ValueChooser) ViewBindings.findChildViewById(rootView, id);
      if (valueChooser == null) {
        break missingId;
      }

      id = R.id.mcp_temperature_item_items_container;
      LinearLayout itemsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (itemsContainer == null) {
        break missingId;
      }

      return new CircularSliderItemBinding(itemLayout, itemLayout, checkboxContainer,
          complexSlider, complexValue, valueChooser, itemsContainer);
    }
    // Only the first missing view in lookup order is named. If the slider and the value chooser
    // are both absent, the message names only mcp_temperature_item_complex_slider.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
