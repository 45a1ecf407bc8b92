/*
 * Public pairing callback whose completion results arrive as typed objects, not raw integer codes.
 */
package com.telvivel.welvirix.hcpservice;

public interface HomeAppliancePairingListener {
    void pairedHomeAppliance(String haId, String salt);

    void btSecuritySetupCompleted(BTSecurityCompletedResult result);

    void hubCycleCompleted(HCAHubConnectionResult hcaHubConnectionResult);

    void pairingCompleted(PairingCompletedResult result);

    void requestOneTimeToken();
}
