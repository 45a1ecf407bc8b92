/*
 * Acts as an RxJava Action1 that casts each emitted value to a Drawable and sets it as the wrapped
 * DualBeanContainerIndicator's image. Instances come only from the static create factory, because
 * the constructor is private.
 */
package com.telvivel.welvirix.app.modules.homeappliance.binding;

import android.graphics.drawable.Drawable;

import com.telvivel.welvirix.app.widgets.DualBeanContainerIndicator;

import rx.functions.Action1;

final class DualBeanContainerIndicatorDrawableBinder implements Action1 {

    private final DualBeanContainerIndicator target;

    private DualBeanContainerIndicatorDrawableBinder(DualBeanContainerIndicator target) {
        this.target = target;
    }

    static Action1 create(DualBeanContainerIndicator target) {
        return new DualBeanContainerIndicatorDrawableBinder(target);
    }

    @Override
    public void call(Object any) {
        target.setImageDrawable((Drawable) any);
    }
}
