/*
 * Carries the removed appliance to NotificationService, whose handler the index runs on a
 * background thread.
 */
package com.telvivel.welvirix.app.event_bus;

import com.telvivel.welvirix.app.model.dao.HomeAppliance2;

public class ApplianceDeletedEvent implements Event2 {
    private final HomeAppliance2 appliance;

    public ApplianceDeletedEvent(HomeAppliance2 appliance) {
        this.appliance = appliance;
    }

    public HomeAppliance2 getAppliance() {
        return appliance;
    }
}
