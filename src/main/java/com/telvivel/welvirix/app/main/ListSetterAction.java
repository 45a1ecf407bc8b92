package com.telvivel.welvirix.app.main;

import reactive.mvvm.property.ObservableValue;

import java.util.List;

/**
 * Writes each emitted list into the wrapped property; emissions that are not List fail the cast.
 */
final class ListSetterAction implements rx.d.c_2 {
    private final ObservableValue listSetter;

    private ListSetterAction(ObservableValue listSetter) {
        this.listSetter = listSetter;
    }

    static rx.d.c_2 create(ObservableValue observableValue) {
        return new ListSetterAction(observableValue);
    }

    @Override
    public void call(Object obj) {
        List items = (List)obj;
        listSetter.set(items);
    }
}
