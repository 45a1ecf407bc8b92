/*
 * Acts as an RxJava Action1 that casts each emitted value to a Drawable and passes it to the
 * wrapped DurationAlert as its header icon. The static create method is the only way to obtain
 * one.
 */
package com.telvivel.welvirix.app.modules.homeappliance.binding;

import android.graphics.drawable.Drawable;

import com.telvivel.welvirix.app.widgets.DurationAlert;

import rx.functions.Action1;

final class ControlWidgetDrawableBinder implements Action1 {

    private final DurationAlert target;

    private ControlWidgetDrawableBinder(DurationAlert target) {
        this.target = target;
    }

    static Action1 create(DurationAlert target) {
        return new ControlWidgetDrawableBinder(target);
    }

    @Override
    public void call(Object any) {
        target.setHeaderIcon((Drawable) any);
    }
}
