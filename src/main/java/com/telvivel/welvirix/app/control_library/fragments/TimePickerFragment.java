/*
 * Connects a TimePicker to an anonymous TimeValueViewModel. The model's value starts at the
 * current time, and each time the picker sets is printed to standard output. The model's enabled
 * stream is the is24HourFormat property, which the check box updates when it is toggled. So the
 * check box state reaches the picker only through that shared property.
 */
package com.telvivel.welvirix.app.control_library.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.base.BaseFragment2;
import com.telvivel.welvirix.app.widgets.TimePicker;
import com.telvivel.welvirix.app.widgets.viewmodels.TimeValueViewModel;

import java.sql.Time;
import java.util.Calendar;

import app.properties.BaseProperty;
import app.properties.ValueProperty;

import rx.Observable;

public class TimePickerFragment extends BaseFragment2 {

    private CheckBox format24hCheckBox;
    private TimePicker timePicker;
    /**
     * The property starts false, and both the check box listener and the view model's
     * observeEnabled use this same instance.
     */
    private final BaseProperty<Boolean> is24HourFormat = new ValueProperty<>(false);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.control_library_time_picker_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        timePicker = view.findViewById(R.id.control_library_time_picker);
        format24hCheckBox = view.findViewById(R.id.control_library_time_picker_check_box);
        TimeValueViewModel timeValueViewModel = new TimeValueViewModel() {
            @Override
            public Observable<Time> getValue() {
                // A new Time is built from the current millis on every call, so each call sees the
                // moment it was made.
                return Observable.just(new java.sql.Time((Calendar.getInstance().getTimeInMillis())));
            }


            @Override
            public rx.functions.Action1<Time> getTimeSetter() {
                // A new setter lambda is returned on every call; each one only logs.
                return time -> logTime(time);
            }

            @Override
            public Observable<Boolean> observeEnabled() {
                return is24HourFormat.observe();
            }
        };
        // The model is handed over through the picker's timeViewModelObservable property, not
        // through a setter method.
        timePicker.timeViewModelObservable.set(timeValueViewModel);
        format24hCheckBox.setText("24 Hour Format");
        // The listener fires only on later changes, so the property stays false until the box is
        // toggled, whatever the box's initial checked state.
        format24hCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> onFormatChecked(buttonView, isChecked));
    }

    private static void logTime(Time time) {

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(time);
        // HOUR_OF_DAY gives 0 to 23, and neither field is zero-padded, so 9:05 prints as 9:5.
        System.out.println("TimePicker Changed value to " + calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE));
    }

    private void onFormatChecked(CompoundButton buttonView, boolean isChecked) {
        is24HourFormat.set(isChecked);
    }

}
