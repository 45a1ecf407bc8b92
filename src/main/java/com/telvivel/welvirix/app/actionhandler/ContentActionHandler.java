package com.telvivel.welvirix.app.actionhandler;

import com.telvivel.welvirix.app.notifications.action_handling.ExecutableActionHandler;

/**
 * An action handler that opens app content (an appliance, an article) and, through
 * {@link ExecutableActionHandler#execute}, shows an error modal when that content cannot be opened;
 * the action router calls execute after handle failed.
 */
public interface ContentActionHandler extends ExecutableActionHandler {
}
