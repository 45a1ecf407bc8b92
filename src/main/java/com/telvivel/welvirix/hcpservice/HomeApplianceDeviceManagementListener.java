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

    /**
     * A connection to the appliance was established: the requested and the active connection type,
     * and the appliance's physical address (empty when unknown). Listeners that do not track
     * connections need not override it.
     */
    default void connectionEstablished(ConnectionType connectionType, ConnectionType activeConnectionType, String physicalId) {
    }
}
