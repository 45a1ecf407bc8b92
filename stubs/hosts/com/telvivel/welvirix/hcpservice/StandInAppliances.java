// Stand-in for: the appliances that the native appliance-communication library (libHCPService,
// behind hcpservice/CommunicationProxy and the *LibraryCommunicator natives) reaches, and that the
// cloud account owns. Not part of the app: compiled with the tests only (stubs/hosts).
// The state here is shared by the Robolectric shadows of the native library (Shadow*Communicator)
// and by the stand-in cloud server (StandInCloudServer): appliances belong to an account, and each
// holds its properties (proto value type, access, current value); what the app sets is kept and
// reported back. A new appliance holds the state of its type (statuses, settings, options with their
// value descriptions, programs, commands, events and the root lists), and describes itself from that
// state: the device description and feature mapping that the cloud serves in its iDDF archive, and
// readable titles of its feature keys.
// Pairing: a new appliance is in no account until it is paired; its soft access point
// ("WelviRix") opens when the user starts its Wi-Fi setup, and it joins a Wi-Fi network of the
// home (wifiNetwork) with the credentials the app sends it. While the phone is on the network the
// appliance is on, the appliance announces itself as mDNS would (the library's discovery results,
// CommunicationProxy's consumers); it takes a one-time pairing token that the cloud issued to an
// account for it.
package com.telvivel.welvirix.hcpservice;

import com.telvivel.welvirix.hcpservice.converter.Converter;
import com.telvivel.welvirix.hcpservice.converter.ConverterFactory;
import com.telvivel.welvirix.hcpservice.protobuf.Property.ProtoProperty;
import com.telvivel.welvirix.hcpservice.protobuf.ServerNotification.ProtoNotificationAction;
import com.telvivel.welvirix.hcpservice.protobuf.ServerNotification.ProtoNotificationLevel;
import com.telvivel.welvirix.hcpservice.protobuf.ServerNotification.ProtoNotificationScope;
import com.telvivel.welvirix.hcpservice.protobuf.ServerNotification.ProtoNotificationState;
import com.telvivel.welvirix.hcpservice.protobuf.ServerNotification.ProtoServerNotification;
import com.telvivel.welvirix.hcpservice.protobuf.SynchronizationState.ProtoSynchronizationState;
import com.telvivel.welvirix.hcpservice.protobuf.Value.ProtoValue;
import com.telvivel.welvirix.hcpservice.protobuf.ValueDescription.ProtoEnumConstraint;
import com.telvivel.welvirix.hcpservice.protobuf.ValueDescription.ProtoNumericConstraint;
import com.telvivel.welvirix.hcpservice.protobuf.ValueDescription.ProtoValueDescription;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class StandInAppliances {

    /** One appliance: identity and its properties, keyed by property key. */
    public static final class Appliance {
        public final String haId;
        public volatile String account;
        public volatile String name;
        public final HomeApplianceGroup group;
        public final ProductBrand brand;
        public volatile String model = "";
        public volatile boolean connected;
        /** Its link to the cloud is up; it drops while its home network is cut off (cloudLinkChanged). */
        public volatile boolean cloudLink = true;
        public volatile String selectedProgram;
        public volatile String activeProgram;
        /** Its model code (VIB), on its rating plate and QR code. */
        public volatile String vib = "";
        /** Its soft access point is open: the user started its Wi-Fi setup. */
        public volatile boolean softAccessPoint;
        /** The Wi-Fi network it joined with the credentials the app sent, null before. */
        public volatile String network;
        /**
         * The phone's discovery, restarted by the app, finds it again at its next announcement;
         * false while its answer to that discovery is late (a test sets when it comes).
         */
        public volatile boolean answersRestartedDiscovery = true;
        /** The IPv4 settings set by hand on its network page, null while it takes its address automatically. */
        public volatile com.telvivel.welvirix.hcpservice.protobuf.NetworkAddress.ProtoNetworkAddress ipv4;
        /** Its firmware's version, and the newest one its maker released. */
        public volatile int firmware = 1;
        volatile int releasedFirmware = 1;
        /** The account that the one-time pairing token it took names. */
        volatile String pairingAccount;
        /** The appliances it is paired with (a hob with its hood). */
        public final java.util.Set<String> pairedWith = new java.util.LinkedHashSet<>();
        /** The events present now, and the commands it can't execute now. */
        final java.util.Set<String> presentEvents = new java.util.LinkedHashSet<>();
        final java.util.Set<String> unexecutable = new java.util.LinkedHashSet<>();
        /** When the appliance's description was made (it describes its state from then on). */
        public final long described = System.currentTimeMillis();
        final Map<String, ProtoProperty> properties = new LinkedHashMap<>();
        final Map<String, byte[]> programOptions = new LinkedHashMap<>();
        final List<String> executedCommands = new ArrayList<>();
        /** Programs with the keys of their options; commands; events (level, handling); root lists. */
        final Map<String, List<String>> programs = new LinkedHashMap<>();
        final List<String> commands = new ArrayList<>();
        final Map<String, String[]> events = new LinkedHashMap<>();
        final Map<String, List<String>> lists = new LinkedHashMap<>();
        /** A cleaning robot's saved tasks: each task program with its options' values. */
        final Map<String, Map<String, ProtoValue>> tasks = new LinkedHashMap<>();
        /** What its feature keys mean, where it says so (the cloud serves them with the keys' titles). */
        public final Map<String, String> descriptions = new LinkedHashMap<>();

        Appliance(String account, String haId, String name, HomeApplianceGroup group, ProductBrand brand) {
            this.account = account;
            this.haId = haId;
            this.name = name;
            this.group = group;
            this.brand = brand;
        }

        /**
         * Declares a property of the appliance with its value type, access and first value (a
         * Java value, converted with the app's own converter for that type).
         */
        public synchronized Appliance property(String key, ValueType type, Access access, Object value) {
            ProtoProperty.Builder builder = ProtoProperty.newBuilder()
                    .setKey(key)
                    .setValueType(type.getProtoValueType())
                    .setAccess(Access.toProto(access))
                    .setAvailable(true)
                    .setState(ProtoSynchronizationState.PROTO_SYNC_SYNCHRONIZED)
                    .setKind(key.contains(".Option.") ? ProtoProperty.ProtoPropertyKind.PROTO_KIND_OPTION
                            : access == Access.READ
                            ? ProtoProperty.ProtoPropertyKind.PROTO_KIND_STATUS
                            : ProtoProperty.ProtoPropertyKind.PROTO_KIND_SETTING);
            if (value != null) {
                Converter<?> converter = ConverterFactory.getInstance().getConverterForType(type);
                ProtoValue protoValue = converter == null ? null : converter.convertBack(value);
                if (protoValue != null) {
                    builder.setValue(protoValue);
                }
            }
            properties.put(key, builder.build());
            return this;
        }

        /** A property whose value is one of the members of its enumeration. */
        public synchronized Appliance enumeration(String key, Access access, String value, String... members) {
            String type = key.substring(0, key.indexOf('.', key.indexOf('.') + 1)) + ".EnumType."
                    + key.substring(key.lastIndexOf('.') + 1) + ".";
            List<String> keys = new ArrayList<>();
            for (String member : members) {
                keys.add(type + member);
            }
            return enumerationOf(key, access, type + value, keys);
        }

        /** A property whose value is one of the given member keys. */
        public synchronized Appliance enumerationOf(String key, Access access, String value, List<String> keys) {
            property(key, ValueType.ENUMERATION, access, value);
            properties.put(key, properties.get(key).toBuilder().setValueDescription(ProtoValueDescription.newBuilder()
                    .setEnumConstraint(ProtoEnumConstraint.newBuilder().addAllMembers(keys).addAllValidMembers(keys)))
                    .build());
            return this;
        }

        /** Limits of a numeric property: minimum, maximum and step. */
        public synchronized Appliance range(String key, Number min, Number max, Number step) {
            ProtoProperty current = properties.get(key);
            Converter<?> converter = ConverterFactory.getInstance()
                    .getConverterForType(ValueType.convertFromProtoValueType(current.getValueType()));
            properties.put(key, current.toBuilder().setValueDescription(ProtoValueDescription.newBuilder()
                    .setNumericConstraint(ProtoNumericConstraint.newBuilder().setMin(converter.convertBack(min))
                            .setMax(converter.convertBack(max)).setStepSize(converter.convertBack(step))))
                    .build());
            return this;
        }

        public synchronized Appliance program(String key, String... options) {
            programs.put(key, java.util.Arrays.asList(options));
            return this;
        }

        public synchronized Appliance command(String... keys) {
            java.util.Collections.addAll(commands, keys);
            return this;
        }

        /** An event with its level and handling (names of the library's levels and handlings). */
        public synchronized Appliance event(String key, String level, String handling) {
            events.put(key, new String[]{level, handling});
            return this;
        }

        /**
         * Its maker releases a new firmware: the appliance tells of the update and can install it
         * once it is allowed to.
         */
        public void releaseFirmware() {
            synchronized (this) {
                releasedFirmware = firmware + 1;
                presentEvents.add(SOFTWARE_UPDATE_AVAILABLE);
                unexecutable.remove(ALLOW_SOFTWARE_UPDATE);
            }
            ShadowHomeApplianceLibraryCommunicator.reportEntities(this, SOFTWARE_UPDATE_AVAILABLE, ALLOW_SOFTWARE_UPDATE);
            // The maker's cloud tells the account over the hub, with the action that installs it.
            ShadowCommunicationProxyLibraryCommunicator.serverNotification(account, ProtoServerNotification.newBuilder()
                    .setIdentifier("firmware-" + haId + "-" + releasedFirmware).setKey(SOFTWARE_UPDATE_AVAILABLE)
                    .setStatus(ProtoNotificationState.PROTO_STATE_PRESENT).setLevel(ProtoNotificationLevel.PROTO_LEVEL_HINT)
                    .setScope(ProtoNotificationScope.PROTO_SCOPE_LOCAL).setContextsource("HomeAppliance")
                    .setContexttype(com.telvivel.welvirix.core.homeappliance.api.data.HomeApplianceGroup.valueOf(group.name()).getType())
                    .setContextidentifier(haId).setTitle("Software update available")
                    .setDescription("Version " + releasedFirmware + ".0 of its software is ready to install.")
                    .addActions(ProtoNotificationAction.newBuilder().setKey("installFirmwareUpdate").setTitle("Install").setOrder(0)
                            .setExecutionUri("welvirix://openApplianceAssistant?assistant=installFirmwareUpdate&applianceid=" + haId))
                    .build().toByteArray());
        }

        /** The user starts the appliance's Wi-Fi setup: it leaves its network and opens its access point. */
        public Appliance openAccessPoint() {
            network = null;
            softAccessPoint = true;
            announceFromNowOn();
            return this;
        }

        public synchronized ProtoProperty get(String key) {
            return properties.get(key);
        }

        public synchronized List<ProtoProperty> all() {
            return new ArrayList<>(properties.values());
        }

        /** The keys of its programs, in order. */
        public synchronized List<String> programs() {
            return new ArrayList<>(programs.keySet());
        }

        /** Stores a value the app sent; false when the key is unknown or not writable. */
        synchronized ProtoProperty set(String key, ProtoValue value) {
            ProtoProperty current = properties.get(key);
            if (current == null) {
                return null;
            }
            switch (current.getAccess()) {
                case PROTO_ACCESS_WRITE:
                case PROTO_ACCESS_READWRITE:
                    break;
                default:
                    return null;
            }
            ProtoProperty changed = current.toBuilder().setValue(value).build();
            properties.put(key, changed);
            return changed;
        }

        /** The appliance changes a value itself, whatever the app may write (a status, a program's progress). */
        synchronized ProtoProperty update(String key, ProtoValue value) {
            ProtoProperty changed = properties.get(key).toBuilder().setValue(value).build();
            properties.put(key, changed);
            return changed;
        }

        public synchronized List<String> executedCommands() {
            return new ArrayList<>(executedCommands);
        }

        /** The root lists name the entities of each kind, as a description groups them. */
        synchronized void listEntities() {
            String[] roots = {"StatusList", "SettingList", "OptionList"};
            for (ProtoProperty property : properties.values()) {
                String root = "BSH.Common.Root." + roots[Math.max(0, property.getKind().getNumber() - 1) % 3];
                lists.computeIfAbsent(root, k -> new ArrayList<>()).add(property.getKey());
            }
            lists.put("BSH.Common.Root.CommandList", new ArrayList<>(commands));
            lists.put("BSH.Common.Root.EventList", new ArrayList<>(events.keySet()));
            lists.put("BSH.Common.Root.ProgramGroup", new ArrayList<>(programs.keySet()));
        }

        /**
         * The device description: each entity with its kind, value type, access and value
         * description (enumeration members, numeric limits), the programs with their options,
         * commands, events, the program ports and the root lists. Values are not part of it.
         */
        public synchronized String deviceDescription() {
            StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<device haId=\"")
                    .append(haId).append("\" type=\"").append(group.name()).append("\" model=\"").append(model).append("\">\n");
            for (ProtoProperty property : properties.values()) {
                xml.append(" <property key=\"").append(property.getKey()).append("\" kind=\"").append(property.getKind().name())
                        .append("\" type=\"").append(property.getValueType().name()).append("\" access=\"")
                        .append(property.getAccess().name()).append('"');
                if (property.getValueDescription().hasNumericConstraint()) {
                    ProtoNumericConstraint range = property.getValueDescription().getNumericConstraint();
                    xml.append(" min=\"").append(number(range.getMin())).append("\" max=\"").append(number(range.getMax()))
                            .append("\" step=\"").append(number(range.getStepSize())).append('"');
                }
                xml.append('>');
                for (String member : property.getValueDescription().getEnumConstraint().getMembersList()) {
                    xml.append("<member key=\"").append(member).append("\"/>");
                }
                xml.append("</property>\n");
            }
            for (Map.Entry<String, List<String>> program : programs.entrySet()) {
                xml.append(" <program key=\"").append(program.getKey()).append("\">");
                for (String option : program.getValue()) {
                    xml.append("<option key=\"").append(option).append("\"/>");
                }
                xml.append("</program>\n");
            }
            for (String command : commands) {
                xml.append(" <command key=\"").append(command).append("\"/>\n");
            }
            for (Map.Entry<String, String[]> event : events.entrySet()) {
                xml.append(" <event key=\"").append(event.getKey()).append("\" level=\"").append(event.getValue()[0])
                        .append("\" handling=\"").append(event.getValue()[1]).append("\"/>\n");
            }
            xml.append(" <port key=\"BSH.Common.Root.SelectedProgram\"/>\n <port key=\"BSH.Common.Root.ActiveProgram\"/>\n");
            for (Map.Entry<String, List<String>> list : lists.entrySet()) {
                xml.append(" <list key=\"").append(list.getKey()).append("\">");
                for (String child : list.getValue()) {
                    xml.append("<child key=\"").append(child).append("\"/>");
                }
                xml.append("</list>\n");
            }
            return xml.append("</device>\n").toString();
        }

        /** The feature mapping: a number for each feature key of the description. */
        public synchronized String featureMapping() {
            StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<featureMapping>\n");
            int uid = 0;
            for (String key : featureKeys()) {
                xml.append(" <feature uid=\"").append(String.format(Locale.ROOT, "%04X", ++uid)).append("\" key=\"")
                        .append(key).append("\"/>\n");
            }
            return xml.append("</featureMapping>\n").toString();
        }

        /** Every feature key of the appliance: entities, enumeration members, programs, commands, events, lists. */
        public synchronized List<String> featureKeys() {
            java.util.Set<String> keys = new java.util.LinkedHashSet<>();
            for (ProtoProperty property : properties.values()) {
                keys.add(property.getKey());
                keys.addAll(property.getValueDescription().getEnumConstraint().getMembersList());
            }
            keys.addAll(programs.keySet());
            keys.addAll(commands);
            keys.addAll(events.keySet());
            keys.addAll(lists.keySet());
            keys.add("BSH.Common.Root.SelectedProgram");
            keys.add("BSH.Common.Root.ActiveProgram");
            if (!favoriteSlots(group).isEmpty()) {
                keys.add("BSH.Common.ProgramGroup.Favorites");
            }
            if (group == HomeApplianceGroup.HOOD) {
                // What its MyButton is called.
                keys.add("BSH.Common.Status.Favorite.Handling");
            }
            return new ArrayList<>(keys);
        }

        private static Object number(ProtoValue value) {
            return value.getPrimitiveValueType() == ProtoValue.ProtoPrimitiveValueType.PROTO_PRIMITIVE_VALUE_TYPE_FLOAT
                    ? (Object) value.getDoubleValue() : (Object) value.getIntValue();
        }
    }

    /**
     * A readable title of a feature key, from its last part: "BSH.Common.Setting.ChildLock" is
     * "Child lock", "...EnumType.OperationState.Ready" is "Ready", "...Program.Eco50" is "Eco 50".
     */
    public static String title(String key) {
        if (key.matches(".*\\.Favorite\\.[0-9]+\\.Functionality")) {
            return "Favorite " + Integer.parseInt(key.replaceAll(".*\\.([0-9]+)\\.Functionality", "$1"));
        }
        if (key.endsWith(".Favorite.Handling")) {
            return "MyButton";
        }
        String last = key.substring(key.lastIndexOf('.') + 1);
        if (last.matches("GC[0-9]+")) {
            return last.substring(2) + " °C";
        }
        if (last.matches("RPM[0-9]+")) {
            return last.substring(3) + " rpm";
        }
        String words = last.replaceAll("(?<=[a-z])(?=[A-Z0-9])|(?<=[0-9])(?=[A-Za-z])|(?<=[A-Z])(?=[A-Z][a-z])", " ");
        return words.substring(0, 1).toUpperCase(Locale.ROOT) + words.substring(1).toLowerCase(Locale.ROOT);
    }

    static final String ALLOW_CUSTOMER_SERVICE = "BSH.Common.Command.AllowCustomerServiceConnectionLocalWiFi";
    static final String DISALLOW_CUSTOMER_SERVICE = "BSH.Common.Command.DisallowCustomerServiceConnection";
    static final String CUSTOMER_SERVICE_ALLOWED = "BSH.Common.Status.CustomerServiceConnectionAllowed";
    static final String ALLOW_SOFTWARE_UPDATE = "BSH.Common.Command.AllowSoftwareUpdate";
    static final String SOFTWARE_UPDATE_AVAILABLE = "BSH.Common.Event.SoftwareUpdateAvailable";
    static final String SOFTWARE_UPDATE_SUCCESSFUL = "BSH.Common.Event.SoftwareUpdateSuccessful";
    static final String START_PRESENCE_DETECTION = "BSH.Common.Command.StartBluetoothPresenceDetection";
    static final String TARA = "ConsumerProducts.Common.Command.Tara";
    static final String SCALE_VALUE = "ConsumerProducts.Common.Option.Scale.CurrentValue";
    static final String PRESENCE_DETECTION = "BSH.Common.Status.BluetoothPresenceDetection";
    static final String CONNECTED_DRY = "LaundryCare.Dryer.Program.ConnectedDry";
    static final String REFER_TO = "LaundryCare.Common.Option.ReferToProgram";
    static final String GUIDED = "BSH.Common.Program.GuidedProgram";
    static final String GUIDED_STEP = "BSH.Common.Option.CurrentStepNumber";
    private static List<Point2D> points(double... xy) {
        List<Point2D> points = new ArrayList<>();
        for (int i = 0; i + 1 < xy.length; i += 2) {
            points.add(new Point2D(xy[i], xy[i + 1]));
        }
        return points;
    }

    /** The state that an appliance of each type the stand-in offers has when it is added. */
    static void declareState(Appliance a) {
        a.enumeration("BSH.Common.Status.OperationState", Access.READ, "Ready",
                        "Inactive", "Ready", "DelayedStart", "Run", "Pause", "ActionRequired", "Finished", "Error", "Aborting")
                .enumeration("BSH.Common.Status.DoorState", Access.READ, "Closed", "Open", "Closed", "Locked")
                .property("BSH.Common.Status.RemoteControlActive", ValueType.BOOLEAN, Access.READ, true)
                .property("BSH.Common.Status.RemoteControlStartAllowed", ValueType.BOOLEAN, Access.READ, true)
                .property("BSH.Common.Status.LocalControlActive", ValueType.BOOLEAN, Access.READ, false)
                .property("BSH.Common.Status.BackendConnected", ValueType.BOOLEAN, Access.READ, true)
                .property("BSH.Common.Status.WiFiSignalStrength", ValueType.DB_M, Access.READ, -52)
                .enumeration("BSH.Common.Setting.PowerState", Access.READWRITE, "On", "On", "Standby", "Off")
                .property("BSH.Common.Setting.ChildLock", ValueType.BOOLEAN, Access.READWRITE, false)
                .property("BSH.Common.Setting.AllowBackendConnection", ValueType.BOOLEAN, Access.READWRITE, true)
                // its clock's zone, one of the zones of the time zone database the app hands the library
                .property("BSH.Common.Setting.Timezone", ValueType.TIMEZONE, Access.READWRITE, "Europe/Berlin")
                .property("BSH.Common.Option.ProgramProgress", ValueType.PERCENT, Access.READ, 0)
                .property("BSH.Common.Option.RemainingProgramTime", ValueType.TIME_SPAN, Access.READ, 0)
                .command("BSH.Common.Command.AbortProgram", "BSH.Common.Command.AcknowledgeEvent",
                        "BSH.Common.Command.RejectEvent", "BSH.Common.Command.DeactivateWiFi",
                        "BSH.Common.Command.DeactivateRemoteControlStart")
                .event("BSH.Common.Event.ProgramFinished", "PROTO_LEVEL_INFO", "PROTO_HANDLING_ACKNOWLEDGE")
                .event("BSH.Common.Event.ProgramAborted", "PROTO_LEVEL_INFO", "PROTO_HANDLING_ACKNOWLEDGE")
                // Customer service may connect once the user allows it; a firmware update installs
                // once one is released and the user allows it.
                .command(ALLOW_CUSTOMER_SERVICE, DISALLOW_CUSTOMER_SERVICE, ALLOW_SOFTWARE_UPDATE)
                .property(CUSTOMER_SERVICE_ALLOWED, ValueType.BOOLEAN, Access.READ, false)
                .event(SOFTWARE_UPDATE_AVAILABLE, "PROTO_LEVEL_INFO", "PROTO_HANDLING_NONE")
                .event(SOFTWARE_UPDATE_SUCCESSFUL, "PROTO_LEVEL_INFO", "PROTO_HANDLING_ACKNOWLEDGE");
        a.unexecutable.add(DISALLOW_CUSTOMER_SERVICE);
        a.unexecutable.add(ALLOW_SOFTWARE_UPDATE);
        String progress = "BSH.Common.Option.ProgramProgress";
        String remaining = "BSH.Common.Option.RemainingProgramTime";
        switch (a.group) {
            case DISHWASHER: {
                String halfLoad = "Dishcare.Dishwasher.Option.HalfLoad";
                String extraDry = "Dishcare.Dishwasher.Option.ExtraDry";
                String speed = "Dishcare.Dishwasher.Option.VarioSpeedPlus";
                String startIn = "BSH.Common.Option.StartInRelative";
                // The learning dishwasher takes the user's feedback on its last program's cleaning,
                // drying and duration.
                String feedback = "Dishcare.Dishwasher.EnumType.LearningDishwasher.Feedback.";
                List<String> ratings = new ArrayList<>();
                for (String rating : new String[] {"VeryDissatisfied", "Dissatisfied", "Satisfied", "VerySatisfied"}) {
                    ratings.add(feedback + rating);
                }
                for (String of : new String[] {"Cleaning", "Drying", "Duration"}) {
                    a.enumerationOf("Dishcare.Dishwasher.Setting.LearningDishwasher.Feedback." + of, Access.READWRITE,
                            feedback + "Satisfied", ratings);
                }
                // Its learning program: the phase it has learned to, the levels its program runs
                // at now and those of the programs it proposes after feedback (the optimized main
                // program, an eco and a faster one), each taken by its Accept command.
                String learning = "Dishcare.Dishwasher.Status.LearningDishwasher.";
                String phase = "Dishcare.Dishwasher.EnumType.LearningDishwasher.Phase.";
                String level = "Dishcare.Dishwasher.EnumType.LearningDishwasher.Level.";
                List<String> levels = new ArrayList<>();
                for (int i = 1; i <= 5; i++) {
                    levels.add(level + "Level0" + i);
                }
                a.enumerationOf(learning + "Phase", Access.READ, phase + "Usage",
                        List.of(phase + "Initial", phase + "Learning", phase + "Usage"));
                String[][] proposals = {{"Current", "3", "3", "3"}, {"Proposal.Main", "4", "4", "3"},
                        {"Proposal.Eco", "3", "3", "2"}, {"Proposal.Speed", "3", "2", "4"}};
                // What each level says: how it cleans, dries and runs.
                String[] means = {"How thoroughly the program cleans", "How dry the dishes come out", "How quickly the program finishes"};
                for (String[] proposal : proposals) {
                    for (int i = 0; i < 3; i++) {
                        String key = learning + proposal[0] + "." + new String[] {"Cleaning", "Drying", "Duration"}[i] + "Level";
                        a.enumerationOf(key, Access.READ, level + "Level0" + proposal[i + 1], levels);
                        a.descriptions.put(key, means[i]);
                    }
                    a.command("Dishcare.Dishwasher.Command.LearningDishwasher." + proposal[0].replace("Current", "Proposal.Current") + ".Accept");
                }
                for (String cannot : new String[] {"Main.CleaningCannotBeImproved", "Main.DryingCannotBeImproved",
                        "Main.SpeedCannotBeImproved", "Eco.CleaningCannotBeImproved", "Eco.DryingCannotBeImproved",
                        "Speed.CleaningCannotBeImproved", "Speed.DryingCannotBeImproved"}) {
                    a.property(learning + "Proposal." + cannot, ValueType.BOOLEAN, Access.READ, false);
                }
                a.property(learning + "Proposal.CalculationFinished", ValueType.BOOLEAN, Access.READ, true);
                // Flex spray: which of its spray zones the learning program sprays, and the zones of
                // its custom setting.
                String flexType = "Dishcare.Dishwasher.Option.FlexSpray.Type";
                String flexTypes = "Dishcare.Dishwasher.EnumType.FlexSpray.Type.";
                a.enumerationOf(flexType, Access.READWRITE, flexTypes + "Front",
                        List.of(flexTypes + "Front", flexTypes + "Back", flexTypes + "Custom", flexTypes + "Individual"));
                // Each zone sprays off, normal or intensive (a tap on its tile takes the next).
                String zoneType = "Dishcare.Dishwasher.EnumType.FlexSpray.Zone.";
                List<String> zoneLevels = List.of(zoneType + "Off", zoneType + "Normal", zoneType + "Intensive");
                List<String> flexOptions = new ArrayList<>(List.of(flexType));
                List<String> customZones = new ArrayList<>();
                for (String zone : new String[] {"FrontLeft", "FrontRight", "BackLeft", "BackRight"}) {
                    a.enumerationOf("Dishcare.Dishwasher.Option.FlexSpray." + zone, Access.READWRITE,
                            zoneType + (zone.startsWith("Front") ? "Normal" : "Off"), zoneLevels);
                    flexOptions.add("Dishcare.Dishwasher.Option.FlexSpray." + zone);
                    a.enumerationOf("Dishcare.Dishwasher.Setting.FlexSpray.Custom." + zone, Access.READWRITE,
                            zoneType + (zone.endsWith("Left") ? "Normal" : "Off"), zoneLevels);
                    customZones.add("Dishcare.Dishwasher.Setting.FlexSpray.Custom." + zone);
                }
                a.lists.put("Dishcare.Dishwasher.SettingList.FlexSpray.Custom", customZones);
                a.enumeration("Dishcare.Dishwasher.Status.ProgramPhase", Access.READ, "None",
                                "None", "PreRinse", "MainWash", "FinalRinse", "Drying")
                        .property(halfLoad, ValueType.BOOLEAN, Access.READWRITE, false)
                        .property(extraDry, ValueType.BOOLEAN, Access.READWRITE, false)
                        .property(speed, ValueType.BOOLEAN, Access.READWRITE, false)
                        .property(startIn, ValueType.TIME_SPAN, Access.READWRITE, 0).range(startIn, 0, 86340, 60)
                        .program("Dishcare.Dishwasher.Program.Eco50", halfLoad, extraDry, speed, startIn, progress, remaining)
                        .program("Dishcare.Dishwasher.Program.Auto2", halfLoad, extraDry, speed, startIn, progress, remaining)
                        .program("Dishcare.Dishwasher.Program.Intensiv70", extraDry, speed, startIn, progress, remaining)
                        .program("Dishcare.Dishwasher.Program.Quick45", speed, startIn, progress, remaining);
                List<String> learningOptions = new ArrayList<>(List.of(halfLoad, extraDry));
                learningOptions.addAll(flexOptions);
                learningOptions.addAll(List.of(startIn, progress, remaining));
                a.program("Dishcare.Dishwasher.Program.LearningDishwasher", learningOptions.toArray(new String[0]));
                // How many programs it started so far.
                a.property("BSH.Common.Status.Program.All.Count.Started", ValueType.INTEGER, Access.READ, 212);
                break;
            }
            case OVEN: {
                String temperature = "Cooking.Oven.Option.SetpointTemperature";
                String duration = "BSH.Common.Option.Duration";
                String preHeat = "Cooking.Oven.Option.FastPreHeat";
                String elapsed = "BSH.Common.Option.ElapsedProgramTime";
                // The meat probe's core temperature (an oven with a probe).
                String probe = "Cooking.Oven.Option.DalleBexTemperature";
                a.property(temperature, ValueType.TEMPERATURE_CELSIUS, Access.READWRITE, 180.0).range(temperature, 30.0, 250.0, 5.0)
                        .property(probe, ValueType.TEMPERATURE_CELSIUS, Access.READWRITE, 65.0).range(probe, 30.0, 99.0, 1.0)
                        .property(duration, ValueType.TIME_SPAN, Access.READWRITE, 1800).range(duration, 60, 86340, 60)
                        .property(preHeat, ValueType.BOOLEAN, Access.READWRITE, false)
                        .property(elapsed, ValueType.TIME_SPAN, Access.READ, 0)
                        // its camera, which records a time-lapse video of a program it runs
                        .enumeration("BSH.Common.Status.Camera.001.State", Access.READ, "Ready", "Off", "Ready", "Recording")
                        .property("BSH.Common.Setting.Camera.001.TimelapseVideoEnabled", ValueType.BOOLEAN, Access.READWRITE, true)
                        .command("BSH.Common.Command.DeactivateRemoteControl")
                        .program("Cooking.Oven.Program.HeatingMode.HotAir", temperature, probe, duration, preHeat, elapsed, progress)
                        .program("Cooking.Oven.Program.HeatingMode.TopBottomHeating", temperature, duration, preHeat, elapsed, progress)
                        .program("Cooking.Oven.Program.HeatingMode.PizzaSetting", temperature, duration, elapsed, progress);
                a.lists.put("Cooking.Oven.ProgramGroup.HeatingModes", new ArrayList<>(a.programs.keySet()));
                a.lists.put("Cooking.Oven.ProgramGroup.DallebexAllowedHeatingModes", List.of("Cooking.Oven.Program.HeatingMode.HotAir"));
                break;
            }
            case WASHER: {
                String temperature = "LaundryCare.Washer.Option.Temperature";
                String spin = "LaundryCare.Washer.Option.SpinSpeed";
                a.enumeration(temperature, Access.READWRITE, "GC40", "Cold", "GC20", "GC30", "GC40", "GC60", "GC90")
                        .enumeration(spin, Access.READWRITE, "RPM1200", "Off", "RPM400", "RPM800", "RPM1000", "RPM1200", "RPM1400")
                        .command("BSH.Common.Command.PauseProgram")
                        // Its i-Dos: the detergent (ml) its tank doses a wash.
                        .property("LaundryCare.Washer.Setting.IDos1BaseLevel", ValueType.INTEGER, Access.READWRITE, 75)
                        .program("LaundryCare.Washer.Program.Cotton", temperature, spin, progress, remaining)
                        .program("LaundryCare.Washer.Program.EasyCare", temperature, spin, progress, remaining)
                        .program("LaundryCare.Washer.Program.Mix", temperature, spin, progress, remaining)
                        .program("LaundryCare.Washer.Program.Wool", temperature, spin, progress, remaining);
                laundryStatistics(a, 154, 149);
                break;
            }
            case DRYER: {
                // Its connected dry: a program that suits the washer's last program is ready, and the
                // program it runs refers to it (REFER_TO) once chosen.
                String target = "LaundryCare.Dryer.Option.DryingTarget";
                String status = "LaundryCare.Dryer.EnumType.ConnectedDry.OperationStatus.";
                a.enumeration(target, Access.READWRITE, "CupboardDry", "IronDry", "CupboardDry", "CupboardDryPlus", "ExtraDry")
                        .enumerationOf("LaundryCare.Dryer.Status.ConnectedDry.OperationStatus", Access.READ, status + "ProgramAvailable",
                                List.of(status + "Unbound", status + "Calculating", status + "ProgramAvailable"))
                        .property(REFER_TO, ValueType.UID, Access.READ, null)
                        .command("BSH.Common.Command.PauseProgram")
                        .program("LaundryCare.Dryer.Program.Cotton", target, REFER_TO, progress, remaining)
                        .program("LaundryCare.Dryer.Program.Synthetic", target, REFER_TO, progress, remaining)
                        .program(CONNECTED_DRY, REFER_TO, progress, remaining);
                laundryStatistics(a, 87, 85);
                break;
            }
            case HOOD: {
                // A hood: its venting program with fan and intensive stages, its lighting, and how
                // saturated its grease and carbon filters are.
                String venting = "Cooking.Common.Option.Hood.VentingLevel";
                String intensive = "Cooking.Common.Option.Hood.IntensiveLevel";
                String stage = "Cooking.Hood.EnumType.Stage.";
                String intensiveStage = "Cooking.Hood.EnumType.IntensiveStage.";
                String brightness = "Cooking.Common.Setting.LightingBrightness";
                a.enumerationOf(venting, Access.READWRITE, stage + "FanStage01",
                                List.of(stage + "FanOff", stage + "FanStage01", stage + "FanStage02", stage + "FanStage03"))
                        .enumerationOf(intensive, Access.READWRITE, intensiveStage + "IntensiveStageOff",
                                List.of(intensiveStage + "IntensiveStageOff", intensiveStage + "IntensiveStage1", intensiveStage + "IntensiveStage2"))
                        .property("Cooking.Common.Setting.Lighting", ValueType.BOOLEAN, Access.READWRITE, false)
                        .property(brightness, ValueType.PERCENT, Access.READWRITE, 80).range(brightness, 10, 100, 10)
                        .property("Cooking.Hood.Status.GreaseFilterSaturation", ValueType.PERCENT, Access.READ, 85)
                        .property("Cooking.Hood.Status.CarbonFilterSaturation", ValueType.PERCENT, Access.READ, 40)
                        .program("Cooking.Common.Program.Hood.Venting", venting, intensive, progress);
                break;
            }
            case HOB:
                // The hob detects the user near it over Bluetooth once asked to.
                a.enumeration(PRESENCE_DETECTION, Access.READ, "Off", "Off", "Busy", "Ready")
                        .command(START_PRESENCE_DETECTION);
                break;
            case FRIDGE_FREEZER: {
                // A fridge-freezer with an interior and a door camera, which take pictures when the door closes,
                // and an ice dispenser.
                String fridge = "Refrigeration.Common.Setting.Refrigerator.SetpointTemperature";
                String freezer = "Refrigeration.Common.Setting.Freezer.SetpointTemperature";
                a.property("Refrigeration.Common.Status.InteriorCameraPresentRefrigerator", ValueType.BOOLEAN, Access.READ, true)
                        .property("Refrigeration.Common.Status.DoorCameraPresentRefrigerator", ValueType.BOOLEAN, Access.READ, true)
                        .property("Refrigeration.Common.Setting.EnableCameras", ValueType.BOOLEAN, Access.READWRITE, true)
                        .property(fridge, ValueType.TEMPERATURE_CELSIUS, Access.READWRITE, 4.0).range(fridge, 2.0, 8.0, 1.0)
                        .property(freezer, ValueType.TEMPERATURE_CELSIUS, Access.READWRITE, -18.0).range(freezer, -24.0, -16.0, 1.0)
                        .property("Refrigeration.Common.Setting.Refrigerator.SuperMode", ValueType.BOOLEAN, Access.READWRITE, false)
                        .property("Refrigeration.Common.Setting.Freezer.SuperMode", ValueType.BOOLEAN, Access.READWRITE, false)
                        .property("Refrigeration.Common.Setting.Dispenser.Enabled", ValueType.BOOLEAN, Access.READWRITE, true)
                        // Its cabinet's width and height, which hold its compartments, and the modes it can be switched to.
                        .property("Refrigeration.Common.Status.Appliance.LengthX", ValueType.LENGTH, Access.READ, 0.7)
                        .property("Refrigeration.Common.Status.Appliance.LengthY", ValueType.LENGTH, Access.READ, 1.9)
                        .property("Refrigeration.Common.Setting.VacationMode", ValueType.BOOLEAN, Access.READWRITE, false)
                        .property("Refrigeration.Common.Setting.EcoMode", ValueType.BOOLEAN, Access.READWRITE, false)
                        .property("Refrigeration.Common.Setting.FreshMode", ValueType.BOOLEAN, Access.READWRITE, false)
                        .property("Refrigeration.Common.Setting.SabbathMode", ValueType.BOOLEAN, Access.READWRITE, false)
                        // Smart silent mode: quiet from its start time for its duration, its monitoring telling the state.
                        .property("Refrigeration.Common.Setting.SilentMode", ValueType.BOOLEAN, Access.READWRITE, false)
                        .property("Refrigeration.Common.Setting.SilentModeStartTime", ValueType.TIME, Access.READWRITE, java.sql.Time.valueOf("22:00:00"))
                        .property("Refrigeration.Common.Setting.SilentModeDuration", ValueType.TIME_SPAN, Access.READ, 28800)
                        .property("Refrigeration.Common.Setting.SilentModeRepeat", ValueType.BOOLEAN, Access.READWRITE, false)
                        .enumeration("Refrigeration.Common.Setting.SilentModeMonitoring", Access.READ, "Running", "Pending", "Running", "Rescheduled")
                        .event("Refrigeration.FridgeFreezer.Event.DoorAlarmRefrigerator", "PROTO_LEVEL_WARNING", "PROTO_HANDLING_ACKNOWLEDGE");
                // Its compartments as its cabinet lays them out, the fridge above the freezer: each a nested list of
                // its type, size, centre (from the cabinet's bottom) and drawing order, and references to the settings
                // that set it (its setpoint temperature and super mode).
                String layouts = "Refrigeration.Common.StatusList.Appliance.CompartmentLayouts";
                List<String> compartments = new ArrayList<>();
                String[][] layout = {{"Refrigerator", "1.3", "1.2"}, {"Freezer", "0.35", "0.7"}};
                for (int i = 0; i < layout.length; i++) {
                    String type = layout[i][0];
                    String compartment = "Refrigeration.Common.Status.Appliance.Compartment." + type + ".";
                    a.enumerationOf(compartment + "Type", Access.READ, type, List.of(type))
                            .property(compartment + "Position", ValueType.POSE2D, Access.READ, new Pose2D(0.35, Double.valueOf(layout[i][1]), 0.0))
                            .property(compartment + "LengthX", ValueType.LENGTH, Access.READ, 0.7)
                            .property(compartment + "LengthY", ValueType.LENGTH, Access.READ, Double.valueOf(layout[i][2]))
                            .property(compartment + "ZOrder", ValueType.INTEGER, Access.READ, i + 1)
                            .property(compartment + "TemperatureCelsius", ValueType.UID, Access.READ, "Refrigeration.Common.Setting." + type + ".SetpointTemperature")
                            .property(compartment + "SuperMode", ValueType.UID, Access.READ, "Refrigeration.Common.Setting." + type + ".SuperMode");
                    a.lists.put(layouts + "." + type, List.of(compartment + "Type", compartment + "Position", compartment + "LengthX",
                            compartment + "LengthY", compartment + "ZOrder", compartment + "TemperatureCelsius", compartment + "SuperMode"));
                    compartments.add(layouts + "." + type);
                }
                a.lists.put(layouts, compartments);
                break;
            }
            case SMART_GROW: {
                // A smart garden: its lamp, sleep time, holiday mode, water level and descaling program.
                String brightness = "ConsumerProducts.DalnoMex.Setting.Light.Ambient.Brightness";
                a.property("ConsumerProducts.DalnoMex.Setting.Light.Ambient.Power", ValueType.BOOLEAN, Access.READWRITE, true)
                        .property(brightness, ValueType.PERCENT, Access.READWRITE, 80).range(brightness, 10, 100, 10)
                        .property("ConsumerProducts.DalnoMex.Setting.SleepTime", ValueType.TIME, Access.READWRITE, java.sql.Time.valueOf("22:00:00"))
                        .property("ConsumerProducts.DalnoMex.Setting.HolidayMode", ValueType.BOOLEAN, Access.READWRITE, false)
                        .enumeration("ConsumerProducts.Common.Status.WaterLevel", Access.READ, "Full", "Empty", "Low", "Full")
                        .program("ConsumerProducts.DalnoMex.Program.Descale", progress, remaining);
                break;
            }
            case WATER_BASE: {
                // A water base: how much life its water filter and CO2 cartridge have left, its
                // utensil area with a drying time, and quick start.
                String drying = "Cooking.Waterbase.Setting.UtensilAreaDryingTime";
                a.property("Cooking.Waterbase.Status.WaterFilter", ValueType.PERCENT, Access.READ, 72)
                        .property("Cooking.Waterbase.Status.Co2Cartridge", ValueType.PERCENT, Access.READ, 15)
                        .enumeration("Cooking.Waterbase.Status.WaterFilterLivetimeLevel", Access.READ, "Good", "Good", "Low", "Empty")
                        .enumeration("Cooking.Waterbase.Status.Co2CartridgeLivetimeLevel", Access.READ, "Low", "Good", "Low", "Empty")
                        .property("Cooking.Waterbase.Setting.UtensilArea", ValueType.BOOLEAN, Access.READWRITE, false)
                        .property(drying, ValueType.TIME_SPAN, Access.READWRITE, 1800).range(drying, 600, 3600, 600)
                        .property("Cooking.Waterbase.Status.UtensilAreaRemainingDryingTime", ValueType.TIME_SPAN, Access.READ, 0)
                        .property("Cooking.Waterbase.Setting.QuickStart", ValueType.BOOLEAN, Access.READWRITE, false);
                break;
            }
            case COOK_PROCESSOR: {
                // A cook processor: its manual program, and the guided program, which follows a
                // recipe of the cloud (its source and variant ids) step by step.
                String content = "BSH.Common.Option.Content.";
                a.property(content + "SourceId", ValueType.STRING, Access.READWRITE, null)
                        .property(content + "VariantId", ValueType.STRING, Access.READWRITE, null)
                        .property(GUIDED_STEP, ValueType.INTEGER, Access.READ, 0)
                        .program("ConsumerProducts.CookProcessor.Program.Manual", progress, remaining)
                        .program(GUIDED, content + "SourceId", content + "VariantId", GUIDED_STEP, progress);
                a.lists.put("ConsumerProducts.CookProcessor.ProgramGroup.Manual", List.of("ConsumerProducts.CookProcessor.Program.Manual"));
                a.lists.put("ConsumerProducts.CookProcessor.ProgramGroup.Guided", List.of(GUIDED));
                break;
            }
            case BLENDER: {
                // A blender with a scale (the weighing program: what is in its jug, by weight or by
                // the volume of a reference ingredient, zeroed by tara) and its blending programs.
                String common = "ConsumerProducts.Common.";
                String weight = SCALE_VALUE;
                String ingredient = common + "Option.Scale.ReferenceIngredient";
                String speed = common + "Option.SpeedLevel";
                a.property(weight, ValueType.INTEGER, Access.READ, 250)
                        .enumeration(ingredient, Access.READWRITE, "Water", "Water", "Milk", "Oil")
                        .property(speed, ValueType.INTEGER, Access.READWRITE, 5).range(speed, 1, 10, 1)
                        .command(TARA)
                        .program(common + "Program.Weighing", weight, ingredient)
                        .program("ConsumerProducts.Blender.Program.Smoothie", speed, progress, remaining)
                        .program("ConsumerProducts.Blender.Program.IceCrush", speed, progress, remaining);
                a.lists.put("ConsumerProducts.Blender.ProgramGroup.BlenderPrograms",
                        java.util.Arrays.asList("ConsumerProducts.Blender.Program.Smoothie", "ConsumerProducts.Blender.Program.IceCrush"));
                break;
            }
            case COFFEE_MAKER: {
                // A coffee maker: its beverages and coffee-world drinks with their strength and
                // quantity, its user mode (standard or barista), its playlist mode and the name of
                // the drink it shows.
                String coffee = "ConsumerProducts.CoffeeMaker.";
                String strength = coffee + "Option.BeanAmount";
                String quantity = coffee + "Option.FillQuantity";
                a.enumeration(strength, Access.READWRITE, "Normal", "Mild", "Normal", "Strong", "VeryStrong")
                        .property(quantity, ValueType.LIQUID_VOLUME, Access.READWRITE, 40).range(quantity, 20, 250, 10)
                        .enumeration(coffee + "Setting.UserMode", Access.READWRITE, "Standard", "Standard", "Barista")
                        .property(coffee + "Setting.PlaylistMode", ValueType.BOOLEAN, Access.READWRITE, false)
                        .property(coffee + "Setting.PlaylistRunning", ValueType.BOOLEAN, Access.READWRITE, false)
                        .property(coffee + "Option.DisplayName", ValueType.STRING, Access.READ, "Espresso");
                // Its two bean tanks (the cloud's tanks 1 and 2) and the kind of bean in each.
                List<String> beans = new ArrayList<>();
                for (String bean : new String[]{"None", "Arabica", "Robusta", "Blend"}) {
                    beans.add(coffee + "EnumType.BeanType." + bean);
                }
                a.enumerationOf(coffee + "Setting.BeanType.LeftBeanTank", Access.READWRITE, coffee + "EnumType.BeanType.Blend", beans)
                        .enumerationOf(coffee + "Setting.BeanType.RightBeanTank", Access.READWRITE, coffee + "EnumType.BeanType.Robusta", beans);
                String[] beverages = {"Beverage.Espresso", "Beverage.EspressoMacchiato", "Beverage.Coffee", "Beverage.Americano"};
                String[] world = {"CoffeeWorld.Doppio", "CoffeeWorld.RedEye"};
                for (String[] group : new String[][]{beverages, world}) {
                    List<String> keys = new ArrayList<>();
                    for (String drink : group) {
                        a.program(coffee + "Program." + drink, strength, quantity, progress);
                        keys.add(coffee + "Program." + drink);
                    }
                    a.lists.put(coffee + "ProgramGroup." + (group == world ? "CoffeeWorld" : "Beverages"), keys);
                }
                break;
            }
            case CLEANING_ROBOT: {
                // One map of two rooms: its outline, the rooms' areas, the robot on it and its dock;
                // the map programs (clean all, clean the chosen rooms, go to a spot); statistics.
                String robot = "ConsumerProducts.CleaningRobot.";
                String map1 = robot + "EnumType.AvailableMaps.Map1";
                String targetAreas = robot + "Option.TargetAreas";
                String targetSpot = robot + "Option.TargetSpot";
                a.property(robot + "Option.CurrentMap", ValueType.ENUMERATION, Access.READWRITE, map1)
                        .property(robot + "Setting.NameOfMap1", ValueType.STRING, Access.READWRITE, "Ground floor")
                        .property(robot + "Status.Lost", ValueType.BOOLEAN, Access.READ, false)
                        .property(robot + "Option.MapOutline", ValueType.POINT2D_LIST, Access.READ, points(0, 0, 600, 0, 600, 400, 0, 400))
                        .property(robot + "Option.MapOutlineLastModified", ValueType.INTEGER, Access.READ, 1)
                        .property(robot + "Option.RobotPosition", ValueType.POSE2D, Access.READ, new Pose2D(450.0, 200.0, 90.0))
                        .property(robot + "Option.DockPosition", ValueType.POSE2D, Access.READ, new Pose2D(30.0, 30.0, 0.0))
                        .property(targetAreas, ValueType.STRING_LIST, Access.READWRITE, new ArrayList<String>())
                        .property(targetSpot, ValueType.POINT2D, Access.READWRITE, new Point2D(30.0, 30.0))
                        .property(robot + "Option.TargetPosition", ValueType.POINT2D, Access.READ, null)
                        .property(robot + "Status.StatisticFinishedPrograms", ValueType.INTEGER, Access.READ, 12)
                        .property(robot + "Status.StatisticProgramRunningDuration", ValueType.TIME_SPAN, Access.READ, 43200)
                        .property(robot + "Status.StatisticDrivenDistance", ValueType.LENGTH, Access.READ, 1520.0)
                        .property(robot + "Status.StatisticTotalArea", ValueType.AREA, Access.READ, 96.0)
                        .program(robot + "Program.Cleaning.CleanMap", progress)
                        .program(robot + "Program.Cleaning.CleanArea", targetAreas, progress)
                        .program(robot + "Program.Basic.GoTo", targetSpot);
                String[][] rooms = {{"Kitchen", "0", "300"}, {"Living room", "300", "600"}};
                for (int i = 1; i <= rooms.length; i++) {
                    String area = robot + "Option.Areas.Area" + i;
                    double left = Double.parseDouble(rooms[i - 1][1]), right = Double.parseDouble(rooms[i - 1][2]);
                    a.property(area + ".MapId", ValueType.ENUMERATION, Access.READWRITE, map1)
                            .property(area + ".Name", ValueType.STRING, Access.READWRITE, rooms[i - 1][0])
                            .property(area + ".Polygon", ValueType.POINT2D_LIST, Access.READWRITE, points(left, 0, right, 0, right, 400, left, 400))
                            .property(area + ".Type", ValueType.ENUMERATION, Access.READWRITE, robot + "EnumType.AreaType.Room");
                    a.lists.put(robot + "OptionList.Area" + i, java.util.Arrays.asList(area + ".MapId", area + ".Name", area + ".Polygon", area + ".Type"));
                }
                a.lists.put(robot + "ProgramGroup.CleaningPrograms", java.util.Arrays.asList(robot + "Program.Cleaning.CleanMap", robot + "Program.Cleaning.CleanArea"));
                // Its task programming: task slots (the task group's programs, with the task options),
                // the task being edited (SelectedTask, a free slot once CreateTask is set) and SaveTask,
                // which keeps the options' values as the task's own.
                String days = robot + "Option.TaskScheduledDays";
                String startTime = robot + "Option.TaskStartTime";
                List<String> weekdays = new ArrayList<>();
                for (String day : new String[]{"Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"}) {
                    weekdays.add(robot + "EnumType.StartDays." + day);
                }
                a.property(robot + "Command.CreateTask", ValueType.BOOLEAN, Access.READWRITE, true)
                        .property(robot + "Option.SelectedTask", ValueType.UID, Access.READWRITE, null)
                        .property(days, ValueType.ENUMERATION_LIST, Access.READWRITE, new ArrayList<String>())
                        .property(startTime, ValueType.TIME, Access.READWRITE, java.sql.Time.valueOf("10:00:00"))
                        .command(robot + "Command.SaveTask");
                a.properties.put(days, a.properties.get(days).toBuilder().setValueDescription(ProtoValueDescription.newBuilder()
                        .setEnumConstraint(ProtoEnumConstraint.newBuilder().addAllMembers(weekdays).addAllValidMembers(weekdays))).build());
                // A task cleans the map's rooms chosen for it, in a cleaning mode; its state tells whether it ran.
                String modes = robot + "EnumType.CleaningModes.";
                a.enumerationOf(robot + "Option.TaskTargetMap", Access.READWRITE, map1, List.of(map1))
                        .property(robot + "Option.TaskTargetAreas", ValueType.STRING_LIST, Access.READWRITE, new ArrayList<String>())
                        .enumerationOf(robot + "Option.TaskCleaningMode", Access.READWRITE, modes + "Standard",
                                List.of(modes + "Silent", modes + "Standard", modes + "Power"))
                        .enumerationOf(robot + "Option.TaskState", Access.READ, robot + "EnumType.TaskState.None",
                                List.of(robot + "EnumType.TaskState.None", robot + "EnumType.TaskState.Running",
                                        robot + "EnumType.TaskState.Success", robot + "EnumType.TaskState.Failure"));
                List<String> tasks = new ArrayList<>();
                for (int i = 1; i <= 3; i++) {
                    a.program(robot + "Program.Task.Task" + i, days, startTime, robot + "Option.TaskCleaningMode",
                            robot + "Option.TaskTargetAreas", robot + "Option.TaskTargetMap", robot + "Option.TaskState");
                    tasks.add(robot + "Program.Task.Task" + i);
                }
                a.lists.put(robot + "ProgramGroup.TaskProgramming", tasks);
                break;
            }
            default:
                break;
        }
        // Its favorite slots: each holds nothing (the first one), a favorite program or (an oven's or a hood's MyButton) the lamp.
        String functionality = "BSH.Common.EnumType.Favorite.Functionality.";
        List<String> holds = new ArrayList<>(List.of(functionality + "Off", functionality + "Program"));
        if (a.group == HomeApplianceGroup.OVEN || a.group == HomeApplianceGroup.HOOD) {
            holds.add("Cooking.Common.Setting.Lighting");
        }
        List<String> order = new ArrayList<>();
        for (String slot : favoriteSlots(a.group)) {
            a.enumerationOf(slot + ".Functionality", Access.READWRITE, holds.get(slot.endsWith("001") ? 0 : holds.size() - 1), holds);
            order.add(slot + ".Functionality");
        }
        // An oven lists its favorites in an order of its slots that the user may change (what it
        // lists first is the first of this list).
        if (a.group == HomeApplianceGroup.OVEN) {
            a.property("BSH.Common.Setting.Favorites.SortOrder", ValueType.UID_LIST, Access.READWRITE, order);
        }
        // As an appliance's panel always shows a program, its first program is the selected one.
        a.selectedProgram = a.programs.isEmpty() ? null : a.programs.keySet().iterator().next();
        a.listEntities();
    }

    /** A washer's or dryer's statistics: how many programs it started and completed so far. */
    private static void laundryStatistics(Appliance a, int started, int completed) {
        a.property("LaundryCare.Common.Status.Program.All.Count.Started", ValueType.INTEGER, Access.READ, started)
                .property("LaundryCare.Common.Status.Program.All.Count.Completed", ValueType.INTEGER, Access.READ, completed);
    }

    /** The favorite slots of an appliance of a kind (an oven's MyButton): the settings whose ".Functionality" says what each holds. */
    public static List<String> favoriteSlots(HomeApplianceGroup group) {
        int count = group == HomeApplianceGroup.OVEN ? 2 : group == HomeApplianceGroup.HOOD ? 1 : group == HomeApplianceGroup.COFFEE_MAKER ? 4
                : group == HomeApplianceGroup.DISHWASHER || group == HomeApplianceGroup.WASHER || group == HomeApplianceGroup.DRYER ? 1 : 0;
        List<String> slots = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            slots.add(String.format(Locale.ROOT, "BSH.Common.Setting.Favorite.%03d", i));
        }
        return slots;
    }

    private static final Map<String, Appliance> appliances = new LinkedHashMap<>();
    /** The home's Wi-Fi networks and their passwords: what an appliance can join. */
    private static final Map<String, String> wifiNetworks = new LinkedHashMap<>();
    /** One-time pairing tokens the cloud issued: token to {account, haId}. */
    private static final Map<String, String[]> pairingTokens = new LinkedHashMap<>();
    /** What was last announced of each appliance: its discovery result. */
    private static final Map<String, HomeApplianceDiscoveryResult> announced = new LinkedHashMap<>();
    /** The network name of an appliance's own access point. */
    public static final String ACCESS_POINT = "WelviRix";
    private static final Map<String, String> tokenAccounts = new LinkedHashMap<>();

    /**
     * The library's own thread: callbacks to the app's listeners are delivered from here, in the
     * order they were raised, never inside the app's call.
     */
    private static final java.util.concurrent.ExecutorService libraryThread =
            java.util.concurrent.Executors.newSingleThreadExecutor(r -> {
                Thread t = new Thread(r, "stand-in-HCPService");
                t.setDaemon(true);
                return t;
            });

    static void post(Runnable callback) {
        libraryThread.execute(() -> {
            try {
                callback.run();
            } catch (RuntimeException e) {
                System.err.println("stand-in HCPService callback failed: " + e);
            }
        });
    }

    /** The cloud stand-in records which account an access token belongs to. */
    public static synchronized void tokenIssued(String token, String account) {
        tokenAccounts.put(token, account);
    }

    public static synchronized String accountOfToken(String token) {
        return token == null ? null : tokenAccounts.get(token);
    }

    private StandInAppliances() {
    }

    /**
     * Adds an appliance to an account (or returns the one with that id); a new appliance that is
     * in no account yet joins this one.
     */
    public static synchronized Appliance add(String account, String haId, String name,
                                             HomeApplianceGroup group, ProductBrand brand) {
        Appliance appliance = appliances.get(haId);
        if (appliance == null) {
            appliance = new Appliance(account, haId, name, group, brand);
            declareState(appliance);
            appliances.put(haId, appliance);
        } else if (appliance.account == null) {
            appliance.account = account;
        }
        return appliance;
    }

    /** A new appliance as it comes out of its box: in no account yet. */
    public static synchronized Appliance unpacked(String haId, String vib, HomeApplianceGroup group, ProductBrand brand) {
        Appliance appliance = add(null, haId, null, group, brand);
        appliance.vib = vib;
        return appliance;
    }

    /** The groups an appliance of a group can pair with: a hob with a hood, a hood with a hob. */
    static List<HomeApplianceGroup> pairableGroups(HomeApplianceGroup group) {
        return group == HomeApplianceGroup.HOB ? java.util.Collections.singletonList(HomeApplianceGroup.HOOD)
                : group == HomeApplianceGroup.HOOD ? java.util.Collections.singletonList(HomeApplianceGroup.HOB)
                : java.util.Collections.emptyList();
    }

    /** The appliances of the same account that the appliance can pair with and isn't paired with yet. */
    static synchronized List<String> pairable(Appliance appliance) {
        List<String> out = new ArrayList<>();
        for (Appliance other : appliances.values()) {
            if (appliance.account != null && appliance.account.equals(other.account) && !appliance.pairedWith.contains(other.haId)
                    && pairableGroups(appliance.group).contains(other.group)) {
                out.add(other.haId);
            }
        }
        return out;
    }

    /** The appliance of a model code (VIB), for the cloud's instructions. */
    public static synchronized Appliance byVib(String vib) {
        for (Appliance appliance : appliances.values()) {
            if (appliance.vib.equalsIgnoreCase(vib)) {
                return appliance;
            }
        }
        return null;
    }

    /** The appliance whose soft access point is open (the one the phone reaches at the access point's address). */
    static synchronized Appliance atAccessPoint() {
        for (Appliance appliance : appliances.values()) {
            if (appliance.softAccessPoint) {
                return appliance;
            }
        }
        return null;
    }

    /** A Wi-Fi network of the home, with its password. */
    public static synchronized void wifiNetwork(String ssid, String password) {
        wifiNetworks.put(ssid, password);
    }

    /** The password of a network of the home, null for a network that isn't there. */
    static synchronized String wifiPassword(String ssid) {
        return wifiNetworks.get(ssid);
    }

    /** Whether a phone here reaches the network: an appliance's open access point or a network of the home. */
    public static synchronized boolean inRange(String ssid) {
        return ACCESS_POINT.equals(ssid) ? atAccessPoint() != null : wifiNetworks.containsKey(ssid);
    }

    static synchronized List<String> wifiNetworks() {
        return new ArrayList<>(wifiNetworks.keySet());
    }

    /** The cloud issued a one-time pairing token to an account for an appliance. */
    public static synchronized void pairingTokenIssued(String token, String account, String haId) {
        pairingTokens.put(token, new String[]{account, haId});
    }

    /** The account a token was issued to for this appliance; a token is taken once. */
    static synchronized String takePairingToken(String token, String haId) {
        String[] issued = pairingTokens.get(token);
        if (issued == null || !issued[1].equals(haId)) {
            return null;
        }
        pairingTokens.remove(token);
        return issued[0];
    }

    private static java.util.concurrent.ScheduledExecutorService announcer;

    /**
     * From now on the appliances announce themselves, twice a second, to a phone on their
     * network: at their access point while it is open, on the home network once they joined it.
     */
    static synchronized void announceFromNowOn() {
        if (announcer == null) {
            announcer = java.util.concurrent.Executors.newSingleThreadScheduledExecutor(r -> {
                Thread t = new Thread(r, "stand-in-mDNS");
                t.setDaemon(true);
                return t;
            });
            announcer.scheduleWithFixedDelay(() -> post(StandInAppliances::announce), 0, 500,
                    java.util.concurrent.TimeUnit.MILLISECONDS);
        }
    }

    /** The network the phone is on (its Wi-Fi manager's connection), without quotes. */
    static String phoneNetwork() {
        android.net.wifi.WifiManager wifi = (android.net.wifi.WifiManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.WIFI_SERVICE);
        android.net.wifi.WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        return info == null || info.getSSID() == null ? null : info.getSSID().replace("\"", "");
    }

    /** The appliance's host number on its network, as it announces itself: 11 for the first appliance. */
    static synchronized int host(Appliance appliance) {
        return 11 + new ArrayList<>(appliances.values()).indexOf(appliance);
    }

    private static void announce() {
        String phone = phoneNetwork();
        CommunicationProxy proxy = CommunicationProxy.getInstance();
        List<Appliance> all;
        synchronized (StandInAppliances.class) {
            all = new ArrayList<>(appliances.values());
        }
        int host = 10;
        for (Appliance appliance : all) {
            host++;
            boolean atAccessPoint = appliance.softAccessPoint && ACCESS_POINT.equals(phone);
            boolean atHome = appliance.network != null && appliance.network.equals(phone);
            HomeApplianceDiscoveryResult before;
            synchronized (StandInAppliances.class) {
                before = announced.get(appliance.haId);
            }
            if (!atAccessPoint && !atHome) {
                if (before != null) {
                    synchronized (StandInAppliances.class) {
                        announced.remove(appliance.haId);
                    }
                    proxy.removeDiscoveryResult(before);
                }
                continue;
            }
            HomeApplianceDiscoveryResult result = HomeApplianceDiscoveryResult.Builder.getBuilder()
                    .setTxtVers(2).setVib(appliance.vib).setHaVersion("1.0").setComVersion("1.0")
                    .setType(camel(appliance.group.name())).setBrand(camel(appliance.brand.name()))
                    .setIdentifier(appliance.haId).setMac(String.format(Locale.ROOT, "02:00:00:00:00:%02x", host))
                    .setInfo("").setSap(atAccessPoint).setTls(true).setRegPort(atAccessPoint ? 0 : 443)
                    // On the home network it offers to pair (the register flag) until it is in an account.
                    .setRegisterFlag(atHome && appliance.account == null)
                    .addAddress(atAccessPoint ? "hcp://192.168.1.1:443" : "hcp://" + (appliance.ipv4 != null ? appliance.ipv4.getAddress() : "192.168.0." + host) + ":443").build();
            if (before != null && before.isSap() == result.isSap()) {
                synchronized (StandInAppliances.class) {
                    announced.put(appliance.haId, result);
                }
                if (listedByPhone(appliance.haId)) {
                    proxy.updateDiscoveryResult(result);
                } else if (appliance.answersRestartedDiscovery) {
                    // The phone's own mDNS browser (which the stand-ins don't answer) finds it
                    // again once the app restarted its discovery, which drops what it listed.
                    proxy.newDiscoveryResult(result);
                }
                continue;
            }
            if (before != null) {
                proxy.removeDiscoveryResult(before);
            }
            synchronized (StandInAppliances.class) {
                announced.put(appliance.haId, result);
            }
            proxy.newDiscoveryResult(result);
        }
    }

    /** Whether the app's appliance discovery lists the appliance. */
    public static boolean listedByPhone(String haId) {
        com.telvivel.welvirix.app.AppBootstrapper app = com.telvivel.welvirix.app.AppBootstrapper.getInstance();
        return app == null || app.getApplianceDiscovery() == null || app.getApplianceDiscovery().getAllResults().stream().anyMatch(r -> haId.equals(r.getIdentifier()));
    }

    private static String camel(String name) {
        StringBuilder out = new StringBuilder();
        for (String part : name.toLowerCase(Locale.ROOT).split("_")) {
            out.append(part.isEmpty() ? "" : Character.toUpperCase(part.charAt(0)) + part.substring(1));
        }
        return out.toString();
    }

    public static synchronized Appliance get(String haId) {
        return appliances.get(haId);
    }

    public static synchronized boolean remove(String haId) {
        return appliances.remove(haId) != null;
    }

    public static synchronized List<Appliance> ofAccount(String account) {
        List<Appliance> out = new ArrayList<>();
        for (Appliance appliance : appliances.values()) {
            if (account.equals(appliance.account)) {
                out.add(appliance);
            }
        }
        return out;
    }

    public static synchronized List<Appliance> all() {
        return new ArrayList<>(appliances.values());
    }

    public static synchronized void clear() {
        appliances.clear();
        wifiNetworks.clear();
        pairingTokens.clear();
        announced.clear();
    }
}
