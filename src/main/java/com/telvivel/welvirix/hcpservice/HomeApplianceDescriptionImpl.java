/*
 * Keeps one appliance's data model (properties, commands, events, program descriptions with their
 * options, entity lists, pairing and network state) and keeps it current from protobuf messages.
 * initFromProto sets the fixed fields and pairable groups. handleEntityChanges groups incoming
 * entity changes by subclass and applies them in a fixed order, so later kinds can resolve
 * references to entities stored earlier. An entity is created the first time its key appears, from
 * the proto object attached to the change, and after that its availability, access, state, value
 * and value description are patched. Values typed UID or UID list are resolved through
 * lookupEntity into stored entities, and network and pairing messages update the list-valued
 * observable properties separately.
 */
package com.telvivel.welvirix.hcpservice;

import app.properties.BaseProperty;
import app.properties.ReadableProperty;
import app.properties.ValueProperty;

import com.telvivel.welvirix.hcpservice.converter.Converter;
import com.telvivel.welvirix.hcpservice.converter.ConverterFactory;
import com.telvivel.welvirix.hcpservice.protobuf.CommandDescription.ProtoCommandDescription;
import com.telvivel.welvirix.hcpservice.protobuf.EntityChangeContext.ProtoEntityChanges;
import com.telvivel.welvirix.hcpservice.protobuf.EntityChangeContext.ProtoEntityChanges.ProtoEntityChangeContext;
import com.telvivel.welvirix.hcpservice.protobuf.EntityChangeContext.ProtoEntityChanges.ProtoEntityChangeContext.ProtoEntitySubclass;
import com.telvivel.welvirix.hcpservice.protobuf.Event.ProtoEvent;
import com.telvivel.welvirix.hcpservice.protobuf.HomeApplianceDescription.ProtoHomeApplianceDescription;
import com.telvivel.welvirix.hcpservice.protobuf.Lists;
import com.telvivel.welvirix.hcpservice.protobuf.NetworkDetails.ProtoNetworkDetail;
import com.telvivel.welvirix.hcpservice.protobuf.NetworkInformationContext.ProtoNetworkInformationChangeContext;
import com.telvivel.welvirix.hcpservice.protobuf.NetworkInformationContext.ProtoNetworkInformationChangeContext.ProtoNetworkInfoType;
import com.telvivel.welvirix.hcpservice.protobuf.NetworkInformationContext.ProtoNetworkInformationChanges;
import com.telvivel.welvirix.hcpservice.protobuf.OptionDescription.ProtoOptionDescription;
import com.telvivel.welvirix.hcpservice.protobuf.PairableGroup.ProtoPairableGroup;
import com.telvivel.welvirix.hcpservice.protobuf.PairedHomeAppliance.ProtoPairedHomeAppliance;
import com.telvivel.welvirix.hcpservice.protobuf.ProgramDescription.ProtoProgramDescription;
import com.telvivel.welvirix.hcpservice.protobuf.Property;
import com.telvivel.welvirix.hcpservice.protobuf.Property.ProtoProperty;
import com.telvivel.welvirix.hcpservice.protobuf.Value;
import com.telvivel.welvirix.hcpservice.protobuf.ValueDescription;

import java.sql.Time;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Internal implementation of the external interface `HomeApplianceDescription`.
 */
public class HomeApplianceDescriptionImpl implements HomeApplianceDescription {

    /**
     * Per-change progress is logged at trace level; changes that cannot be applied are logged at
     * error level and then dropped rather than thrown.
     */
    private static final Logger logger = LoggerFactory.getLogger(HomeApplianceDescriptionImpl.class);

    /**
     * Instances can only be made from this package or a subclass; the maps start empty and the
     * scalar fields stay unset until initFromProto runs.
     */
    protected HomeApplianceDescriptionImpl() {
    }

    /*
     * ---------------------------------
     * Handling initialization and changes
     * ---------------------------------
     */

    /**
     * Initialize the basic variables of the data model from the
     * proto object. Property, command, event, program and list objects
     * are added separately in other methods of this class.
     */
    protected void initFromProto(ProtoHomeApplianceDescription haDescription) {
        // Every scalar field is overwritten on each call, so calling this again replaces the
        // previous description data; the entity maps are not touched here.
        this.brand = ProductBrand.fromProto(haDescription.getBrand());
        this.deviceDescriptionVersion = haDescription.getDeviceDescriptionVersion();
        this.group = HomeApplianceGroup.fromProto(haDescription.getGroup());
        this.model = haDescription.getModel();
        // The proto's "start" flags feed the active-program fields and its "select" flags feed the
        // selected-program fields; the two pairs are easy to swap by mistake.
        this.validateActiveProgramOnSubmit = haDescription.getValidateOnStart();
        this.validateSelectedProgramOnSubmit = haDescription.getValidateOnSelect();
        this.fullActiveProgramOptionSet = haDescription.getFullStartOptionSet();
        this.fullSelectedProgramOptionSet = haDescription.getFullSelectOptionSet();

        // A fresh list is built on each call, so groups from a previous call are discarded; an
        // empty proto group list yields an empty list, not null.
        List<PairableHomeApplianceGroup> groups = new ArrayList<>();

        for(ProtoPairableGroup protoGroup : haDescription.getPairableGroupListList()) {
            groups.add(new PairableHomeApplianceGroupImpl(
                    HomeApplianceGroup.fromProto(protoGroup.getHaGroup()),
                    protoGroup.getIsPairingAllowed()));
        }

        // applyPairingLists later edits the groups in this list in place, so it needs this
        // assignment to have happened first.
        this.pairableHomeApplianceGroups = groups;
    }

    /**
     * Created without a value, so get() returns null until something sets it.
     */
    protected final BaseProperty<List<String>> pairableHomeApplianceIdentifiers = ValueProperty.create();
    @Override
    public ReadableProperty<List<String>> pairableHomeApplianceIdentifiers() {
        return pairableHomeApplianceIdentifiers;
    }

    /**
     * Replaced as a whole by setPairedHomeAppliances, never merged.
     */
    protected final BaseProperty<List<PairedHomeAppliance>> pairedHomeAppliances = ValueProperty.create();
    @Override
    public ReadableProperty<List<PairedHomeAppliance>> pairedHomeAppliances() {
        return pairedHomeAppliances;
    }

    /**
     * Merged by interface id in handleNetworkInformationChanges; the merge only keeps entries once
     * a list has been stored here.
     */
    protected final BaseProperty<List<WifiSettings>> wifiSettings = ValueProperty.create();
    @Override
    public ReadableProperty<List<WifiSettings>> wifiSettings() {
        return wifiSettings;
    }

    /**
     * A null value marks network details as not yet initialised; incremental updates are ignored
     * until a full list has been set.
     */
    protected final BaseProperty<List<NetworkDetails>> networkDetails = ValueProperty.create();
    @Override
    public ReadableProperty<List<NetworkDetails>> networkDetails() {
        return networkDetails;
    }

    /**
     * Replaced wholesale with the latest scan list on every wifi-networks change.
     */
    protected final BaseProperty<List<WifiNetworks>> wifiNetworks = ValueProperty.create();
    @Override
    public ReadableProperty<List<WifiNetworks>> wifiNetworks() {
        return wifiNetworks;
    }

    /**
     * Brand, group, model and description version are set by initFromProto and can be overridden
     * through the protected setters.
     */
    private ProductBrand brand;
    @Override
    public ProductBrand getBrand() {
        return brand;
    }
    protected void setBrand(ProductBrand brand) {
        this.brand = brand;
    }

    private HomeApplianceGroup group;
    @Override
    public HomeApplianceGroup getGroup() {
        return group;
    }
    protected void setGroup(HomeApplianceGroup group) {
        this.group = group;
    }

    private String model;
    @Override
    public String getModel() {
        return model;
    }
    protected void setModel(String model) {
        this.model = model;
    }

    private String deviceDescriptionVersion;
    @Override
    public String getDeviceDescriptionVersion() {
        return deviceDescriptionVersion;
    }
    protected void setDeviceDescriptionVersion(String deviceDescriptionVersion) {
        this.deviceDescriptionVersion = deviceDescriptionVersion;
    }

    /**
     * The four validation and option-set flags are set only by initFromProto and have no setters.
     */
    private boolean validateSelectedProgramOnSubmit;
    @Override
    public boolean getValidateSelectedProgramOnSubmit() {
        return validateSelectedProgramOnSubmit;
    }

    private boolean validateActiveProgramOnSubmit;
    @Override
    public boolean getValidateActiveProgramOnSubmit() {
        return validateActiveProgramOnSubmit;
    }

    private boolean fullSelectedProgramOptionSet;
    @Override
    public boolean getFullSelectedProgramOptionSet() {
        return fullSelectedProgramOptionSet;
    }

    private boolean fullActiveProgramOptionSet;
    @Override
    public boolean getFullActiveProgramOptionSet() { return fullActiveProgramOptionSet; }

    @Override
    public boolean hasProperty(String key) {
        // Program ports are stored in the same map as ordinary properties, so this is also true
        // for a program-port key.
        return properties.containsKey(key);
    }

    @Override
    public <T> GenericPropertyImpl<T> getProperty(String key) {
        // The cast is unchecked: the caller chooses T, and a wrong T only fails with
        // ClassCastException when the value is read. Returns null for an unknown key.
        return (GenericPropertyImpl<T>) properties.get(key);
    }

    @Override
    public Collection<GenericProperty<?>> getProperties() {
        // Returns the map's live values view, so properties added later show up in a collection
        // obtained earlier.
        return properties.values();
    }

    @Override
    public boolean hasCommandDescription(String key) {
        return commandDescriptions.containsKey(key);
    }

    @Override
    public <T> CommandDescriptionImpl<T> getCommand(String key) {
        // Unchecked cast as in getProperty; null when no command has this key.
        return (CommandDescriptionImpl<T>) commandDescriptions.get(key);
    }

    @Override
    public boolean hasEvent(String key) {
        return events.containsKey(key);
    }

    @Override
    public EventImpl getEvent(String key) {
        // Only EventImpl instances are put into events here, which is what makes this cast hold.
        return (EventImpl) events.get(key);
    }

    @Override
    public Map<String, Event> getEvents() {
        // Returns the internal map itself, so changes made by applyEventChange are visible through
        // it.
        return events;
    }

    @Override
    public boolean hasProgramDescription(String key) {
        return programDescriptions.containsKey(key);
    }

    @Override
    public ProgramDescriptionImpl getProgramDescription(String key) {
        return (ProgramDescriptionImpl) programDescriptions.get(key);
    }

    @Override
    public EntityList getEntityList(String key) {
        // Returns null for an unknown key; entityListFor relies on this to decide when to create a
        // list.
        return entityLists.get(key);
    }

    @Override
    public boolean hasEntityList(String key) {
        return entityLists.containsKey(key);
    }

    @Override
    public Map<String, EntityList> getEntityLists() {
        return entityLists;
    }

    private List<PairableHomeApplianceGroup> pairableHomeApplianceGroups;
    @Override
    public List<PairableHomeApplianceGroup> getPairableHomeApplianceGroups() {
        // Null until initFromProto has run.
        return pairableHomeApplianceGroups;
    }

    /**
     * Created without a value.
     */
    protected final BaseProperty<List<String>> availableTimeZones = ValueProperty.create();
    @Override
    public ReadableProperty<List<String>> getAvailableTimeZones() {
        return availableTimeZones;
    }

    protected void handleEntityChanges(ProtoEntityChanges entityChanges) {
        // The proto order is kept inside each subclass, because grouping appends to per-subclass
        // lists in input order.
        List<ProtoEntityChangeContext> entityChangeContextList = entityChanges.getChangesList();
        // Only logs the batch size; an empty list leaves the grouping empty and none of the apply
        // calls below run.
        logger.trace("Processing a list of {} entity changes", entityChangeContextList.size());

        // each entity type is processed separately; we therefore group
        // the changes by type and do type-specific processing
        Map<ProtoEntitySubclass,List<ProtoEntityChangeContext>> groupedChangeContexts = groupEntityChangesBySubclass(entityChangeContextList);

        // The changes are applied in this order:
        // 1. Properties
        // 2. Program descriptions
        // 3. Option descriptions
        // 4. The remaining entity types

        // Handling the basic properties
        if (groupedChangeContexts.containsKey(ProtoEntitySubclass.PROTO_ENTITY_PROPERTY)) {
            // Properties go first so that options built while creating programs can find their
            // referenced property via getProperty. A UID-typed property value is resolved through
            // lookupEntity at this point, so a program, event or command first created later in
            // this same batch is not found yet and the raw key string is stored instead.
            applyEntityChanges(groupedChangeContexts.get(ProtoEntitySubclass.PROTO_ENTITY_PROPERTY));
        }

        // Handling the program descriptions
        if (groupedChangeContexts.containsKey(ProtoEntitySubclass.PROTO_ENTITY_PROGRAMDESCRIPTION)) {
            // Programs come before options because an option change looks up its parent program by
            // key, and a program's options are only created together with the program.
            applyEntityChanges(groupedChangeContexts.get(ProtoEntitySubclass.PROTO_ENTITY_PROGRAMDESCRIPTION));
        }

        // Handling the option descriptions
        if (groupedChangeContexts.containsKey(ProtoEntitySubclass.PROTO_ENTITY_OPTIONDESCRIPTION)) {
            applyEntityChanges(groupedChangeContexts.get(ProtoEntitySubclass.PROTO_ENTITY_OPTIONDESCRIPTION));
        }

        if (groupedChangeContexts.containsKey(ProtoEntitySubclass.PROTO_ENTITY_PROGRAMPORT)) {
            // Program ports come after programs so that lookupEntity can resolve the parent key to
            // a ProgramDescriptionImpl created earlier in this batch.
            applyEntityChanges(groupedChangeContexts.get(ProtoEntitySubclass.PROTO_ENTITY_PROGRAMPORT));
        }

        if (groupedChangeContexts.containsKey(ProtoEntitySubclass.PROTO_ENTITY_COMMAND)) {
            // Commands are applied after programs, so UID-typed default values in their value
            // descriptions can resolve to those programs.
            applyEntityChanges(groupedChangeContexts.get(ProtoEntitySubclass.PROTO_ENTITY_COMMAND));
        }

        if (groupedChangeContexts.containsKey(ProtoEntitySubclass.PROTO_ENTITY_EVENT)) {
            // Events only update state fields and do not look up other entities.
            applyEntityChanges(groupedChangeContexts.get(ProtoEntitySubclass.PROTO_ENTITY_EVENT));
        }

        if (groupedChangeContexts.containsKey(ProtoEntitySubclass.PROTO_ENTITY_LIST)) {
            // Lists come last so their child keys resolve through lookupEntity to entities created
            // earlier in this batch. Changes of any subclass other than the seven checked here are
            // grouped but never applied.
            applyEntityChanges(groupedChangeContexts.get(ProtoEntitySubclass.PROTO_ENTITY_LIST));
        }

    }

    /**
     * Handle any changes in network parameters (WiFi Settings, IP addresses, etc).
     */
    protected void handleNetworkInformationChanges(ProtoNetworkInformationChanges networkInformationChanges) {
        // Each context carries one kind of network information, chosen by its type; a context
        // without a type matches no branch and is skipped.
        List<ProtoNetworkInformationChangeContext> networkInfos = networkInformationChanges.getChangesList();
        logger.trace("Processing a list of {} network information changes", networkInfos.size());

        for(ProtoNetworkInformationChangeContext entityChange : networkInfos) {
            if (entityChange.hasType() && entityChange.getType() == ProtoNetworkInfoType.PROTO_NETWORK_DETAILS) {
                // The stored list is edited in place and then set back on the property.
                List<NetworkDetails> details = this.networkDetails.get();
                // Network details start out unset; until a full list has been stored, incremental
                // updates are dropped, while the remaining changes in this batch are still
                // processed.
                if (details == null) {
                    logger.trace("Ignoring network information changes notification for not fully initialised home appliance.");
                    continue;
                }

                // Each incoming detail is either merged over the entry with the same interface id
                // or appended.
                for(ProtoNetworkDetail updatedDetail : entityChange.getNetworkDetailsList()) {
                    NetworkAddress ipv4 = null;
                    if (updatedDetail.hasIpv4()) {
                        ipv4 = new NetworkAddress(
                                updatedDetail.getIpv4().getAddress(),
                                updatedDetail.getIpv4().getPrefixSize(),
                                updatedDetail.getIpv4().getGatewayAddress(),
                                updatedDetail.getIpv4().getDnsAddress()
                        );
                    }

                    NetworkAddress ipv6 = null;
                    if (updatedDetail.hasIpv6()) {
                        ipv6 = new NetworkAddress(
                                updatedDetail.getIpv6().getAddress(),
                                updatedDetail.getIpv6().getPrefixSize(),
                                updatedDetail.getIpv6().getGatewayAddress(),
                                updatedDetail.getIpv6().getDnsAddress()
                        );
                    }

                    // Type and status are mapped by position: the proto enum number is used as an
                    // index into the Java enum's values(), so both enums must declare their
                    // constants in the same order. A number past the end throws
                    // ArrayIndexOutOfBoundsException.
                    NetworkDetails newDetails = new NetworkDetails(
                            updatedDetail.getInterfaceId(),
                            NetworkInterfaceType.values()[updatedDetail.getType().getNumber()],
                            updatedDetail.getPrimary(),
                            NetworkInterfaceStatus.values()[updatedDetail.getStatus().getNumber()],
                            updatedDetail.getConfigured(),
                            updatedDetail.getEuiAddress(),
                            ipv4,
                            ipv6
                    );
                    // Every current entry whose interface id equals the new one is replaced.
                    // Example: stored [eth0, wlan0] plus an update for wlan0 gives [eth0, new
                    // wlan0]; an update for usb0 gives [eth0, wlan0, usb0].
                    boolean found = false;
                    for (NetworkDetails currentDetails : details) {
                        if (currentDetails.getInterfaceId().equals(newDetails.getInterfaceId())) {
                            found = true;
                            int index = details.indexOf(currentDetails);
                            // set does not change the list's size, so it is allowed inside the
                            // for-each loop without a ConcurrentModificationException.
                            details.set(index, newDetails);
                        }
                    }
                    if (!found) {
                        details.add(newDetails);
                    }
                }
                // Stores the same list object after it has been mutated.
                networkDetails.set(details);

            } else if (entityChange.hasType() && entityChange.getType() == ProtoNetworkInfoType.PROTO_WIFI_SETTINGS) {
                // Unlike network details, a null list does not skip this change; the loop below
                // still runs.
                List<WifiSettings> settings = this.wifiSettings.get();

                for(com.telvivel.welvirix.hcpservice.protobuf.WifiSettings.ProtoWifiSetting wifiSetting : entityChange.getWifiSettingsList()) {
                    NetworkAddress ipv4 = null;
                    if (wifiSetting.hasIpv4()) {
                        ipv4 = new NetworkAddress(
                                wifiSetting.getIpv4().getAddress(),
                                wifiSetting.getIpv4().getPrefixSize(),
                                wifiSetting.getIpv4().getGatewayAddress(),
                                wifiSetting.getIpv4().getDnsAddress()
                        );
                    }

                    NetworkAddress ipv6 = null;
                    if (wifiSetting.hasIpv6()) {
                        ipv6 = new NetworkAddress(
                                wifiSetting.getIpv6().getAddress(),
                                wifiSetting.getIpv6().getPrefixSize(),
                                wifiSetting.getIpv6().getGatewayAddress(),
                                wifiSetting.getIpv6().getDnsAddress()
                        );
                    }

                    WifiSettings newSettings = new WifiSettings(
                            wifiSetting.getInterfaceID(),
                            wifiSetting.getSsid(),
                            ipv4,
                            ipv6
                    );
                    // While the stored list is null, each setting is built but not kept, and the
                    // property is set back to null at the end.
                    if (settings != null){
                        boolean found = false;
                        for (WifiSettings currentSettings : settings) {
                            // Matches by interface id; a match replaces the entry in place and no
                            // match appends, as with network details.
                            if (currentSettings.getInterfaceId() == newSettings.getInterfaceId()) {
                                found = true;
                                int index = settings.indexOf(currentSettings);
                                settings.set(index, newSettings);
                            }
                        }
                        if (!found) {
                            settings.add(newSettings);
                        }
                    }
                }
                wifiSettings.set(settings);

            } else if ((entityChange.hasType()) && (entityChange.getType() == ProtoNetworkInfoType.PROTO_WIFI_NETWORKS)) {
                // A new list is built from this change alone, so earlier scan results are dropped
                // rather than merged.
                List<WifiNetworks> wifiNetworks = new ArrayList<>();

                for(com.telvivel.welvirix.hcpservice.protobuf.WifiNetworks.ProtoWifiNetworks wifiNetwork : entityChange.getWifiNetworksList()) {
                    wifiNetworks.add(new WifiNetworks(
                            wifiNetwork.getSsid(),
                            wifiNetwork.getRssi()
                    ));
                }
                // An empty proto list stores an empty list here.
                this.wifiNetworks.set(wifiNetworks);
            }
        }
    }

    /**
     * Looks up the home appliance entity instance corresponding to the
     * specified key, checking program descriptions, events, commands and
     * properties in that order. Returns the key itself if nothing matches.
     */
    protected Object lookupEntity(String key) {
        // The check order decides the result when one key exists in more than one map: program
        // description, then event, then command, then property.
        if (this.hasProgramDescription(key)) {
            return getProgramDescription(key);
        } else if (this.hasEvent(key)) {
            return getEvent(key);
        } else if (this.hasCommandDescription(key)) {
            return getCommand(key);
        } else if (this.hasProperty(key)) {
            return getProperty(key);
        } else {
            // no matching entity; fall back to the raw key
            logger.trace("Attempted but failed to map any data model entity to key {}", key);
            // Callers receive the raw String, so code consuming UID values must handle both
            // entities and strings.
            return key;
        }
    }

    /**
     * This method isolates the pairing functions from the rest of the data model,
     * since most of the work in the data model involves operating upon the
     * home appliance entities whereas this is only concerned with applying
     * pairing changes.
     */
    protected void applyPairingLists(Lists.ProtoLists lists) {
        // Every proto group is compared against every local group, so the work is the product of
        // the two list sizes; local groups missing from the message keep their current pairing
        // flag.
        for(ProtoPairableGroup group : lists.getPairableGroupListList()) {
            // Requires initFromProto to have filled pairableHomeApplianceGroups; this loop reads
            // the list directly.
            for (PairableHomeApplianceGroup type : pairableHomeApplianceGroups) {
                // Only the Impl exposes the writable pairingAllowed property; any other
                // implementation in the list is left unchanged.
                if(type instanceof PairableHomeApplianceGroupImpl) {
                    PairableHomeApplianceGroupImpl group_ = (PairableHomeApplianceGroupImpl) type;
                    if(HomeApplianceGroup.fromProto(group.getHaGroup()) == type.getGroup()) {
                        // Only the pairing flag changes; group membership of the list itself is
                        // never altered here.
                        group_.pairingAllowed.set(group.getIsPairingAllowed());
                    }
                }
            }
        }
    }

    protected void setPairedHomeAppliances( List<ProtoPairedHomeAppliance> protoPairedAppliances) {
        // The paired list is rebuilt from the message alone, so an empty input clears all paired
        // appliances.
        List<PairedHomeAppliance> pairedAppliances = new ArrayList<>();

        for(ProtoPairedHomeAppliance protoPairedAppliance : protoPairedAppliances) {
            pairedAppliances.add(new PairedHomeApplianceImpl(
                    protoPairedAppliance.getInternalID(),
                    protoPairedAppliance.getIdentifier(),
                    protoPairedAppliance.getName(),
                    HomeApplianceGroup.fromProto(protoPairedAppliance.getHaGroup()),
                    protoPairedAppliance.getIsConnected(),
                    protoPairedAppliance.getIsProtected()
            ));
        }

        // Setting a new list object replaces the previous one completely.
        this.pairedHomeAppliances.set(pairedAppliances);
    }

    /*
     * ----------------------------------------
     * Helper methods for processing changes
     * ----------------------------------------
     */

    /**
     * Groups the entity change contexts by entity type
     */
    private Map<ProtoEntitySubclass,List<ProtoEntityChangeContext>> groupEntityChangesBySubclass(List<ProtoEntityChangeContext> entityChangeContexts) {
        // HashMap order is irrelevant because handleEntityChanges reads the groups by key in its
        // own fixed order.
        Map<ProtoEntitySubclass,List<ProtoEntityChangeContext>> groupedChangeContexts = new HashMap<>();
        for (ProtoEntityChangeContext entityChangeContext : entityChangeContexts) {
            ProtoEntitySubclass subclass = entityChangeContext.getSubclass();
            // The first change of a subclass creates its list; later ones append, preserving input
            // order.
            if (!groupedChangeContexts.containsKey(subclass)) {
                groupedChangeContexts.put(subclass, new ArrayList<>());
            }

            groupedChangeContexts.get(subclass).add(entityChangeContext);
        }
        return groupedChangeContexts;
    }

    /**
     * Apply a list of changes. Each change is dispatched by its entity type
     * to the handler for that type, together with the matching proto object.
     */
    private void applyEntityChanges(List<ProtoEntityChangeContext> entityChangeContexts) {
        // Changes are applied one by one in list order, so for two changes to the same key, the
        // later one wins for fields that both set.
        for (ProtoEntityChangeContext entityChangeContext : entityChangeContexts) {
            ProtoEntitySubclass subclass = entityChangeContext.getSubclass();

            switch(subclass) {
                case PROTO_ENTITY_PROPERTY:
                    // The proto sub-object is passed only when present; null tells the handler
                    // that it cannot create a missing entity from this change.
                    Property.ProtoProperty propertyObject = null;
                    if (entityChangeContext.hasProperty()) {
                        propertyObject = entityChangeContext.getProperty();
                    }
                    applyPropertyChange(propertyObject, entityChangeContext);
                    break;

                case PROTO_ENTITY_PROGRAMDESCRIPTION:
                    ProtoProgramDescription pdObject = null;
                    if (entityChangeContext.hasProgram()) {
                        pdObject = entityChangeContext.getProgram();
                    }
                    applyProgramDescriptionChange(pdObject, entityChangeContext);
                    break;

                case PROTO_ENTITY_OPTIONDESCRIPTION:
                    ProtoOptionDescription odObject = null;
                    if (entityChangeContext.hasOption()) {
                        odObject = entityChangeContext.getOption();
                    }
                    applyOptionDescriptionChange(odObject, entityChangeContext);
                    break;

                case PROTO_ENTITY_EVENT:
                    ProtoEvent eventObject = null;
                    if (entityChangeContext.hasEvent()) {
                        eventObject = entityChangeContext.getEvent();
                    }
                    applyEventChange(eventObject, entityChangeContext);
                    break;

                case PROTO_ENTITY_COMMAND:
                    ProtoCommandDescription cdObject = null;
                    if (entityChangeContext.hasCommand()) {
                        cdObject = entityChangeContext.getCommand();
                    }
                    applyCommandChange(cdObject, entityChangeContext);
                    break;

                // Program ports carry their data in the property sub-object, like ordinary
                // properties, but are handled separately because their value is a program
                // reference.
                case PROTO_ENTITY_PROGRAMPORT:
                    Property.ProtoProperty propObject = null;
                    if (entityChangeContext.hasProperty()) {
                        propObject = entityChangeContext.getProperty();
                    }
                    applyProgramPortChange(propObject, entityChangeContext);
                    break;

                // List changes need no sub-object; keys, availability and access all come from the
                // context itself.
                case PROTO_ENTITY_LIST:
                    applyEntityListChange(entityChangeContext);
                    break;

                default:
                    // Reached only for a subclass outside the seven cases; such a change is logged
                    // and skipped.
                    logger.error("Could not match entity subclass with key {}", entityChangeContext.getKey());
            }
        }

    }

    /**
     * Update the program port property corresponding to the specified
     * ProtoEntityChangeContext. Its value is the parent program description,
     * or null if the parent key does not name a program description.
     * If the property is new, it will be added to this description.
     */
    private <T> void applyProgramPortChange(ProtoProperty propertyObject,
                                            ProtoEntityChangeContext ctx) {
        // Without a parent key, programKey stays null; lookupEntity(null) finds nothing in the
        // HashMaps and the port's value is cleared to null.
        String key = ctx.getKey();
        String programKey = null;
        if (ctx.hasParentp()) {
            programKey = ctx.getParentp();
        }
        logger.trace("Changing ProgramPort {} to Program {}", key, programKey);

        // Program ports share the properties map, so an existing ordinary property with the same
        // key would be reused here.
        GenericPropertyImpl<T> programPort = getProperty(key);
        // A new program port takes its kind from propertyObject and is created without a value
        // description; a change without a property object cannot create it and is dropped.
        if (programPort == null) {
            if (propertyObject == null) {
                logger.error("Internal inconsistency error -- no property object for program port key {}", key);
                return;
            }
            ValueType valueType = ValueType.convertFromProtoValueType(ctx.getValuetype());
            // The value type comes from the context, not from propertyObject, and the port is
            // never pin protected.
            programPort = new GenericPropertyImpl<>(key, key, valueType, false,
                    PropertyKind.fromProto(propertyObject.getKind()), null);
            // Stored under its own key so later changes and hasProperty find it.
            properties.put(programPort.getKey(), programPort);
        }

        // Resolved on every change, so a port always points at whatever the parent key names now,
        // or at null.
        Object parent = lookupEntity(programKey);
        if (parent instanceof ProgramDescriptionImpl) {
            // Unchecked cast; T must be compatible with ProgramDescriptionImpl for readers of this
            // port.
            programPort.valueWrite.set((T) parent);
        } else {
            programPort.valueWrite.set(null);
        }

        // State, availability and access are only changed when the context carries them.
        if (ctx.hasState()) {
            programPort.stateWrite.set(SynchronizationState.fromProtoState(ctx.getState()));
        }

        if (ctx.hasAvailable()) {
            programPort.availableWrite.set(ctx.getAvailable());
        }

        if (ctx.hasAccess()) {
            programPort.accessWrite.set(Access.fromProto(ctx.getAccess()));
        }
    }

    /**
     * Update the EntityListImpl corresponding to the specified
     * ProtoEntityChangeContext. If the EntityListImpl is new, it will
     * be added to this description.
     */
    private void applyEntityListChange(ProtoEntityChangeContext ctx) {
        // Creates the list on first sight, so a list change never fails for an unknown key.
        EntityListImpl entityList = entityListFor(ctx.getKey());

        // Its entities, and its nested lists (a nested list named before its own change is made here).
        if (ctx.getChildkeysCount() > 0 || ctx.getChildlistkeysCount() > 0) {
            // Children are replaced only when the change names at least one child entity or child
            // list; a change with neither keeps the current children.
            List<Object> children = new ArrayList<>();
            for (String childKey : ctx.getChildkeysList()) {
                // Unknown child keys stay as raw strings in the children list, because
                // lookupEntity falls back to the key.
                children.add(lookupEntity(childKey));
            }
            List<EntityList> childrenLists = new ArrayList<>();
            for (String childKey : ctx.getChildlistkeysList()) {
                // A nested list named before its own change arrives is created empty here; its
                // later change finds and fills this same object.
                EntityListImpl child = entityListFor(childKey);
                // Each nested list records this list as its parent, replacing any earlier parent.
                child.setParent(entityList);
                childrenLists.add(child);
            }
            // Both child lists are replaced together, so any kind the change omits becomes empty.
            entityList.setChildren(children);
            entityList.setChildrenLists(childrenLists);
        }

        // Availability and access are applied even when the children are unchanged.
        if (ctx.hasAvailable()) {
            entityList.setAvailable(ctx.getAvailable());
        }

        if (ctx.hasAccess()) {
            entityList.setAccess(Access.fromProto(ctx.getAccess()));
        }
    }

    /** The EntityListImpl of the key, added to this description if it is new. */
    private EntityListImpl entityListFor(String key) {
        // The cast holds because entityLists is only filled with EntityListImpl here.
        EntityListImpl entityList = (EntityListImpl) getEntityList(key);
        if (entityList == null) {
            // The key doubles as the second constructor argument, as for the other entities
            // created in this class.
            entityList = new EntityListImpl(key, key, new ArrayList<String>(), new ArrayList<String>());
            entityLists.put(key, entityList);
        }
        return entityList;
    }

    /**
     * Update the GenericPropertyImpl corresponding to the
     * specified ProtoEntityChangeContext with new data from the
     * property object. If the GenericPropertyImpl is new, it will
     * be added to this description.
     */
    private <T> void applyPropertyChange(ProtoProperty propertyObject,
                                         ProtoEntityChangeContext ctx) {
        // The key must be set in the context; it names both the stored property and, for new ones,
        // its identity.
        String key = ctx.getKey();
        logger.trace("Changing Property {}", key);

        // Unchecked cast through getProperty; T is inferred from this method's own type parameter.
        GenericPropertyImpl<T> property = getProperty(key);
        if (property == null) {
            // A new property can only be built from a property sub-object; without one the change
            // is dropped.
            if (propertyObject == null) {
                logger.error("Internal inconsistency error -- no property object for key {}", key);
                return;
            }

            ValueType valueType = ValueType.convertFromProtoValueType(propertyObject.getValueType());
            GenericValueDescriptionImpl<T> valueDescription = null;
            if (propertyObject.hasValueDescription()) {
                valueDescription = createValueDescription(propertyObject.getValueDescription());
            }

            // A missing converter aborts creation, so a property of an unsupported value type is
            // never stored.
            Converter<T> valueConverter = (Converter<T>) ConverterFactory.getInstance().getConverterForType(valueType);
            if (valueConverter == null) {
                logger.error("Failed to find any valid converter for property with key {}", key);
                return;
            }

            property = new GenericPropertyImpl<>(key, key, valueType, propertyObject.getPinProtected(),
                    PropertyKind.fromProto(propertyObject.getKind()),
                    valueDescription);
            // The initial value is converted directly and not through convertValue, so a UID value
            // given at creation stays a raw key string until a later change carries a value.
            property.valueWrite.set(valueConverter.convert(propertyObject.getValue()));
            property.stateWrite.set(SynchronizationState.fromProtoState(propertyObject.getState()));
            property.availableWrite.set(propertyObject.getAvailable());
            property.accessWrite.set(Access.fromProto(propertyObject.getAccess()));

            // Stored before the context fields below are applied, so one change can both create a
            // property and override its initial value and state.
            properties.put(property.getKey(), property);
        }

        ValueType valueType = property.getValueType();
        // Looked up again because an existing property skipped the creation branch; without a
        // converter none of the context fields below are applied.
        Converter<T> converter = (Converter<T>) ConverterFactory.getInstance().getConverterForType(valueType);
        if (converter == null) {
            logger.error("Failed to find any valid converter for property with key {}", key);
            return;
        }

        if (ctx.hasValue()) {
            // A differential time update either carries a full Calendar/Time value, which is stored as the
            // base for later updates, or an increment in milliseconds, which is added to that stored base.
            if ((propertyObject != null && propertyObject.hasHasDifferentialTime() && propertyObject.getHasDifferentialTime())) {
                // The integer branch needs an earlier full value stored in property.data; both the
                // value and its base survive only on this property object.
                Object convertedValue = converter.convert(ctx.getValue());
                if (convertedValue instanceof Calendar || convertedValue instanceof Time) {
                    property.valueWrite.set((T) convertedValue);
                    // set full local time for difference calculation
                    property.data = convertedValue;
                } else if (convertedValue instanceof Integer) {
                    // Add seconds
                    Integer value = ((Integer) (convertedValue)) / 1000;
                    if (property.data instanceof Calendar) {
                        // The base is cloned so it stays unchanged; each increment is measured
                        // from the last full value, not from the previous increment.
                        Calendar calendar = (Calendar) ((Calendar) property.data).clone();
                        calendar.add(Calendar.SECOND, value);
                        property.valueWrite.set((T) calendar);
                    } else if (property.data instanceof Time) {
                        long time = ((Time) property.data).getTime();
                        // The increment is converted back to milliseconds after truncation, so
                        // 61500 ms adds 61000 ms to the base time; the 1000l literal keeps the
                        // product in long arithmetic.
                        Time newTime = new Time(time + value * 1000l);
                        property.valueWrite.set((T) newTime);
                    } else {
                        // Reached when no full Calendar or Time value has been stored yet, so the
                        // increment has no base and the value stays unchanged.
                        logger.error("Failed to add an incremential time update to property with key {}", key);
                    }

                } else {
                    logger.error("Failed to convert differential time update for property with key {}", key);
                }
            } else {
                // For all other cases we delegate handling to reusable convertValue method.
                property.valueWrite.set((T) convertValue(ctx.getValue(), converter));
            }
        }

        // State, availability and access are only changed when the context carries them, so a
        // value-only change keeps them as they are.
        if (ctx.hasState()) {
            property.stateWrite.set(SynchronizationState.fromProtoState(ctx.getState()));
        }

        if (ctx.hasAvailable()) {
            property.availableWrite.set(ctx.getAvailable());
        }

        if (ctx.hasAccess()) {
            property.accessWrite.set(Access.fromProto(ctx.getAccess()));
        }

        // Runs on every change and, for any property with a value description, clears the default
        // value unless this context carries one.
        applyValueDescriptionChange(property.getValueDescription(), ctx, converter);
    }

    /**
     * Update the CommandDescriptionImpl corresponding to the
     * specified ProtoEntityChangeContext with new data from the
     * command description object. If the CommandDescriptionImpl is
     * new, it will be added to this description.
     */
    private <T> void applyCommandChange(ProtoCommandDescription commandDescriptionObject,
                                        ProtoEntityChangeContext ctx) {
        // The command is stored under the context key; its identity fields are fixed at creation.
        String key = ctx.getKey();
        logger.trace("Changing CommandDescription {}", key);

        CommandDescriptionImpl<T> commandDescription = getCommand(key);
        if (commandDescription == null) {
            // A missing command can only be created from a command sub-object; otherwise the
            // change is dropped.
            if (commandDescriptionObject == null) {
                logger.error("Internal inconsistency error -- no command description object for key {}", key);
                return;
            }

            // creating a new command description
            ValueType valueType = ValueType.convertFromProtoValueType(commandDescriptionObject.getValueType());
            GenericValueDescriptionImpl<T> valueDescription = null;

            if (commandDescriptionObject.hasValueDescription()) {
                valueDescription = createValueDescription(commandDescriptionObject.getValueDescription());
            }

            // Unlike properties, commands keep no value, state or kind; only availability, access
            // and the value description change later.
            commandDescription = new CommandDescriptionImpl<>(key,
                    key,
                    valueType,
                    valueDescription,
                    commandDescriptionObject.getPinProtected());

            commandDescription.availableWrite.set(commandDescriptionObject.getAvailable());
            commandDescription.accessWrite.set(Access.fromProto(commandDescriptionObject.getAccess()));

            // Stored before the context fields below are applied, so the context can override the
            // initial availability and access.
            commandDescriptions.put(key, commandDescription);
        }

        ValueType valueType = commandDescription.getValueType();
        // The converter is only needed for the value description, but a missing converter also
        // stops the availability and access updates below.
        Converter<T> converter = (Converter<T>) ConverterFactory.getInstance().getConverterForType(valueType);
        if (converter == null) {
            logger.error("Failed to find any valid converter for property with key {}", key);
            return;
        }

        if (ctx.hasAvailable()) {
            commandDescription.availableWrite.set(ctx.getAvailable());
        }

        if (ctx.hasAccess()) {
            commandDescription.accessWrite.set(Access.fromProto(ctx.getAccess()));
        }

        // Commands have no option or property sub-object, so an enum value description gets only a
        // warning here, while numeric, string and default fields still update.
        applyValueDescriptionChange(commandDescription.getValueDescription(), ctx, converter);
    }

    /**
     * Update the EventImpl corresponding to the
     * specified ProtoEntityChangeContext with new data from the
     * event object. If the EventImpl is
     * new, it will be added to this description.
     */
    private void applyEventChange(ProtoEvent eventObject,
                                  ProtoEntityChangeContext ctx) {
        // Events need no converter because they carry no values or value descriptions.
        String key = ctx.getKey();
        logger.trace("Changing Event {}", key);

        EventImpl event = getEvent(key);
        if (event == null) {
            // A missing event can only be created from an event sub-object; otherwise the change
            // is dropped.
            if (eventObject == null) {
                logger.error("Internal inconsistency error -- no event object for key {}", key);
                return;
            }

            // creating a new event description
            event = new EventImpl(
                    EventHandling.fromProtoHandling(eventObject.getEventHandling()),
                    key,
                    key,
                    EventLevel.fromProtoLevel(eventObject.getEventLevel())
            );
            // Initial state and event state come from the event object; the context fields below
            // may then override them in the same change.
            event.stateWrite.set(SynchronizationState.fromProtoState(eventObject.getState()));
            event.eventStateWrite.set(com.telvivel.welvirix.hcpservice.EventState.fromProtoState(eventObject.getEventState()));

            events.put(key, event);
        }

        if (ctx.hasState()) {
            event.stateWrite.set(SynchronizationState.fromProtoState(ctx.getState()));
        }

        // The event state changes only when the context carries it, independent of the
        // synchronization state.
        if (ctx.hasEventstate()) {
            event.eventStateWrite.set(EventState.fromProtoState(ctx.getEventstate()));
        }
    }

    /**
     * Update the ProgramDescriptionImpl corresponding to the
     * specified ProtoEntityChangeContext with new data from the
     * program description object. If the ProgramDescriptionImpl
     * is new, it will be added to this description together with
     * its option descriptions.
     */
    private <T> void applyProgramDescriptionChange(ProtoProgramDescription programDescriptionObject,
                                                   ProtoEntityChangeContext ctx) {
        String key = ctx.getKey();
        logger.trace("Changing ProgramDescription {}", key);

        // Cast inside getProgramDescription; only ProgramDescriptionImpl instances are put into
        // programDescriptions here.
        ProgramDescriptionImpl program = getProgramDescription(key);
        if (program == null) {
            // A missing program can only be created from a program sub-object; otherwise the
            // change is dropped.
            if (programDescriptionObject == null) {
                logger.error("Internal inconsistency error -- no program description object for key {}", key);
                return;
            }

            // adding a new program description
            program = new ProgramDescriptionImpl(key, key);
            // Stored before its options are built, so the program is already findable by key while
            // they are being added.
            this.programDescriptions.put(key, program);

            // and forming and adding all of its options
            for (ProtoOptionDescription od : programDescriptionObject.getOptionDescriptionList()) {
                GenericValueDescriptionImpl<T> od_value = null;
                if (od.hasValueDescription()) {
                    od_value = createValueDescription(od.getValueDescription());
                }

                // Returns null when the referenced property is unknown, which is why property
                // changes are applied earlier in the same batch.
                GenericPropertyImpl<T> referencedProperty = getProperty(od.getReferencedPropertyKey());

                OptionDescriptionImpl<T> option = new OptionDescriptionImpl<>(
                        Access.fromProto(od.getAccess()),
                        od.getAvailable(),
                        od.getKey(),
                        od_value,
                        referencedProperty,
                        od.getLiveUpdate()
                );
                // putOption registers the option with the program; applyOptionDescriptionChange
                // later finds it by the option key.
                program.putOption(option);
            }
            // Initial availability and execution come from the program object, and the context
            // fields below may override them.
            program.availableWrite.set(programDescriptionObject.getAvailable());
            program.programExecutionWrite.set(ProgramExecution.fromProto(programDescriptionObject.getProgramExecution()));
        }

        if (ctx.hasAvailable()) {
            program.availableWrite.set(ctx.getAvailable());
        }

        // Execution changes only when the context carries it, independent of availability.
        if (ctx.hasExecution()) {
            program.programExecutionWrite.set(ProgramExecution.fromProto(ctx.getExecution()));
        }
    }

    /**
     * Update the OptionDescriptionImpl corresponding to the
     * specified ProtoEntityChangeContext inside its parent program
     * description. Unknown options are only logged.
     */
    private <T> void applyOptionDescriptionChange(ProtoOptionDescription optionDescriptionObject,
                                                  ProtoEntityChangeContext ctx) {
        String optionKey = ctx.getKey();
        logger.trace("Changing OptionDescription {}", optionKey);

        // An option change is routed through its parent program, so without a parent key it cannot
        // be applied.
        if (!ctx.hasParentp()) {
            logger.error("Failed to find parent program for option description with referenced property key {}", optionKey);
            return;
        }

        String programKey = ctx.getParentp();
        ProgramDescriptionImpl program = getProgramDescription(programKey);
        // The parent must already exist; options are never created here, only updated.
        if (program == null) {
            logger.error("Failed to find parent program with key {} for option description with referenced property key {}",
                    programKey,  optionKey);
            return;
        }

        OptionDescriptionImpl<T> option = (OptionDescriptionImpl<T>) program.getOption(optionKey);
        if (option != null) {
            // The converter comes from the referenced property's value type, so this path needs
            // that property to have been found when the program was created.
            ValueType valueType = option.getReferencedProperty().getValueType();
            Converter<T> converter = (Converter<T>) ConverterFactory.getInstance().getConverterForType(valueType);
            if (converter == null) {
                logger.error("Failed to find any valid converter for option description with referenced property key {} inside program with key {}",
                        optionKey, programKey);
                // Without a converter, availability, access and the value description are all left
                // unchanged.
                return;
            }

            if (ctx.hasAvailable()) {
                option.availableWrite.set(ctx.getAvailable());
            }

            if (ctx.hasAccess()) {
                option.accessWrite.set(Access.fromProto(ctx.getAccess()));
            }

            // As for properties, the option's default value is cleared unless this context carries
            // one.
            applyValueDescriptionChange(option.getValueDescription(), ctx, converter);
        } else {
            logger.error("The parent program with key {} does not have an option description with referenced property key {}",
                    programKey,  optionKey);
        }
    }

    /**
     * Constructs an empty GenericValueDescriptionImpl for use with some
     * property or command description object, specialised according to
     * the constraint present in the proto value description.
     */
    private <T> GenericValueDescriptionImpl<T> createValueDescription(ValueDescription.ProtoValueDescription vdObject) {
        GenericValueDescriptionImpl<T> result;

        // Only one constraint is honoured, checked in the order enum, numeric, string; a value
        // description without any becomes the generic type.
        if (vdObject.hasEnumConstraint()) {
            ValueDescription.ProtoEnumConstraint constraint = vdObject.getEnumConstraint();
            // The enum members are copied into a new list; valid members and later member changes
            // come from applyValueDescriptionChange.
            result = (GenericValueDescriptionImpl<T>) new EnumValueDescriptionImpl<T>(new ArrayList<>(constraint.getMembersList()));
        } else if (vdObject.hasNumericConstraint()) {
            // Numeric and string descriptions start empty; min, max, step size and lengths are
            // filled from later context fields.
            result = (GenericValueDescriptionImpl<T>) new NumericValueDescriptionImpl();
        } else if (vdObject.hasStringConstraint()) {
            result = (GenericValueDescriptionImpl<T>) new StringValueDescriptionImpl();
        } else {
            result = new GenericValueDescriptionImpl<>();
        }

        return result;
    }

    /**
     * Take the new data from the value description sub-object of the entity
     * change context, and apply it to the value description of the entity
     * being changed.
     */
    private <T> void applyValueDescriptionChange(GenericValueDescriptionImpl<T> valueDescription,
                                                 ProtoEntityChangeContext ctx,
                                                 Converter<?> ctxValueConverter) {
        // Asserts only run with assertions enabled; otherwise a null converter would fail at its
        // first use.
        assert (ctx != null && ctxValueConverter != null);

        // Entities created without a value description ignore every value description field in the
        // context, including the default value.
        if (valueDescription != null) {
            if (valueDescription instanceof EnumValueDescriptionImpl) {
                ValueDescription.ProtoValueDescription vdObject = null;
                // applying the new constraints
                if (ctx.hasOption()) {
                    vdObject = ctx.getOption().getValueDescription();
                } else if (ctx.hasProperty()) {
                    vdObject = ctx.getProperty().getValueDescription();
                }

                if (vdObject != null)
                {
                    ValueDescription.ProtoEnumConstraint constraint = vdObject.getEnumConstraint();

                    EnumValueDescriptionImpl<T> valueDescEnum = (EnumValueDescriptionImpl<T>) valueDescription;
                    // Valid members and members are both replaced on every such change, not
                    // merged.
                    valueDescEnum.validMembersWrite.set(constraint.getValidMembersList());
                    valueDescEnum.membersWrite.set(constraint.getMembersList());
                }
                else
                {
                    logger.warn("There was an enumValueDescription change without a corresponding property or option");
                }
            } else if (valueDescription instanceof NumericValueDescriptionImpl) {
                NumericValueDescriptionImpl<T> valueDescNumeric = (NumericValueDescriptionImpl<T>) valueDescription;
                // applying the new constraints
                if (ctx.hasMax()) {
                    // Min, max and step size are converted with the entity's own converter, so
                    // they take the entity's value type; each is changed only when present.
                    valueDescNumeric.maxWrite.set((T) ctxValueConverter.convert(ctx.getMax()));
                }

                if (ctx.hasMin()) {
                    valueDescNumeric.minWrite.set((T) ctxValueConverter.convert(ctx.getMin()));
                }

                if (ctx.hasStepsize()) {
                    valueDescNumeric.stepSizeWrite.set((T) ctxValueConverter.convert(ctx.getStepsize()));
                }
            } else if (valueDescription instanceof StringValueDescriptionImpl) {
                StringValueDescriptionImpl valueDescString = (StringValueDescriptionImpl) valueDescription;

                // String length limits are always read as integers, whatever converter the entity
                // itself uses.
                Converter<Integer> converter = (Converter<Integer>) ConverterFactory.getInstance().getConverterForType(ValueType.INTEGER);
                assert (converter != null);

                if (ctx.hasMax()) {
                    valueDescString.maxLengthWrite.set(converter.convert(ctx.getMax()));
                }

                if (ctx.hasMin()) {
                    valueDescString.minLengthWrite.set(converter.convert(ctx.getMin()));
                }
            }

            // Either branch writes the default, so a change without a default value clears any
            // earlier one.
            if (ctx.hasDefaultvalue()) {
                // Goes through convertValue so a UID-typed default resolves to its entity, or
                // stays the raw key if unknown.
                T convertedDefaultValue = (T) convertValue(ctx.getDefaultvalue(), ctxValueConverter);
                valueDescription.defaultValueWrite.set(convertedDefaultValue);
            } else {
                valueDescription.defaultValueWrite.set(null);
            }
        }
    }

    /**
     * Convert the data received in a proto object; in some cases, that data
     * indirectly specifies an object reference (eg, a program key), and this
     * method is responsible for converting that key appropriately. The correct
     * object to look up is specified by the value type, which is visible
     * in the provided converter.
     *
     * @param value the proto value object as a container for the raw data to convert
     * @param converter the converter to use to interpret the raw data of the proto object (provides the value type)
     * @return the converted value as the appropriate entity instance or a raw value
     */
    private <T> Object convertValue(Value.ProtoValue value, Converter<?> converter) {
        // The value type comes from the converter, so the caller's choice of converter decides
        // whether keys are resolved.
        ValueType valueType = converter.getValueType();
        Object rawValue = converter.convert(value);

        // A UID value is one entity key; it becomes the matching entity, or stays the key when
        // nothing matches.
        if (valueType == ValueType.UID) {
            if (rawValue instanceof String) {
                String key = (String) rawValue;
                // lookupEntity only sees entities stored so far, so the resolved result depends on
                // the order changes were applied.
                return lookupEntity(key);
            } else {
                logger.trace("Expected but found no string when handling uid value {}", rawValue);
                return rawValue;
            }
        } else if (valueType == ValueType.UID_LIST) {
            // Each element is resolved on its own. Example: ["P1", "X"] with P1 a stored program
            // and X unknown becomes [program P1, "X"].
            if (rawValue instanceof List) {
                List result = new ArrayList();
                Iterator rawValueIterator = ((List)rawValue).iterator();
                while (rawValueIterator.hasNext()) {
                    Object uidAsRawValue = rawValueIterator.next();
                    if (uidAsRawValue instanceof String) {
                        String uidAsStringValue = (String) uidAsRawValue;
                        result.add(lookupEntity(uidAsStringValue));
                    } else {
                        logger.trace("Expected but found no string when handling uid value {} in UID list {}", uidAsRawValue, rawValue);
                        // Non-string elements are kept unchanged in their place, so the result
                        // always has the same length as the input.
                        result.add(uidAsRawValue);
                    }
                }
                return result;
            } else {
                logger.trace("Expected but found no list when handling raw value {} of value type UID list", rawValue);
                // A raw value that is not a List is returned as it is, unresolved.
                return rawValue;
            }
        } else {
            // All other value types are returned exactly as the converter produced them.
            return rawValue;
        }
    }

    /*
     * ----------------------------------------
     * Complete list of all data model entities
     * ----------------------------------------
     */

    /**
     * Map of all command description entities, indexed by key.
     */
    private final Map<String,CommandDescription<?>> commandDescriptions = new HashMap<>();

    /**
     * Map of all event entities, indexed by key.
     */
    private final Map<String, Event> events = new HashMap<>();

    /**
     * Map of all program entities, indexed by key.
     */
    private final Map<String, ProgramDescription> programDescriptions = new HashMap<>();

    /**
     * Map of all property entities, indexed by key.
     */
    private final Map<String, GenericProperty<?>> properties = new HashMap<>();

    /**
     * Map of all entity lists, indexed by key.
     */
    private final Map<String, EntityList> entityLists = new HashMap<>();

}
