/*
 * Lists the connection scenarios for a home appliance and converts each to its protobuf
 * counterpart. Every constant has its own case, so the logging default branch runs only if a
 * constant is added without a matching case. In that case the conversion still returns the
 * undefined proto scenario instead of throwing, and it writes an error to the log.
 */
package com.telvivel.welvirix.hcpservice;

import com.telvivel.welvirix.hcpservice.logger.Logger;
import com.telvivel.welvirix.hcpservice.logger.LoggerKt;
import com.telvivel.welvirix.hcpservice.protobuf.HomeApplianceContext.ProtoHomeApplianceContext;

public enum Scenario {
    UNDEFINED, REMOTE_OPERATION, CREDENTIALS_EXCHANGE, SOFT_ACCESS_POINT, DEMO, TESTING, BLUETOOTH_PAIRING_SMM, BLUETOOTH_PAIRING_BTM, OTHER;

    private static final Logger logger = LoggerKt.getLogger(HomeApplianceImpl.class);

    /**
     * Instance method, so it is called on a constant, for example DEMO.toProto(), which returns
     * PROTO_SCENARIO_DEMO.
     */
    protected ProtoHomeApplianceContext.ProtoScenario toProto() {
        switch (this) {
            case UNDEFINED:
                return ProtoHomeApplianceContext.ProtoScenario.PROTO_SCENARIO_UNDEFINED;
            case REMOTE_OPERATION:
                return ProtoHomeApplianceContext.ProtoScenario.PROTO_SCENARIO_REMOTE_OPERATION;
            case CREDENTIALS_EXCHANGE:
                return ProtoHomeApplianceContext.ProtoScenario.PROTO_SCENARIO_CREDENTIALS_EXCHANGE;
            case SOFT_ACCESS_POINT:
                return ProtoHomeApplianceContext.ProtoScenario.PROTO_SCENARIO_SOFT_ACCESS_POINT;
            case DEMO:
                return ProtoHomeApplianceContext.ProtoScenario.PROTO_SCENARIO_DEMO;
            case TESTING:
                return ProtoHomeApplianceContext.ProtoScenario.PROTO_SCENARIO_TESTING;
            case BLUETOOTH_PAIRING_SMM:
                return ProtoHomeApplianceContext.ProtoScenario.PROTO_SCENARIO_BLUETOOTH_PAIRING_SMM;
            case BLUETOOTH_PAIRING_BTM:
                return ProtoHomeApplianceContext.ProtoScenario.PROTO_SCENARIO_BLUETOOTH_PAIRING_BTM;
            case OTHER:
                return ProtoHomeApplianceContext.ProtoScenario.PROTO_SCENARIO_OTHER;
            default:
                logger.error("Could not properly match scenario to proto scenario, this is a critical internal error");
                return ProtoHomeApplianceContext.ProtoScenario.PROTO_SCENARIO_UNDEFINED;
        }
    }
}
