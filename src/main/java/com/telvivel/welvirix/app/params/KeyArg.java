/*
 * Holds a string key as a Param, given either directly or derived from an appliance.
 */
package com.telvivel.welvirix.app.params;

import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.notification.NotificationManager2;

public class KeyArg implements Param {

    final String key;

    public KeyArg(String key) {
        this.key = key;
    }

    /**
     * The key is the result of NotificationManager2.buildApplianceRemovedId for prilaBex, not a
     * string supplied by the caller.
     */
    public KeyArg(HomeAppliance2 prilaBex) {
        this.key = NotificationManager2.buildApplianceRemovedId(prilaBex);
    }

    public String getKey() {
        return key;
    }
}
