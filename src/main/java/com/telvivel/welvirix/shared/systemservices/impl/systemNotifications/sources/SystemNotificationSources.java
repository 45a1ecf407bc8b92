/*
 * Empty final class with no members beyond the implicit constructor.
 */
package com.telvivel.welvirix.shared.systemservices.impl.systemNotifications.sources;

public final class SystemNotificationSources {
}
