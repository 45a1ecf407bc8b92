/*
 * Handles the internal reconnecthca execution command by switching the persistent HCA connection
 * on the communication proxy off and on again.
 */
package com.telvivel.welvirix.app.actionhandler;

import com.telvivel.welvirix.app.notifications.action_handling.ActionHandler;
import androidx.annotation.NonNull;

import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.util.MapUtils;
import com.telvivel.welvirix.hcpservice.CommunicationProxy;

import java.util.List;
import java.util.Map;

public class ReconnectAction implements ActionHandler {

    private final CommunicationProxy communicationProxy;
    /**
     * Holds the execution ids accepted by canHandle, which is only reconnecthca.
     */
    private final List<String> allowedCommands;

    private ReconnectAction(final CommunicationProxy communicationProxy) {
        allowedCommands = CollectionUtils.listOf(
                "reconnecthca"
        );

        this.communicationProxy = communicationProxy;
    }

    public static ActionHandler create(final CommunicationProxy communicationProxy) {
        return new ReconnectAction(communicationProxy);
    }

    @Override
    public boolean canHandle(@NonNull final Map<String, String> params) {
        // Exactly one entry is required, and the executionid value must match reconnecthca in
        // exact case, although the key itself is read through getIgnoreCase.
        return params != null
                && params.size() == 1
                && allowedCommands.contains(MapUtils.getIgnoreCase(params, "executionid"));
    }

    @Override
    public boolean handle(@NonNull final Map<String, String> params) {
        // reconnect runs only after both checks pass, so false means the map was refused, not that
        // reconnecting failed.
        return canHandle(params)
                && "reconnecthca".equals(MapUtils.getIgnoreCase(params, "executionid"))
                && reconnect();
    }

    @Override
    public ActionHandler.ActionType getActionType() {
        return ActionHandler.ActionType.COMMAND;
    }

    @Override
    public String getIdentifier() {
        return "executeInternal";
    }

    private boolean reconnect() {
        // Disables and then re-enables the persistent connection, so it ends enabled; the method
        // always returns true.
        communicationProxy.setPersistentHCAConnection(false);
        communicationProxy.setPersistentHCAConnection(true);
        return true;
    }
}
