/*
 * Adapts an ObservableValue into an RxJava Action1 that casts each received object to a List and
 * stores it through the value's set method.
 */
package com.telvivel.welvirix.app.modules.content.settings;

import reactive.bindings.property.ObservableValue;

import java.util.List;

import rx.functions.Action1;

final class SetListAction implements Action1 {

    private final ObservableValue target;

    private SetListAction(final ObservableValue target) {
        this.target = target;
    }

    static Action1 wrap(final ObservableValue target) {
        return new SetListAction(target);
    }

    @Override
    public void call(Object o) {
        this.target.set((List) o);
    }

}
