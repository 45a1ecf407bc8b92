/*
 * A labelled range slider with minimum, maximum and current-value captions around a
 * HorizontalSlider. The inner slider works in offsets from 0 to maximum minus minimum, and value
 * is kept as minimum plus currentOffset. User drags snap the offset to stepSize and publish the
 * result on observeValue, and observeDragging is true while a drag lasts. setValue, setMinimum and
 * setMaximum clamp without publishing. Changes to the inner slider's range and position are posted
 * to the view's message queue rather than applied at once.
 */
package com.telvivel.welvirix.app.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import app.properties.BaseProperty;
import app.properties.ValueProperty;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppBootstrapper;
import com.telvivel.welvirix.app.AppStyleables;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import rx.Observable;
import rx.subjects.BehaviorSubject;

public class Slider extends RelativeLayout {

  private HorizontalSlider horizontalSlider;
  private TextView minimumText;
  private TextView maximumText;
  private TextView valueText;

  private float minimum = 0;
  private float maximum = 100;
  /**
   * Field initializers run in order, so value starts at minimum's 0.
   */
  private float value = minimum;
  /**
   * This is the position within the range, counted from minimum: 0 is the left end and maximum
   * minus minimum is the right end.
   */
  private float currentOffset = 0;
  /**
   * Sets how finely drags snap. For example, stepSize 5 with a raw drag offset of 12.4 gives
   * round(2.48) = 2, so the offset becomes 10.
   */
  private float stepSize = 1;

  private final BaseProperty<Boolean> draggingRelay = ValueProperty.create();
  /**
   * Replays the latest published value to new subscribers; it emits only from drags, not from
   * setValue or range changes.
   */
  private final BehaviorSubject<Float> valueSubject = BehaviorSubject.create();

  /**
   * Each constructor assigns this before initView, because setTextStyle reads it for the default
   * colors.
   */
  protected ResourceHelper theme;

  public Slider(final Context context) {
    super(context);
    theme = AppBootstrapper.getInstance().getAppVersionProvider();
    initView(null, null);
  }

  public Slider(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    theme = AppBootstrapper.getInstance().getAppVersionProvider();
    initView(attrs, null);
  }

  public Slider(final Context context, final AttributeSet attrs, final int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    theme = AppBootstrapper.getInstance().getAppVersionProvider();
    initView(attrs, defStyleAttr);
  }

  public float getValue() {
    return value;
  }

  public Observable<Boolean> observeDragging() {
    return draggingRelay.observe();
  }

  public Observable<Float> observeValue() {
    return valueSubject;
  }

  @Override
  public void setEnabled(final boolean enabled) {
    super.setEnabled(enabled);
    horizontalSlider.setEnabled(enabled);
    minimumText.setAlpha(enabled ? 1f : 0.5f);
    maximumText.setAlpha(enabled ? 1f : 0.5f);
    valueText.setAlpha(enabled ? 1f : 0.5f);
  }

  /**
   * In this setter and the two below, null keeps the previous text but hides the label, and an
   * empty string hides it as well.
   */
  public void setFormattedMaximum(final String maximumText) {
    if (maximumText != null) {
      this.maximumText.setText(maximumText);
    }
    this.maximumText.setVisibility(maximumText == null || maximumText.equals("") ? GONE : VISIBLE);
  }

  public void setFormattedMinimum(final String minimumText) {
    if (minimumText != null) {
      this.minimumText.setText(minimumText);
    }
    this.minimumText.setVisibility(minimumText == null || minimumText.equals("") ? GONE : VISIBLE);
  }

  public void setFormattedValue(final String valueText) {
    if (valueText != null) {
      this.valueText.setText(valueText);
    }
    this.valueText.setVisibility(valueText == null || valueText.equals("") ? GONE : VISIBLE);
  }

  public void setMaximum(final float maximum) {
    // A maximum below the current minimum pulls the minimum down to it, which leaves a range of
    // zero width.
    if (maximum < minimum) {
      minimum = maximum;
    }
    this.maximum = maximum;
    if (value > maximum) {
      // move the slider to the new maximum
      currentOffset = this.maximum - minimum;
    } else {
      // re-clamp the current value
      updateValueClamped(value);
    }
    scheduleRangeUpdate();
  }

  public void setMinimum(final float minimum) {
    // A minimum above the current maximum raises the maximum to it.
    if (minimum > maximum) {
      maximum = minimum;
    }
    this.minimum = minimum;
    if (value < minimum) {
      // move the slider to the new minimum
      currentOffset = 0f;
    } else {
      // re-clamp the current value
      updateValueClamped(value);
    }
    scheduleRangeUpdate();
  }

  public void setStepSize(final float stepSize) {
    // Only later drags use the new step; the current offset is not snapped again.
    this.stepSize = stepSize;
    scheduleRangeUpdate();
  }

  public void setValue(final float value) {
    // Clamps to the range and moves the thumb, but emits nothing on observeValue.
    updateValueClamped(value);
  }

  private void initView(final AttributeSet attrs, final Integer defStyleAttr) {
    inflate(getContext(), R.layout.widgets_slider, this);

    minimumText = findViewById(R.id.widgets_slider_minimum);
    valueText = findViewById(R.id.widgets_slider_value);
    maximumText = findViewById(R.id.widgets_slider_maximum);
    horizontalSlider = findViewById(R.id.widgets_slider_horizontal_slider);

    final TypedArray typedArray = attrs != null
        ? getContext().obtainStyledAttributes(attrs, AppStyleables.Styleables.SliderAttrs)
        : defStyleAttr != null
        ? getContext().obtainStyledAttributes(defStyleAttr, AppStyleables.Styleables.SliderAttrs)
        : null;
    if (typedArray != null) {
      setMinimum(typedArray.getInt(10, 0));
      setMaximum(typedArray.getInt(9, 0));
      setStepSize(typedArray.getInt(18, 0));
      setTextStyle(typedArray);
      // The array is recycled after the last read and must not be used afterwards.
      typedArray.recycle();
    }

    horizontalSlider.setOnHorizontalSliderChangeListener(new HorizontalSlider.OnHorizontalSliderChangeListener() {
      @Override
      public void onStartDragging(final HorizontalSlider view) {
        draggingRelay.set(true);
      }

      @Override
      public void onStopDragging(final HorizontalSlider view) {
        // The final value comes from the last snapped offset.
        final float newValue = currentOffset + minimum;
        publishValue(newValue);
        draggingRelay.set(false);
      }

      @Override
      public void onValueChanged(final HorizontalSlider view, final float newValue, final boolean isDragging) {
        // Callbacks that do not come from a drag are ignored, so only user drags snap and publish.
        if (isDragging) {
          currentOffset = Math.round(newValue / stepSize) * stepSize;
          // Writes the snapped offset back so the thumb lands on a step.
          view.setValue(currentOffset);
          publishValue(currentOffset + minimum);
        }
      }
    });
  }

  private void applyMaximumRange() {
    // The inner slider's maximum is the width of the range; for example, minimum 10 and maximum 50
    // give 40.
    horizontalSlider.setMax(maximum - minimum);
  }

  private void applySliderValue() {
    horizontalSlider.setValue(currentOffset);
  }

  private void publishValue(final float newValue) {
    value = newValue;
    valueSubject.onNext(newValue);
  }

  private void scheduleRangeUpdate() {
    // Posting runs the update on the UI thread after the current message, once for each call.
    post(this::applyMaximumRange);
  }

  /**
   * Falls back to the caption and body styles and to theme colors when an attribute is not set.
   */
  private void setTextStyle(final TypedArray typedArray) {
    // Get text appearances and apply them to respective text views
    int captionTextStyle = typedArray.getResourceId(16, R.style.font_caption1);
    int valueTextStyle = typedArray.getResourceId(15, R.style.font_body);
    TextViewCompat.setTextAppearance(minimumText, captionTextStyle);
    TextViewCompat.setTextAppearance(maximumText, captionTextStyle);
    TextViewCompat.setTextAppearance(valueText, valueTextStyle);

    // Get the colors and apply them to respective text views
    int captionTextColor = typedArray.getColor(16,
        theme.getThemeColor(R.attr.onBackgroundColor2));
    int valueTextColor = typedArray.getColor(17,
        theme.getThemeColor(R.attr.primaryColor));
    minimumText.setTextColor(captionTextColor);
    maximumText.setTextColor(captionTextColor);
    valueText.setTextColor(valueTextColor);
  }

  /**
   * Examples with minimum 10 and maximum 50: 5 gives offset 0 and value 10, 30 gives offset 20 and
   * value 30, and 60 gives offset 40 and value 50.
   */
  private void updateValueClamped(final float newValue) {
    if (newValue < minimum) {
      currentOffset = 0;
      value = minimum;
    } else if (newValue > maximum) {
      currentOffset = maximum - minimum;
      value = maximum;
    } else {
      currentOffset = newValue - minimum;
      value = newValue;
    }

    // trigger a UI update
    post(this::applySliderValue);
  }
}
