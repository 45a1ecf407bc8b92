/*
 * Adapts an ObservableValue into an Action1<Boolean>: each value passed to call is written to the
 * target with set. TabCounterAlertDialog uses it to feed the appliance's online stream into
 * alertEnabled.
 */
package com.telvivel.welvirix.app.widgets;

import reactive.bindings.property.ObservableValue;

import rx.functions.Action1;

final class AlertEnabledBinder implements Action1<Boolean> {
    private final ObservableValue target;

    private AlertEnabledBinder(ObservableValue target) {
        this.target = target;
    }

    static Action1<Boolean> of(ObservableValue target) {
        return new AlertEnabledBinder(target);
    }

    @Override
    public void call(Boolean t) {
        target.set(t);
    }
}
