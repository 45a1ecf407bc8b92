/*
 * Acts as an RxJava Action1 that casts each emitted value to Boolean and passes it to the wrapped
 * Switch's setEnabled. Instances come only from the static create factory.
 */
package com.telvivel.welvirix.app.modules.homeappliance.binding;

import com.telvivel.welvirix.app.widgets.Switch;

import rx.functions.Action1;

final class SwitchEnabledBinder implements Action1 {

    private final Switch target;

    private SwitchEnabledBinder(Switch target) {
        this.target = target;
    }

    static Action1 create(Switch target) {
        return new SwitchEnabledBinder(target);
    }

    @Override
    public void call(Object any) {
        target.setEnabled((Boolean) any);
    }
}
