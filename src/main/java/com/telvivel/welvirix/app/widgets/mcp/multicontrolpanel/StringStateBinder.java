/*
 * Adapts an ObservableValue into an Action1 callback: each string a stream emits is written into
 * that holder with set, so anything observing the holder sees it.
 */
package com.telvivel.welvirix.app.widgets.mcp.multicontrolpanel;

import reactive.bindings.property.ObservableValue;

import rx.functions.Action1;

final class StringStateBinder implements Action1<String> {
    private final ObservableValue<String> stateHolder;

    private StringStateBinder(final ObservableValue<String> stateHolder) {
        this.stateHolder = stateHolder;
    }

    static Action1<String> create(final ObservableValue<String> viewModel) {
        return new StringStateBinder(viewModel);
    }

    @Override
    public void call(final String content) {
        stateHolder.set(content);
    }
}
