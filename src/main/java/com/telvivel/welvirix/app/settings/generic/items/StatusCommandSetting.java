/*
 * Contract for a setting that exposes a status text, a stream of that text, a command, and enabled
 * and visible flags.
 */
package com.telvivel.welvirix.app.settings.generic.items;

import reactive.bindings.command.Command;

import rx.Observable;

public interface StatusCommandSetting {

    public boolean isEnabled();

    public boolean isVisible();

    public String getStatusText();

    public Observable<String> observeStatus();

    public Command getCommand();
}
