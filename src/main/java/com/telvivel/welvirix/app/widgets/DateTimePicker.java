package com.telvivel.welvirix.app.widgets;

import android.content.Context;

import androidx.annotation.Nullable;

import java.util.Calendar;

/**
 * A date picker, with the time of day unless {@link #setTimePickerVisible(boolean)} turns it off,
 * shown as a dialog. The chosen date goes to the {@link AcceptListener}; cancelling calls the
 * {@link DeclineListener}. The selectable range can be narrowed before and while it shows: the
 * bounds usually arrive from bindings after {@link #show()}.
 */
public class DateTimePicker {

    /** Receives the date (and time) the user accepted. */
    public interface AcceptListener {
        void onAccept(Calendar calendar);
    }

    /** Called when the user cancels the picker. */
    public interface DeclineListener {
        void onDecline();
    }

    private final Context context;
    private final Calendar date;
    private final AcceptListener acceptListener;
    private final DeclineListener declineListener;
    private boolean timePickerVisible = true;
    @Nullable
    private Calendar minCalendar;
    @Nullable
    private Calendar maxCalendar;
    @Nullable
    private DateTimePickerDialog dialog;

    public DateTimePicker(Context context, Calendar date, AcceptListener acceptListener, DeclineListener declineListener) {
        this.context = context;
        this.date = date;
        this.acceptListener = acceptListener;
        this.declineListener = declineListener;
    }

    /**
     * Only takes effect before {@link #show()}: the dialog is built with or without the time
     * picker when it is first shown.
     */
    public void setTimePickerVisible(boolean visible) {
        this.timePickerVisible = visible;
    }

    public void setMinCalendar(Calendar calendar) {
        minCalendar = calendar;
        if (dialog != null && calendar != null) {
            dialog.setMinDate(calendar);
        }
    }

    public void setMaxCalendar(Calendar calendar) {
        maxCalendar = calendar;
        if (dialog != null && calendar != null) {
            dialog.setMaxDate(calendar);
        }
    }

    public void show() {
        if (dialog == null) {
            dialog = new DateTimePickerDialog(context, date,
                    selected -> {
                        if (acceptListener != null) acceptListener.onAccept(selected);
                    },
                    () -> {
                        if (declineListener != null) declineListener.onDecline();
                    },
                    timePickerVisible);
            if (minCalendar != null) dialog.setMinDate(minCalendar);
            if (maxCalendar != null) dialog.setMaxDate(maxCalendar);
        }
        dialog.show();
    }
}
