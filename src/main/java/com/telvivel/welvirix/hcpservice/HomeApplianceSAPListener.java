package com.telvivel.welvirix.hcpservice;

/**
 *
 * This is the listener interface for all SAP(Simple AP) related interface calls on a home appliance.
 *
 */
public interface HomeApplianceSAPListener {
  /**
   * Called when the Wi-Fi settings sent to the appliance have been applied.
   */
  void setWifiCompleted();
}
