/*
 * Adapts an ObservableValue into an RxJava Action1 that casts each received object to List and
 * stores it via target.set; instances come only from create.
 */
package com.telvivel.welvirix.app.modules.content.settings.debug;

import reactive.bindings.property.ObservableValue;

import java.util.List;

import rx.functions.Action1;

final class ListSetter implements Action1 {
    private final ObservableValue target;

    private ListSetter(final ObservableValue target) {
        this.target = target;
    }

    static Action1 create(final ObservableValue target) {
        return new ListSetter(target);
    }

    @Override
    public void call(final Object o) {
        target.set((List) o);
    }
}
