/*
 * Read-only view of one notification as the app shows it. It combines server-side scope and origin
 * with optional text, an action list, a timestamp and a status. The acknowledged flag is the only
 * value callers can change through it.
 */
package com.telvivel.welvirix.app.notifications;



import com.telvivel.welvirix.hcpservice.NotificationScope;
import com.telvivel.welvirix.app.notification.NotificationOrigin;
import androidx.annotation.Nullable;

import java.util.List;

public interface AppNotification {
    NotificationOrigin getOrigin();

    String getContextType();

    String getIdentifier();

    NotificationSource getSource();

    @Nullable
    String getContextIdentifier();

    String getKey();

    NotificationScope getScope();

    NotificationLevel getLevel();

    @Nullable
    String getTitle();

    @Nullable
    String getDescription();

    List<NotificationAction2> getActions();

    Boolean getAcknowledged();

    void setAcknowledged(Boolean acknowledged);

    @Nullable
    Long getTimestamp();

    @Nullable
    String getStatus();
}
