package com.telvivel.welvirix.hcpservice;

import java.util.List;

/**
 * Read-only view of one notification pushed by the server; its identifier is what the confirm and
 * deactivate calls on ServerNotificationProxy take.
 */
public interface ServerNotification {

    /**
     * Returns the notifications identifier that can be used for tracking and confirming the notification.
     *
     * @return the identifier
     */
    String getIdentifier();

    /**
     * Returns the notifications key.
     *
     * @return the key
     */
    String getKey();

    /**
     * Returns the notifications status.
     *
     * @return the status
     */
    NotificationState getStatus();

    /**
     * Returns the context for the notification.
     *
     * @return the context
     */
    NotificationContext getContext();

    /**
     * Returns the notifications title.
     *
     * @return the title
     */
    String getTitle();

    /**
     * Returns the notifications description.
     *
     * @return the description
     */
    String getDescription();

    /**
     * Returns the notifications scope.
     *
     * @return the scope
     */
    NotificationScope getScope();

    /**
     * Returns the notifications level.
     *
     * @return the level
     */
    NotificationLevel getLevel();

    /**
     * Returns the notification actions that represent possible follow-up actions.
     *
     * @return the actions
     */
    List<NotificationAction> getActions();

}
