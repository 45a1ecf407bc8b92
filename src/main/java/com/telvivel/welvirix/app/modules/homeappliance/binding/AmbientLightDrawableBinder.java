/*
 * Acts as an RxJava Action1 that casts each emitted value to a Drawable and sets it as the wrapped
 * AmbientLightIndicator's image. A value that is not a Drawable throws ClassCastException.
 */
package com.telvivel.welvirix.app.modules.homeappliance.binding;

import android.graphics.drawable.Drawable;

import com.telvivel.welvirix.app.widgets.AmbientLightIndicator;

import rx.functions.Action1;

final class AmbientLightDrawableBinder implements Action1 {

    private final AmbientLightIndicator target;

    private AmbientLightDrawableBinder(AmbientLightIndicator target) {
        this.target = target;
    }

    /**
     * The constructor is private, so this factory is the only way to obtain a binder.
     */
    static Action1 create(AmbientLightIndicator target) {
        return new AmbientLightDrawableBinder(target);
    }

    @Override
    public void call(Object drawable) {
        target.setImageDrawable((Drawable) drawable);
    }
}
