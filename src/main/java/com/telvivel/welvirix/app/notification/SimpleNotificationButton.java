/*
 * NotificationButton that holds the final values given to create; either URI may be null.
 */
package com.telvivel.welvirix.app.notification;

import android.net.Uri;
import androidx.annotation.Nullable;

public class SimpleNotificationButton implements NotificationButton
{
    private final String title;
    private final Uri executionUri;
    private final Uri statusUpdateUri;
    private final int order;

    private SimpleNotificationButton(String title, Uri executionUri, Uri statusUpdateUri, int order) {
        this.title = title;
        this.executionUri = executionUri;
        this.statusUpdateUri = statusUpdateUri;
        this.order = order;
    }

    /**
     * The only way to build one, since the constructor is private; no values are checked, and
     * without an equals override two buttons are equal only when they are the same object.
     */
    public static NotificationButton create(String title, Uri executionUri, Uri statusUpdateUri, int order)
    {
        return new SimpleNotificationButton(title, executionUri, statusUpdateUri, order);
    }

    @Override
    public String getTitle() {
        return this.title;
    }

    @Override
    @Nullable
    public Uri getExecutionUri() {
        return this.executionUri;
    }

    @Override
    @Nullable
    public Uri getStatusUpdateUri() {
        return this.statusUpdateUri;
    }

    @Override
    public int getOrder() {
        return this.order;
    }
}
