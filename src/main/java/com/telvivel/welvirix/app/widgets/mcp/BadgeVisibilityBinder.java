/*
 * Passes each value from an Rx stream to one badge button, where it shows or hides the count
 * badge.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import com.telvivel.welvirix.app.widgets.buttons.BadgeCountCommandButton;

import rx.functions.Action1;

final class BadgeVisibilityBinder implements Action1 {
    private final BadgeCountCommandButton button;

    private BadgeVisibilityBinder(BadgeCountCommandButton button) {
        this.button = button;
    }

    static Action1 create(BadgeCountCommandButton button) {
        return new BadgeVisibilityBinder(button);
    }

    @Override
    public void call(Object visibility) {
        // The value is cast to Boolean, and a null value cannot be unboxed.
        button.setCountBadgeVisibility((Boolean) visibility);
    }
}
