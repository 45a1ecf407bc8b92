/*
 * Passes each value from an Rx stream to one badge button as its badge count.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import com.telvivel.welvirix.app.widgets.buttons.BadgeCountCommandButton;

import rx.functions.Action1;

final class BadgeCountBinder implements Action1 {
    private final BadgeCountCommandButton button;

    private BadgeCountBinder(BadgeCountCommandButton button) {
        this.button = button;
    }

    static Action1 create(BadgeCountCommandButton button) {
        return new BadgeCountBinder(button);
    }

    @Override
    public void call(Object count) {
        // The value is cast to Integer, so a stream of any other type throws ClassCastException
        // here.
        button.setCountBadgeCount((Integer) count);
    }
}
