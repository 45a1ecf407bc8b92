package com.telvivel.welvirix.app.notifications.action_handling;

import androidx.annotation.NonNull;

import com.telvivel.welvirix.app.event_bus.DismissInternalNotificationEvent;
import com.telvivel.welvirix.app.utils.MapUtils2;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

/**
 * Executor for notification actions of dismiss_local type
 */
public class DismissLocalActionHandler implements ActionHandler {

    private final EventBus eventBus;

    /**
     * Private; instances are obtained through create.
     */
    private DismissLocalActionHandler(@NonNull EventBus eventBus) {
        this.eventBus = eventBus;
    }

    public static ActionHandler create(@NonNull EventBus eventBus) {
        return new DismissLocalActionHandler(eventBus);
    }

    @Override
    public boolean handle(@NonNull Map<String, String> actionMap) {
        if (!canHandle(actionMap)) {
            return false;
        }

        String notificationId = MapUtils2.getIgnoreCase(actionMap, "notificationid");
        // Only posts a local event and contacts no proxy, unlike the confirm and dismiss handlers.
        eventBus.post(new DismissInternalNotificationEvent(notificationId));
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
     * Validating the action: {@link DismissLocalActionHandler#handle(Map)}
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
        return "dismissLocal";
    }

}
