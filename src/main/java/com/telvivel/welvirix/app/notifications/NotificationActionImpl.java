/*
 * Immutable value implementation of a notification action, built only through three static
 * factories. The factories differ in whether a key and an analytics event are supplied, and any
 * field left out is stored as null. Equality and hashing cover all six fields, so two actions with
 * the same title and URIs but different parameters are distinct.
 */
package com.telvivel.welvirix.app.notifications;

import android.net.Uri;

import androidx.annotation.Nullable;

import java.util.Objects;

import com.telvivel.welvirix.shared.analytics.data.ActionEvent;

public class NotificationActionImpl implements NotificationAction2 {
    private final String title;
    private final Uri executionUri;
    private final Uri statusUpdateUri;
    private final int order;
    private final String key;
    private final ActionEvent parameters;

    /**
     * Private so that instances come only from the factories below; nothing here checks the title
     * or the URIs for null.
     */
    private NotificationActionImpl(String title,
                                   Uri executionUri,
                                   Uri statusUpdateUri,
                                   int order,
                                   @Nullable String key,
                                   @Nullable ActionEvent parameters) {
        this.title = title;
        this.executionUri = executionUri;
        this.statusUpdateUri = statusUpdateUri;
        this.order = order;
        this.key = key;
        this.parameters = parameters;
    }

    /**
     * Plain action with no key and no parameters; NotificationsRepository builds every server
     * action through this factory, so those actions report a null key.
     */
    public static NotificationAction2 createAction(String title,
                                                    Uri executionUri,
                                                    Uri statusUpdateUri,
                                                    int order) {
        return new NotificationActionImpl(title,
            executionUri,
            statusUpdateUri,
            order,
            null,
            null);
    }

    /**
     * Adds a key but still leaves parameters null.
     */
    public static NotificationAction2 createActionWithKey(String title,
                                                          Uri executionUri,
                                                          Uri statusUpdateUri,
                                                          int order,
                                                          String key) {
        return new NotificationActionImpl(title,
            executionUri,
            statusUpdateUri,
            order,
            key,
            null);
    }

    /**
     * Sets every field; key and parameters may still be null, since nothing here rejects them.
     */
    public static NotificationAction2 createActionWithParameters(String title,
                                                                 Uri executionUri,
                                                                 Uri statusUpdateUri,
                                                                 int order,
                                                                 String key,
                                                                 ActionEvent parameters) {
        return new NotificationActionImpl(title,
            executionUri,
            statusUpdateUri,
            order,
            key,
            parameters);
    }

    @Override
    @Nullable
    public ActionEvent getParameters() {
        return parameters;
    }

    /**
     * Compares exact classes instead of using instanceof, so a subclass instance never equals a
     * NotificationActionImpl even with identical fields; Objects.equals lets null URIs, keys and
     * parameters match each other.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        NotificationActionImpl that = (NotificationActionImpl)o;
        return order == that.order && Objects.equals(title, that.title)
            && Objects.equals(executionUri, that.executionUri)
            && Objects.equals(statusUpdateUri, that.statusUpdateUri)
            && Objects.equals(key, that.key) && Objects.equals(parameters, that.parameters);
    }

    @Override
    @Nullable
    public Uri getExecutionUri() {
        return executionUri;
    }

    @Override
    @Nullable
    public String getKey() {
        return key;
    }

    @Override
    public int getOrder() {
        return order;
    }

    @Override
    @Nullable
    public Uri getStatusUpdateUri() {
        return statusUpdateUri;
    }

    @Override
    public String getTitle() {
        return title;
    }

    /**
     * Hashes the same six fields that equals compares, which keeps the two consistent for sets and
     * list lookups.
     */
    @Override
    public int hashCode() {
        return Objects.hash(title, executionUri, statusUpdateUri, order, key, parameters);
    }

    /**
     * Leaves parameters out of the text, so two actions that differ only in parameters print the
     * same while equals tells them apart.
     */
    @Override
    public String toString() {
        return String.format("[NotificationActionImpl title=%s, executionUri=%s, statusUpdateUri=%s, order=%s, key=%s]",
            title,
            executionUri,
            statusUpdateUri,
            order,
            key);
    }
}
