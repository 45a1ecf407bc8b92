/*
 * Func1-style action that casts each emitted object to a List and writes it into the wrapped
 * ObservableValue. NavigationMenuViewModelImpl.setDevice binds it so each child list from
 * createChildItems lands in menuChildren.
 */
package com.telvivel.welvirix.app.main;

import reactive.bindings.property.ObservableValue;

import java.util.List;

final class ListSetterAction implements rx.functions.Action1 {
    private final ObservableValue listSetter;

    private ListSetterAction(ObservableValue listSetter) {
        this.listSetter = listSetter;
    }

    static rx.functions.Action1 create(ObservableValue observableValue) {
        return new ListSetterAction(observableValue);
    }

    @Override
    public void call(Object obj) {
        // A non-List value throws ClassCastException here, while null passes the cast and is set
        // as null.
        List items = (List)obj;
        listSetter.set(items);
    }
}
