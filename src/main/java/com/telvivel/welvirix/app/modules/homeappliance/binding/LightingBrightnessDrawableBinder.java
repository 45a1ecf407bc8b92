/*
 * Acts as an RxJava Action1 that casts each emitted value to a Drawable and sets it as the wrapped
 * LightingBrightnessIndicator's image. Because the constructor is private, instances come only
 * from create.
 */
package com.telvivel.welvirix.app.modules.homeappliance.binding;

import android.graphics.drawable.Drawable;

import com.telvivel.welvirix.app.widgets.LightingBrightnessIndicator;

import rx.functions.Action1;

final class LightingBrightnessDrawableBinder implements Action1 {

    private final LightingBrightnessIndicator target;

    private LightingBrightnessDrawableBinder(LightingBrightnessIndicator target) {
        this.target = target;
    }

    static Action1 create(LightingBrightnessIndicator target) {
        return new LightingBrightnessDrawableBinder(target);
    }

    @Override
    public void call(Object any) {
        target.setImageDrawable((Drawable) any);
    }
}
