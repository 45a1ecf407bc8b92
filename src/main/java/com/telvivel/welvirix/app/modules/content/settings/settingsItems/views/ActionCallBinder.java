/*
 * Adapts a Command into an RxJava Action0, so a no-argument callback such as a click or completion
 * handler runs the command.
 */
package com.telvivel.welvirix.app.modules.content.settings.settingsItems.views;

import reactive.bindings.command.Command;

import rx.functions.Action0;

final class ActionCallBinder implements Action0 {
    private final Command action;

    private ActionCallBinder(final Command action) {
        this.action = action;
    }

    static Action0 create(final Command action) {
        return new ActionCallBinder(action);
    }

    @Override
    public void call() {
        // Each invocation executes the command again; no guard against repeated calls exists here.
        action.execute();
    }
}
