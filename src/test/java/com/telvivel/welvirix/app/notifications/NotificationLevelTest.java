/*
 * Checks NotificationLevel's two mappings: fromHcpLevel, from the service library's level enum,
 * and fromString, from text.
 */
package com.telvivel.welvirix.app.notifications;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Push and history notifications are ranked by the app level that these mappings give. */
public class NotificationLevelTest {

    @Test
    public void serverLevelsMapToAppLevels() {
        // The server's ALERT level maps to the app's CRITICAL, not to a level of the same name.
        assertEquals(NotificationLevel.CRITICAL,
                NotificationLevel.fromHcpLevel(com.telvivel.welvirix.hcpservice.NotificationLevel.ALERT));
        assertEquals(NotificationLevel.WARNING,
                NotificationLevel.fromHcpLevel(com.telvivel.welvirix.hcpservice.NotificationLevel.WARNING));
        // A missing server level falls back to INFO instead of throwing.
        assertEquals(NotificationLevel.INFO, NotificationLevel.fromHcpLevel(null));
        // The lower-case text alert yields CRITICAL, and text that matches no level yields INFO.
        assertEquals(NotificationLevel.CRITICAL, NotificationLevel.fromString("alert"));
        assertEquals(NotificationLevel.INFO, NotificationLevel.fromString("unknown"));
    }
}
