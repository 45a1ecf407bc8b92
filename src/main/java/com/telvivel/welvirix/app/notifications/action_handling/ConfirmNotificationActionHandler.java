package com.telvivel.welvirix.app.notifications.action_handling;

import androidx.annotation.NonNull;

import com.telvivel.welvirix.app.utils.CommunicationProxy2;
import com.telvivel.welvirix.app.utils.MapUtils2;

import java.util.Map;

/**
 * Executor for notification actions of type confirm
 */
public class ConfirmNotificationActionHandler implements ActionHandler {

    private final CommunicationProxy2 communicationProxy;

    /**
     * Private; instances are obtained through create.
     */
    private ConfirmNotificationActionHandler(@NonNull CommunicationProxy2 proxy) {
        this.communicationProxy = proxy;
    }

    public static ActionHandler create(@NonNull CommunicationProxy2 proxy) {
        return new ConfirmNotificationActionHandler(proxy);
    }

    @Override
    public boolean handle(@NonNull Map<String, String> actionMap) {
        if (!canHandle(actionMap)) {
            return false;
        }

        String notificationId = MapUtils2.getIgnoreCase(actionMap, "notificationid");
        // Confirms the notification through the communication proxy, whereas the dismiss handler
        // deactivates it through the same proxy.
        communicationProxy.confirmNotification(notificationId);
        return true;
    }

    /**
     * @see ActionHandler#getActionType()
     */
    @Override
    public ActionType getActionType() {
        // Sends a command instead of opening a view, hence COMMAND.
        return ActionType.COMMAND;
    }

    /**
     * Validating the action: {@link ConfirmNotificationActionHandler#handle(Map)}
     *
     * @see ActionHandler#canHandle(Map)
     */
    @Override
    public boolean canHandle(@NonNull Map<String, String> actionMap) {
        // If there is not exactly one data part or no "notificationId" sent to the action handler it is invalid for this action
        return actionMap.size() == 1 && MapUtils2.getIgnoreCase(actionMap, "notificationid") != null;
    }

    @Override
    public String getIdentifier() {
        return "confirmNotification";
    }

}
