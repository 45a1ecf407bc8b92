/*
 * Rx action that casts each emitted value to Calendar and stores it in the wrapped
 * ObservableValue; instances come only from create, since the constructor is private.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import reactive.bindings.property.ObservableValue;

import java.util.Calendar;

import rx.functions.Action1;

final class CalendarSetter implements Action1 {
    private final ObservableValue calendar;

    private CalendarSetter(ObservableValue calendar) {
        this.calendar = calendar;
    }

    static Action1 create(ObservableValue calendar) {
        return new CalendarSetter(calendar);
    }

    @Override
    public void call(Object object) {
        calendar.set((Calendar) object);
    }
}
