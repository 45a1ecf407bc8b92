package com.telvivel.welvirix.hcpservice;

import com.telvivel.welvirix.hcpservice.protobuf.HomeApplianceConfiguration.ProtoHomeApplianceConfiguration;

/**
 * The complete configuration of a HomeAppliance, convertible to its proto form.
 */
public class HomeApplianceConfiguration {

    /**
     * All three contexts are required; toProto calls into each and throws on null.
     */
    private final EndDeviceContext endDeviceContext;
    private final HomeApplianceContext homeApplianceContext;
    private final ConnectionContext connectionContext;

    public HomeApplianceConfiguration(EndDeviceContext endDeviceContext, HomeApplianceContext homeApplianceContext, ConnectionContext connectionContext) {
        this.endDeviceContext = endDeviceContext;
        this.homeApplianceContext = homeApplianceContext;
        this.connectionContext = connectionContext;
    }

    public EndDeviceContext getEndDeviceContext() {
        return endDeviceContext;
    }

    public HomeApplianceContext getHomeApplianceContext() {
        return homeApplianceContext;
    }

    public ConnectionContext getConnectionContext() {
        return connectionContext;
    }

    /**
     * Builds the proto message from the three context protos; every context must be non-null.
     */
    protected ProtoHomeApplianceConfiguration toProto() {
      return ProtoHomeApplianceConfiguration.newBuilder()
              .setHomeApplianceContext(homeApplianceContext.toProto())
              .setConnectionContext(connectionContext.toProtoConnectionContext())
              .setEndDeviceContext(endDeviceContext.toProtoEndDeviceContext())
              .build();
    }

}
