/*
 * Supplies non-null fallbacks: the production backend environment and the automatic region.
 */
package com.telvivel.welvirix.app.services.localization.settings;

import androidx.annotation.NonNull;

public class LocalizationDefaults {

    @NonNull
    public BackendType getDefaultEnvironment() {
        return BackendType.PRODUCTION;
    }

    @NonNull
    RegionSettings.Region2 getDefaultRegion() {
        return RegionSettings.Region2.AUTO;
    }

}
