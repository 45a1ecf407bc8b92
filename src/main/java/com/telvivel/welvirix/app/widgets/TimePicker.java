/*
 * Shows hour, minute and AM/PM pickers inflated from a layout and keeps them in step with a
 * TimeValueViewModel written into timeViewModelObservable. Once attached, it follows the latest
 * non-null view model. The boolean from observeEnabled picks 24-hour or 12-hour hours, and each
 * Time from getValue moves the pickers. Any picker selection turns the three selections back into
 * a 24-hour java.sql.Time and passes it to the view model's time setter. The width is capped at
 * toPixels(300).
 */
package com.telvivel.welvirix.app.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppBootstrapper;
import com.telvivel.welvirix.app.base.LoggingBinder;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.viewmodels.TimeValueViewModel;

import app.properties.BaseProperty;
import app.properties.ValueProperty;
import app.properties.WritableProperty;

import app.bindings.android.ViewEnabledBinder;

import java.sql.Time;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Like {@link android.widget.TimePicker} but with flexible 12 or 24h format
 */
public class TimePicker extends LinearLayout {

    private final ResourceHelper resources = AppBootstrapper.getInstance().getAppVersionProvider();
    /**
     * Holds the current view model. The public field below is the same object, so writes through
     * it reach observeValidViewModel and notifyTimeSelected.
     */
    private final BaseProperty<TimeValueViewModel> timeViewModelSubject = ValueProperty.create();
    public final WritableProperty<TimeValueViewModel> timeViewModelObservable = timeViewModelSubject;
    /**
     * Owns the subscriptions made in subscribeToViewModel, which onDetachedFromWindow releases.
     */
    private final ViewEnabledBinder bindings = new LoggingBinder();
    /**
     * Hour numbers shown by the hour picker, one per index. It stays empty until the first format
     * value arrives, so the hour picker starts with no items.
     */
    private final List<Integer> hourValues = CollectionUtils.listOf();
    /**
     * Filled with "0" to "59" in initPickers, so a minute picker index equals its minute.
     */
    private final List<String> minuteValues = CollectionUtils.listOf();
    /**
     * Index 0 means AM and 1 means PM in both updatePickersFromTime and notifyTimeSelected.
     */
    private final List<String> amPmValues = CollectionUtils.listOf("AM", "PM");
    private Picker hourPicker;
    private Picker minutePicker;
    private Picker amPmPicker;

    private static final String HOUR_PICKER_TAG = "hour_picker";
    private static final String MINUTE_PICKER_TAG = "minute_picker";
    private static final String AM_PM_PICKER_TAG = "am_pm_picker";

    private boolean is24HourFormat = true;

    public TimePicker(Context context) {
        super(context);
        initPickers();
    }

    public TimePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPickers();
    }

    public TimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPickers();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Subscribes on every attach. The unbindAll on detach keeps a re-attached view from
        // holding two sets of bindings.
        subscribeToViewModel();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        bindings.unbindAll();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the size is capped. If the offered width exceeds the pixel value of 300, say 1080
        // against 900, the spec becomes EXACTLY 900. Otherwise the parent's spec, mode included,
        // passes through.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int maxWidth = resources.toPixels(300);
        int updatedWidth = widthMeasureSpec;
        if (width > maxWidth) {
            updatedWidth = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.EXACTLY);
        }
        super.onMeasure(updatedWidth, heightMeasureSpec);
    }

    /**
     * Chooses the item list by picker tag, and an unknown tag yields an empty list. The AM/PM case
     * returns amPmValues itself.
     */
    private List<String> createPickerItems(String pickerTag) {
        List<String> pickerValues = CollectionUtils.listOf();
        switch (pickerTag) {
            case HOUR_PICKER_TAG:
                pickerValues = CollectionUtils.map(hourValues, this::formatHour);
                break;
            case MINUTE_PICKER_TAG:
                pickerValues = CollectionUtils.map(minuteValues, this::padTwoDigits);
                break;
            case AM_PM_PICKER_TAG:
                pickerValues = amPmValues;
                break;
        }
        return pickerValues;
    }

    /**
     * Left-pads to two characters: null or empty becomes "00", "7" becomes "07", and longer
     * strings such as "12" are returned as they are.
     */
    private String padTwoDigits(String string) {
        String result = string;
        if (result == null || result.length() == 0) {
            result = "00";
        } else if (result.length() == 1) {
            StringBuilder builder = new StringBuilder();
            builder.append("0");
            builder.append(result);
            result = builder.toString();
        }
        return result;
    }

    /**
     * Rebuilds the hours as 0 to 23, or 1 to 12 in 12-hour mode, where index 0 is hour 1 and index
     * 11 is hour 12. It then hides or shows the AM/PM picker.
     */
    private void setHourFormat(boolean i24HourFormat) {

        int maxHour = 23;
        int minHour = 0;
        if(!i24HourFormat) {
            maxHour = 12;
            minHour = 1;
        }

        hourValues.clear();
        for(int i = minHour; i <= maxHour; i++) {
            hourValues.add(i);
        }
        hourPicker.setItems(createPickerItems(HOUR_PICKER_TAG));
        amPmPicker.setVisibility(i24HourFormat ? GONE : VISIBLE);
    }

    private void subscribeToViewModel() {
        // updatePickersFromTime reads is24HourFormat, which stays true until a format value has
        // been handled.
        bindings.subscribeBindingOn(
                observeValidViewModel(TimeValueViewModel::observeEnabled),
                this::onFormatChanged,
                Schedulers.computation(),
                AndroidSchedulers.mainThread()
        );
        bindings.subscribeBindingOn(
                observeValidViewModel(TimeValueViewModel::getValue),
                this::updatePickersFromTime,
                Schedulers.computation(),
                AndroidSchedulers.mainThread()
        );
    }

    /**
     * Runs from every constructor. The hour picker gets its items here from the still empty hour
     * list, and setHourFormat fills it later.
     */
    private void initPickers() {
        inflate(getContext(), R.layout.widgets_time_picker, this);

        hourPicker = (Picker) findViewById(R.id.time_picker_hours_picker);
        minutePicker = (Picker) findViewById(R.id.time_picker_minutes_picker);
        amPmPicker = (Picker) findViewById(R.id.time_picker_am_pm_picker);

        List<Picker> pickers = CollectionUtils.listOf(hourPicker, minutePicker, amPmPicker);

        hourPicker.setTag(HOUR_PICKER_TAG);
        minutePicker.setTag(MINUTE_PICKER_TAG);
        amPmPicker.setTag(AM_PM_PICKER_TAG);

        for(int i = 0; i < 60; i++) {
            minuteValues.add(String.valueOf(i));
        }

        // All three pickers share one listener, so a change in any of them sends a whole new time.
        for(Picker picker : pickers) {
            picker.setItems(createPickerItems((String) picker.getTag()));
            picker.setOnSelectedIndexListener(this::onPickerSelected);
        }

        int padding = resources.toPixels(1);
        setPadding(padding, padding, padding, padding);
        setOrientation(HORIZONTAL);
        setBackground(resources.getDrawableById(R.drawable.button_border));
    }

    private String formatHour(Integer hour) {
        return padTwoDigits(hour.toString());
    }

    private void onFormatChanged(Boolean aBoolean) {
        // A null format is ignored. The flag is stored before the hour list is rebuilt.
        if(aBoolean != null) {
            is24HourFormat = aBoolean;
            setHourFormat(aBoolean);
        }
    }

    /**
     * Maps a Time to indices using the default Calendar. In 12-hour mode Calendar.HOUR runs 0 to
     * 11, so 0 becomes 12 and one is subtracted to index the 1 to 12 list. For example, 00:30
     * gives index 11 ("12") with AM, and 15:45 gives index 2 ("03") with PM.
     */
    private void updatePickersFromTime(Time time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(time);

        int selectedHour;
        if(is24HourFormat) {
            selectedHour = calendar.get(Calendar.HOUR_OF_DAY);
        } else {
            selectedHour = calendar.get(Calendar.HOUR);
            if(selectedHour == 0) {
                selectedHour = 12;
            }
            selectedHour -= 1;

        }
        hourPicker.setSelectedIndex(selectedHour);

        minutePicker.setSelectedIndex(calendar.get(Calendar.MINUTE));

        if(!is24HourFormat) {
            amPmPicker.setSelectedIndex(calendar.get(Calendar.AM_PM) == Calendar.AM ? 0 : 1);
        }
    }

    /**
     * The index is ignored, because notifyTimeSelected reads every picker's current selection.
     */
    private void onPickerSelected(int selectedIndex) {
        notifyTimeSelected();
    }

    private <S> Observable<S> observeValidViewModel(Func1<TimeValueViewModel, Observable<S>> selector) {
        // Skips null view models. Through switchOnNext it follows only the most recent one's
        // stream, so a replaced view model stops driving the pickers.
        return Observable.switchOnNext(timeViewModelSubject.observe().filter(Objects::nonNull).map(selector));
    }

    /**
     * Sends nothing without a view model or when the hour index lies outside the hour list, as it
     * does before any format is set.
     */
    private void notifyTimeSelected() {
        TimeValueViewModel viewModel = timeViewModelSubject.get();
        if(viewModel != null) {
            int selectedIndex = hourPicker.getSelectedIndex();

            if(selectedIndex >= 0 && selectedIndex < hourValues.size()) {
                int hour = hourValues.get(selectedIndex);
                // Converts 12-hour picks to 24-hour. PM adds 12 except for 12 PM, and 12 AM
                // becomes (12 + 12) % 24 = 0. So 3 PM gives 15, 12 PM stays 12, and 3 AM stays 3.
                if(!is24HourFormat && ((amPmPicker.getSelectedIndex() == 1 && hour != 12) || (amPmPicker.getSelectedIndex() == 0 && hour == 12))) {
                    hour = (hour + 12) % 24;
                }
                // The parts are not padded, so 9:05 builds "9:5:00". The minute comes from the
                // minute picker index.
                String timeString = String.valueOf(hour) + ":" + String.valueOf(minutePicker.getSelectedIndex()) + ":00";
                Time time = Time.valueOf(timeString);
                viewModel.getTimeSetter().call(time);
            }
        }
    }
}
