package com.telvivel.welvirix.app.services.rest.data;

/**
 * The backend's answer when a smart device (the push registration of this device) is looked up:
 * the id of the resource it is stored under, null when the response holds none.
 */
public class SmartDeviceResponse {

    private String resourceId;

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }
}
