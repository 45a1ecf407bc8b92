package com.telvivel.welvirix.app.event_bus;

import android.app.TimePickerDialog;

/**
 * Asks the current screen to show a time picker (written from its callers: the time setting items
 * post it, BaseActivity shows a TimePickerDialog for it). The picker opens at hour and minute, in
 * 24-hour or AM/PM form, and hands the chosen time to the listener.
 */
public class ShowTimePickerEvent implements Event2 {
    private final TimePickerDialog.OnTimeSetListener listener;
    private final int hour;
    private final int minute;
    private final boolean is24Hour;

    public ShowTimePickerEvent(TimePickerDialog.OnTimeSetListener listener, int hour, int minute, boolean is24Hour) {
        this.listener = listener;
        this.hour = hour;
        this.minute = minute;
        this.is24Hour = is24Hour;
    }

    public TimePickerDialog.OnTimeSetListener getListener() {
        return listener;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public boolean is24Hour() {
        return is24Hour;
    }
}
