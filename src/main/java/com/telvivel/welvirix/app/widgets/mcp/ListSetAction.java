/*
 * Rx callback that stores each emitted List into an ObservableValue, which carries stream values
 * into a bindable property.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import reactive.bindings.property.ObservableValue;

import java.util.List;

import rx.functions.Action1;

final class ListSetAction implements Action1 {

    private final ObservableValue subject;

    private ListSetAction(ObservableValue subject) {
        this.subject = subject;
    }

    static Action1 of(ObservableValue subject) {
        return new ListSetAction(subject);
    }

    @Override
    public void call(Object value) {
        // Only the List type is checked by the cast; the raw type lets any element type through
        // unchecked.
        subject.set((List) value);
    }
}
