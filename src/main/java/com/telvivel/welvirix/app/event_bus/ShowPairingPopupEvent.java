package com.telvivel.welvirix.app.event_bus;

import androidx.annotation.NonNull;

import com.telvivel.welvirix.hcpservice.HomeApplianceDiscoveryResult;

/**
 * Requests the pairing popup for a discovered appliance.
 */
public class ShowPairingPopupEvent implements Event2 {

    @NonNull
    private final HomeApplianceDiscoveryResult discoveryResult;

    /**
     * The result is required to be non-null. BaseActivity receives this event on the main thread.
     */
    public ShowPairingPopupEvent(@NonNull HomeApplianceDiscoveryResult discoveryResult) {
        this.discoveryResult = discoveryResult;
    }

    /**
     * @return object containing the details of the appliance that shall be paired.
     */
    @NonNull
    public HomeApplianceDiscoveryResult getDiscoveryResult() {
        return discoveryResult;
    }
}
