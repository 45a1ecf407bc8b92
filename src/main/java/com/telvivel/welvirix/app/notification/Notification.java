/*
 * Read-only view of one notification: identifier, key, source and context, title, message and
 * optional description, severity, visibility, action buttons and origin.
 */
package com.telvivel.welvirix.app.notification;

import androidx.annotation.Nullable;

import java.util.List;

public interface Notification
{
    String getIdentifier();

    boolean matches(Notification n);

    String getKey();

    NotificationSource getSource();

    String getContextIdentifier();

    @Nullable
    String getDescription();

    String getTitle();

    String getMessage();

    NotificationSeverity getLevel();

    NotificationVisibility getScope();

    List<NotificationButton> getButtons();

    NotificationOrigin getOrigin();
}
