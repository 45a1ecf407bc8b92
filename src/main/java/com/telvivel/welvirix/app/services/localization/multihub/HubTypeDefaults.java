/*
 * Supplies the fallback types: the VALIDATION backend type in simulator mode and PRODUCTION
 * otherwise, and the China region when beta features are on, Europe otherwise.
 */
package com.telvivel.welvirix.app.services.localization.multihub;

import static com.telvivel.welvirix.app.services.localization.multihub.HubRegion.HubRegionType.REU;
import static com.telvivel.welvirix.app.services.localization.multihub.HubRegion.HubRegionType.RGC;

import androidx.annotation.NonNull;

import com.telvivel.welvirix.app.services.localization.multihub.HubRegion.HubRegionType;
import com.telvivel.welvirix.app.utils.DefaultAppFeatureFlags;

public class HubTypeDefaults {

	@NonNull
    public HubBackendType getDefaultBackendType() {
		final HubBackendType defaultType = HubBackendType.PRODUCTION;
		return DefaultAppFeatureFlags.INSTANCE.isSimulatorMode() ? HubBackendType.VALIDATION : defaultType;
	}

    @NonNull
    HubRegionType getDefaultRegionType() {
        // Package-private; DefaultHubManager uses it when settings hold no region and when a
        // country matches no region.
        return DefaultAppFeatureFlags.INSTANCE.isBetaFeatureEnabled() ? RGC : REU;
    }
}
