package com.telvivel.welvirix.app.widgets.buttons;

import reactive.bindings.command.Command;

import rx.Observable;

/**
 * Source of a command that can be bound to a button.
 */
public interface CommandSource {
    /**
     * @return observable for the command of the source.
     */
    Observable<Command> command();

    /**
     * @return observable for the visibility of the source.
     */
    Observable<Boolean> isVisible();
}
