/*
 * One notification action: a title, optional execution and status-update URIs, and a numeric
 * order.
 */
package com.telvivel.welvirix.app.notification;

import android.net.Uri;
import androidx.annotation.Nullable;

public interface NotificationButton
{
    String getTitle();

    @Nullable
    Uri getExecutionUri();

    @Nullable
    Uri getStatusUpdateUri();

    int getOrder();
}
