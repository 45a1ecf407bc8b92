/*
 * Three outcomes a provider reports when it checks whether its notification service can be used.
 */
package com.telvivel.welvirix.app.services.remote_notifications;

public enum AvailabilityStatus {
    AVAILABLE, OUTDATED, NOT_AVAILABLE
}
