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
  default void setWifiCompleted() {
  }

  /**
   * Called with the appliance's result for the Wi-Fi settings it was sent. Listeners that do not
   * read the result get the plain callback above.
   */
  default void setWifiCompleted(WiFiRegistrationResult result) {
    setWifiCompleted();
  }
}
