/*
 * Acts as an RxJava Action1 that casts each emitted value to int and sets it as the wrapped
 * DurationAlert's maximum duration. A null value throws NullPointerException on unboxing.
 */
package com.telvivel.welvirix.app.modules.homeappliance.binding;

import com.telvivel.welvirix.app.widgets.DurationAlert;

import rx.functions.Action1;

final class ControlWidgetIntTwoBinder implements Action1 {

    private final DurationAlert target;

    private ControlWidgetIntTwoBinder(DurationAlert target) {
        this.target = target;
    }

    static Action1 create(DurationAlert target) {
        return new ControlWidgetIntTwoBinder(target);
    }

    @Override
    public void call(Object any) {
        target.setMaximumDuration((int) any);
    }
}
