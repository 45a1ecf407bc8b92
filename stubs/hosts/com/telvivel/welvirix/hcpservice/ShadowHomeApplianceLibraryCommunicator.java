// Stand-in for: the native side of hcpservice/HomeApplianceLibraryCommunicator (libHCPService's
// per-appliance core: data model, connection, properties, programs, commands). A Robolectric
// shadow, tests only. Each core instance serves the appliance that the configuration names (from
// StandInAppliances); it builds the data model from the device description and feature mapping
// in the configuration (the entities they name, with the appliance's current values), reports the
// states in the library's order (initializing, data model available, initialized; connecting and
// connected on connect) and whether the hub connection is up, every property change to the
// HomeApplianceLibraryListener from the library's own thread, and keeps what the app sets. A demo
// appliance starts from the app's generic demo attributes; the time zones offered are those of
// the time zone database the app hands the library. An allowed firmware update installs for a
// while, then the appliance restarts with the new version. An appliance's cloud link drops and
// comes back on a test's call (cloudLinkChanged): the core reports its hub connection and the lost
// connection as the library does, and connects again only once the link is back; the communication
// proxy then no longer lists it among the discovered appliances. An appliance falls into one of the
// library's error states on a test's call (errorStateChanged), which its cores report as the library does.
// The cloud starts a guided recipe on a cook processor (guidedRecipeStarted, the recipe web app's start),
// which its cores report as the appliance's own change.
// Pairing: a core in the soft-access-point scenario serves the appliance whose access
// point is open (SOFT_ACCESS_POINT), scans and joins the home's Wi-Fi networks with the credentials
// the app sends; a core in the credentials-exchange scenario serves a new appliance (NO_CREDENTIALS),
// takes the cloud's one-time pairing token and completes the pairing once the cloud registered the
// appliance to the token's account. The assisted pairing of two appliances offers the appliances
// of the same account that the appliance can pair with (a hob with a hood, a hood with a hob).
// An appliance on its home network takes the address the app sets on its network page and keeps
// it: its connection drops and comes back at the new address, with its new network details.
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
import com.telvivel.welvirix.hcpservice.protobuf.Access.ProtoAccess;
import com.telvivel.welvirix.hcpservice.protobuf.CommandDescription.ProtoCommandDescription;
import com.telvivel.welvirix.hcpservice.protobuf.Event.ProtoEvent;
import com.telvivel.welvirix.hcpservice.protobuf.EventState.ProtoEventState;
import com.telvivel.welvirix.hcpservice.protobuf.OptionDescription.ProtoOptionDescription;
import com.telvivel.welvirix.hcpservice.protobuf.ProgramDescription.ProtoProgramDescription;
import com.telvivel.welvirix.hcpservice.protobuf.ProgramExecution.ProtoProgramExecution;
import com.telvivel.welvirix.hcpservice.protobuf.SynchronizationState.ProtoSynchronizationState;
import com.telvivel.welvirix.hcpservice.protobuf.ValueDescription.ProtoEnumConstraint;
import com.telvivel.welvirix.hcpservice.protobuf.ValueDescription.ProtoNumericConstraint;
import com.telvivel.welvirix.hcpservice.protobuf.ValueDescription.ProtoValueDescription;
import com.google.protobuf.InvalidProtocolBufferException;

import static com.telvivel.welvirix.hcpservice.protobuf.HomeApplianceContext.ProtoHomeApplianceContext.ProtoScenario.PROTO_SCENARIO_SOFT_ACCESS_POINT;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.StringReader;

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
        volatile com.telvivel.welvirix.hcpservice.protobuf.HomeApplianceContext.ProtoHomeApplianceContext.ProtoScenario scenario;
        volatile com.telvivel.welvirix.hcpservice.protobuf.HomeApplianceContext.ProtoHomeApplianceContext context;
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
            changes.addChanges(propertyChange(property));
        }
        return changes.build().toByteArray();
    }

    private static ProtoEntityChangeContext.Builder propertyChange(ProtoProperty property) {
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
        return ctx;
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
        core.scenario = context == null ? null : context.getScenario();
        core.context = context;
        // At its access point the appliance answers whatever identifier the app gives it.
        final StandInAppliances.Appliance appliance = context == null ? null : core.scenario == PROTO_SCENARIO_SOFT_ACCESS_POINT
                ? StandInAppliances.atAccessPoint() : StandInAppliances.get(context.getHaIdentifier());
        core.appliance = appliance;
        report(core, l -> l.stateChanged(ServiceState.INITIALIZING.ordinal()));
        if (appliance == null) {
            report(core, l -> l.stateChanged(ServiceState.ERROR.ordinal()));
            return;
        }
        if (core.scenario == PROTO_SCENARIO_SOFT_ACCESS_POINT) {
            report(core, l -> l.stateChanged(ServiceState.SOFT_ACCESS_POINT.ordinal()));
            return;
        }
        if (core.scenario == com.telvivel.welvirix.hcpservice.protobuf.HomeApplianceContext.ProtoHomeApplianceContext.ProtoScenario.PROTO_SCENARIO_CREDENTIALS_EXCHANGE
                && appliance.account == null) {
            report(core, l -> l.stateChanged(ServiceState.NO_CREDENTIALS.ordinal()));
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
        describe(core, appliance, context);
    }

    /** The appliance describes itself and its data model, and the core is initialized. */
    private static void describe(Core core, StandInAppliances.Appliance appliance,
                                 com.telvivel.welvirix.hcpservice.protobuf.HomeApplianceContext.ProtoHomeApplianceContext context) {
        ProtoHomeApplianceDescription.Builder describe = ProtoHomeApplianceDescription.newBuilder()
                .setBrand(com.telvivel.welvirix.hcpservice.protobuf.ProductBrand.ProtoProductBrand.forNumber(appliance.brand.getValue()))
                .setGroup(appliance.group.toProto())
                .setModel(appliance.model)
                .setDeviceDescriptionVersion("stand-in");
        for (HomeApplianceGroup group : StandInAppliances.pairableGroups(appliance.group)) {
            describe.addPairableGroupList(com.telvivel.welvirix.hcpservice.protobuf.PairableGroup.ProtoPairableGroup.newBuilder()
                    .setHaGroup(group.toProto()).setIsPairingAllowed(true));
        }
        final byte[] description = describe.build().toByteArray();
        final byte[] model = dataModel(appliance, context.getDeviceDescriptionXML(), context.getFeatureMappingXML());
        report(core, l -> l.updateHomeApplianceDescription(description));
        report(core, l -> l.entitiesChanged(model));
        report(core, l -> l.stateChanged(ServiceState.DATA_MODEL_AVAILABLE.ordinal()));
        report(core, l -> l.stateChanged(ServiceState.INITIALIZED.ordinal()));
        // Read when it is reported: a hub connection made meanwhile has already been reported to this core.
        report(core, l -> l.connectedToHCAChanged(ShadowCommunicationProxyLibraryCommunicator.hubConnected() && appliance.cloudLink));
    }

    /** A command can be executed (written) unless the appliance's state keeps it from it. */
    private static ProtoAccess commandAccess(StandInAppliances.Appliance appliance, String key) {
        synchronized (appliance) {
            return appliance.unexecutable.contains(key) ? ProtoAccess.PROTO_ACCESS_READ : ProtoAccess.PROTO_ACCESS_WRITE;
        }
    }

    private static ProtoEventState eventState(StandInAppliances.Appliance appliance, String key) {
        synchronized (appliance) {
            return appliance.presentEvents.contains(key) ? ProtoEventState.PROTO_EVENT_PRESENT : ProtoEventState.PROTO_EVENT_OFF;
        }
    }

    /** Tells the cores of an appliance the current state of some of its properties, commands and events. */
    static void reportEntities(StandInAppliances.Appliance appliance, String... keys) {
        ProtoEntityChanges.Builder changes = ProtoEntityChanges.newBuilder();
        for (String key : keys) {
            ProtoProperty property = appliance.get(key);
            if (property != null) {
                changes.addChanges(propertyChange(property));
                continue;
            }
            boolean command;
            synchronized (appliance) {
                command = appliance.commands.contains(key);
            }
            changes.addChanges(command
                    ? ProtoEntityChangeContext.newBuilder().setKey(key).setSubclass(ProtoEntitySubclass.PROTO_ENTITY_COMMAND)
                    .setAvailable(true).setAccess(commandAccess(appliance, key))
                    : ProtoEntityChangeContext.newBuilder().setKey(key).setSubclass(ProtoEntitySubclass.PROTO_ENTITY_EVENT)
                    .setEventstate(eventState(appliance, key)));
        }
        final byte[] change = changes.build().toByteArray();
        for (Core core : cores.values()) {
            if (core.appliance == appliance) {
                report(core, l -> l.entitiesChanged(change));
            }
        }
    }

    /** Tells every core whether the hub connection is up (the cloud path to its appliance). */
    static void hubConnectionChanged(boolean connected) {
        for (Core core : cores.values()) {
            if (core.appliance != null) {
                final boolean hub = connected && core.appliance.cloudLink;
                report(core, l -> l.connectedToHCAChanged(hub));
            }
        }
    }

    /**
     * The appliance's cloud link drops or comes back. Each of its cores tells the app whether it is
     * reachable through the hub, and a connection over the cloud is lost with the link; the app
     * connects again once the hub reaches it.
     */
    public static void cloudLinkChanged(StandInAppliances.Appliance appliance, boolean up) {
        appliance.cloudLink = up;
        final boolean hub = up && ShadowCommunicationProxyLibraryCommunicator.hubConnected();
        for (Core core : cores.values()) {
            if (core.appliance == appliance) {
                report(core, l -> l.connectedToHCAChanged(hub));
                if (!up && appliance.connected && !local(core)) {
                    appliance.connected = false;
                    report(core, l -> l.connectionStateChanged(ConnectionState.DISCONNECTED.ordinal()));
                }
            }
        }
        ShadowCommunicationProxyLibraryCommunicator.reportDiscovered();
    }

    /**
     * The appliance falls into one of the library's error states (COMINFO_INCOMPATIBLE, ...): each of
     * its cores reports it to the app.
     */
    public static void errorStateChanged(StandInAppliances.Appliance appliance, ErrorState state) {
        for (Core core : cores.values()) {
            if (core.appliance == appliance) {
                report(core, l -> l.errorStateChanged(state.ordinal()));
            }
        }
    }

    /**
     * The cloud starts a guided recipe on a cook processor (the recipe web app's start, not the
     * app's): it runs the guided program with the recipe's source and variant ids from its first
     * step, and its cores report the change to the app.
     */
    public static void guidedRecipeStarted(StandInAppliances.Appliance appliance, String sourceId, String variantId) {
        String content = "BSH.Common.Option.Content.";
        String state = "BSH.Common.Status.OperationState";
        ConverterFactory converters = ConverterFactory.getInstance();
        appliance.update(content + "SourceId", converters.getConverterForType(ValueType.STRING).convertBack(sourceId));
        appliance.update(content + "VariantId", converters.getConverterForType(ValueType.STRING).convertBack(variantId));
        appliance.update(StandInAppliances.GUIDED_STEP, converters.getConverterForType(ValueType.INTEGER).convertBack(1));
        appliance.update(state, appliance.get(state).getValue().toBuilder().setStringValue("BSH.Common.EnumType.OperationState.Run").build());
        appliance.selectedProgram = StandInAppliances.GUIDED;
        appliance.activeProgram = StandInAppliances.GUIDED;
        reportEntities(appliance, content + "SourceId", content + "VariantId", StandInAppliances.GUIDED_STEP, state);
        for (Core core : cores.values()) {
            if (core.appliance == appliance) {
                reportPorts(core);
            }
        }
    }

    /** Reached in the local network at its access point, or when the phone is on the network it joined. */
    private static boolean local(Core core) {
        String network = core.appliance.network;
        return core.scenario == PROTO_SCENARIO_SOFT_ACCESS_POINT || network != null && network.equals(StandInAppliances.phoneNetwork());
    }

    private static String attribute(Element element, String name) {
        return element.hasAttribute(name) ? element.getAttribute(name) : null;
    }

    /**
     * The entities that the device description names and the feature mapping numbers, with the
     * appliance's values; an appliance without a description has an empty data model.
     */
    static byte[] dataModel(StandInAppliances.Appliance appliance, String deviceDescription, String featureMapping) {
        ProtoEntityChanges.Builder changes = ProtoEntityChanges.newBuilder();
        if (deviceDescription == null || deviceDescription.isEmpty() || featureMapping == null || featureMapping.isEmpty()) {
            return changes.build().toByteArray();
        }
        Element device;
        Map<String, Integer> uids = new java.util.HashMap<>();
        try {
            javax.xml.parsers.DocumentBuilder parser = javax.xml.parsers.DocumentBuilderFactory.newInstance().newDocumentBuilder();
            NodeList features = parser.parse(new InputSource(new StringReader(featureMapping))).getElementsByTagName("feature");
            for (int i = 0; i < features.getLength(); i++) {
                Element feature = (Element) features.item(i);
                uids.put(feature.getAttribute("key"), Integer.parseInt(feature.getAttribute("uid"), 16));
            }
            device = parser.parse(new InputSource(new StringReader(deviceDescription))).getDocumentElement();
        } catch (Exception e) {
            System.err.println("stand-in HCPService: unreadable device description: " + e);
            return changes.build().toByteArray();
        }
        Map<String, ProtoProperty> described = new java.util.HashMap<>();
        NodeList entities = device.getChildNodes();
        for (int i = 0; i < entities.getLength(); i++) {
            if (!(entities.item(i) instanceof Element) || !uids.containsKey(((Element) entities.item(i)).getAttribute("key"))) {
                continue;
            }
            Element entity = (Element) entities.item(i);
            String key = entity.getAttribute("key");
            ProtoEntityChangeContext.Builder ctx = ProtoEntityChangeContext.newBuilder().setKey(key).setUid(uids.get(key))
                    .setAvailable(true).setState(ProtoSynchronizationState.PROTO_SYNC_SYNCHRONIZED);
            switch (entity.getTagName()) {
                case "property": {
                    ProtoProperty property = describedProperty(appliance, entity);
                    described.put(key, property);
                    ctx.setSubclass(ProtoEntitySubclass.PROTO_ENTITY_PROPERTY).setProperty(property)
                            .setValuetype(property.getValueType()).setAccess(property.getAccess());
                    if (property.hasValue()) {
                        ctx.setValue(property.getValue());
                    }
                    if (property.getValueDescription().hasNumericConstraint()) {
                        ctx.setMin(property.getValueDescription().getNumericConstraint().getMin())
                                .setMax(property.getValueDescription().getNumericConstraint().getMax())
                                .setStepsize(property.getValueDescription().getNumericConstraint().getStepSize());
                    }
                    break;
                }
                case "program": {
                    ProtoProgramDescription.Builder program = ProtoProgramDescription.newBuilder().setKey(key).setAvailable(true)
                            .setProgramExecution(ProtoProgramExecution.PROTO_PROGRAM_EXECUTION_SELECT_AND_START);
                    NodeList options = entity.getElementsByTagName("option");
                    for (int o = 0; o < options.getLength(); o++) {
                        ProtoProperty option = described.get(((Element) options.item(o)).getAttribute("key"));
                        if (option != null) {
                            ProtoOptionDescription.Builder description = ProtoOptionDescription.newBuilder().setKey(option.getKey())
                                    .setAccess(option.getAccess()).setAvailable(true).setLiveUpdate(true)
                                    .setValueDescription(option.getValueDescription()).setReferencedPropertyKey(option.getKey());
                            program.addOptionDescription(description);
                            // The option's current constraint within the program (an enumeration's valid members,
                            // a number's range and step).
                            ProtoEntityChangeContext.Builder optionCtx = ProtoEntityChangeContext.newBuilder().setKey(option.getKey())
                                    .setParentp(key).setSubclass(ProtoEntitySubclass.PROTO_ENTITY_OPTIONDESCRIPTION).setOption(description)
                                    .setAvailable(true).setAccess(option.getAccess());
                            if (option.getValueDescription().hasNumericConstraint()) {
                                optionCtx.setMin(option.getValueDescription().getNumericConstraint().getMin())
                                        .setMax(option.getValueDescription().getNumericConstraint().getMax())
                                        .setStepsize(option.getValueDescription().getNumericConstraint().getStepSize());
                            }
                            changes.addChanges(optionCtx);
                        }
                    }
                    ctx.setSubclass(ProtoEntitySubclass.PROTO_ENTITY_PROGRAMDESCRIPTION).setProgram(program)
                            .setExecution(ProtoProgramExecution.PROTO_PROGRAM_EXECUTION_SELECT_AND_START);
                    break;
                }
                case "command":
                    ctx.setSubclass(ProtoEntitySubclass.PROTO_ENTITY_COMMAND).setAccess(commandAccess(appliance, key))
                            .setCommand(ProtoCommandDescription.newBuilder().setKey(key).setAvailable(true)
                                    .setAccess(commandAccess(appliance, key)).setValueType(ProtoValueType.PROTO_VALUE_TYPE_BOOLEAN));
                    break;
                case "event":
                    ctx.setSubclass(ProtoEntitySubclass.PROTO_ENTITY_EVENT).setEventstate(eventState(appliance, key))
                            .setEvent(ProtoEvent.newBuilder().setKey(key).setEventState(eventState(appliance, key))
                                    .setEventLevel(ProtoEvent.ProtoEventLevel.valueOf(entity.getAttribute("level")))
                                    .setEventHandling(ProtoEvent.ProtoEventHandling.valueOf(entity.getAttribute("handling")))
                                    .setState(ProtoSynchronizationState.PROTO_SYNC_SYNCHRONIZED));
                    break;
                case "port":
                    port(ctx, appliance, key);
                    break;
                case "list": {
                    // A child that the description names as a list is a nested list (a fridge's compartments).
                    NodeList children = entity.getElementsByTagName("child");
                    for (int c = 0; c < children.getLength(); c++) {
                        String child = ((Element) children.item(c)).getAttribute("key");
                        if (appliance.lists.containsKey(child)) {
                            ctx.addChildlistkeys(child);
                        } else {
                            ctx.addChildkeys(child);
                        }
                    }
                    // A setting list groups settings the user writes (a dishwasher's custom flex spray zones).
                    ctx.setSubclass(ProtoEntitySubclass.PROTO_ENTITY_LIST).setAccess(key.contains(".SettingList.")
                            ? ProtoAccess.PROTO_ACCESS_READWRITE : ProtoAccess.PROTO_ACCESS_READ);
                    break;
                }
                default:
                    continue;
            }
            changes.addChanges(ctx);
        }
        return changes.build().toByteArray();
    }

    /** A property as the description declares it (kind, type, access, value description), valued by the appliance. */
    private static ProtoProperty describedProperty(StandInAppliances.Appliance appliance, Element entity) {
        ProtoValueType type = ProtoValueType.valueOf(entity.getAttribute("type"));
        ProtoValueDescription.Builder valueDescription = ProtoValueDescription.newBuilder();
        NodeList members = entity.getElementsByTagName("member");
        if (members.getLength() > 0) {
            ProtoEnumConstraint.Builder constraint = ProtoEnumConstraint.newBuilder();
            for (int m = 0; m < members.getLength(); m++) {
                String member = ((Element) members.item(m)).getAttribute("key");
                constraint.addMembers(member).addValidMembers(member);
            }
            valueDescription.setEnumConstraint(constraint);
        }
        if (attribute(entity, "min") != null) {
            Converter<?> converter = ConverterFactory.getInstance().getConverterForType(ValueType.convertFromProtoValueType(type));
            valueDescription.setNumericConstraint(ProtoNumericConstraint.newBuilder()
                    .setMin(converter.convertBack(number(entity.getAttribute("min"))))
                    .setMax(converter.convertBack(number(entity.getAttribute("max"))))
                    .setStepSize(converter.convertBack(number(entity.getAttribute("step")))));
        }
        ProtoProperty live = appliance.get(entity.getAttribute("key"));
        ProtoProperty.Builder property = ProtoProperty.newBuilder().setKey(entity.getAttribute("key")).setValueType(type)
                .setKind(ProtoProperty.ProtoPropertyKind.valueOf(entity.getAttribute("kind")))
                .setAccess(ProtoAccess.valueOf(entity.getAttribute("access"))).setValueDescription(valueDescription)
                .setAvailable(live != null).setState(ProtoSynchronizationState.PROTO_SYNC_SYNCHRONIZED);
        if (live != null && live.hasValue()) {
            property.setValue(live.getValue());
        }
        return property.build();
    }

    private static Number number(String text) {
        return text.contains(".") ? (Number) Double.valueOf(text) : (Number) Integer.valueOf(text);
    }

    /**
     * A program port: its parent is the selected or the active program of the appliance, if any.
     * It is writable while the appliance lets the app do so: a program is chosen while its remote
     * control is active, and started while its remote start is allowed.
     */
    private static void port(ProtoEntityChangeContext.Builder ctx, StandInAppliances.Appliance appliance, String key) {
        boolean active = key.endsWith("ActiveProgram");
        String program = active ? appliance.activeProgram : appliance.selectedProgram;
        ProtoProperty allowed = appliance.get(active ? "BSH.Common.Status.RemoteControlStartAllowed" : "BSH.Common.Status.RemoteControlActive");
        ProtoAccess access = allowed != null && allowed.getValue().getBoolValue() ? ProtoAccess.PROTO_ACCESS_READWRITE : ProtoAccess.PROTO_ACCESS_READ;
        ctx.setSubclass(ProtoEntitySubclass.PROTO_ENTITY_PROGRAMPORT).setValuetype(ProtoValueType.PROTO_VALUE_TYPE_UID)
                .setAccess(access).setProperty(ProtoProperty.newBuilder().setKey(key)
                        .setValueType(ProtoValueType.PROTO_VALUE_TYPE_UID).setKind(ProtoProperty.ProtoPropertyKind.PROTO_KIND_OTHER)
                        .setAccess(access).setAvailable(true));
        if (program != null) {
            ctx.setParentp(program);
        }
    }

    private static void reportPorts(Core core) {
        ProtoEntityChanges.Builder changes = ProtoEntityChanges.newBuilder();
        for (String key : new String[]{"BSH.Common.Root.SelectedProgram", "BSH.Common.Root.ActiveProgram"}) {
            ProtoEntityChangeContext.Builder ctx = ProtoEntityChangeContext.newBuilder().setKey(key).setAvailable(true)
                    .setState(ProtoSynchronizationState.PROTO_SYNC_SYNCHRONIZED);
            port(ctx, core.appliance, key);
            changes.addChanges(ctx);
        }
        final byte[] change = changes.build().toByteArray();
        report(core, l -> l.entitiesChanged(change));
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
        if (!core.appliance.cloudLink && !local(core)) {
            // Over the cloud it is out of reach while its link is down.
            report(core, l -> l.connectionStateChanged(ConnectionState.CONNECTING.ordinal()));
            report(core, l -> l.connectionStateChanged(ConnectionState.DISCONNECTED.ordinal()));
            return;
        }
        core.appliance.connected = true;
        report(core, l -> l.connectionStateChanged(ConnectionState.CONNECTING.ordinal()));
        report(core, l -> l.connectionStateChanged(ConnectionState.CONNECTED.ordinal()));
        report(core, l -> l.connectionErrorChanged(ConnectionError.NONE.getValue()));
        final int type = (local(core) ? ConnectionType.LOCAL : ConnectionType.CLOUD).ordinal();
        report(core, l -> l.activeConnectionTypeChanged(type));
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
        if (property == null && core != null && core.appliance != null) {
            synchronized (core.appliance) {
                // A command the appliance offers takes a boolean (the app executes it with true).
                if (core.appliance.commands.contains(propertyKey)) {
                    return ProtoValueType.PROTO_VALUE_TYPE_BOOLEAN.getNumber();
                }
            }
        }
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

    private static final String ROBOT = "ConsumerProducts.CleaningRobot.";

    /**
     * A cleaning robot asked to create a task selects its first task slot that holds no saved
     * task, with its options blank, as the task being edited.
     */
    private static void createTask(Core core) {
        StandInAppliances.Appliance robot = core.appliance;
        List<ProtoProperty> changed = new java.util.ArrayList<>();
        synchronized (robot) {
            for (String task : robot.lists.getOrDefault(ROBOT + "ProgramGroup.TaskProgramming", Collections.emptyList())) {
                if (!robot.tasks.containsKey(task)) {
                    changed.add(robot.update(ROBOT + "Option.SelectedTask", ConverterFactory.getInstance().getConverterForType(ValueType.UID).convertBack(task)));
                    changed.add(robot.update(ROBOT + "Option.TaskScheduledDays", ConverterFactory.getInstance()
                            .getConverterForType(ValueType.ENUMERATION_LIST).convertBack(new java.util.ArrayList<String>())));
                    break;
                }
            }
        }
        final byte[] change = changes(changed);
        report(core, l -> l.entitiesChanged(change));
    }

    /** The robot saves the task being edited: its options' values become the task's own (their defaults within it). */
    private static void saveTask(Core core) {
        StandInAppliances.Appliance robot = core.appliance;
        ProtoEntityChanges.Builder changes = ProtoEntityChanges.newBuilder();
        synchronized (robot) {
            String task = robot.get(ROBOT + "Option.SelectedTask").getValue().getStringValue();
            if (!robot.programs.containsKey(task)) {
                return;
            }
            Map<String, ProtoValue> values = new java.util.LinkedHashMap<>();
            for (String key : robot.programs.get(task)) {
                ProtoProperty option = robot.get(key);
                values.put(key, option.getValue());
                changes.addChanges(ProtoEntityChangeContext.newBuilder().setKey(key).setParentp(task)
                        .setSubclass(ProtoEntitySubclass.PROTO_ENTITY_OPTIONDESCRIPTION).setAvailable(true).setAccess(option.getAccess())
                        .setOption(ProtoOptionDescription.newBuilder().setKey(key).setAccess(option.getAccess()).setAvailable(true)
                                .setValueDescription(option.getValueDescription()).setReferencedPropertyKey(key))
                        .setDefaultvalue(option.getValue()));
            }
            robot.tasks.put(task, values);
        }
        final byte[] change = changes.build().toByteArray();
        report(core, l -> l.entitiesChanged(change));
    }

    @Implementation
    protected boolean changeProperty(long pointer, String propertyUri, byte[] propertyData, String actorsUri, int connectionType) {
        try {
            ProtoValue value = ProtoValue.parseFrom(propertyData);
            if (propertyUri.equals(ROBOT + "Command.CreateTask") && value.getBoolValue() && set(core(pointer), propertyUri, value)) {
                createTask(core(pointer));
                return true;
            }
            return set(core(pointer), propertyUri, value);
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
        StandInAppliances.Appliance appliance = core.appliance;
        if (!appliance.commands.contains(commandUri) && appliance.get(commandUri) != null) {
            // A property that the app sets through the command call (ApplianceModel.setPropertyValue) takes the value.
            return changeProperty(pointer, commandUri, commandData, actorsUri, 0);
        }
        synchronized (appliance) {
            if (!appliance.commands.contains(commandUri) || appliance.unexecutable.contains(commandUri)) {
                return false;
            }
            appliance.executedCommands.add(commandUri);
            switch (commandUri) {
                case StandInAppliances.ALLOW_CUSTOMER_SERVICE:
                case StandInAppliances.DISALLOW_CUSTOMER_SERVICE:
                    // One of the two can be executed: customer service's access is allowed or not.
                    appliance.unexecutable.remove(StandInAppliances.ALLOW_CUSTOMER_SERVICE);
                    appliance.unexecutable.remove(StandInAppliances.DISALLOW_CUSTOMER_SERVICE);
                    appliance.unexecutable.add(commandUri);
                    appliance.update(StandInAppliances.CUSTOMER_SERVICE_ALLOWED, appliance.get(StandInAppliances.CUSTOMER_SERVICE_ALLOWED).getValue()
                            .toBuilder().setBoolValue(commandUri.equals(StandInAppliances.ALLOW_CUSTOMER_SERVICE)).build());
                    break;
                case StandInAppliances.ALLOW_SOFTWARE_UPDATE:
                    // The appliance installs the released firmware.
                    installFirmware(appliance);
                    break;
                case StandInAppliances.START_PRESENCE_DETECTION:
                    appliance.update(StandInAppliances.PRESENCE_DETECTION, appliance.get(StandInAppliances.PRESENCE_DETECTION).getValue()
                            .toBuilder().setStringValue(StandInAppliances.PRESENCE_DETECTION.replace("Status", "EnumType") + ".Ready").build());
                    break;
                case StandInAppliances.TARA:
                    // The scale counts from what is in its jug now: it reads zero.
                    appliance.update(StandInAppliances.SCALE_VALUE, ConverterFactory.getInstance().getConverterForType(ValueType.INTEGER).convertBack(0));
                    break;
                default:
                    break;
            }
        }
        if (commandUri.equals(StandInAppliances.TARA)) {
            reportEntities(appliance, StandInAppliances.SCALE_VALUE);
        }
        reportEntities(appliance, commandUri, StandInAppliances.ALLOW_CUSTOMER_SERVICE, StandInAppliances.DISALLOW_CUSTOMER_SERVICE, StandInAppliances.CUSTOMER_SERVICE_ALLOWED,
                StandInAppliances.SOFTWARE_UPDATE_AVAILABLE, StandInAppliances.SOFTWARE_UPDATE_SUCCESSFUL);
        if (commandUri.equals(StandInAppliances.START_PRESENCE_DETECTION)) {
            reportEntities(appliance, StandInAppliances.PRESENCE_DETECTION);
        }
        if (commandUri.equals(ROBOT + "Command.SaveTask")) {
            saveTask(core);
        }
        if (commandUri.equals("BSH.Common.Command.AbortProgram") && core.appliance.activeProgram != null) {
            core.appliance.activeProgram = null;
            runState(core, "Ready");
            reportPorts(core);
        }
        return true;
    }

    /**
     * The appliance installs its released firmware for a while, then restarts with it: its links
     * drop and come back, with the new version and the update's success to tell.
     */
    private static void installFirmware(StandInAppliances.Appliance appliance) {
        java.util.concurrent.CompletableFuture.delayedExecutor(2, java.util.concurrent.TimeUnit.SECONDS).execute(() -> {
            synchronized (appliance) {
                appliance.firmware = appliance.releasedFirmware;
                appliance.unexecutable.add(StandInAppliances.ALLOW_SOFTWARE_UPDATE);
                appliance.presentEvents.remove(StandInAppliances.SOFTWARE_UPDATE_AVAILABLE);
                appliance.presentEvents.add(StandInAppliances.SOFTWARE_UPDATE_SUCCESSFUL);
            }
            for (Core core : cores.values()) {
                if (core.appliance == appliance && appliance.connected) {
                    for (ConnectionState state : new ConnectionState[]{ConnectionState.DISCONNECTING, ConnectionState.DISCONNECTED,
                            ConnectionState.CONNECTING, ConnectionState.CONNECTED}) {
                        report(core, l -> l.connectionStateChanged(state.ordinal()));
                    }
                }
            }
            reportEntities(appliance, StandInAppliances.ALLOW_SOFTWARE_UPDATE, StandInAppliances.SOFTWARE_UPDATE_AVAILABLE,
                    StandInAppliances.SOFTWARE_UPDATE_SUCCESSFUL);
        });
    }

    @Implementation
    protected boolean selectProgram(long pointer, String programKey, byte[] optionsObject, int stage) {
        Core core = core(pointer);
        if (core == null || core.appliance == null || !core.appliance.connected) {
            return false;
        }
        synchronized (core.appliance) {
            if (!core.appliance.programs.containsKey(programKey)) {
                return false;
            }
            core.appliance.programOptions.put(programKey, optionsObject);
        }
        core.appliance.selectedProgram = programKey;
        try {
            for (PropertyValueMap.ProtoPair pair : PropertyValueMap.ProtoPropertyValueMap.parseFrom(optionsObject).getPairList()) {
                set(core, pair.getKey(), pair.getValue());
            }
        } catch (InvalidProtocolBufferException e) {
            return false;
        }
        if (programKey.equals(StandInAppliances.CONNECTED_DRY)) {
            // The dryer's connected dry, once chosen, is the program its drying refers to.
            core.appliance.update(StandInAppliances.REFER_TO, ConverterFactory.getInstance().getConverterForType(ValueType.UID).convertBack(programKey));
            reportEntities(core.appliance, StandInAppliances.REFER_TO);
        }
        reportPorts(core);
        return true;
    }

    @Implementation
    protected boolean startProgram(long pointer, String programKey, byte[] optionsObject, int stage) {
        if (!selectProgram(pointer, programKey, optionsObject, stage)) {
            return false;
        }
        Core core = core(pointer);
        core.appliance.activeProgram = programKey;
        if (programKey.equals(StandInAppliances.GUIDED)) {
            // A guided recipe begins at its first step.
            core.appliance.update(StandInAppliances.GUIDED_STEP, ConverterFactory.getInstance().getConverterForType(ValueType.INTEGER).convertBack(1));
            reportEntities(core.appliance, StandInAppliances.GUIDED_STEP);
        }
        runState(core, "Run");
        reportPorts(core);
        awaitReported(core);
        return true;
    }

    /**
     * An appliance reports the program it starts as it starts it: the start answers once its
     * reports have reached the listener (and the listener's own thread, which applies them).
     */
    private static void awaitReported(Core core) {
        java.util.concurrent.CountDownLatch delivered = new java.util.concurrent.CountDownLatch(1);
        StandInAppliances.post(delivered::countDown);
        try {
            if (delivered.await(2, java.util.concurrent.TimeUnit.SECONDS)) {
                for (Class<?> type = core.listener.getClass(); type != null; type = type.getSuperclass()) {
                    for (java.lang.reflect.Field field : type.getDeclaredFields()) {
                        if (java.util.concurrent.ExecutorService.class.isAssignableFrom(field.getType())) {
                            field.setAccessible(true);
                            ((java.util.concurrent.ExecutorService) field.get(core.listener)).submit(() -> { })
                                    .get(2, java.util.concurrent.TimeUnit.SECONDS);
                            return;
                        }
                    }
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (ReflectiveOperationException | java.util.concurrent.ExecutionException | java.util.concurrent.TimeoutException e) {
            // Answered without waiting longer.
        }
    }

    /** The appliance's operation state changes as the library reports it (not written by the app). */
    private static void runState(Core core, String state) {
        ProtoProperty current = core.appliance.get("BSH.Common.Status.OperationState");
        if (current != null) {
            ProtoProperty changed = core.appliance.update(current.getKey(),
                    current.getValue().toBuilder().setStringValue("BSH.Common.EnumType.OperationState." + state).build());
            final byte[] change = changes(Collections.singletonList(changed));
            report(core, l -> l.entitiesChanged(change));
        }
    }

    @Implementation
    protected boolean hasPrograms(long pointer, String actorsUri) {
        Core core = core(pointer);
        return core != null && core.appliance != null && !core.appliance.programs.isEmpty();
    }

    @Implementation
    protected byte[] getPrograms(long pointer, String actorsUri) {
        Core core = core(pointer);
        Lists.ProtoLists.Builder list = Lists.ProtoLists.newBuilder();
        if (core != null && core.appliance != null) {
            synchronized (core.appliance) {
                // No feature: every program; a program list (the program group): its programs; a
                // program: itself; any other feature (an app-side section) holds none.
                if (actorsUri == null || actorsUri.isEmpty()) {
                    list.addAllStringList(core.appliance.programs.keySet());
                } else if (core.appliance.lists.containsKey(actorsUri)) {
                    for (String key : core.appliance.lists.get(actorsUri)) {
                        if (core.appliance.programs.containsKey(key)) {
                            list.addStringList(key);
                        }
                    }
                } else if (core.appliance.programs.containsKey(actorsUri)) {
                    list.addStringList(actorsUri);
                }
            }
        }
        return list.build().toByteArray();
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
                    .setSoftwareVersion(core.appliance.firmware + ".0");
        }
        return info.build().toByteArray();
    }

    /**
     * On a home network it joined, the appliance has one Wi-Fi interface, connected, with the
     * hardware and network address it announces there; elsewhere it has none.
     */
    @Implementation
    protected byte[] getCurrentNetworkDetails(long pointer) {
        Core core = core(pointer);
        com.telvivel.welvirix.hcpservice.protobuf.NetworkDetails.ProtoAllNetworkDetails.Builder all =
                com.telvivel.welvirix.hcpservice.protobuf.NetworkDetails.ProtoAllNetworkDetails.newBuilder();
        if (core != null && core.appliance != null && core.appliance.network != null) {
            int host = StandInAppliances.host(core.appliance);
            all.addNetworkDetail(com.telvivel.welvirix.hcpservice.protobuf.NetworkDetails.ProtoNetworkDetail.newBuilder()
                    .setInterfaceId(0).setPrimary(true).setConfigured(true)
                    .setType(com.telvivel.welvirix.hcpservice.protobuf.NetworkInterfaceType.ProtoNetworkInterfaceType.PROTO_NET_INT_TYPE_WIFI)
                    .setStatus(com.telvivel.welvirix.hcpservice.protobuf.NetworkInterfaceStatus.ProtoNetworkInterfaceStatus.PROTO_NET_INT_STATUS_CONNECTED)
                    .setEuiAddress(String.format(java.util.Locale.ROOT, "02:00:00:00:00:%02x", host))
                    .setIpv4(core.appliance.ipv4 != null ? core.appliance.ipv4 : com.telvivel.welvirix.hcpservice.protobuf.NetworkAddress.ProtoNetworkAddress.newBuilder()
                            .setAddress("192.168.0." + host).setPrefixSize(24).setGatewayAddress("192.168.0.1").setDnsAddress("192.168.0.1").build()));
        }
        return all.build().toByteArray();
    }

    /** The Wi-Fi settings the app sent it, or else those of the home network it is on (with its address set by hand). */
    @Implementation
    protected byte[] getCurrentWifiSettings(long pointer) {
        Core core = core(pointer);
        if (core != null && core.appliance != null && core.appliance.network != null && core.wifiSettings.length == 0) {
            return homeWifiSettings(core.appliance).toByteArray();
        }
        return core == null ? com.telvivel.welvirix.hcpservice.protobuf.WifiSettings.ProtoAllWifiSettings
                .getDefaultInstance().toByteArray() : core.wifiSettings;
    }

    /**
     * The appliance joins the network the settings name, if the home has it and the password is
     * its password; at its access point it then closes the access point.
     */
    @Implementation
    protected boolean setWifiSettings(long pointer, byte[] data) {
        Core core = core(pointer);
        if (core == null || core.appliance == null) {
            return false;
        }
        com.telvivel.welvirix.hcpservice.protobuf.WifiSettings.ProtoAllWifiSettings settings;
        try {
            settings = com.telvivel.welvirix.hcpservice.protobuf.WifiSettings.ProtoAllWifiSettings.parseFrom(data);
            core.wifiSettings = data.clone();
        } catch (InvalidProtocolBufferException e) {
            return false;
        }
        WiFiRegistrationResult result;
        if (settings.getWifiSettingCount() == 0) {
            result = WiFiRegistrationResult.MISSING_INFORMATION;
        } else {
            String ssid = settings.getWifiSetting(0).getSsid();
            String password = StandInAppliances.wifiPassword(ssid);
            result = password == null ? WiFiRegistrationResult.INVALID_SSID
                    : !password.equals(settings.getWifiSetting(0).getPassword()) ? WiFiRegistrationResult.AUTH_FAILED_WRONG_PASSWORD
                    : WiFiRegistrationResult.SUCCESS;
            if (result == WiFiRegistrationResult.SUCCESS) {
                core.appliance.network = ssid;
                core.appliance.softAccessPoint = false;
            }
        }
        final int ordinal = result.ordinal();
        report(core, l -> l.setWifiCompleted(ordinal));
        return true;
    }

    /** The appliance scans the Wi-Fi networks around it: the home's. */
    @Implementation
    protected boolean getWifiNetworks(long pointer) {
        Core core = core(pointer);
        if (core == null) {
            return false;
        }
        com.telvivel.welvirix.hcpservice.protobuf.NetworkInformationContext.ProtoNetworkInformationChangeContext.Builder found =
                com.telvivel.welvirix.hcpservice.protobuf.NetworkInformationContext.ProtoNetworkInformationChangeContext.newBuilder()
                        .setType(com.telvivel.welvirix.hcpservice.protobuf.NetworkInformationContext.ProtoNetworkInformationChangeContext.ProtoNetworkInfoType.PROTO_WIFI_NETWORKS);
        for (String ssid : StandInAppliances.wifiNetworks()) {
            found.addWifiNetworks(com.telvivel.welvirix.hcpservice.protobuf.WifiNetworks.ProtoWifiNetworks.newBuilder().setSsid(ssid).setRssi(-50));
        }
        final byte[] changes = com.telvivel.welvirix.hcpservice.protobuf.NetworkInformationContext.ProtoNetworkInformationChanges
                .newBuilder().addChanges(found).build().toByteArray();
        report(core, l -> l.networkInformationChanged(changes));
        return true;
    }

    @Implementation
    protected boolean isExtendedNetworkSettingSupported(long pointer) {
        return false;
    }

    private static com.telvivel.welvirix.hcpservice.protobuf.WifiSettings.ProtoAllWifiSettings homeWifiSettings(StandInAppliances.Appliance appliance) {
        com.telvivel.welvirix.hcpservice.protobuf.WifiSettings.ProtoWifiSetting.Builder setting =
                com.telvivel.welvirix.hcpservice.protobuf.WifiSettings.ProtoWifiSetting.newBuilder().setInterfaceID(0).setSsid(appliance.network);
        if (appliance.ipv4 != null) {
            setting.setIpv4(appliance.ipv4);
        }
        return com.telvivel.welvirix.hcpservice.protobuf.WifiSettings.ProtoAllWifiSettings.newBuilder().addWifiSetting(setting).build();
    }

    /**
     * The network page's save: the appliance on its home network takes the IPv4 settings of its
     * Wi-Fi interface (an address set by hand, or none to take one automatically again) and keeps
     * them. Its connection drops as it changes its address; a while later it is back at the new
     * address, reporting its new network details and Wi-Fi settings.
     */
    @Implementation
    protected boolean changeNetworkInformation(long pointer, byte[] networkInformationData) {
        Core core = core(pointer);
        if (core == null || core.appliance == null || core.appliance.network == null) {
            return false;
        }
        com.telvivel.welvirix.hcpservice.protobuf.WifiSettings.ProtoWifiSetting setting;
        try {
            setting = com.telvivel.welvirix.hcpservice.protobuf.WifiSettings.ProtoWifiSetting.parseFrom(networkInformationData);
        } catch (InvalidProtocolBufferException e) {
            return false;
        }
        if (setting.getInterfaceID() != 0) {
            return false;
        }
        final StandInAppliances.Appliance appliance = core.appliance;
        appliance.ipv4 = setting.hasIpv4() ? setting.getIpv4() : null;
        core.wifiSettings = com.telvivel.welvirix.hcpservice.protobuf.WifiSettings.ProtoAllWifiSettings.getDefaultInstance().toByteArray();
        final com.telvivel.welvirix.hcpservice.protobuf.NetworkDetails.ProtoAllNetworkDetails details;
        try {
            details = com.telvivel.welvirix.hcpservice.protobuf.NetworkDetails.ProtoAllNetworkDetails.parseFrom(getCurrentNetworkDetails(pointer));
        } catch (InvalidProtocolBufferException e) {
            return false;
        }
        final byte[] changes = com.telvivel.welvirix.hcpservice.protobuf.NetworkInformationContext.ProtoNetworkInformationChanges.newBuilder()
                .addChanges(com.telvivel.welvirix.hcpservice.protobuf.NetworkInformationContext.ProtoNetworkInformationChangeContext.newBuilder()
                        .setType(com.telvivel.welvirix.hcpservice.protobuf.NetworkInformationContext.ProtoNetworkInformationChangeContext.ProtoNetworkInfoType.PROTO_NETWORK_DETAILS)
                        .addAllNetworkDetails(details.getNetworkDetailList()))
                .addChanges(com.telvivel.welvirix.hcpservice.protobuf.NetworkInformationContext.ProtoNetworkInformationChangeContext.newBuilder()
                        .setType(com.telvivel.welvirix.hcpservice.protobuf.NetworkInformationContext.ProtoNetworkInformationChangeContext.ProtoNetworkInfoType.PROTO_WIFI_SETTINGS)
                        .addAllWifiSettings(homeWifiSettings(appliance).getWifiSettingList()))
                .build().toByteArray();
        final List<Core> connected = new java.util.ArrayList<>();
        for (Core other : cores.values()) {
            if (other.appliance == appliance && appliance.connected) {
                connected.add(other);
                report(other, l -> l.connectionStateChanged(ConnectionState.DISCONNECTING.ordinal()));
                report(other, l -> l.connectionStateChanged(ConnectionState.DISCONNECTED.ordinal()));
            }
        }
        appliance.connected = false;
        java.util.concurrent.CompletableFuture.delayedExecutor(2, java.util.concurrent.TimeUnit.SECONDS).execute(() -> {
            // A link the app has already made again (its connect) stays as it is.
            final boolean reconnected = appliance.connected;
            appliance.connected = reconnected || !connected.isEmpty();
            for (Core other : connected) {
                report(other, l -> l.networkInformationChanged(changes));
                if (!reconnected) {
                    report(other, l -> l.connectionStateChanged(ConnectionState.CONNECTING.ordinal()));
                    report(other, l -> l.connectionStateChanged(ConnectionState.CONNECTED.ordinal()));
                }
            }
        });
        return true;
    }

    /** The zones of the time zone database the app handed the library (CommunicationProxy). */
    @Implementation
    protected byte[] getAllTimezones(long pointer) {
        return Lists.ProtoLists.newBuilder().addAllStringList(ShadowCommunicationProxyLibraryCommunicator.timezones()).build().toByteArray();
    }

    /** The appliances it is paired with. */
    @Implementation
    protected byte[] getPairedHomeAppliances(long pointer) {
        return pairedList(core(pointer));
    }

    private static byte[] pairedList(Core core) {
        Lists.ProtoLists.Builder list = Lists.ProtoLists.newBuilder();
        if (core != null && core.appliance != null) {
            int internalId = 0;
            List<String> paired;
            synchronized (core.appliance) {
                paired = new java.util.ArrayList<>(core.appliance.pairedWith);
            }
            for (String haId : paired) {
                StandInAppliances.Appliance other = StandInAppliances.get(haId);
                if (other == null) {
                    continue;
                }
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

    /** The appliances of its account it can pair with. */
    @Implementation
    protected byte[] getPairableHomeFenteVel(long pointer) {
        Core core = core(pointer);
        return Lists.ProtoLists.newBuilder().addAllStringList(core == null || core.appliance == null
                ? java.util.Collections.emptyList() : StandInAppliances.pairable(core.appliance)).build().toByteArray();
    }

    /** Tells the cores of both appliances their paired and pairable appliances. */
    private static void reportPairing(StandInAppliances.Appliance... appliances) {
        for (Map.Entry<Long, Core> entry : cores.entrySet()) {
            for (StandInAppliances.Appliance appliance : appliances) {
                if (appliance != null && entry.getValue().appliance == appliance) {
                    final byte[] paired = pairedList(entry.getValue());
                    final byte[] pairable = Lists.ProtoLists.newBuilder().addAllStringList(StandInAppliances.pairable(appliance)).build().toByteArray();
                    report(entry.getValue(), l -> l.pairedHAsChanged(paired));
                    report(entry.getValue(), l -> l.pairableIdentifiersChanged(pairable));
                }
            }
        }
    }


    /**
     * The appliance takes the token to the cloud: one issued to an account for it pairs it with
     * that account (its keys, and the hub connection it then has); any other token is refused.
     */
    @Implementation
    protected boolean provideOneTimeToken(long pointer, String oneTimeToken) {
        Core core = core(pointer);
        String account = core == null || core.appliance == null || oneTimeToken == null ? null
                : StandInAppliances.takePairingToken(oneTimeToken, core.appliance.haId);
        if (account == null) {
            return false;
        }
        core.appliance.pairingAccount = account;
        final String key = java.util.UUID.randomUUID().toString().replace("-", "");
        final String iv = java.util.UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        report(core, l -> l.paired(key, iv));
        report(core, l -> l.hubCycleCompleted(HCAHubConnectionResult.NEW_HUB_CONNECTED.ordinal()));
        return true;
    }

    @Implementation
    protected void startPairing(long pointer) {
        Core core = core(pointer);
        report(core, l -> l.requestOneTimeToken());
    }

    /** Pairs the appliance with another of its account that it can pair with (a hob with a hood). */
    @Implementation
    protected boolean startAssistedPairing(long pointer, String haId) {
        Core core = core(pointer);
        StandInAppliances.Appliance other = StandInAppliances.get(haId);
        if (core == null || core.appliance == null || other == null || !StandInAppliances.pairable(core.appliance).contains(haId)) {
            return false;
        }
        synchronized (core.appliance) {
            core.appliance.pairedWith.add(haId);
        }
        synchronized (other) {
            other.pairedWith.add(core.appliance.haId);
        }
        report(core, l -> l.assistedPairingCompleted());
        reportPairing(core.appliance, other);
        return true;
    }

    /** Ends the pairing of the appliance with another. */
    @Implementation
    protected boolean deregister(long pointer, String haId) {
        Core core = core(pointer);
        StandInAppliances.Appliance other = StandInAppliances.get(haId);
        if (core == null || core.appliance == null) {
            return false;
        }
        synchronized (core.appliance) {
            if (!core.appliance.pairedWith.remove(haId)) {
                return false;
            }
        }
        if (other != null) {
            synchronized (other) {
                other.pairedWith.remove(core.appliance.haId);
            }
        }
        report(core, l -> l.deregisterCompleted());
        reportPairing(core.appliance, other);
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

    /** The app registered the appliance: it is paired once the cloud holds it in the token's account. */
    @Implementation
    protected void registrationPerformed(long pointer) {
        Core core = core(pointer);
        if (core == null || core.appliance == null || core.appliance.pairingAccount == null) {
            return;
        }
        final PairingCompletedResult result = core.appliance.pairingAccount.equals(core.appliance.account)
                ? PairingCompletedResult.SUCCESS : PairingCompletedResult.REGISTRATION_FAILED;
        report(core, l -> l.pairingCompleted(result.ordinal()));
        if (result == PairingCompletedResult.SUCCESS) {
            // Paired, it goes on as the account's appliance.
            describe(core, core.appliance, core.context);
        }
    }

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
