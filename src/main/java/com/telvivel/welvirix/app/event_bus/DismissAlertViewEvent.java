/*
 * Asks BaseActivity, on the main thread, to dismiss the alert identified by the given id.
 */
package com.telvivel.welvirix.app.event_bus;

public class DismissAlertViewEvent implements com.telvivel.welvirix.app.event_bus.Event2 {
    private final String alertId;

    public DismissAlertViewEvent(String alertId) {
        this.alertId = alertId;
    }

    public String getAlertId() {
        return alertId;
    }
}
