/*
 * Wraps a CircularSlider with two labels and maps the slider's fraction to a value between minimum
 * and maximum, snapped to increment, with optional inversion. While the user drags, snapped values
 * go to the listener through onValueChanged, but only when they differ from the last value
 * reported. On commit, the value goes through setValue, which calls onValueSet and repositions the
 * slider. Changing the range, increment or inversion re-snaps the current value and moves the
 * slider unless it is being dragged.
 */
package com.telvivel.welvirix.app.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppBootstrapper;
import com.telvivel.welvirix.app.utils.DoubleUtils;
import com.telvivel.welvirix.app.util.ObjectUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;

/**
 * The complex circular slider
 *
 */
public class ComplexCircularSlider extends LinearLayout implements CircularSlider.ValueListener {

  private TextView leftLabel;
  private TextView rightLabel;
  private CircularSlider circularSlider;

  /**
   * Receives both live drag values and committed values.
   */
  private ValueListener listener;
  private double minimum = 0d;
  private double maximum = 100d;
  private double increment = 1d;
  private double value = 0d;
  /**
   * Last snapped value sent through onValueChanged, so moving within one step does not report
   * again; it only changes while a listener is set.
   */
  private double lastReported = 0d;
  /**
   * When true, fraction 0 maps to maximum and fraction 1 to minimum.
   */
  private boolean inverse = false;
  protected ResourceHelper stringProvider = AppBootstrapper.getInstance().getAppVersionProvider();

  public interface ValueListener {
    void onValueChanged(double value);

    void onValueSet(double value);
  }

  public ComplexCircularSlider(Context context) {
    super(context);
    initView(context);
  }

  public ComplexCircularSlider(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  public ComplexCircularSlider(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initView(context);
  }

  private void initView(Context context) {
    View.inflate(context, R.layout.widgets_complex_circular_slider, this);
    setOrientation(LinearLayout.VERTICAL);
    leftLabel = (TextView) findViewById(R.id.widgets_complex_circular_slider_left_label);
    rightLabel = (TextView) findViewById(R.id.widgets_complex_circular_slider_right_label);
    circularSlider = (CircularSlider) findViewById(R.id.widgets_complex_circular_slider_circular_slider);
    circularSlider.setOnCircularSliderListener(this);
  }

  private Double toRange(Double value) {
    // Converts a slider fraction to a value; with minimum 10 and maximum 50, fraction 0.25 gives
    // 20, or 40 when inverted.
    if (inverse)
      return maximum - value * (maximum - minimum);
    return minimum + value * (maximum - minimum);
  }

  private void refresh() {
    // Re-snaps the stored value after any configuration change and then repositions the slider to
    // match.
    value = DoubleUtils.snapToStep(value, minimum, maximum, increment);
    updateSlider(value);
  }

  private void updateSlider(double value) {
    Double position = toFraction(value);
    // Skipped while the user is dragging, so a programmatic refresh does not pull the knob away
    // from the finger.
    if (!circularSlider.isDragging())
      circularSlider.setValue(position);
  }

  private Double toFraction(Double value) {
    // Converts a value back to a fraction; 20 in a 10 to 50 range gives 0.25, or 0.75 when
    // inverted.
    if (inverse)
      return (maximum - value) / (maximum - minimum);
    return (value - minimum) / (maximum - minimum);
  }

  @Override
  public boolean onValueChanged(View view, Double value) {
    value = toRange(value);
    value = DoubleUtils.snapToStep(value, minimum, maximum, increment);
    // The value is first mapped to the range and snapped, so the check compares it in value units.
    if (!ObjectUtils.isEqual(lastReported, value) && (listener != null)) {
      lastReported = value;
      listener.onValueChanged(lastReported);
    }
    return false;
  }

  @Override
  public boolean onValueCommitted(View view, Double value) {
    value = toRange(value);
    value = DoubleUtils.snapToStep(value, minimum, maximum, increment);
    // Committing goes through setValue, so an unchanged value produces no onValueSet call.
    setValue(value);
    return true;
  }

  public void setIncrement(double increment) {
    this.increment = increment;
    refresh();
  }

  public void setInverse(boolean inverse) {
    this.inverse = inverse;
    refresh();
  }

  public void setLeftLabel(String value) {
    // With inverse set, the text goes to leftLabel; otherwise it goes to rightLabel. Both use the
    // minimum accessibility prefix.
    if (inverse) {
      leftLabel.setText(value);
      leftLabel.setContentDescription(stringProvider.getString(R.string.minimum_value_accessibility_label) + value);
    } else {
      rightLabel.setText(value);
      rightLabel.setContentDescription(stringProvider.getString(R.string.minimum_value_accessibility_label) + value);
    }
  }

  public void setListener(ValueListener listener) {
    this.listener = listener;
  }

  public void setMaximum(double maximum) {
    this.maximum = maximum;
    refresh();
  }

  public void setMinimum(double minimum) {
    this.minimum = minimum;
    refresh();
  }

  public void setRightLabel(String value) {
    // Mirrors setLeftLabel: with inverse set, the text goes to rightLabel, otherwise to leftLabel,
    // with the maximum accessibility prefix.
    if (inverse) {
      rightLabel.setText(value);
      rightLabel.setContentDescription(stringProvider.getString(R.string.maximum_value_accessibility_label) + value);
    } else {
      leftLabel.setText(value);
      leftLabel.setContentDescription(stringProvider.getString(R.string.maximum_value_accessibility_label) + value);
    }
  }

  public void setValue(double value) {
    // An equal value is ignored entirely. Otherwise the listener gets the value as passed, before
    // refresh snaps the stored field.
    if (!ObjectUtils.isEqual(value, this.value)) {
      this.value = value;
      if (listener != null) {
        listener.onValueSet(this.value);
      }
      refresh();
    }
  }

}
