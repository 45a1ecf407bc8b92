/*
 * Adapts an ObservableValue of Boolean into an Action1. NavigationMenuItem uses it to copy its
 * model's selected stream into selectedState, whose set also restyles the row and animates its
 * indicator.
 */
package com.telvivel.welvirix.app.widgets.navigation_menu;

import reactive.bindings.property.ObservableValue;

import rx.functions.Action1;

final class BooleanStateBinder implements Action1<Boolean> {
    private final ObservableValue<Boolean> stateHolder;

    private BooleanStateBinder(final ObservableValue<Boolean> stateHolder) {
        this.stateHolder = stateHolder;
    }

    static Action1<Boolean> create(final ObservableValue<Boolean> viewModel) {
        return new BooleanStateBinder(viewModel);
    }

    @Override
    public void call(final Boolean checked) {
        stateHolder.set(checked);
    }
}
