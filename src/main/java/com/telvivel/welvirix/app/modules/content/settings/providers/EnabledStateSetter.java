/*
 * Wraps a BaseObservable as an untyped RxJava Action1, so each value passed to call is written
 * straight into that property with an unchecked set.
 */
package com.telvivel.welvirix.app.modules.content.settings.providers;

import reactive.bindings.property.BaseObservable;

import rx.functions.Action1;

final class EnabledStateSetter implements Action1 {

    private final BaseObservable target;

    private EnabledStateSetter(BaseObservable target) {
        this.target = target;
    }

    static Action1 forProperty(BaseObservable property) {
        return new EnabledStateSetter(property);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void call(Object target) {
        this.target.set(target);
    }

}
