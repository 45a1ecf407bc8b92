/*
 * Immutable pair of flags fixed at construction: whether the app is supported and whether an
 * update is available, each read on its own.
 */
package com.telvivel.welvirix.app.services.rest.data;

public class CompatibilityData {
    private boolean appSupported;
    private boolean appUpdateAvailable;

    public CompatibilityData(boolean appSupported, boolean appUpdateAvailable) {
        this.appSupported = appSupported;
        this.appUpdateAvailable = appUpdateAvailable;
    }

    public boolean isAppSupported() {
        return this.appSupported;
    }

    public boolean isAppUpdateAvailable() {
        return this.appUpdateAvailable;
    }
}
