/*
 * Java side of a JNI bridge to the native HCPService library: the constructor registers a
 * CommunicationProxyLibraryListener with native code, and the other methods are native entry
 * points. They pass Bluetooth channel events (connect, disconnect, receive, error) in, push
 * tokens, addresses, security levels, certificate chains, feature toggles, timezone data and demo
 * settings in, and read several of these back. The static natives act on the library as a whole;
 * init is only called from the constructor, and only when the inherited loaded flag is true.
 */
package com.telvivel.welvirix.hcpservice;

import com.telvivel.welvirix.hcpservice.logger.LoggerKt;

public class CommunicationProxyLibraryCommunicator extends LibraryCommunicator {

  /**
   * Initializes the native library with the given listener, provided the native library was
   * loaded.
   */
  protected CommunicationProxyLibraryCommunicator(CommunicationProxyLibraryListener listener) {
    // Reads the loaded flag inherited from LibraryCommunicator; when it is false the constructor
    // logs an error and returns, so init is never called for this instance.
    boolean libraryLoaded = loaded;
    if (!libraryLoaded) {
      LoggerKt.getLogger(CommunicationProxyLibraryCommunicator.class)
          .error("native HCPService library failed to load");
      return;
    }
    init(listener);
  }

  protected static native String getCoreVersion();

  protected static native String getDependenciesVersion();

  protected static native void generateCrash();

  /** Destroys the communication infrastructure of the native library. */
  protected static native void destroyCommunicationInfrastructure();

  /**
   * Native method for Communication Proxy Library initialization
   *
   * @param listener Receives the callbacks of the native library
   */
  private native void init(CommunicationProxyLibraryListener listener);

  protected native void btChannelDidConnect(String btAddress);

  protected native void btChannelDidDisconnect(String btAddress);

  protected native void btChannelDidReceive(String btAddress, String message);

  protected native void btChannelError(String btAddress, String errorMessage);

  protected native void updateAuthToken(String authToken);

  /**
   * Besides the primary address and port, takes a fallback address type string and an array of
   * fallback addresses in one call.
   */
  protected native void changeHCAAddress(
      String address, int port, String fallbackAddressType, String[] fallbackAddresses);

  /**
   * Security levels cross the boundary as plain ints, read and written through matching getter and
   * setter pairs.
   */
  protected native int getBtSecurityLevel();

  protected native void setBtSecurityLevel(int btSecurityLevel);

  /**
   * Certificate chains are exchanged as raw byte arrays in both directions; the Smm trust and
   * sub-root certificates below follow the same pattern.
   */
  protected native byte[] getHomeApplianceCertificateChain();

  protected native void setHomeApplianceCertificateChain(byte[] homeApplianceCertificateChain);

  protected native byte[] getHCACertificateChain();

  protected native void setHCACertificateChain(byte[] hcaCertificateChain);

  protected native int getSecurityLevel();

  protected native void setSecurityLevel(int securityLevel);

  protected native boolean getForceTokenPairing();

  protected native void setForceTokenPairing(boolean forceTokenPairing);

  protected native String getHCAAddress();

  protected native boolean getUseDevCertificates();

  protected native void setPersistentApplianceConnection(
      boolean enablePersistentApplianceConnection);

  protected native boolean persistentApplianceConnection();

  protected native void setPersistentHCAConnection(boolean enablePersistentHCAConnection);

  protected native boolean persistentHCAConnection();

  protected native void assignChainsToExistingEndpoints();

  /**
   * Feature toggles are addressed one at a time by string key here, while setEnabledFeatureToggles
   * passes a whole array of names at once.
   */
  protected native boolean getFeatureToggleState(String keyString);

  protected native void updateFeatureToggleState(String keyString, boolean enabledState);

  protected native void deactivateNotification(String serialNotification);

  protected native void confirmNotification(String notificationId);

  protected native void setUseDevCertificates(boolean useDevCertificates);

  protected native void setTimezoneDatabase(String timezoneDatabase);

  protected native void setTreatmentSetting(int treatmentSetting);

  protected native void setEnabledFeatureToggles(String[] features);

  /**
   * Generic demo attributes go in as one joined string, whereas the dynamically changeable demo
   * key values are set and read as a byte array.
   */
  protected native void setGenericDemoAttributes(String gdaJoinedConfig);

  protected native byte[] dynamicallyChangeableDemoKeyValues();

  protected native void setDynamicallyChangeableDemoKeyValues(byte[] dcdkvJoinedConfig);

  protected native byte[] getSmmProdCaTrustCertificate();

  protected native void setSmmProdCaTrustCertificate(byte[] trustCertificate);

  protected native byte[] getSmmDevCaTrustCertificate();

  protected native void setSmmDevCaTrustCertificate(byte[] caTrustCertificate);

  protected native byte[] getSmmSubRootCertificate();

  protected native void setSmmSubRootCertificate(byte[] subRootCertificate);
}
