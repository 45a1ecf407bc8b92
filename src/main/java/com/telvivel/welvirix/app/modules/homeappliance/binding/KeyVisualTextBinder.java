/*
 * Acts as an RxJava Action1 that casts each emitted value to String and sets it as the wrapped
 * HomeApplianceKeyVisual's title. A value of another type throws ClassCastException.
 */
package com.telvivel.welvirix.app.modules.homeappliance.binding;

import com.telvivel.welvirix.app.widgets.HomeApplianceKeyVisual;

import rx.functions.Action1;

final class KeyVisualTextBinder implements Action1 {

    private final HomeApplianceKeyVisual target;

    private KeyVisualTextBinder(HomeApplianceKeyVisual target) {
        this.target = target;
    }

    static Action1 create(HomeApplianceKeyVisual target) {
        return new KeyVisualTextBinder(target);
    }

    @Override
    public void call(Object any) {
        target.setTitle((String) any);
    }
}
