/*
 * Acts as an RxJava Action1 that casts each emitted value to int and sets it as the wrapped
 * DurationAlert's duration increment. A null value throws NullPointerException on unboxing.
 */
package com.telvivel.welvirix.app.modules.homeappliance.binding;

import com.telvivel.welvirix.app.widgets.DurationAlert;

import rx.functions.Action1;

final class ControlWidgetIntThreeBinder implements Action1 {

    private final DurationAlert target;

    private ControlWidgetIntThreeBinder(DurationAlert target) {
        this.target = target;
    }

    static Action1 create(DurationAlert target) {
        return new ControlWidgetIntThreeBinder(target);
    }

    @Override
    public void call(Object any) {
        target.setDurationIncrement((int) any);
    }
}
