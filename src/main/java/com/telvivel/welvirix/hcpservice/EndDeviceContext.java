/*
 * Immutable description of the client (name, identifier, version) that toProto turns into a
 * ProtoEndDeviceContext.
 */
package com.telvivel.welvirix.hcpservice;

import com.telvivel.welvirix.hcpservice.protobuf.EndDeviceContext.ProtoEndDeviceContext;

public class EndDeviceContext {

  private final String clientName;
  private final String clientIdentifier;
  private final String clientVersion;

  public EndDeviceContext(String clientName, String clientIdentifier, String clientVersion) {
    this.clientName = clientName;
    this.clientIdentifier = clientIdentifier;
    this.clientVersion = clientVersion;
  }

  protected ProtoEndDeviceContext toProto() {

    // Fields go straight to the protobuf setters with no null defaults, unlike
    // ConnectionContext.toProto, so every constructor argument must be non-null before toProto is
    // called.
    return ProtoEndDeviceContext.newBuilder()
        .setClientIdentifier(clientIdentifier)
        .setClientName(clientName)
        .setClientVersion(clientVersion)
        .build();
  }

  public String getCliendIdentifier() {
    return clientIdentifier;
  }

  public String getClientName() {
    return clientName;
  }

  public String getClientVersion() {
    return clientVersion;
  }
}
