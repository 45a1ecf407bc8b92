/*
 * Combines three Picker wheels for hours, minutes and seconds into one duration in seconds,
 * bounded by a minimum and maximum and stepped by an increment. Any setting change schedules a
 * range recalculation on the Application executor. Under a lock, that recalculation builds label
 * lists, posts them to the pickers on the UI thread, then posts updatePickers, which clamps the
 * duration and reselects each wheel. The updating flag lets a newer schedule cut short a build
 * still in progress. When the user turns a wheel, the selections are converted back to seconds,
 * the ranges are rescheduled, because minute and second bounds narrow at the boundary hours, and
 * the listener is notified.
 */
package com.telvivel.welvirix.app.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppBootstrapper;
import com.telvivel.welvirix.app.Application;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import java.util.List;

import app.logging2.LoggerKt2;
import app.logging2.TaggedLogger;

/**
 * This view displays three pickers to set the hour, minutes and seconds.
 *
 */
public class ComplexDurationPicker extends LinearLayout {

  private static final int SECONDS_PER_MINUTE = 60;
  private static final int MINUTES_PER_HOUR = 60;
  private static final int SECONDS_PER_HOUR = SECONDS_PER_MINUTE * MINUTES_PER_HOUR;


  private final TaggedLogger logger = LoggerKt2.loggerForClass(ComplexDurationPicker.class);
  /**
   * Duration in seconds. setDuration stores it raw; it is clamped when updatePickers runs
   * applyDuration.
   */
  private int duration = 1;
  protected ResourceHelper stringProvider = AppBootstrapper.getInstance().getAppVersionProvider();
  private Picker hoursPicker, minutesPicker, secondsPicker;
  private DurationChangedListener listener;
  private int minimumDuration = 1;
  /**
   * 18000 seconds, that is five hours.
   */
  private int maximumDuration = 18000;
  private int increment = 1;
  /**
   * First value and step of each wheel's list: index i of the minutes wheel means minutesStart + i
   * * minutesStep minutes. These are rewritten by recalculateRanges and read by applyDuration.
   */
  private int hoursStart, hoursEnd;
  private int minutesStart, minutesEnd;
  private int minutesStep = 1;
  private int secondsStart, secondsEnd;
  private int secondsStep = 1;
  /**
   * Serializes recalculateRanges runs; scheduleRecalculation takes it briefly to wait for a
   * running one.
   */
  private final Object lock = new Object();
  /**
   * Set to true to stop buildPickerItems early and to skip storing that run's results.
   */
  private boolean updating = false;
  /**
   * Index each wheel was last set to by applyDuration.
   */
  private int hoursIndex = 0;
  private int minutesIndex = 0;
  private int secondsIndex = 0;

  public interface DurationChangedListener {
    void onDurationChanged(ComplexDurationPicker complexDurationPicker, int duration);
  }

  public ComplexDurationPicker(Context context) {
    super(context);
    initViews();
  }

  public ComplexDurationPicker(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews();
  }

  public ComplexDurationPicker(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initViews();
  }

  /**
   * Builds labels from min to max inclusive; for example, min 0, max 55 and step 5 give 12 labels.
   * The loop stops early once updating is set, returning a partial list, and an unknown tag yields
   * an empty list.
   */
  private List<String> buildPickerItems(String tag, int min, int max, int step) {
    List<String> items = CollectionUtils.listOf();
    for (int i = min; i <= max && !updating; i += step) {
      switch (tag) {
      case "hour_picker":
        items.add(stringProvider.getFormattedString(R.string.multicontrolpanel_time_complexview_hours, i));
        break;
      case "minute_picker":
        items.add(stringProvider.getFormattedString(R.string.multicontrolpanel_time_complexview_minutes, i));
        break;
      case "second_picker":
        items.add(stringProvider.getFormattedString(R.string.multicontrolpanel_time_complexview_seconds, i));
        break;
      default:
        break;
      }
    }
    return items;
  }

  private int pickerIndex(String tag) {
    switch (tag) {
    case "hour_picker":
      return hoursIndex;
    case "minute_picker":
      return minutesIndex;
    case "second_picker":
      return secondsIndex;
    default:
      // -1 for an unknown tag, which never equals a real index, so onPickerSelected treats the
      // selection as changed.
      return -1;
    }
  }

  private void initViews() {
    View.inflate(getContext(), R.layout.widgets_complex_duration_picker, this);
    hoursPicker = (Picker) findViewById(R.id.complex_duration_picker_hours_picker);
    minutesPicker = (Picker) findViewById(R.id.complex_duration_picker_minutes_picker);
    secondsPicker = (Picker) findViewById(R.id.complex_duration_picker_seconds_picker);

    hoursPicker.setTag("hour_picker");
    minutesPicker.setTag("minute_picker");
    secondsPicker.setTag("second_picker");

    List<Picker> pickers = CollectionUtils.listOf(hoursPicker, minutesPicker, secondsPicker);

    for (final Picker p : pickers) {
      final String pHash = (String) p.getTag();
      // Each wheel starts with the single value 0 until the first recalculation replaces it.
      p.setItems(buildPickerItems(pHash, 0, 0, 1));
      p.setOnSelectedIndexListener(index -> ComplexDurationPicker.this.onPickerSelected(pHash, index));
    }

    // A one-unit padding converted through the resource helper, then a horizontal layout with a
    // themed background.
    int padding = stringProvider.toPixels(1);
    setPadding(padding, padding, padding, padding);
    setOrientation(HORIZONTAL);
    setBackgroundColor(stringProvider.getThemeColor(R.attr.onBackgroundColor3));
    scheduleRecalculation();
  }

  private void onPickerSelected(String pHash, int i) {
    // A selection equal to the index applyDuration last set is ignored. Otherwise the wheels are
    // read, ranges are recalculated for the new position and the listener gets the possibly
    // clamped duration.
    if (i != pickerIndex(pHash)) {
      syncDurationFromPickers();
      scheduleRecalculation();
      if (listener != null)
        listener.onDurationChanged(ComplexDurationPicker.this, duration);
    }
  }

  private void updatePickers() {
    updateVisibility();
    applyDuration(duration);
  }

  /**
   * Runs on the executor thread; view changes are handed to the UI thread through post.
   */
  private void recalculateRanges() {
    synchronized (lock) {
      // determine ranges
      int minimumHour = minimumDuration / SECONDS_PER_HOUR;
      int maximumHour = maximumDuration / SECONDS_PER_HOUR;

      // The minimum minute only applies in the minimum hour: with minimum 90 and duration 100,
      // both are in hour 0, so minutes start at 90 % 3600 / 60 = 1.
      int minimumMinute = 0;
      if (duration / SECONDS_PER_HOUR == minimumHour)
        minimumMinute = (minimumDuration % SECONDS_PER_HOUR) / SECONDS_PER_MINUTE;

      // The maximum minute only applies in the maximum hour: maximum 5400 gives 5400 % 3600 / 60 =
      // 30.
      int maximumMinute = MINUTES_PER_HOUR - 1;
      if (duration / SECONDS_PER_HOUR == maximumHour)
        maximumMinute = (maximumDuration % SECONDS_PER_HOUR) / SECONDS_PER_MINUTE;

      int minuteStep = 1;

      // Round to minute
      if (increment % SECONDS_PER_HOUR > 0)
        minuteStep = (increment % SECONDS_PER_HOUR) / SECONDS_PER_MINUTE;

      // An increment of one minute or less keeps a step of 1; for example, 30 gives 30 / 60 = 0
      // above, which is replaced here. An increment of 300 gives 5.
      if (increment <= SECONDS_PER_MINUTE)
        minuteStep = 1;

      int minimumSecond = 0;
      // The minimum second only applies in the minimum minute: with minimum 90 and duration 95,
      // both are in minute 1, so seconds start at 30.
      if ((duration / SECONDS_PER_HOUR == minimumHour) && (duration / SECONDS_PER_MINUTE == minimumDuration / SECONDS_PER_MINUTE))
        minimumSecond = minimumDuration % SECONDS_PER_MINUTE;

      int maximumSecond = SECONDS_PER_MINUTE - 1;
      if ((duration / SECONDS_PER_HOUR == maximumHour) && (duration / SECONDS_PER_MINUTE == maximumDuration / SECONDS_PER_MINUTE))
        maximumSecond = maximumDuration % SECONDS_PER_MINUTE;

      // The step is the increment modulo 60: 90 gives 30, while 60 leaves it at 1.
      int secondStep = 1;

      if (increment % SECONDS_PER_MINUTE > 0)
        secondStep = increment % SECONDS_PER_MINUTE;

      //
      // Update picker contents only when changes are really made!
      //
      if (minimumHour != hoursStart || maximumHour != hoursEnd || minimumMinute != minutesStart || maximumMinute != minutesEnd || minuteStep != minutesStep
          || minimumSecond != secondsStart || maximumSecond != secondsEnd || secondStep != secondsStep) {

        // Hour
        List<String> normalizedHourItems = buildPickerItems("hour_picker", minimumHour, maximumHour, 1);

        // Minute
        List<String> normalizedMinuteItems = buildPickerItems("minute_picker", minimumMinute, maximumMinute, minuteStep);

        // Second
        List<String> normalizedSecondItems = buildPickerItems("second_picker", minimumSecond, maximumSecond, secondStep);

        // Do not update anything if a newer recalculation was requested

          if (!updating) {
          // Reached only when no newer schedule interrupted the build, so the lists are complete.
          // The bounds are stored here, and the lists are applied on the UI thread.
          hoursStart = minimumHour;
          hoursEnd = maximumHour;

          minutesStart = minimumMinute;
          minutesEnd = maximumMinute;
          minutesStep = minuteStep;

          secondsStart = minimumSecond;
          secondsEnd = maximumSecond;
          secondsStep = secondStep;

          post(() -> {
            hoursPicker.setItems(normalizedHourItems);
            minutesPicker.setItems(normalizedMinuteItems);
            secondsPicker.setItems(normalizedSecondItems);
          });
        }
      }

      // Posted after every recalculation, whether or not the lists changed, and queued behind the
      // setItems runnable, so the duration is clamped and the wheels reselected against the new
      // lists.
      post(ComplexDurationPicker.this::updatePickers);
    }
  }

  private void scheduleRecalculation() {

    // Signal a running recalculation to stop, then wait until it releases the lock
    updating = true;

    // Waits for a running recalculation to release the lock (it exits early because updating is
    // true), then clears the flag so the new run can proceed.
    synchronized (lock) {
      updating = false;
    }

    Application.getExecutor().execute(ComplexDurationPicker.this::recalculateRanges);
  }

  private void syncDurationFromPickers() {
    // Integer.MIN_VALUE tells applyDuration to rebuild the duration from the wheel positions.
    applyDuration(Integer.MIN_VALUE);
  }

  private void applyDuration(int durationArgument) {

    if (durationArgument == Integer.MIN_VALUE) {
      durationArgument = 0;

      // Example: hour index 1, minute index 3 with step 5 and second index 2 (all starts 0) give
      // 3600 + 900 + 2 = 4502 seconds.
      durationArgument += (hoursStart + hoursPicker.getSelectedIndex()) * SECONDS_PER_HOUR;
      durationArgument += (minutesStart + (minutesPicker.getSelectedIndex() * minutesStep)) * SECONDS_PER_MINUTE;
      durationArgument += (secondsStart + (secondsPicker.getSelectedIndex() * secondsStep));
    }

    // An out-of-range value is clamped and also schedules a recalculation.
    if (durationArgument > maximumDuration) {
      // The clamped value reschedules because the boundary ranges depend on duration.
      logger.debug("Duration (%d) is bigger that current set Maximum (%d). Duration will be adjusted.", durationArgument, maximumDuration);
      duration = maximumDuration;
      scheduleRecalculation();
    } else if (durationArgument < minimumDuration) {
      logger.debug("Duration (%d) is smaller that current set Minimum (%d). Duration will be adjusted.", durationArgument, minimumDuration);
      duration = minimumDuration;
      scheduleRecalculation();
    } else {
      duration = durationArgument;
    }

    // Update the values

    final int hours = duration / SECONDS_PER_HOUR;
    final int minutes = (duration % SECONDS_PER_HOUR) / SECONDS_PER_MINUTE;
    final int seconds = (duration % SECONDS_PER_HOUR) % SECONDS_PER_MINUTE;

    // Inverts the wheel mapping: 4502 is 1 h 15 min 2 s, giving a minutes index of (15 - 0) / 5 =
    // 3. Integer division lands values between steps on the lower step.
    hoursIndex = hours - hoursStart;
    hoursPicker.setSelectedIndex(hoursIndex);

    minutesIndex = (minutes - minutesStart) / minutesStep;
    minutesPicker.setSelectedIndex(minutesIndex);

    secondsIndex = (seconds - secondsStart) / secondsStep;
    secondsPicker.setSelectedIndex(secondsIndex);

  }

  private void updateVisibility() {
    // Enable only required fields
    int hoursVisibility = (maximumDuration < SECONDS_PER_HOUR) ? GONE : VISIBLE;
    int minutesVisibility = (increment % SECONDS_PER_HOUR == 0) ? GONE : VISIBLE;
    int secondsVisibility = (increment % SECONDS_PER_MINUTE != 0) ? VISIBLE : GONE;

    hoursPicker.setVisibility(hoursVisibility);
    minutesPicker.setVisibility(minutesVisibility);
    secondsPicker.setVisibility(secondsVisibility);
  }

  public int getDuration() {
    return duration;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

    // Holds the width size, not the mode. Wider specs are capped to an exact toPixels(300).
    int modeWidth = MeasureSpec.getSize(widthMeasureSpec);

    int modeLimit = stringProvider.toPixels(300);

    if (modeWidth > modeLimit) {
      widthMeasureSpec = MeasureSpec.makeMeasureSpec(modeLimit, MeasureSpec.EXACTLY);
    }

    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  public void setDuration(int duration) {
    // An unchanged value is ignored. Otherwise the raw value is stored and clamped by the
    // following recalculation.
    if (duration != this.duration) {
      this.duration = duration;
      scheduleRecalculation();
    }
  }

  public void setDurationChangedListener(DurationChangedListener listener) {
    this.listener = listener;
  }

  public void setDurationIncrement(int increment) {
    // Each range setter recalculates only on an actual change.
    if (this.increment != increment) {
      this.increment = increment;
      scheduleRecalculation();
    }
  }

  public void setDurationMaximum(int maximum) {
    if (this.maximumDuration != maximum) {
      this.maximumDuration = maximum;
      scheduleRecalculation();
    }
  }

  public void setDurationMinimum(int minimum) {
    if (this.minimumDuration != minimum) {
      this.minimumDuration = minimum;
      scheduleRecalculation();
    }
  }
}
