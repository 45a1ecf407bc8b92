// Stand-in for: the native side of hcpservice/HomeApplianceLibraryCommunicator (libHCPService's
// per-appliance core: data model, connection, properties, programs, commands). A Robolectric
// shadow, tests only. Each core instance serves the appliance that the configuration names (from
// StandInAppliances); it reports the data model, the connection and every property change to the
// HomeApplianceLibraryListener from the library's own thread, and keeps what the app sets. A demo
// appliance starts from the app's generic demo attributes; the time zones offered are those of
// the time zone database the app hands the library.
package com.telvivel.welvirix.hcpservice;

import com.telvivel.welvirix.hcpservice.converter.Converter;
import com.telvivel.welvirix.hcpservice.converter.ConverterFactory;
import com.telvivel.welvirix.hcpservice.protobuf.EntityChangeContext.ProtoEntityChanges.ProtoEntityChangeContext;
import com.telvivel.welvirix.hcpservice.protobuf.EntityChangeContext.ProtoEntityChanges;
import com.telvivel.welvirix.hcpservice.protobuf.EntityChangeContext.ProtoEntityChanges.ProtoEntityChangeContext.ProtoEntitySubclass;
import com.telvivel.welvirix.hcpservice.protobuf.HomeApplianceConfiguration.ProtoHomeApplianceConfiguration;
import com.telvivel.welvirix.hcpservice.protobuf.HomeApplianceDescription.ProtoHomeApplianceDescription;
import com.telvivel.welvirix.hcpservice.protobuf.Lists;
import com.telvivel.welvirix.hcpservice.protobuf.PairedHomeAppliance.ProtoPairedHomeAppliance;
import com.telvivel.welvirix.hcpservice.protobuf.Property.ProtoProperty;
import com.telvivel.welvirix.hcpservice.protobuf.PropertyValueMap;
import com.telvivel.welvirix.hcpservice.protobuf.Value.ProtoValue;
import com.telvivel.welvirix.hcpservice.protobuf.ValueType.ProtoValueType;
import com.google.protobuf.InvalidProtocolBufferException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

@Implements(HomeApplianceLibraryCommunicator.class)
public class ShadowHomeApplianceLibraryCommunicator {

    /** One native core: the appliance it serves and the listener it reports to. */
    private static final class Core {
        volatile HomeApplianceLibraryListener listener;
        volatile StandInAppliances.Appliance appliance;
        volatile byte[] wifiSettings = com.telvivel.welvirix.hcpservice.protobuf.WifiSettings.ProtoAllWifiSettings
                .getDefaultInstance().toByteArray();
        volatile String localIp;
        volatile String[] mdnsIps = new String[0];
    }

    private static final AtomicLong nextPointer = new AtomicLong(0x5000);
    private static final Map<Long, Core> cores = new ConcurrentHashMap<>();

    @Resetter
    public static void reset() {
        cores.clear();
    }

    private static Core core(long pointer) {
        return cores.get(pointer);
    }

    private static void report(Core core, java.util.function.Consumer<HomeApplianceLibraryListener> callback) {
        final HomeApplianceLibraryListener target = core == null ? null : core.listener;
        if (target != null) {
            StandInAppliances.post(() -> callback.accept(target));
        }
    }

    private static byte[] changes(List<ProtoProperty> properties) {
        ProtoEntityChanges.Builder changes = ProtoEntityChanges.newBuilder();
        for (ProtoProperty property : properties) {
            ProtoEntityChangeContext.Builder ctx = ProtoEntityChangeContext.newBuilder()
                    .setSubclass(ProtoEntitySubclass.PROTO_ENTITY_PROPERTY)
                    .setKey(property.getKey())
                    .setProperty(property)
                    .setValuetype(property.getValueType())
                    .setState(property.getState())
                    .setAvailable(property.getAvailable())
                    .setAccess(property.getAccess());
            if (property.hasValue()) {
                ctx.setValue(property.getValue());
            }
            changes.addChanges(ctx);
        }
        return changes.build().toByteArray();
    }

    @Implementation
    protected long getNewLibraryCommunicator() {
        long pointer = nextPointer.incrementAndGet();
        cores.put(pointer, new Core());
        return pointer;
    }

    @Implementation
    protected void initHomeAppliance(long pointer, HomeApplianceLibraryListener listener, byte[] configuration) {
        Core core = core(pointer);
        if (core == null) {
            return; // shut down before the init ran
        }
        core.listener = listener;
        com.telvivel.welvirix.hcpservice.protobuf.HomeApplianceContext.ProtoHomeApplianceContext context = null;
        try {
            context = ProtoHomeApplianceConfiguration.parseFrom(configuration).getHomeApplianceContext();
        } catch (InvalidProtocolBufferException e) {
            // reported as an error state below
        }
        final StandInAppliances.Appliance appliance = context == null ? null : StandInAppliances.get(context.getHaIdentifier());
        core.appliance = appliance;
        report(core, l -> l.stateChanged(ServiceState.INITIALIZING.ordinal()));
        if (appliance == null) {
            report(core, l -> l.stateChanged(ServiceState.ERROR.ordinal()));
            return;
        }
        if (context.getScenario() == com.telvivel.welvirix.hcpservice.protobuf.HomeApplianceContext.ProtoHomeApplianceContext.ProtoScenario.PROTO_SCENARIO_DEMO) {
            // A demo appliance starts from the generic demo attributes: each property it has takes
            // the value the attributes give for its key.
            synchronized (appliance) {
                ShadowCommunicationProxyLibraryCommunicator.demoAttributes().forEach((key, json) -> {
                    ProtoProperty property = appliance.properties.get(key);
                    if (property != null) {
                        appliance.properties.put(key, property.toBuilder().setValue(valueFromJson(property, json)).build());
                    }
                });
            }
        }
        final byte[] description = ProtoHomeApplianceDescription.newBuilder()
                .setBrand(com.telvivel.welvirix.hcpservice.protobuf.ProductBrand.ProtoProductBrand.forNumber(appliance.brand.getValue()))
                .setGroup(appliance.group.toProto())
                .setModel(appliance.model)
                .setDeviceDescriptionVersion("stand-in")
                .build().toByteArray();
        final byte[] model = changes(appliance.all());
        report(core, l -> l.updateHomeApplianceDescription(description));
        report(core, l -> l.entitiesChanged(model));
        report(core, l -> l.stateChanged(ServiceState.DATA_MODEL_AVAILABLE.ordinal()));
    }

    @Implementation
    protected void shutdown(long pointer) {
        Core core = cores.remove(pointer);
        if (core != null) {
            report(core, l -> l.stateChanged(ServiceState.SHUTDOWN.ordinal()));
        }
    }

    @Implementation
    protected void connect(long pointer) {
        Core core = core(pointer);
        if (core == null || core.appliance == null) {
            return;
        }
        core.appliance.connected = true;
        report(core, l -> l.connectionStateChanged(ConnectionState.CONNECTING.ordinal()));
        report(core, l -> l.stateChanged(ServiceState.INITIALIZED.ordinal()));
        report(core, l -> l.connectionStateChanged(ConnectionState.CONNECTED.ordinal()));
        report(core, l -> l.connectedToHCAChanged(true));
    }

    @Implementation
    protected void disconnect(long pointer) {
        Core core = core(pointer);
        if (core == null || core.appliance == null) {
            return;
        }
        core.appliance.connected = false;
        report(core, l -> l.connectionStateChanged(ConnectionState.DISCONNECTING.ordinal()));
        report(core, l -> l.connectionStateChanged(ConnectionState.DISCONNECTED.ordinal()));
        report(core, l -> l.connectedToHCAChanged(false));
    }

    @Implementation
    protected void reconnect(long pointer) {
        disconnect(pointer);
        connect(pointer);
    }

    @Implementation
    protected int getValueType(long pointer, String propertyKey) {
        Core core = core(pointer);
        ProtoProperty property = core == null || core.appliance == null ? null : core.appliance.get(propertyKey);
        return (property == null ? ProtoValueType.PROTO_VALUE_TYPE_UNDEFINED : property.getValueType()).getNumber();
    }

    private static boolean set(Core core, String key, ProtoValue value) {
        if (core == null || core.appliance == null || !core.appliance.connected) {
            return false;
        }
        ProtoProperty changed = core.appliance.set(key, value);
        if (changed == null) {
            return false;
        }
        final byte[] change = changes(Collections.singletonList(changed));
        report(core, l -> l.entitiesChanged(change));
        return true;
    }

    @Implementation
    protected boolean changeProperty(long pointer, String propertyUri, byte[] propertyData, String actorsUri, int connectionType) {
        try {
            return set(core(pointer), propertyUri, ProtoValue.parseFrom(propertyData));
        } catch (InvalidProtocolBufferException e) {
            return false;
        }
    }

    @Implementation
    protected boolean changeProperties(long pointer, byte[] entityData, String actorsUri, int connectionType) {
        try {
            boolean all = true;
            for (PropertyValueMap.ProtoPair pair : PropertyValueMap.ProtoPropertyValueMap.parseFrom(entityData).getPairList()) {
                all &= set(core(pointer), pair.getKey(), pair.getValue());
            }
            return all;
        } catch (InvalidProtocolBufferException e) {
            return false;
        }
    }

    @Implementation
    protected boolean updateProperty(long pointer, String propertyUri) {
        Core core = core(pointer);
        ProtoProperty property = core == null || core.appliance == null ? null : core.appliance.get(propertyUri);
        if (property == null) {
            return false;
        }
        final byte[] change = changes(Collections.singletonList(property));
        report(core, l -> l.entitiesChanged(change));
        return true;
    }

    @Implementation
    protected boolean executeCommand(long pointer, String commandUri, byte[] commandData, String actorsUri) {
        Core core = core(pointer);
        if (core == null || core.appliance == null || !core.appliance.connected) {
            return false;
        }
        synchronized (core.appliance) {
            core.appliance.executedCommands.add(commandUri);
        }
        return true;
    }

    @Implementation
    protected boolean selectProgram(long pointer, String programKey, byte[] optionsObject, int stage) {
        Core core = core(pointer);
        if (core == null || core.appliance == null || !core.appliance.connected) {
            return false;
        }
        core.appliance.selectedProgram = programKey;
        synchronized (core.appliance) {
            core.appliance.programOptions.put(programKey, optionsObject);
        }
        return true;
    }

    @Implementation
    protected boolean startProgram(long pointer, String programKey, byte[] optionsObject, int stage) {
        if (!selectProgram(pointer, programKey, optionsObject, stage)) {
            return false;
        }
        core(pointer).appliance.activeProgram = programKey;
        return true;
    }

    @Implementation
    protected boolean hasPrograms(long pointer, String actorsUri) {
        return false; // the stand-in appliances describe no programs
    }

    @Implementation
    protected byte[] getPrograms(long pointer, String actorsUri) {
        return Lists.ProtoLists.getDefaultInstance().toByteArray();
    }

    @Implementation
    protected byte[] parsedValueFromJSONForKey(long pointer, String valueTypeKey, String dataBytes) {
        Core core = core(pointer);
        return valueFromJson(core == null || core.appliance == null ? null : core.appliance.get(valueTypeKey), dataBytes).toByteArray();
    }

    /** A value in JSON (true, a number, "text") as the property's value type holds it. */
    private static ProtoValue valueFromJson(ProtoProperty property, String dataBytes) {
        ValueType type = property == null ? ValueType.STRING : ValueType.convertFromProtoValueType(property.getValueType());
        String json = dataBytes == null ? "" : dataBytes.trim();
        Object value;
        if (json.equals("true") || json.equals("false")) {
            value = Boolean.valueOf(json);
        } else if (json.startsWith("\"") && json.endsWith("\"") && json.length() >= 2) {
            value = json.substring(1, json.length() - 1);
        } else {
            try {
                value = json.contains(".") ? (Object) Double.valueOf(json) : (Object) Integer.valueOf(json);
            } catch (NumberFormatException e) {
                value = json;
            }
        }
        Converter<?> converter = ConverterFactory.getInstance().getConverterForType(type);
        ProtoValue protoValue = converter == null ? null : converter.convertBack(value);
        return protoValue == null ? ProtoValue.getDefaultInstance() : protoValue;
    }

    @Implementation
    protected byte[] getCurrentCOMBasicInfo(long pointer) {
        Core core = core(pointer);
        com.telvivel.welvirix.hcpservice.protobuf.COMBasicInfo.ProtoCOMBasicInfo.Builder info =
                com.telvivel.welvirix.hcpservice.protobuf.COMBasicInfo.ProtoCOMBasicInfo.newBuilder();
        if (core != null && core.appliance != null) {
            info.setIdentifier(core.appliance.haId)
                    .setBrand(com.telvivel.welvirix.hcpservice.protobuf.ProductBrand.ProtoProductBrand.forNumber(core.appliance.brand.getValue()))
                    .setVersion("stand-in")
                    .setSoftwareVersion("stand-in");
        }
        return info.build().toByteArray();
    }

    @Implementation
    protected byte[] getCurrentNetworkDetails(long pointer) {
        return com.telvivel.welvirix.hcpservice.protobuf.NetworkDetails.ProtoAllNetworkDetails.getDefaultInstance().toByteArray();
    }

    @Implementation
    protected byte[] getCurrentWifiSettings(long pointer) {
        Core core = core(pointer);
        return core == null ? com.telvivel.welvirix.hcpservice.protobuf.WifiSettings.ProtoAllWifiSettings
                .getDefaultInstance().toByteArray() : core.wifiSettings;
    }

    @Implementation
    protected boolean setWifiSettings(long pointer, byte[] data) {
        Core core = core(pointer);
        if (core == null) {
            return false;
        }
        try {
            com.telvivel.welvirix.hcpservice.protobuf.WifiSettings.ProtoAllWifiSettings.parseFrom(data);
            core.wifiSettings = data.clone();
        } catch (InvalidProtocolBufferException e) {
            return false;
        }
        report(core, l -> l.setWifiCompleted(0));
        return true;
    }

    @Implementation
    protected boolean getWifiNetworks(long pointer) {
        return core(pointer) != null;
    }

    @Implementation
    protected boolean isExtendedNetworkSettingSupported(long pointer) {
        return false;
    }

    @Implementation
    protected boolean changeNetworkInformation(long pointer, byte[] networkInformationData) {
        return core(pointer) != null;
    }

    /** The zones of the time zone database the app handed the library (CommunicationProxy). */
    @Implementation
    protected byte[] getAllTimezones(long pointer) {
        return Lists.ProtoLists.newBuilder().addAllStringList(ShadowCommunicationProxyLibraryCommunicator.timezones()).build().toByteArray();
    }

    /** The appliances of the same account, as the paired list. */
    @Implementation
    protected byte[] getPairedHomeAppliances(long pointer) {
        Core core = core(pointer);
        Lists.ProtoLists.Builder list = Lists.ProtoLists.newBuilder();
        if (core != null && core.appliance != null) {
            int internalId = 0;
            for (StandInAppliances.Appliance other : StandInAppliances.ofAccount(core.appliance.account)) {
                list.addPairedHAList(ProtoPairedHomeAppliance.newBuilder()
                        .setInternalID(internalId++)
                        .setIdentifier(other.haId)
                        .setName(other.name == null ? "" : other.name)
                        .setHaGroup(other.group.toProto())
                        .setIsConnected(other.connected)
                        .setIsProtected(false));
            }
        }
        return list.build().toByteArray();
    }

    @Implementation
    protected byte[] getPairableHomeFenteVel(long pointer) {
        return Lists.ProtoLists.getDefaultInstance().toByteArray();
    }

    @Implementation
    protected boolean provideOneTimeToken(long pointer, String oneTimeToken) {
        return core(pointer) != null && oneTimeToken != null && !oneTimeToken.isEmpty();
    }

    @Implementation
    protected void startPairing(long pointer) {
        Core core = core(pointer);
        report(core, l -> l.requestOneTimeToken());
    }

    @Implementation
    protected boolean startAssistedPairing(long pointer, String haId) {
        Core core = core(pointer);
        if (core == null || StandInAppliances.get(haId) == null) {
            return false;
        }
        report(core, l -> l.assistedPairingCompleted());
        return true;
    }

    @Implementation
    protected boolean deregister(long pointer, String haId) {
        Core core = core(pointer);
        if (core == null || !StandInAppliances.remove(haId)) {
            return false;
        }
        report(core, l -> l.deregisterCompleted());
        return true;
    }

    @Implementation
    protected void changeConnectionType(long pointer, int connectionType) {
        Core core = core(pointer);
        for (ConnectionType type : ConnectionType.values()) {
            if (type.getValue() == connectionType) {
                final int ordinal = type.ordinal();
                report(core, l -> l.connectionTypeChanged(ordinal));
                report(core, l -> l.activeConnectionTypeChanged(ordinal));
            }
        }
    }

    @Implementation
    protected void changeLocalIp(long pointer, String ipAddress, int port) {
        Core core = core(pointer);
        if (core != null) {
            core.localIp = ipAddress;
            final String address = port > 0 ? ipAddress + ":" + port : ipAddress;
            report(core, l -> l.localIPChanged(address));
        }
    }

    @Implementation
    protected void updateMdnsIps(long pointer, String[] mdnsIps) {
        Core core = core(pointer);
        if (core != null) {
            core.mdnsIps = mdnsIps == null ? new String[0] : mdnsIps.clone();
        }
    }

    @Implementation
    protected void registrationPerformed(long pointer) { }

    // The apply* calls hand the core results the app obtained elsewhere; the stand-in core keeps
    // its own state from StandInAppliances and needs none of them.
    @Implementation
    protected void apply(long pointer, byte[] entityData) { }

    @Implementation
    protected void recursiveApply(long pointer, byte[] entityData) { }

    @Implementation
    protected void applyGet(long pointer, byte[] entityData) { }

    @Implementation
    protected void applyPost(long pointer, byte[] entityData) { }

    @Implementation
    protected void applyError(long pointer, int errorCode) { }

    @Implementation
    protected void applyCommunicationError(long pointer, int errorCode, String errorMessage) { }

    @Implementation
    protected void applyAssistedPairingCompleted(long pointer) { }

    @Implementation
    protected void applyConnectionError(long pointer, int state) { }

    @Implementation
    protected void applyPairableGroups(long pointer, byte[] groupsData) { }

    @Implementation
    protected void applyPairedHomeAppliances(long pointer, byte[] entityData) { }

    @Implementation
    protected void applyDeregisterCompleted(long pointer) { }
}
