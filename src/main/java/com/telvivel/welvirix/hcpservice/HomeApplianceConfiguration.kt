package com.telvivel.welvirix.hcpservice

import com.telvivel.welvirix.hcpservice.protobuf.HomeApplianceConfiguration.ProtoHomeApplianceConfiguration

/**
 * Holds the contexts a configuration is built from; only connectionContext is optional.
 */
class HomeApplianceConfiguration(
    val endDeviceContext: EndDeviceContext,
    val homeApplianceContext: HomeApplianceContext,
    val connectionContext: ConnectionContext?
) {

    /**
     * Rebuilt from the three contexts on every read, so nothing is cached and later context
     * changes show up.
     */
    val protoHomeApplianceConfiguration: ProtoHomeApplianceConfiguration
        get() {
            // Create a new builder buffer, Configure the ProtoHomeApplianceConfiguration
            val protoHomeApplianceConfigurationBuiBuilder =
                ProtoHomeApplianceConfiguration.newBuilder()
            protoHomeApplianceConfigurationBuiBuilder.homeApplianceContext =
                homeApplianceContext.toProto()
            // The builder rejects null, so an absent connection context leaves the field unset.
            connectionContext?.let {
                protoHomeApplianceConfigurationBuiBuilder.connectionContext = it.toProto()
            }
            protoHomeApplianceConfigurationBuiBuilder.endDeviceContext = endDeviceContext.toProto()

            // Generate the ProtoHomeApplianceConfiguration
            return protoHomeApplianceConfigurationBuiBuilder.build()
        }

    /**
     * The proto form of this configuration; the same as protoHomeApplianceConfiguration.
     */
    fun toProto(): ProtoHomeApplianceConfiguration = protoHomeApplianceConfiguration

}
