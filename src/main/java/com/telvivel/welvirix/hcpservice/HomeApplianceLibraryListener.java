/*
 * Receives events from the native HomeAppliance core. HomeApplianceLibraryCommunicator hands an
 * implementation of it to initHomeAppliance. The interface is package-private and carries raw
 * ints, strings and byte arrays, not typed results. Unused warnings are suppressed for it.
 */
package com.telvivel.welvirix.hcpservice;

@SuppressWarnings("unused")
interface HomeApplianceLibraryListener {
    void entitiesChanged(byte[] entityData);

    void pairedHAsChanged(byte[] haData);

    void pairableGroupsChanged(final byte[] groupData);

    void pairableIdentifiersChanged(final byte[] listData);

    void paired(String haId, String salt);

    void connectionEstablished(int protocolState, int version, String vabCode);

    void pairingCompleted(int pairingResult);

    void assistedPairingCompleted();

    void errorStateChanged(int localError);

    void deregisterCompleted();

    void stateChanged(int stateType);

    void requestOneTimeToken();

    void connectionStateChanged(int connectionSubscriptionState);

    void setWifiCompleted(int wifiSettingsStatus);

    void networkInformationChanged(byte[] networkInformationData);

    void connectedToHCAChanged(boolean isConnected);

    void btSecuritySetupCompleted(int btSecurityErrorStatus);

    void hubCycleCompleted(int hcaHubConnectionError);

    void deleteRegistration();

    void localIPChanged(String localIp);

    void connectionErrorChanged(int connectionError);

    void communicationError(String errorCode, String errorMessage);

    void updateHomeApplianceDescription(byte[] haDataEntity);

    void activeConnectionTypeChanged(int activeConnectionType);

    void connectionTypeChanged(int connectionType);
}
