/*
 * Names a notification for NotificationService to dismiss on a background thread, given either
 * directly as an id or as a key built from an appliance.
 */
package com.telvivel.welvirix.app.event_bus;

import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.notifications.NotificationService;

public class DismissInternalNotificationEvent implements Event2 {
    final String notificationId;

    public DismissInternalNotificationEvent(String notificationId) {
        this.notificationId = notificationId;
    }
    public String getNotificationId() {
        return notificationId;
    }
    /**
     * Derives the id through NotificationService's removed-notification key, so it equals the key
     * that service builds for the same appliance.
     */
    public DismissInternalNotificationEvent(HomeAppliance2 appliance) {
        notificationId = NotificationService.buildRemovedNotificationKey(appliance);
    }
}
