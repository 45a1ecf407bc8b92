/*
 * Carries the calendar, listeners and show-date/show-time flags that BaseActivity reads on the
 * main thread to open a DateTimePickerDialog. The three constructors differ in which flags they
 * accept, and only the first takes a preselected date.
 */
package com.telvivel.welvirix.app.event_bus;

import com.telvivel.welvirix.app.widgets.DateTimePickerDialog;

import java.util.Calendar;

public class ShowDateTimePickerEvent implements Event2  {
    private final Calendar date;
    /**
     * Not final because only the first constructor assigns it; the other two leave it null.
     */
    private Calendar selectedDate;
    private final boolean showDate;
    private final boolean showTime;

    private final DateTimePickerDialog.DateSelectedListener mode;
    private final DateTimePickerDialog.CancelListener callback;

    public ShowDateTimePickerEvent(Calendar date, Calendar selectedDate,
                                   DateTimePickerDialog.DateSelectedListener mode, DateTimePickerDialog.CancelListener callback) {
        this.date = date;
        this.selectedDate = selectedDate;
        this.mode = mode;
        this.callback = callback;
        // This form fixes the flags to time only: showDate false, showTime true.
        showDate = false;
        showTime = true;
    }

    public DateTimePickerDialog.CancelListener getCallback() {
        return callback;
    }

    public Calendar getDate() {
        return date;
    }

    public Calendar getSelectedDate() {
        return selectedDate;
    }

    public DateTimePickerDialog.DateSelectedListener getMode() {
        return mode;
    }

    public boolean isShowDate() {
        return showDate;
    }

    public boolean isShowTime() {
        return showTime;
    }

    public ShowDateTimePickerEvent(Calendar date,
                                   DateTimePickerDialog.DateSelectedListener mode, DateTimePickerDialog.CancelListener callback,
                                   boolean showTime) {
        this.date = date;
        this.mode = mode;
        this.callback = callback;
        // The date part is always off here, so passing showTime false leaves neither part enabled.
        this.showDate = false;
        this.showTime = showTime;
    }

    /**
     * showTime comes before showDate; both are boolean, so swapping them at a call site compiles
     * and silently flips which parts the picker shows.
     */
    public ShowDateTimePickerEvent(Calendar date,
                                   DateTimePickerDialog.DateSelectedListener mode, DateTimePickerDialog.CancelListener callback,
                                   boolean showTime, boolean showDate) {
        this.date = date;
        this.mode = mode;
        this.callback = callback;
        this.showDate = showDate;
        this.showTime = showTime;
    }

}
