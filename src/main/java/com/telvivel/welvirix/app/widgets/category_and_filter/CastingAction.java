/*
 * Wraps an Action1, casting each received value to CategoryFilterItem before forwarding it, so any
 * other type throws ClassCastException.
 */
package com.telvivel.welvirix.app.widgets.category_and_filter;

import rx.functions.Action1;

final class CastingAction implements Action1 {

    private final Action1 action;

    private CastingAction(Action1 action) {
        this.action = action;
    }

    static Action1 wrap(Action1 action) {
        return new CastingAction(action);
    }

    @Override
    public void call(Object o) {
        action.call((CategoryFilterItem) o);
    }
}
