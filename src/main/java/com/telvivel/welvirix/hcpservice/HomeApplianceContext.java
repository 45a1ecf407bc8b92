/*
 * Holds the data that identifies one appliance: its identifier, two XML documents, a group, a
 * scenario and two key lists. toProto converts it into a protobuf message. Fields are assigned
 * once in the constructor and only read afterwards. The getters return the stored list references,
 * so changes to those lists are visible through this object.
 */
package com.telvivel.welvirix.hcpservice;

import com.telvivel.welvirix.hcpservice.protobuf.HomeApplianceContext.ProtoHomeApplianceContext;

import java.util.List;

/**
 * Information needed to identify a particular HomeAppliance
 */
public class HomeApplianceContext {

    private final String haIdentifier;
    private final String featureMappingXML;
    private final String deviceDescriptionXML;
    private final HomeApplianceGroup group;
    private final Scenario scenario;
    private final List<String> requiredKeys;
    private final List<String> maximallyAllowedOptionKeys;

    public HomeApplianceContext(String haIdentifier, String featureMappingXML, String deviceDescriptionXML, HomeApplianceGroup group, Scenario scenario, List<String> requiredKeys, List<String> maximallyAllowedOptionKeys) {
        this.haIdentifier = haIdentifier;
        // A null XML is stored as the empty string, because the protobuf builder setters used in
        // toProto throw on null.
        this.featureMappingXML = featureMappingXML == null ? "" : featureMappingXML;
        this.deviceDescriptionXML = deviceDescriptionXML == null ? "" : deviceDescriptionXML;
        this.group = group;
        this.scenario = scenario;
        this.requiredKeys = requiredKeys;
        this.maximallyAllowedOptionKeys = maximallyAllowedOptionKeys;
    }

    public String getHaIdentifier() {
        return haIdentifier;
    }

    public String getFeatureMappingXML() {
        return featureMappingXML;
    }

    public String getDeviceDescriptionXML() {
        return deviceDescriptionXML;
    }

    /**
     * @return {@link HomeApplianceGroup} of the {@link HomeAppliance}.
     */
    public HomeApplianceGroup getGroup() {
        return group;
    }

    /**
     * @return {@link Scenario} of the {@link HomeAppliance}
     */
    public Scenario getScenario() {
        return scenario;
    }

    public List<String> getRequiredKeys() {
        return requiredKeys;
    }

    public List<String> getMaximallyAllowedOptionKeys() {
        return maximallyAllowedOptionKeys;
    }

    /**
     * Only the two XML fields are null-guarded, so the identifier, group, scenario and both lists
     * must be non-null when this runs. For example, a null group throws at group.toProto() before
     * build. The protobuf addAll calls also reject lists that contain null elements.
     */
    protected ProtoHomeApplianceContext toProto() {
        return ProtoHomeApplianceContext.newBuilder()
                .setDeviceDescriptionXML(deviceDescriptionXML)
                .setFeatureMappingXML(featureMappingXML)
                .setGroup(group.toProto())
                .setHaIdentifier(haIdentifier)
                .setScenario(scenario.toProto())
                .addAllRequiredKeys(requiredKeys)
                .addAllMaximallyAllowedOptionKeys(maximallyAllowedOptionKeys)
                .build();
    }


}
