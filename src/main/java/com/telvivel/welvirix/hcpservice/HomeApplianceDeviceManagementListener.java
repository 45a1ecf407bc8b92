package com.telvivel.welvirix.hcpservice;

/**
 * Callbacks for device-management outcomes.
 */
public interface HomeApplianceDeviceManagementListener {
    void assistedPairingCompleted();

    void deregisterCompleted();

    /**
     * Called when a registration has to be removed.
     */
    void deleteRegistration();
}
