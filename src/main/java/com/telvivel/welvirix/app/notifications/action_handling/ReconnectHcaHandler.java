/*
 * Handles an internal action that forces the persistent HCA connection to reconnect. canHandle
 * accepts only a one-entry map whose "executionid" value is in allowedExecutionIds. handle then
 * compares that value with "reconnecthca" once more before it toggles the connection through the
 * proxy.
 */
package com.telvivel.welvirix.app.notifications.action_handling;

import androidx.annotation.NonNull;

import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.CommunicationProxy2;
import com.telvivel.welvirix.app.utils.MapUtils2;

import java.util.List;
import java.util.Map;

public class ReconnectHcaHandler implements ActionHandler {

    /**
     * contains compares with equals, so the value must match exactly in case, even though the key
     * is fetched with getIgnoreCase.
     */
    private final List<String> allowedExecutionIds = CollectionUtils.listOf(
            "reconnecthca"
    );

    private final CommunicationProxy2 connectionManager;

    private ReconnectHcaHandler(CommunicationProxy2 connectionManager) {
        this.connectionManager = connectionManager;
    }

    public static ActionHandler create(CommunicationProxy2 connectionManager) {
        return new ReconnectHcaHandler(connectionManager);
    }

    // toggles the persistent connection off and on again to force a reconnect
    private boolean reconnect() {
        // Off first and then on, so the connection is left persistent after the toggle.
        connectionManager.setPersistentHCAConnection(false);
        connectionManager.setPersistentHCAConnection(true);
        // Always reports success; neither proxy call returns anything to check.
        return true;
    }

    @Override
    public boolean handle(@NonNull Map<String, String> data) {
        if (canHandle(data)) {

            if ("reconnecthca".equals(MapUtils2.getIgnoreCase(data, "executionid"))) {
                return reconnect();
            }
        }

        return false;
    }


    @Override
    public ActionType getActionType() {
        return ActionType.COMMAND;
    }


    @Override
    public boolean canHandle(@NonNull Map<String, String> data) {
        // Any extra entry in the map leaves the action unhandled.
        if (data.size() == 1) {
            return allowedExecutionIds.contains(MapUtils2.getIgnoreCase(data, "executionid"));
        }

        return false;
    }

    @Override
    public String getIdentifier() {
        return "executeInternal";
    }
}
