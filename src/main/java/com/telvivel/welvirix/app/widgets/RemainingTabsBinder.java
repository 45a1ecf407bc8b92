/*
 * Adapts an ObservableValue into an Action1<Integer>: each value passed to call is written to the
 * target with set. TabCounterAlertDialog uses it to feed remainingTabs.
 */
package com.telvivel.welvirix.app.widgets;

import reactive.bindings.property.ObservableValue;

import rx.functions.Action1;

final class RemainingTabsBinder implements Action1<Integer> {
    private final ObservableValue target;

    private RemainingTabsBinder(ObservableValue target) {
        this.target = target;
    }

    static Action1<Integer> of(ObservableValue target) {
        return new RemainingTabsBinder(target);
    }

    @Override
    public void call(Integer t) {
        target.set(t);
    }
}
