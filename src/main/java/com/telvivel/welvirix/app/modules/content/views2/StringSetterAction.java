/*
 * ValueConsumer that casts each value to String and passes it to the wrapped ObservableValue; a
 * non-null value that is not a String throws ClassCastException.
 */
package com.telvivel.welvirix.app.modules.content.views2;

import reactive.bindings.property.ObservableValue;
import reactive.bindings.property.ValueConsumer;

final class StringSetterAction implements ValueConsumer {
    private final ObservableValue target;

    private StringSetterAction(ObservableValue target) {
        this.target = target;
    }

    static ValueConsumer of(ObservableValue target) {
        return new StringSetterAction(target);
    }

    @Override
    public void set(Object value) {
        target.set((String) value);
    }
}
