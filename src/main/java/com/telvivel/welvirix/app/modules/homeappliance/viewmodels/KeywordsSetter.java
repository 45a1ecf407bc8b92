/*
 * Adapts an ObservableValue into an Action1 that stores each emitted list in it, so a keyword
 * stream can be bound directly into that value.
 */
package com.telvivel.welvirix.app.modules.homeappliance.viewmodels;

import reactive.bindings.property.ObservableValue;

import java.util.List;

import rx.functions.Action1;

final class KeywordsSetter implements Action1 {
    private final ObservableValue keywordsSubject;

    private KeywordsSetter(ObservableValue keywordsSubject) {
        this.keywordsSubject = keywordsSubject;
    }

    @Override
    public void call(Object o) {
        // Any argument that is not a List fails here with a ClassCastException.
        keywordsSubject.set((List) o);
    }

    static Action1 create(ObservableValue keywordsSubject) {
        return new KeywordsSetter(keywordsSubject);
    }
}
