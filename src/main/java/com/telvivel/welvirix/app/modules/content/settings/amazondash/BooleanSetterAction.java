/*
 * Adapts an untyped RxJava Action1 so each received value is cast to Boolean and written into the
 * wrapped ObservableValue; a non-Boolean value fails the cast.
 */
package com.telvivel.welvirix.app.modules.content.settings.amazondash;

import reactive.bindings.property.ObservableValue;
import rx.functions.Action1;

final class BooleanSetterAction implements Action1 {
    private final ObservableValue target;

    private BooleanSetterAction(ObservableValue target) {
        this.target = target;
    }

    static Action1 of(ObservableValue target) {
        return new BooleanSetterAction(target);
    }

    @Override
    public void call(Object value) {
        target.set((Boolean) value);
    }
}
