/*
 * Describes one notification action: a title, optional execution and status-update URIs, a sort
 * order, and an optional key and analytics event.
 */
package com.telvivel.welvirix.app.notifications;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.telvivel.welvirix.shared.analytics.data.ActionEvent;

public interface NotificationAction2 {
    String getTitle();

    @Nullable
    Uri getExecutionUri();

    @Nullable
    Uri getStatusUpdateUri();

    int getOrder();

    @Nullable
    String getKey();

    @Nullable
    ActionEvent getParameters();
}
