package com.telvivel.welvirix.hcpservice;

/**
 * Receives communication errors, each tagged with the appliance identifier.
 */
public interface HomeApplianceErrorListener {
    /**
     * Indicates an error related to a specific HomeAppliance.
     *
     * @param ha   The haIdentifier related to the error
     * @param error The communication error
     */
    public void communicationError(String ha, String error);

}
