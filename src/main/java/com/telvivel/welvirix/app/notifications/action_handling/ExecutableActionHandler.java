package com.telvivel.welvirix.app.notifications.action_handling;

import androidx.annotation.NonNull;

import java.util.Map;

/**
 * Action handler that can additionally be executed.
 */
public interface ExecutableActionHandler extends ActionHandler {

    /**
     * Runs the action for the given map; no result is reported.
     */
    void execute(@NonNull Map<String, String> actionMap);

}
