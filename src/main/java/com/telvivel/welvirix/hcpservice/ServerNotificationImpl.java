package com.telvivel.welvirix.hcpservice;

import java.util.List;

/**
 * Holds the values given at construction. The class has no setters, so they only change through
 * the objects themselves, such as the actions list.
 */
public class ServerNotificationImpl implements ServerNotification {

    private final String identifier;
    private final String key;
    private final NotificationState status;
    private final NotificationContext context;
    private final String title;
    private final String description;
    private final NotificationScope scope;
    private final NotificationLevel level;
    private List<NotificationAction> actions;

    /**
     * Stores every argument as given, with no null checks and no copying. Null arguments are
     * returned as null by the getters.
     */
    protected ServerNotificationImpl(String identifier,
                                     String key,
                                     NotificationState status,
                                     NotificationContext context,
                                     String title,
                                     String description,
                                     NotificationScope scope,
                                     NotificationLevel level,
                                     List<NotificationAction> actions) {
        this.identifier = identifier;
        this.key = key;
        this.status = status;
        this.context = context;
        this.title = title;
        this.description = description;
        this.scope = scope;
        this.level = level;
        // The caller's list is kept by reference, so later changes to it are visible through
        // getActions.
        this.actions = actions;
    }


    /**
     * Get the actions for this server notification.
     *
     * @return list of the server notification specific actions
     */
    @Override
    public List<NotificationAction> getActions() {
        return this.actions;
    }


    /**
     * Get the context for this server notification.
     *
     * @return notification context for this server notification
     */
    @Override
    public NotificationContext getContext() {
        return this.context;
    }


    /**
     * Get the description for this server notification.
     *
     * @return the description string for this server notification
     */
    @Override
    public String getDescription() {
        return this.description;
    }


    /**
     * Get the identifier of this server notification.
     *
     * @return notification identifier for this server notification
     */
    @Override
    public String getIdentifier() {
        return this.identifier;
    }


    /**
     * Get the key for this server notification.
     *
     * @return key string of this server notification
     */
    @Override
    public String getKey() {
        return this.key;
    }


    /**
     * Get the level for this server notification.
     *
     * @return notification level of this server notification
     */
    @Override
    public NotificationLevel getLevel() {
        return this.level;
    }


    /**
     * Get the scope for this server notification.
     *
     * @return notification scope of this server notification
     */
    @Override
    public NotificationScope getScope() {
        return this.scope;
    }


    /**
     * Get the status for this server notification.
     *
     * @return notification status of this server notification
     */
    @Override
    public NotificationState getStatus() {
        return this.status;
    }


    /**
     * Get the title for this server notification.
     *
     * @return title of the server notification
     */
    @Override
    public String getTitle() {
        return this.title;
    }
}
