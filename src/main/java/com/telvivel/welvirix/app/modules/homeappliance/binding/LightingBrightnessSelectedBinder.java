/*
 * Acts as an RxJava Action1 that casts each emitted value to Boolean and passes it to the wrapped
 * LightingBrightnessIndicator's setSelected. A value of another type throws ClassCastException.
 */
package com.telvivel.welvirix.app.modules.homeappliance.binding;

import com.telvivel.welvirix.app.widgets.LightingBrightnessIndicator;

import rx.functions.Action1;

final class LightingBrightnessSelectedBinder implements Action1 {

    private final LightingBrightnessIndicator target;

    private LightingBrightnessSelectedBinder(LightingBrightnessIndicator target) {
        this.target = target;
    }

    static Action1 create(LightingBrightnessIndicator target) {
        return new LightingBrightnessSelectedBinder(target);
    }

    @Override
    public void call(Object any) {
        target.setSelected((Boolean) any);
    }
}
