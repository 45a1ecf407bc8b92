/*
 * Contract for notification action handlers: canHandle validates an action's key/value map, handle
 * performs the action and reports success, and getActionType classifies it.
 */
package com.telvivel.welvirix.app.notifications.action_handling;

import androidx.annotation.NonNull;

import java.util.Map;

/**
 * Common interface for the action handling.
 */
public interface ActionHandler {

    boolean handle(@NonNull Map<String, String> actionMap);

    ActionType getActionType();

    boolean canHandle(@NonNull Map<String, String> actionMap);

    /**
     * @return The identifier
     */
    String getIdentifier();

    enum ActionType {
        INTERNAL_LINK,
        EXTERNAL_LINK,
        SHARE,
        COMMAND
    }

}
