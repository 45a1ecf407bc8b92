/*
 * Rx action that writes each emitted list into an ObservableValue, whose own observers then see
 * it.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import reactive.bindings.property.ObservableValue;

import java.util.List;

import rx.functions.Action1;

final class ListBinder implements Action1 {

    /**
     * This is a raw type, so the cast in call is unchecked and element types are never verified
     * here.
     */
    private final ObservableValue list;

    private ListBinder(final ObservableValue list) {
        this.list = list;
    }

    static Action1 create(final ObservableValue list) {
        return new ListBinder(list);
    }

    @Override
    public void call(final Object data) {
        //noinspection unchecked
        list.set((List<String>) data);
    }
}
