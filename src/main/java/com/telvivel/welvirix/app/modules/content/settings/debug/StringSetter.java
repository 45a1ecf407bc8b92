/*
 * Action1 that casts each received object to String and writes it into a BaseObservable target;
 * built only through create.
 */
package com.telvivel.welvirix.app.modules.content.settings.debug;

import reactive.bindings.property.BaseObservable;

import rx.functions.Action1;

final class StringSetter implements Action1 {
    private final BaseObservable target;

    private StringSetter(final BaseObservable target) {
        this.target = target;
    }

    static Action1 create(final BaseObservable target) {
        return new StringSetter(target);
    }

    @Override
    public void call(final Object o) {
        // A null argument passes the cast and is set as is.
        target.set((String) o);
    }
}
