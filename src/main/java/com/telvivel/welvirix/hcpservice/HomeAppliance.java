package com.telvivel.welvirix.hcpservice;

import java.net.URI;
import java.util.List;

import app.properties.ReadableProperty;

/**
 * Describes the actions and events which can happen at the home appliance.
 */
public interface HomeAppliance extends HomeApplianceActions {

    /**
     * Can be used to observe connection type changes.
     */
    ReadableProperty<ConnectionType> activeConnectionType();

    /**
     * Add a listener for device management events.
     *
     * @param deviceManagementListener to add
     */
    void addDeviceManagementListener(HomeApplianceDeviceManagementListener deviceManagementListener);

    /**
     * Adds a listener for home appliance errors.
     *
     * @param errorListener to add
     */
    void addErrorListener(HomeApplianceErrorListener errorListener);

    /**
     * Adds a listener for pairing interface events.
     *
     * @param pairingListener to add
     */
    void addPairingListener(HomeAppliancePairingListener pairingListener);

    /**
     * Adds a listener for SAP interface events.
     *
     * @param sapListener to add
     */
    void addSAPListener(HomeApplianceSAPListener sapListener);

    /**
     * Switch the connection type.
     *
     * @param connectionType target for switching the connection type
     */
    void changeConnectionType(ConnectionType connectionType);

    /**
     * Takes the new local address as a URI.
     */
    void changeLocalAddress(URI connectionAddress);

    /**
     * Can be used to observe the basic communication information.
     *
     * @return observed property
     */
    ReadableProperty<COMBasicInfo> comInfo();

    /**
     * Starts the connection procedure.
     */
    void connect();

    /**
     * Can be used to observe the HCA connection.
     *
     * @return observed property, true when connected to HCA
     */
    ReadableProperty<Boolean> connectedToHCA();

    /**
     * Observable connection error. Read it together with connectionState() to tell why a
     * connection failed.
     */
    ReadableProperty<ConnectionError> connectionError();

    /**
     * Can be used to observe the connection state of this {@link HomeAppliance}.
     *
     * @return observed property
     */
    ReadableProperty<ConnectionState> connectionState();

    /**
     * Can be used to observe the requested connection type.
     */
    ReadableProperty<ConnectionType> connectionType();

    /**
     * Deregister another home appliance, which was paired previously.
     *
     * @param identifier of home appliance to deregister
     */
    boolean deregisterPairedHomeAppliance(String identifier);

    /**
     * Disconnect from home appliance.
     */
    void disconnect();

    /**
     * Current error state of the home appliance. May change if new errors occur.
     *
     * @return observed {@link ReadableProperty}
     */
    ReadableProperty<ErrorState> errorState();

    /**
     * Get the configuration information for this home appliance.
     *
     * @return configuration object
     */
    HomeApplianceConfiguration getHomeApplianceConfiguration();

    /**
     * Get the description information for this home appliance.
     *
     * @return description object
     */
    HomeApplianceDescription getHomeApplianceDescription();

    /**
     * Programs for the given uid string. hasPrograms takes the same uid string.
     */
    List<ProgramDescription> getPrograms(String uidString);

    boolean hasPrograms(String uidString);

    boolean isExtendedNetworkSettingSupported();

    /**
     * The return type is Object, so callers must cast to the type they expect for that key.
     */
    Object parsedValueFromJSONForKey(String json, String key);

    /**
     * Provides a one-time token.
     *
     * @param token to provide
     */
    boolean provideOneTimeToken(String token);

    /**
     * Start reconnect.
     */
    void reconnect();

    /**
     * Takes no arguments and returns nothing, so the call itself is the only signal.
     */
    void registrationPerformed();

    /**
     * Remove a device management listener.
     *
     * @param deviceManagementListener to remove
     */
    void removeDeviceManagementListener(HomeApplianceDeviceManagementListener deviceManagementListener);

    /**
     * Remove error listener.
     *
     * @param errorListener to be removed
     */
    void removeErrorListener(HomeApplianceErrorListener errorListener);

    /**
     * Remove pairing listener.
     *
     * @param pairingListener to be removed
     */
    void removePairingListener(HomeAppliancePairingListener pairingListener);

    /**
     * Removes a SAP listener.
     *
     * @param sapListener to remove
     */
    void removeSAPListener(HomeApplianceSAPListener sapListener);

    /**
     * Observable service state, separate from connectionState().
     */
    ReadableProperty<ServiceState> serviceState();

    /**
     * Sets the WIFI settings.
     *
     * @param wiFiNetworksSetting list of wifi settings
     */
    boolean setWifiSettings(final List<WifiSettings> wiFiNetworksSetting);

    /**
     * Shuts down the home appliance.
     */
    void shutdown();

    /**
     * Returns nothing, unlike startPairingOtherHomeAppliance, which reports a boolean result.
     */
    void startPairing();

    /**
     * The other appliance is named by its identifier string, and the result tells whether starting
     * succeeded.
     */
    boolean startPairingOtherHomeAppliance(String applianceIdentifier);

    /**
     * Takes the current mDNS addresses as an array of strings.
     */
    void updateMdnsAddresses(String[] mdnsAddresses);
}
