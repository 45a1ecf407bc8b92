package com.telvivel.welvirix.app.services.localization.settings;

import android.support.annotation.af;

public class LocalizationDefaults {

    /**
     * Production is the default backend for a fresh install.
     */
    @af
    public BackendType getDefaultEnvironment() {
        return BackendType.PRODUCTION;
    }

    /**
     * AUTO is the default region.
     */
    @af
    RegionSettings.Region2 getDefaultRegion() {
        return RegionSettings.Region2.AUTO;
    }

}
