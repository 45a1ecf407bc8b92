/*
 * Adapts an ObservableValue into an Action1<Boolean>: each value passed to call is written to the
 * target with set. TabCounterAlertDialog uses it to feed tabsEnabled.
 */
package com.telvivel.welvirix.app.widgets;

import reactive.bindings.property.ObservableValue;

import rx.functions.Action1;

final class TabsEnabledBinder implements Action1<Boolean> {
    private final ObservableValue target;

    private TabsEnabledBinder(ObservableValue target) {
        this.target = target;
    }

    static Action1<Boolean> of(ObservableValue target) {
        return new TabsEnabledBinder(target);
    }

    @Override
    public void call(Boolean t) {
        target.set(t);
    }
}
