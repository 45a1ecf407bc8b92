/*
 * Adapts a DateTimePicker to an RxJava Action1 so that each emitted Calendar becomes the picker's
 * minimum through setMinCalendar; only create can build one.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import com.telvivel.welvirix.app.widgets.DateTimePicker;

import java.util.Calendar;

import rx.functions.Action1;

final class CalendarFirstSetter implements Action1<Calendar> {
    private final DateTimePicker widget;

    private CalendarFirstSetter(DateTimePicker widget) {
        this.widget = widget;
    }

    static Action1<Calendar> create(DateTimePicker widget) {
        return new CalendarFirstSetter(widget);
    }

    @Override
    public void call(Calendar calendar) {
        widget.setMinCalendar(calendar);
    }
}
