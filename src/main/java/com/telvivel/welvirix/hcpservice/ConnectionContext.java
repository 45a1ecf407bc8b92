/*
 * Holds connection settings: a local address kept in an observable property, AES key and IV
 * strings, pairing port, HCA hub and TLS flag, and serializes them to ProtoConnectionContext
 * through toProto. Plain setters change the other fields at once, but setLocalAddress defers the
 * property update to the Android main thread, so readers of localAddress see the new value only
 * after the posted task runs.
 */
package com.telvivel.welvirix.hcpservice;

import android.os.Handler;
import android.os.Looper;

import com.telvivel.welvirix.hcpservice.logger.Logger;
import com.telvivel.welvirix.hcpservice.logger.LoggerKt;
import com.telvivel.welvirix.hcpservice.protobuf.ConnectionContext.ProtoConnectionContext;

import java.net.URI;

import app.properties.BaseProperty;
import app.properties.ReadableProperty;
import app.properties.ValueProperty;

public class ConnectionContext {
  private static final Logger logger = LoggerKt.getLogger(ConnectionContext.class);

  public final ReadableProperty<URI> localAddress;

  private final BaseProperty<URI> localAddressSource = ValueProperty.create();
  private String aesKey;
  private String aesIv;
  /**
   * The default 443 remains only with the four-argument constructor; the six-argument one
   * overwrites it.
   */
  private int pairingPort = 443;
  private HCAHub hcaHub = HCAHub.NONE;
  private boolean tlsConnection = false;

  public ConnectionContext(
      URI localAddress,
      String aesKey,
      String aesIv,
      int pairingPort,
      HCAHub hcaHub,
      boolean tlsConnection) {
    this.localAddressSource.set(localAddress);
    this.localAddress = this.localAddressSource;
    this.aesIv = aesIv;
    this.aesKey = aesKey;
    this.pairingPort = pairingPort;
    this.hcaHub = hcaHub;
    this.tlsConnection = tlsConnection;
  }

  public ConnectionContext(URI localAddress, String aesKey, String aesIv, boolean tlsConnection) {
    this.localAddressSource.set(localAddress);
    this.localAddress = this.localAddressSource;
    this.aesIv = aesIv;
    this.aesKey = aesKey;
    this.tlsConnection = tlsConnection;
  }

  protected ProtoConnectionContext toProto() {
    // Null key, IV or address become empty strings and port 0 because protobuf builder setters
    // reject null; a URI without an explicit port gives getPort() of -1, which is sent unchanged.
    return ProtoConnectionContext.newBuilder()
        .setAesIv(aesIv != null ? aesIv : "")
        .setAesKey(aesKey != null ? aesKey : "")
        .setLocalAddress(localAddress.get() != null ? localAddress.get().getHost() : "")
        .setLocalPort(localAddress.get() != null ? localAddress.get().getPort() : 0)
        .setPairingPort(pairingPort)
        .setHcaHub(hcaHub.getValue())
        .setTlsEnabled(tlsConnection)
        .build();
  }

  public String getAesIv() {
    return aesIv;
  }

  public String getAesKey() {
    return aesKey;
  }

  public HCAHub getHcaHub() {
    return hcaHub;
  }

  public int getPairingPort() {
    return pairingPort;
  }

  public boolean isTlsConnection() {
    return tlsConnection;
  }

  public void setAesIv(String aesIv) {
    this.aesIv = aesIv;
  }

  public void setAesKey(String aesKey) {
    this.aesKey = aesKey;
  }

  public void setHcaHub(HCAHub hcaHub) {
    this.hcaHub = hcaHub;
  }

  public void setLocalAddress(final URI address) {
    // Skips posting only when the very same URI instance is already stored; this check reads the
    // property on the calling thread.
    if (localAddress.get() == address) {
      return;
    }

    new Handler(Looper.getMainLooper())
        .post(
            new Runnable() {
              @Override
              public void run() {
                getLogger()
                    .trace(
                        "Local IP address changed to {}", HashingUtilsKt.getSha256Hash(address));
                // Writes through the static accessor to the backing writable property, because
                // localAddress is exposed only as a ReadableProperty.
                getLocalAddressSource(ConnectionContext.this).set(address);
              }
            });
  }

  public void setPairingPort(int pairingPort) {
    this.pairingPort = pairingPort;
  }

  public void setTlsConnection(boolean tlsConnection) {
    this.tlsConnection = tlsConnection;
  }

  static BaseProperty getLocalAddressSource(ConnectionContext connectionContext) {
    return connectionContext.localAddressSource;
  }

  static Logger getLogger() {
    return logger;
  }
}
