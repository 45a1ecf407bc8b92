/*
 * Connects an appliance handle held by HomeApplianceLibraryCommunicator to the rest of the app.
 * Outgoing calls turn Java values into protobuf bytes and forward them together with the library
 * pointer. Incoming library callbacks are decoded into enums or parsed protobuf messages and
 * handed to the executor, where private setters update the observable properties and the
 * HomeApplianceDescriptionImpl. Apart from the shutdown steps, each call into the communicator
 * takes libraryLock and goes ahead only when libraryReady is true and the pointer is non-zero;
 * otherwise the caller gets false, NONE, null or an empty list. Listener events are fanned out
 * from copies of the listener lists taken under each list's own lock, and a change to CONNECTED
 * while the service is INITIALIZED pulls a full data snapshot from the library.
 */
package com.telvivel.welvirix.hcpservice;

import app.properties.BaseProperty;
import app.properties.ReadableProperty;
import app.properties.ValueProperty;
import com.telvivel.welvirix.hcpservice.converter.Converter;
import com.telvivel.welvirix.hcpservice.converter.ConverterFactory;
import com.telvivel.welvirix.hcpservice.logger.Logger;
import com.telvivel.welvirix.hcpservice.logger.LoggerKt;
import com.telvivel.welvirix.hcpservice.protobuf.Lists;
import com.telvivel.welvirix.hcpservice.protobuf.NetworkInformationContext;
import com.telvivel.welvirix.hcpservice.protobuf.PropertyValueMap;
import com.telvivel.welvirix.hcpservice.protobuf.Value;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.LazyStringArrayList;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Func1;

public class HomeApplianceImpl implements HomeAppliance, HomeApplianceActions, HomeApplianceLibraryListener,
    TestingProxyLibraryListener {

    protected static final Logger logger = LoggerKt.getLogger(HomeApplianceImpl.class);

    /**
     * Observable state handed out through the ReadableProperty getters below. Only the private
     * setters change these values, and those setters run only inside executor tasks posted by the
     * library callbacks. The initial values here stay in place until the library reports something
     * else, so a caller that subscribes early sees DISCONNECTED, LOCAL, NONE, UNDEFINED,
     * NOT_INITIALIZED and false.
     */
    private final BaseProperty<ConnectionState> connectionStateSubject = ValueProperty.create(ConnectionState.DISCONNECTED);
    private final BaseProperty<ConnectionType> connectionTypeSubject = ValueProperty.create(ConnectionType.LOCAL);
    private final BaseProperty<ConnectionType> activeConnectionTypeSubject = ValueProperty.create(ConnectionType.LOCAL);
    private final BaseProperty<ErrorState> errorStateSubject = ValueProperty.create(ErrorState.NONE);
    private final BaseProperty<ConnectionError> connectionErrorSubject = ValueProperty.create(ConnectionError.UNDEFINED);
    private final BaseProperty<ServiceState> serviceStateSubject = ValueProperty.create(ServiceState.NOT_INITIALIZED);
    private final BaseProperty<Boolean> connectedToHcaSubject = ValueProperty.create(false);

    /**
     * Listener registries, each guarded by its own lock: pairingLock, sapLock,
     * deviceManagementLock or errorListenerLock. The add methods skip a listener the list already
     * contains. Notification never iterates these lists directly; it always works on a copy taken
     * while holding the matching lock.
     */
    private final List<HomeAppliancePairingListener> pairingListeners = new ArrayList<>();
    private final List<HomeApplianceSAPListener> sapListeners = new ArrayList<>();
    private final List<HomeApplianceDeviceManagementListener> deviceManagementListeners = new ArrayList<>();
    private final List<HomeApplianceErrorListener> errorListeners = new ArrayList<>();

    private final HomeApplianceDescriptionImpl description;
    private final HomeApplianceConfiguration configuration;

    /**
     * Starts empty and is set to null by clearCachedData. It is filled only by loadInitialData,
     * which runs once the appliance is connected and the service is INITIALIZED.
     */
    protected final BaseProperty<COMBasicInfo> comBasicInfoState = ValueProperty.create();

    /**
     * Program lists keyed by feature name, filled lazily by getPrograms. clearCachedData does not
     * reset this map, so an entry stays for the lifetime of this object once a lookup has
     * succeeded.
     */
    private final HashMap<String, List<ProgramDescription>> programCache = new HashMap<>();

    /**
     * Holds the library handle. A getLibraryPointer result of 0 means there is no handle, and each
     * forwarding method checks this together with libraryReady before it passes the pointer on.
     */
    protected final HomeApplianceLibraryCommunicator communicator;

    /**
     * Set only while shutdown waits for the service state to leave the startup states.
     * completeDelayedShutdown sets it back to null.
     */
    private Observable<ServiceState> serviceSubscription;
    /**
     * Guards libraryReady and every use of the communicator's pointer. Because the readiness check
     * and the call that uses the pointer sit in one block, a shutdown cannot run in between them.
     */
    protected final Object libraryLock = new Object();
    protected final Object pairingLock = new Object();
    protected final Object sapLock = new Object();
    protected final Object deviceManagementLock = new Object();
    protected final Object errorListenerLock = new Object();

    /**
     * Read and written only while libraryLock is held.
     */
    protected boolean libraryReady = false;

    /**
     * Each library callback becomes work here: callbackWrapper turns an Action0 into a Runnable,
     * and the executor runs it instead of the thread that delivered the callback.
     */
    private final ThreadPoolExecutor executor;
    private final Func1<Action0, Runnable> callbackWrapper;

    /**
     * Constructor
     */
    protected HomeApplianceImpl(ThreadPoolExecutor executor,
                                Func1<Action0, Runnable> callbackWrapper,
                                HomeApplianceConfiguration configuration)
        throws IllegalArgumentException {

        // save off callback thread management info
        this.executor = executor;
        this.callbackWrapper = callbackWrapper;

        this.description = new HomeApplianceDescriptionImpl();
        this.configuration = configuration;

        // The communicator gets this object as its listener before clearCachedData runs, so
        // callbacks can be dispatched while construction is still in progress. libraryReady starts
        // as false, so no forwarding method uses the handle until a qualifying service state
        // arrives through setServiceState.
        synchronized (libraryLock) {
            libraryReady = false;
            this.communicator = new HomeApplianceLibraryCommunicator(executor,
                                                                     callbackWrapper,
                                                                     this,
                                                                     configuration);
        }

        // Puts comBasicInfoState and the description's connection-derived lists into their null
        // state. This is the same state setConnectionState falls back to whenever the appliance is
        // not both connected and initialized.
        clearCachedData(); // setup initial properties
    }

    /**
     * Serialises a name-to-value map into ProtoPropertyValueMap bytes, and asks the library for
     * each key's ValueType to pick a converter. An entry is dropped when its value is null, when
     * its type has no converter, or when the conversion yields null, so the result can hold fewer
     * pairs than the map. A null map gives an empty message. Example: {a: 3, b: null} yields a
     * single pair for a, provided a's type has a converter.
     */
    private byte[] toProtoProperties(Map<String, Object> properties) {
        final ConverterFactory factory = ConverterFactory.getInstance();

        List<PropertyValueMap.ProtoPair> protoPairs = new ArrayList<>();

        // convert and add each option to out list, tries to be as lenient as possible if options list is corrupt
        if (null != properties) {
            Iterator<Map.Entry<String, Object>> propertiesIt = properties.entrySet().iterator();
            while (propertiesIt.hasNext()) {
                Map.Entry<String, Object> entry = propertiesIt.next(); // get next
                Object val = entry.getValue(); // extract value

                // get converter for entry type
                ValueType type = getValueType(entry.getKey());
                // When the library is not ready, getValueType returns NONE for every key, and each
                // entry then depends on whatever converter the factory gives for NONE.
                Converter convert = factory.getConverterForType(type);
                if(null != val && null != convert) {
                    // convert entry value to proto type
                    Value.ProtoValue protoValue = convert.convertBack(val);
                    if(null != protoValue) {
                        protoPairs.add(PropertyValueMap.ProtoPair.newBuilder()
                                      .setKey(entry.getKey())
                                      .setValue(protoValue).build());
                    }
                }
            }
        }

        // The message is built even when no pair survived, so the result is a byte array and never
        // null; a message with no pairs serialises to zero bytes.
        return PropertyValueMap.ProtoPropertyValueMap.newBuilder().addAllPair(protoPairs)
                                                     .build().toByteArray();
    }

    /**
     * Encodes one WifiSettings as a ProtoWifiSetting, including its interface ID. Protobuf builder
     * setters throw on null, so ssid, password and each address block are written only when
     * present. A missing DNS address is sent as an empty string.
     */
    private byte[] toProtoWifiSettings(WifiSettings settings) {
        final com.telvivel.welvirix.hcpservice.protobuf.WifiSettings.ProtoWifiSetting.Builder builder = com.telvivel.welvirix.hcpservice.protobuf.WifiSettings.ProtoWifiSetting.newBuilder()
                                                                   .setInterfaceID(settings.getInterfaceId());
        // An unset proto field reads back as the default, here an empty string, so a null ssid and
        // an empty ssid look the same to the receiver.
        if(null != settings.getSsid()) {
            builder.setSsid(settings.getSsid());
        }

        if(null != settings.getPassword()) {
            builder.setPassword(settings.getPassword());
        }

        if(null != settings.getIpv4()) {
            final NetworkAddress na = settings.getIpv4();
            builder.setIpv4(
                com.telvivel.welvirix.hcpservice.protobuf.NetworkAddress.ProtoNetworkAddress.newBuilder()
                    .setAddress(na.getAddress())
                    .setPrefixSize(na.getPrefixSize())
                    .setDnsAddress(null != na.getDnsAddress() ? na.getDnsAddress() : "")
                    .setGatewayAddress(na.getGatewayAddress()).build()
            );
        }

        if(null != settings.getIpv6()) {
            final NetworkAddress na = settings.getIpv6();
            builder.setIpv6(
                com.telvivel.welvirix.hcpservice.protobuf.NetworkAddress.ProtoNetworkAddress.newBuilder()
                    .setAddress(na.getAddress())
                    .setPrefixSize(na.getPrefixSize())
                    .setDnsAddress(null != na.getDnsAddress() ? na.getDnsAddress() : "")
                    .setGatewayAddress(na.getGatewayAddress()).build()
            );
        }

        return builder.build().toByteArray();
    }

    /**
     * Applies the same conversion as toProtoProperties to program options. Each option key is
     * resolved with getValueType, and the same drop rules hold: null values, missing converters
     * and null conversions are left out, and a null map gives an empty message.
     */
    private byte[] toProtoOptions(Map<String, Object> options) {
        final ConverterFactory factory = ConverterFactory.getInstance();

        List<PropertyValueMap.ProtoPair> protoPairs = new ArrayList<>();

        // convert and add each option to out list, tries to be as lenient as possible if options list is corrupt
        if (null != options) {
            Iterator<Map.Entry<String, Object>> optionsIt = options.entrySet().iterator();
            while (optionsIt.hasNext()) {
                Map.Entry<String, Object> entry = optionsIt.next(); // get next
                Object val = entry.getValue(); // extract value

                // get converter for entry type
                ValueType type = getValueType(entry.getKey());
                Converter convert = factory.getConverterForType(type);
                if (null != val && null != convert) {
                    // convert entry value to proto type
                    Value.ProtoValue protoValue = convert.convertBack(val);
                    if (null != protoValue) {
                        // create pair from entry data
                        protoPairs.add(PropertyValueMap.ProtoPair.newBuilder()
                                                                 .setKey(entry.getKey())
                                                                 .setValue(protoValue).build());
                    }
                }
            }
        }

        return PropertyValueMap.ProtoPropertyValueMap.newBuilder().addAllPair(protoPairs)
                                                     .build().toByteArray();
    }

    /**
     * Called from the constructor and whenever the connection state changes to anything other than
     * CONNECTED with an INITIALIZED service. programCache is not touched here.
     */
    private void clearCachedData() {
        this.comBasicInfoState.set(null);
        this.description.pairableHomeApplianceIdentifiers.set(null);
        this.description.pairedHomeAppliances.set(null);
        this.description.networkDetails.set(null);
        this.description.wifiSettings.set(null);
        this.description.wifiNetworks.set(null);
        this.description.availableTimeZones.set(null);
    }

    // data used by logger, needs to lock to pick it up
    private String getApplianceIdentifier() {
        // Returns the fixed marker LIFECYCLE_ERROR when the configuration or its context is
        // missing, so the log calls never fail for lack of an identifier. The lock is reentrant,
        // so callers that already hold libraryLock, such as shutdown, can call this safely.
        synchronized (this.libraryLock) {
            if(null != this.configuration && null != this.configuration.getHomeApplianceContext()) {
                return this.configuration.getHomeApplianceContext().getHaIdentifier();
            }

            return "LIFECYCLE_ERROR";
        }
    }

    /*
     * HOMEAPPLIANCE ACTIONS
     */

    @Override
    public boolean changeProperty(String name, Object value) {
        return changeProperty(name, value, null, 0);
    }

    @Override
    public boolean changeProperty(String name, Object value, int timeout) {
        return changeProperty(name, value, null, timeout);
    }

    /**
     * Converts value with the converter for name's ValueType and forwards the serialised bytes. It
     * returns false when no converter exists, when the conversion gives null, or when the library
     * is not ready or has no handle; otherwise it returns the communicator's result. The
     * conversion runs outside libraryLock, and readiness is checked again at the moment of
     * sending.
     */
    @Override
    public boolean changeProperty(String name, Object value, String mode, int timeout) {
        logger.trace("Changing property %s on HomeAppliance %s",
                     name,
                     getApplianceIdentifier());

        // get a converter to handle serialization of the parameter object
        ValueType type = getValueType(name);
        // If the library was not ready, getValueType has already returned NONE, and the outcome
        // depends on the converter registered for that type.
        Converter convert = ConverterFactory.getInstance().getConverterForType(type);
        if (null == convert) {
            return false;
        }

        // convert the value object into a protobuf compatible object
        AbstractMessageLite obj = convert.convertBack(value);
        // A null from convertBack means the value could not be expressed for this type; the method
        // then returns false without contacting the library.
        if(null != obj) {
            byte[] payload = obj.toByteArray();

            synchronized (this.libraryLock) {
                long ptr = this.communicator.getLibraryPointer();
                if(this.libraryReady && 0 != ptr) {
                    // A null mode is sent as an empty string. The overloads without mode pass
                    // null, and those without timeout pass 0.
                    return this.communicator.changeProperty(ptr, name, payload, null == mode ? "" : mode, timeout);
                }
            }
        }

        return false;
    }

    /**
     * Serialises the whole map and sends it in one call, returning the communicator's result or
     * false without a ready handle. properties must not be null here, because its size is logged
     * before anything else, even though toProtoProperties itself accepts null.
     */
    @Override
    public boolean changeProperties(Map<String, Object> properties, String mode, int timeout) {
        logger.trace("Changing %d properties on HomeAppliance %s",
                     properties.size(),
                     getApplianceIdentifier());

        // toProtoProperties runs inside this block, and its getValueType calls take libraryLock
        // again; Java monitors are reentrant, so this does not block.
        synchronized (this.libraryLock) {
            long ptr = this.communicator.getLibraryPointer();
            if(this.libraryReady && 0 != ptr) {
                return this.communicator.changeProperties(ptr, toProtoProperties(properties), null == mode ? "" : mode, timeout);
            }
        }

        return false;
    }

    /**
     * Asks the library to refresh a single property and returns its answer, or false when there is
     * no ready handle.
     */
    @Override
    public boolean updateProperty(String name) {
        logger.trace("Triggering an update request for property %s on HomeAppliance %s",
                     name,
                     getApplianceIdentifier());

        synchronized (this.libraryLock) {
            long ptr = this.communicator.getLibraryPointer();
            if(this.libraryReady && 0 != ptr) {
                return this.communicator.updateProperty(this.communicator.getLibraryPointer(), name);
            }
        }

        return false;
    }

    @Override
    public ReadableProperty<ConnectionState> connectionState() { return this.connectionStateSubject; }

    /**
     * No result is returned. When the library is not ready or there is no handle, the request is
     * dropped without notice; connectionState only changes when the library later reports a new
     * state.
     */
    @Override
    public void connect() {
        logger.trace("Trigger connect for HomeAppliance %s",
                     getApplianceIdentifier());

        synchronized (this.libraryLock) {
            long ptr = this.communicator.getLibraryPointer();
            if(this.libraryReady && 0 != ptr) {
                this.communicator.connect(ptr);
            }
        }
    }

    /**
     * Dropped without notice when the library is not ready, like connect.
     */
    @Override
    public void disconnect() {
        logger.trace("Trigger disconnect for HomeAppliance %s",
                     getApplianceIdentifier());

        synchronized (this.libraryLock) {
            long ptr = this.communicator.getLibraryPointer();
            if(this.libraryReady && 0 != ptr) {
                this.communicator.disconnect(ptr);
            }
        }
    }

    /**
     * Forwards a reconnect request through the same readiness check; nothing is returned to the
     * caller.
     */
    @Override
    public void reconnect() {
        logger.trace("Prepare reconnect for HomeAppliance %s",
                     getApplianceIdentifier());

        synchronized (this.libraryLock) {
            long ptr = this.communicator.getLibraryPointer();
            if(this.libraryReady && 0 != ptr) {
                this.communicator.reconnect(ptr);
            }
        }
    }

    /**
     * Tells the library that registration has taken place; dropped without notice when there is no
     * ready handle.
     */
    @Override
    public void registrationPerformed() {
        logger.trace("Triggering registration performed for HomeAppliance: %s",
                     getApplianceIdentifier());

        synchronized (this.libraryLock) {
            long ptr = this.communicator.getLibraryPointer();
            if(this.libraryReady && 0 != ptr) {
                this.communicator.registrationPerformed(ptr);
            }
        }
    }

    @Override
    public boolean deregister(String containerId) { return false; }

    @Override
    public ReadableProperty<ConnectionError> connectionError() {
        return this.connectionErrorSubject;
    }

    @Override
    public ReadableProperty<Boolean> connectedToHCA() {
        return this.connectedToHcaSubject;
    }

    @Override
    public ReadableProperty<ConnectionType> connectionType() { return this.connectionTypeSubject; }

    @Override
    public ReadableProperty<ConnectionType> activeConnectionType() {
        return this.activeConnectionTypeSubject;
    }

    /**
     * The type is sent as connectionType.getValue(), while incoming callbacks decode connection
     * types by ordinal through ConnectionType.values(). connectionType must be non-null once the
     * library is ready.
     */
    @Override
    public void changeConnectionType(ConnectionType connectionType) {
        logger.trace("Changing ConnectionType for HomeAppliance %s to %s",
                     getApplianceIdentifier(),
                     connectionType);

        synchronized (this.libraryLock) {
            long ptr = this.communicator.getLibraryPointer();
            if(this.libraryReady && 0 != ptr) {
                this.communicator.changeConnectionType(ptr, connectionType.getValue());
            }
        }
    }

    /**
     * Only the URI's host and port are sent; its scheme and path are ignored, and URI.getPort()
     * yields -1 when the URI has no port. The log line shows the getSha256Hash result in place of
     * the address.
     */
    @Override
    public void changeLocalAddress(URI address) {
        logger.trace("Changing local address for HomeAppliance %s to %s", getApplianceIdentifier(), HashingUtilsKt.getSha256Hash(address));

        synchronized (this.libraryLock) {
            long ptr = this.communicator.getLibraryPointer();
            if(this.libraryReady && 0 != ptr) {
                this.communicator.changeLocalIp(ptr, address.getHost(), address.getPort());
            }
        }
    }

    /**
     * Passes the array to the library unchanged and without logging; dropped when the library is
     * not ready.
     */
    @Override
    public void updateMdnsAddresses(String[] mDnsAddresses) {
        synchronized (this.libraryLock) {
            long ptr = this.communicator.getLibraryPointer();
            if(this.libraryReady && 0 != ptr) {
                this.communicator.updateMdnsIps(ptr, mDnsAddresses);
            }
        }
    }

    @Override
    public ReadableProperty<ServiceState> serviceState() { return this.serviceStateSubject; }

    @Override
    public ReadableProperty<ErrorState> errorState() { return this.errorStateSubject; }

    @Override
    public ReadableProperty<COMBasicInfo> comInfo() { return this.comBasicInfoState; }

    @Override
    public HomeApplianceDescriptionImpl getHomeApplianceDescription() { return this.description; }

    @Override
    public HomeApplianceConfiguration getHomeApplianceConfiguration() { return this.configuration; }

    /**
     * Duplicates are detected with List.contains, so equals decides whether two listeners are the
     * same. Removal drops the first matching entry and does nothing if there is none. A removed
     * listener can still be called once if a notification copy was taken before the removal.
     */
    @Override
    public void addErrorListener(HomeApplianceErrorListener errorListener) {
        synchronized (this.errorListenerLock) {
            if(!this.errorListeners.contains(errorListener)) {
                this.errorListeners.add(errorListener);
            }
        }
    }

    @Override
    public void removeErrorListener(HomeApplianceErrorListener errorListener) {
        synchronized (this.errorListenerLock) {
            this.errorListeners.remove(errorListener);
        }
    }

    /**
     * Uses the same contains check as the error listeners. pairingLock is also the lock the
     * pairing callbacks take while copying this list.
     */
    @Override
    public void addPairingListener(HomeAppliancePairingListener pairingListener) {
        synchronized (this.pairingLock) {
            if(!this.pairingListeners.contains(pairingListener)) {
                this.pairingListeners.add(pairingListener);
            }
        }
    }

    @Override
    public void removePairingListener(HomeAppliancePairingListener pairingListener) {
        synchronized (this.pairingLock) {
            this.pairingListeners.remove(pairingListener);
        }
    }

    @Override
    public boolean startAssistedPairing(String haIdentifier, Boolean newRegistration) {
        return false;
    }

    /**
     * This method, not startAssistedPairing, forwards to communicator.startAssistedPairing,
     * passing haIdentifier of the other appliance. It returns the library's answer, or false
     * without a ready handle.
     */
    @Override
    public boolean startPairingOtherHomeAppliance(String haIdentifier) {
        logger.trace("Triggering an assisted pairing process between Home Appliances %s and %s",
                     getApplianceIdentifier(),
                     haIdentifier);

        synchronized (this.libraryLock) {
            long ptr = this.communicator.getLibraryPointer();
            if(this.libraryReady && 0 != ptr) {
                return this.communicator.startAssistedPairing(ptr, haIdentifier);
            }
        }

        return false;
    }

    /**
     * Starts pairing for this appliance and returns nothing; a library that is not ready drops the
     * request.
     */
    @Override
    public void startPairing() {
        logger.trace("Starting pairing for HomeAppliance: %s",
                     getApplianceIdentifier());

        synchronized (this.libraryLock) {
            long ptr = this.communicator.getLibraryPointer();
            if(this.libraryReady && 0 != ptr) {
                this.communicator.startPairing(ptr);
            }
        }
    }

    /**
     * Asks the library to remove the pairing with haIdentifier and returns its answer, or false
     * without a ready handle.
     */
    @Override
    public boolean deregisterPairedHomeAppliance(String haIdentifier) {
        logger.trace("Triggering a de-registration of Home Appliance %s with Home Appliance %s",
                     getApplianceIdentifier(),
                     haIdentifier);

        synchronized (this.libraryLock) {
            long ptr = this.communicator.getLibraryPointer();
            if(this.libraryReady && 0 != ptr) {
                return this.communicator.deregister(ptr, haIdentifier);
            }
        }

        return false;
    }

    /**
     * Raises a pairing-listener event instead of calling the library. The listeners are copied
     * under pairingLock and notified on the executor, and nothing is posted when none are
     * registered.
     */
    @Override
    public void requestOneTimeToken() {
        // copy current list to avoid locking for long
        final ArrayList<HomeAppliancePairingListener> localPairingListeners;
        synchronized (this.pairingLock)
        {
            localPairingListeners = new ArrayList<>(this.pairingListeners);
        }

        // callback async
        if(!localPairingListeners.isEmpty()) {
            this.executor.execute(this.callbackWrapper.call(() -> notifyRequestOneTimeToken(localPairingListeners)));
        }
    }

    /**
     * Hands the token to the library and returns its answer; false when the library is not ready
     * or has no handle.
     */
    @Override
    public boolean provideOneTimeToken(String token) {
        synchronized (this.libraryLock) {
            long ptr = this.communicator.getLibraryPointer();
            if(this.libraryReady && 0 != ptr) {
                return this.communicator.provideOneTimeToken(ptr, token);
            }
        }

        return false;
    }

    /**
     * Same duplicate check as the other registries, guarded by sapLock; setWifiCompleted copies
     * this list.
     */
    @Override
    public void addSAPListener(HomeApplianceSAPListener sapListener) {
        synchronized (this.sapLock) {
            if(!this.sapListeners.contains(sapListener)) {
                this.sapListeners.add(sapListener);
            }
        }
    }

    @Override
    public void removeSAPListener(HomeApplianceSAPListener sapListener) {
        synchronized (this.sapLock) {
            this.sapListeners.remove(sapListener);
        }
    }

    /**
     * Guarded by deviceManagementLock, which the deregistration, assisted-pairing,
     * delete-registration and connection-established callbacks take while copying.
     */
    @Override
    public void addDeviceManagementListener(HomeApplianceDeviceManagementListener deviceManagementListener) {
        synchronized (this.deviceManagementLock) {
            if(!this.deviceManagementListeners.contains(deviceManagementListener)) {
                this.deviceManagementListeners.add(deviceManagementListener);
            }
        }
    }

    @Override
    public void removeDeviceManagementListener(HomeApplianceDeviceManagementListener deviceManagementListener) {
        synchronized (this.deviceManagementLock) {
            this.deviceManagementListeners.remove(deviceManagementListener);
        }
    }

    /**
     * Packs every entry into one ProtoAllWifiSettings message and sends it in a single call. A
     * null DNS address becomes an empty string, and a null ssid or password is left unset.
     * wifiSettings must be non-null because its size is logged before the loop. An empty list
     * still sends an empty message.
     */
    @Override
    public boolean setWifiSettings(List<WifiSettings> wifiSettings) {
        logger.trace("Setting %d Wifi settings for HomeAppliance %s", wifiSettings.size(), getApplianceIdentifier());

        final com.telvivel.welvirix.hcpservice.protobuf.WifiSettings.ProtoAllWifiSettings.Builder builder = com.telvivel.welvirix.hcpservice.protobuf.WifiSettings.ProtoAllWifiSettings.newBuilder();
        for(WifiSettings setting : wifiSettings) {
            final com.telvivel.welvirix.hcpservice.protobuf.WifiSettings.ProtoWifiSetting.Builder wifiSettingBuilder = com.telvivel.welvirix.hcpservice.protobuf.WifiSettings.ProtoWifiSetting.newBuilder();

            if(null != setting.getSsid()) {
                wifiSettingBuilder.setSsid(setting.getSsid());
            }
            if(null != setting.getPassword()) {
                wifiSettingBuilder.setPassword(setting.getPassword());
            }

            final NetworkAddress v4 = setting.getIpv4();
            if(null != v4) {
                final com.telvivel.welvirix.hcpservice.protobuf.NetworkAddress.ProtoNetworkAddress.Builder na = com.telvivel.welvirix.hcpservice.protobuf.NetworkAddress.ProtoNetworkAddress.newBuilder()
                                                        .setAddress(v4.getAddress())
                                                        .setGatewayAddress(v4.getGatewayAddress())
                                                        .setPrefixSize(v4.getPrefixSize());
                if(null != v4.getDnsAddress()) {
                    na.setDnsAddress(v4.getDnsAddress());
                } else {
                    na.setDnsAddress("");
                }
                wifiSettingBuilder.setIpv4(na.build());
            }

            final NetworkAddress v6 = setting.getIpv6();
            if(null != v6) {
                final com.telvivel.welvirix.hcpservice.protobuf.NetworkAddress.ProtoNetworkAddress.Builder na = com.telvivel.welvirix.hcpservice.protobuf.NetworkAddress.ProtoNetworkAddress.newBuilder()
                                                        .setAddress(v6.getAddress())
                                                        .setGatewayAddress(v6.getGatewayAddress())
                                                        .setPrefixSize(v6.getPrefixSize());
                if(null != v6.getDnsAddress()) {
                    na.setDnsAddress(v6.getDnsAddress());
                } else {
                    na.setDnsAddress("");
                }
                wifiSettingBuilder.setIpv6(na.build());
            }
            builder.addWifiSetting(wifiSettingBuilder.build());
        }

        // Serialisation is finished before libraryLock is taken, so the lock is held only for the
        // send itself.
        final byte[] payload = builder.build().toByteArray();
        synchronized (this.libraryLock) {
            long ptr = this.communicator.getLibraryPointer();
            if(this.libraryReady && 0 != ptr) {
                return this.communicator.setWifiSettings(ptr, payload);
            }
        }

        return false;
    }

    /**
     * Returns the communicator's boolean for the request, not a list of networks. loadInitialData
     * resets description.wifiNetworks to an empty list on each snapshot.
     */
    @Override
    public boolean getWifiNetworks() {
        logger.trace("Requesting a list of the wifi networks for HomeAppliance %s", getApplianceIdentifier());

        synchronized (this.libraryLock) {
            long ptr = this.communicator.getLibraryPointer();
            if(this.libraryReady && 0 != ptr) {
                return this.communicator.getWifiNetworks(ptr);
            }
        }

        return false;
    }

    /**
     * Sends the settings for one interface through changeNetworkInformation, encoded by
     * toProtoWifiSettings with its interface ID. Here the encoding runs while libraryLock is held.
     * settings must be non-null, because its interface ID is logged first.
     */
    @Override
    public boolean updateWifiSettings(WifiSettings settings) {
        logger.trace("Changing network information of interface %d on HomeAppliance %s",
                     settings.getInterfaceId(),
                     getApplianceIdentifier());

        synchronized (this.libraryLock) {
            long ptr = this.communicator.getLibraryPointer();
            if(this.libraryReady && 0 != ptr) {
                return this.communicator.changeNetworkInformation(ptr, toProtoWifiSettings(settings));
            }
        }

        return false;
    }

    /**
     * Returns the program descriptions for a feature, from programCache when an entry exists.
     * Otherwise the library returns a ProtoLists of ids, each id is resolved through
     * description.getProgramDescription, unknown ids are dropped, and the result is cached. A
     * library that is not ready, or a parse failure, returns a fresh empty list that is not
     * cached, so a later call asks again. Example: ids p1, p2, p3 with only p1 and p3 known gives
     * [p1, p3].
     */
    @Override
    public List<ProgramDescription> getPrograms(String featureName) {
        // return the cached result if present
        if(this.programCache.containsKey(featureName)) {
            return this.programCache.get(featureName);
        }

        // lock and pull data from circuit
        byte[] listData;
        synchronized (this.libraryLock) {
            long ptr = this.communicator.getLibraryPointer();
            if(this.libraryReady && 0 != ptr) {
                // A null featureName is sent as an empty string but is still cached under the null
                // key, which HashMap accepts.
                listData = this.communicator.getPrograms(ptr, null != featureName ? featureName : "");
            } else {
                return new ArrayList<>();
            }
        }

        // Parsing runs after libraryLock is released, so a large list does not hold up other
        // library calls.
        try {
            final Lists.ProtoLists programList = Lists.ProtoLists.parseFrom(listData);

            final ArrayList<ProgramDescription> outList = new ArrayList<>();
            for(String dataId : programList.getStringListList()) {
                ProgramDescriptionImpl program = this.description.getProgramDescription(dataId);
                if(null != program) {
                    outList.add(program);
                }
            }

            // The list is cached only after a successful parse, and every later call for this
            // feature returns this same instance.
            this.programCache.put(featureName, outList);

            return this.programCache.get(featureName);
        } catch (InvalidProtocolBufferException e) {
            logger.error("Failed to parse the list of programs for " + featureName + ", error:", e);
            return new ArrayList<>();
        }
    }

    /**
     * Maps the library's integer code through ValueType.getValueType. When the library is not
     * ready it returns NONE, and every converter lookup in this class then receives that value.
     */
    @Override
    public ValueType getValueType(String name) {
        synchronized (this.libraryLock) {
            long ptr = this.communicator.getLibraryPointer();
            if(this.libraryReady && 0 != ptr) {
                int p = this.communicator.getValueType(ptr, name);
                return ValueType.getValueType(p);
            }
        }

        return ValueType.NONE;
    }

    /**
     * Follows the same path as changeProperty. The converter is chosen by the command's ValueType,
     * the payload is serialised outside the lock, and it is sent with the mode, where null becomes
     * an empty string. It returns false when the converter is missing, when the conversion is
     * null, or when the library is not ready.
     */
    @Override
    public boolean executeCommand(String name, Object payload, String mode) {
        logger.trace("Executing command %s on HomeAppliance %s",
                     name,
                     getApplianceIdentifier());

        final ValueType valueType = this.getValueType(name);

        Converter convert = ConverterFactory.getInstance().getConverterForType(valueType);
        if (null == convert) {
            return false;
        }

        AbstractMessageLite obj = convert.convertBack(payload);
        if(null != obj) {
            byte[] convPayload = obj.toByteArray();

            synchronized (this.libraryLock) {
                long ptr = this.communicator.getLibraryPointer();
                if(this.libraryReady && 0 != ptr) {
                    return this.communicator.executeCommand(ptr, name, convPayload, null == mode ? "" : mode);
                }
            }
        }
        return false;
    }

    @Override
    public boolean executeCommand(byte[] payload) { return false; }

    /**
     * Asks the library on every call and does not consult programCache.
     */
    @Override
    public boolean hasPrograms(String driverName) {
        synchronized (this.libraryLock) {
            long ptr = this.communicator.getLibraryPointer();
            if(this.libraryReady && 0 != ptr) {
                return this.communicator.hasPrograms(ptr, driverName);
            }
        }

        return false;
    }

    /**
     * The options go through toProtoOptions, so a null or empty map still produces a valid, empty
     * options message. The timeout is passed on unchanged. A null optionsList is logged as 0
     * options.
     */
    @Override
    public boolean startProgram(String driverName, Map<String, Object> optionsList, int timeout) {
        logger.trace("Starting program %s with %d options on HomeAppliance %s",
                     driverName,
                     null != optionsList ? optionsList.size() : 0,
                     getApplianceIdentifier());

        final byte[] payload = toProtoOptions(optionsList);
        if (null != payload) {
            synchronized (this.libraryLock) {
                long ptr = this.communicator.getLibraryPointer();
                if(this.libraryReady && 0 != ptr) {
                    return this.communicator.startProgram(ptr, driverName, payload, timeout);
                }
            }
        }

        return false;
    }

    /**
     * Behaves exactly like the overload above, except that the timeout sent to the library is 0.
     */
    @Override
    public boolean startProgram(String driverName, Map<String, Object> optionsList) {
        logger.trace("Starting program %s with %d options on HomeAppliance %s",
                     driverName,
                     null != optionsList ? optionsList.size() : 0,
                     getApplianceIdentifier());

        final byte[] payload = toProtoOptions(optionsList);
        if (null != payload) {
            synchronized (this.libraryLock) {
                long ptr = this.communicator.getLibraryPointer();
                if(this.libraryReady && 0 != ptr) {
                    return this.communicator.startProgram(ptr, driverName, payload, 0);
                }
            }
        }

        return false;
    }

    @Override
    public boolean startProgram(String driverName, byte[] bytes) { return false; }

    /**
     * Mirrors startProgram, with the same option encoding and logging, but calls
     * communicator.selectProgram; the timeout is passed on unchanged.
     */
    @Override
    public boolean selectProgram(String driverName, Map<String, Object> optionsList, int timeout) {
        logger.trace("Selecting program %s with %d options on HomeAppliance %s",
                     driverName,
                     null != optionsList ? optionsList.size() : 0,
                     getApplianceIdentifier());

        final byte[] payload = toProtoOptions(optionsList);
        if (null != payload) {
            synchronized (this.libraryLock) {
                long ptr = this.communicator.getLibraryPointer();
                if(this.libraryReady && 0 != ptr) {
                    return this.communicator.selectProgram(ptr, driverName, payload, timeout);
                }
            }
        }

        return false;
    }

    /**
     * Sends a timeout of 0, like the two-argument startProgram.
     */
    @Override
    public boolean selectProgram(String driverName, Map<String, Object> optionsList) {
        logger.trace("Selecting program %s with %d options on HomeAppliance %s",
                     driverName,
                     null != optionsList ? optionsList.size() : 0,
                     getApplianceIdentifier());

        final byte[] payload = toProtoOptions(optionsList);
        if (null != payload) {
            synchronized (this.libraryLock) {
                long ptr = this.communicator.getLibraryPointer();
                if(this.libraryReady && 0 != ptr) {
                    return this.communicator.selectProgram(ptr, driverName, payload, 0);
                }
            }
        }

        return false;
    }

    @Override
    public boolean selectProgram(String driverName, byte[] bytes) { return false; }

    @Override
    public boolean update(String driverName) { return false; }

    @Override
    public boolean setProperty(byte[] bytes) { return false; }

    /**
     * Lets the library parse json for key into ProtoValue bytes, then turns those bytes into a
     * Java object with the converter for key's ValueType. It returns null when the library is not
     * ready, when no data comes back, when no converter exists, or when parsing fails; only the
     * first case is not logged.
     */
    @Override
    public Object parsedValueFromJSONForKey(String json, String key) {
        Value.ProtoValue value = null;

        byte[] data;
        synchronized (this.libraryLock) {
            long ptr = this.communicator.getLibraryPointer();
            if (!this.libraryReady || 0 == ptr) {
                return null;
            }
            data = this.communicator.parsedValueFromJSONForKey(ptr, json, key);
        }

        // getValueType is called after libraryLock is released and checks readiness again on its
        // own.
        try {
            if(null != data) {
                value = Value.ProtoValue.parseFrom(data);
            }

            ValueType valueType = getValueType(key);
            Converter convert = ConverterFactory.getInstance().getConverterForType(valueType);
            if (null != value && null != convert) {
                return convert.convert(value);
            }
            logger.warn("Failed to extract a value from a JSON string %s for feature %s", json, key);
        }
        catch(InvalidProtocolBufferException e) {
            logger.error("Failed to parse ProtoValue that has been parsed from JSON string " + json + " for feature " + key + ", error:", e);
        }

        return null;
    }

    /**
     * Answers only from the local description, without calling the library: true if name is a
     * property, command, event or program there. The result therefore reflects the description
     * that was last applied.
     */
    @Override
    public boolean hasProperty(String name) {
        return (this.description.hasProperty(name) ||
            this.description.hasCommandDescription(name) ||
            this.description.hasEvent(name) ||
            this.description.hasProgramDescription(name));
    }

    /**
     * Asks the library each time; false when it is not ready.
     */
    @Override
    public boolean isExtendedNetworkSettingSupported() {
        synchronized (this.libraryLock) {
            long ptr = this.communicator.getLibraryPointer();
            if(this.libraryReady && 0 != ptr) {
                return this.communicator.isExtendedNetworkSettingSupported(ptr);
            }
        }

        return false;
    }

    /**
     * Shuts the library down at once when libraryReady is set. Otherwise the shutdown is put off
     * until the service state leaves NOT_INITIALIZED, INITIALIZING and DATA_MODEL_AVAILABLE.
     * libraryReady is cleared inside libraryLock before communicator.shutdown, so any forwarding
     * method that gets the lock afterwards finds the library not ready and returns early.
     */
    @Override
    public void shutdown() {
        // The state is read before the lock only for the log line.
        final ServiceState state = this.serviceStateSubject.get();
        boolean shouldDelay = false;
        synchronized (this.libraryLock) {
            if(this.libraryReady) { // it's running, disconnect and shut down library
                this.libraryReady = false;
                logger.trace("Service State for HomeAppliance %s is %s, going do disconnect and shutdown.",
                             getApplianceIdentifier(),
                             state);

                this.communicator.shutdown();
            } else {
                shouldDelay = true; // note to delay and wait
            }
        }

        // we can't shutdown the library until it's stuff is up and running, store subscriptiong to cleanup later
        if(shouldDelay) {
            logger.info("Service State for HomeAppliance %s is %s, will delay shutdown until state is INITIALIZED",
                        getApplianceIdentifier(),
                        this.serviceStateSubject.get());

            // takeWhile completes the stream on the first state for which shouldAwaitInitialized
            // is false, and that completion runs completeDelayedShutdown. The emitted states
            // themselves are discarded, and an error ends the wait without any shutdown.
            this.serviceSubscription = this.serviceStateSubject.observe().takeWhile((serviceState -> shouldAwaitInitialized(serviceState)));
            this.serviceSubscription.subscribe(
                serviceState -> ignoreServiceState(serviceState),
                error -> ignoreServiceError(error),
                () -> completeDelayedShutdown());
        }
    }

    /**
     * True for the three startup states. Any other state ends the deferred wait, INITIALIZED or
     * SOFT_ACCESS_POINT for example. Example: NOT_INITIALIZED, then INITIALIZING, then
     * DATA_MODEL_AVAILABLE keep the wait going, and INITIALIZED triggers the shutdown.
     * DATA_MODEL_AVAILABLE counts as a startup state here, although setServiceState already marks
     * the library as ready for it.
     */
    private static Boolean shouldAwaitInitialized(ServiceState state) {
        return ServiceState.NOT_INITIALIZED == state ||
            ServiceState.INITIALIZING == state ||
            ServiceState.DATA_MODEL_AVAILABLE == state;
    }

    /**
     * Serves as the onNext handler; the states need no handling because only the completion of the
     * stream matters.
     */
    private static void ignoreServiceState(ServiceState state) {

    }

    /**
     * Serves as the onError handler; the error is dropped and completeDelayedShutdown is not
     * reached.
     */
    private static void ignoreServiceError(Throwable error) {

    }

    /**
     * Clears libraryReady and shuts the communicator down without checking the flag first, since
     * setServiceState may have set it during the wait, for example on DATA_MODEL_AVAILABLE.
     */
    private void completeDelayedShutdown() {
        synchronized (this.libraryLock) {
            this.libraryReady = false;

            logger.trace("Service State for HomeAppliance %s changed to %s, going do disconnect and shutdown",
                getApplianceIdentifier(),
                this.serviceStateSubject.get());

            this.communicator.shutdown();
        }

        // The Observable has already completed at this point, so dropping the reference ends the
        // deferred shutdown.
        this.serviceSubscription = null;
    }

    //
    // HomeAppliance Library Listener implementation, forward to correct private method
    //

    @Override
    public void connectionStateChanged(int state) {
        // The int is decoded by ordinal on the calling thread before dispatch, so an index outside
        // ConnectionState.values() throws ArrayIndexOutOfBoundsException back to the library
        // caller and no task is posted.
        final ConnectionState cState = ConnectionState.values()[state];
        this.executor.execute(this.callbackWrapper.call(() -> HomeApplianceImpl.this.setConnectionState(cState)));
    }

    @Override
    public void connectionTypeChanged(int type) {
        // Decoded by ordinal before dispatch, the same way as the connection state; the setter
        // publishes only on change.
        final ConnectionType tp = ConnectionType.values()[type];
        this.executor.execute(this.callbackWrapper.call(() -> HomeApplianceImpl.this.setConnectionType(tp)));
    }

    @Override
    public void activeConnectionTypeChanged(int type) {
        final ConnectionType tp = ConnectionType.values()[type];
        this.executor.execute(this.callbackWrapper.call(() -> HomeApplianceImpl.this.setActiveConnectionType(tp)));
    }

    @Override
    public void errorStateChanged(int state) {
        // Decoded by ordinal on the calling thread; setErrorState then publishes even an unchanged
        // value.
        final ErrorState st = ErrorState.values()[state];
        this.executor.execute(this.callbackWrapper.call(() -> HomeApplianceImpl.this.setErrorState(st)));
    }

    @Override
    public void connectionErrorChanged(int error) {
        // Unlike the other state callbacks, this one carries the raw int to the executor and
        // decodes it in setConnectionError, so a bad index fails inside the task and not in this
        // call.
        final HomeApplianceImpl self = this;
        this.executor.execute(this.callbackWrapper.call(() -> self.setConnectionError(error)));
    }

    @Override
    public void connectedToHCAChanged(boolean isConnected) {
        // The boolean is applied on the executor; setConnectedToHca publishes nothing when it
        // equals the current value.
        final HomeApplianceImpl self = this;
        this.executor.execute(this.callbackWrapper.call(() -> self.setConnectedToHca(isConnected)));
    }

    @Override
    public void stateChanged(int state) {
        // Service states must go through setServiceState on the executor, because that is the only
        // place libraryReady is turned on.
        final ServiceState sState = ServiceState.values()[state];
        this.executor.execute(this.callbackWrapper.call(() -> HomeApplianceImpl.this.setServiceState(sState)));
    }

    @Override
    public void localIPChanged(String address) {
        // Adds the hcp scheme so that java.net.URI can split the raw host:port text into host and
        // port, the two parts changeLocalAddress sends. A syntax error is logged with the hashed
        // text, and a null URI is still passed on to setLocalAddress, which stores it.
        URI uri;
        try {
            uri = new URI("hcp://" + address);
        } catch (URISyntaxException e) {
            logger.error("Attempted but failed to parse string for new local address " + HashingUtilsKt.getSha256Hash(address) + ", error:", e);
            uri = null;
        }

        final URI localAddress = uri;
        this.executor.execute(this.callbackWrapper.call(() -> HomeApplianceImpl.this.setLocalAddress(localAddress)));
    }

    @Override
    public void updateHomeApplianceDescription(byte[] document) {
        // Parses on the calling thread and posts the apply step only when parsing succeeds, so a
        // bad document leaves the current description in place. The log line shows the byte
        // array's default toString, an identity string and not its contents.
        try {
            final com.telvivel.welvirix.hcpservice.protobuf.HomeApplianceDescription.ProtoHomeApplianceDescription desc = com.telvivel.welvirix.hcpservice.protobuf.HomeApplianceDescription.ProtoHomeApplianceDescription.parseFrom(document);

            this.executor.execute(this.callbackWrapper.call(() -> HomeApplianceImpl.this.applyHomeApplianceDescription(desc)));
        } catch (InvalidProtocolBufferException e) {
            logger.error("Failed to parse ProtoHomeApplianceDescription " + document.toString() + ", error:", e);
        }
    }

    @Override
    public void entitiesChanged(byte[] document) {
        // Uses the same parse-then-dispatch pattern; the whole change set goes to
        // description.handleEntityChanges on the executor.
        try {
            final com.telvivel.welvirix.hcpservice.protobuf.EntityChangeContext.ProtoEntityChanges changes = com.telvivel.welvirix.hcpservice.protobuf.EntityChangeContext.ProtoEntityChanges.parseFrom(document);

            this.executor.execute(this.callbackWrapper.call(() -> HomeApplianceImpl.this.applyEntityChanges(changes)));
        } catch (InvalidProtocolBufferException e) {
            logger.error("Failed to parse ProtoEntityChanges " + document.toString() + ", error:", e);
        }
    }

    @Override
    public void networkInformationChanged(byte[] document) {
        // Uses the same pattern for network information; the parsed changes go to
        // description.handleNetworkInformationChanges.
        try {
            final NetworkInformationContext.ProtoNetworkInformationChanges changes = NetworkInformationContext.ProtoNetworkInformationChanges.parseFrom(document);

            this.executor.execute(this.callbackWrapper.call(() -> HomeApplianceImpl.this.applyNetworkInformationChanges(changes)));
        } catch (InvalidProtocolBufferException e) {
            logger.error("Failed to parse ProtoNetworkInformationChanges " + document.toString() + ", error:", e);
        }
    }

    @Override
    public void communicationError(String s1, String s2) {
        // The message is built and logged on the calling thread, but listeners receive the two raw
        // strings, not the formatted text.
        final String error = String.format("CommunicationError received: %s for key %s at HomeAppliance: %s", s1, s2, getApplianceIdentifier());
        logger.trace(error);

        // copy current list to avoid locking for long
        final List<HomeApplianceErrorListener> localErrorListeners;
        synchronized (this.errorListenerLock)
        {
            localErrorListeners = new ArrayList<>(this.errorListeners);
        }

        // callback async
        if(!localErrorListeners.isEmpty()) {
            // Nothing is posted when no error listener is registered, so the event is then only
            // visible in the trace log.
            this.executor.execute(this.callbackWrapper.call(() -> notifyCommunicationError(localErrorListeners, s1, s2)));
        }
    }

    @Override
    public void paired(String s1, String s2) {
        // copy current list to avoid locking for long
        final ArrayList<HomeAppliancePairingListener> localPairingListeners;
        synchronized (this.pairingLock)
        {
            localPairingListeners = new ArrayList<>(this.pairingListeners);
        }

        // callback async
        if(!localPairingListeners.isEmpty()) {
            // The two strings reach pairedHomeAppliance in the order received, named uuid and
            // serial in notifyPaired.
            this.executor.execute(this.callbackWrapper.call(() -> notifyPaired(localPairingListeners, s1, s2)));
        }
    }

    /**
     * Also declared synchronized, so this method and btSecuritySetupCompleted hold the instance
     * monitor while copying the list. The notification itself runs later on the executor, outside
     * both locks. The status is decoded into PairingCompletedResult only inside the task.
     */
    @Override
    public synchronized void pairingCompleted(int status) {
        // copy current list to avoid locking for long
        final List<HomeAppliancePairingListener> localPairingListeners;
        synchronized (this.pairingLock) {
            localPairingListeners = new ArrayList<>(this.pairingListeners);
        }

        // callback async
        if(!localPairingListeners.isEmpty()) {
            this.executor.execute(this.callbackWrapper.call(() -> notifyPairingCompleted(status, localPairingListeners)));
        }
    }

    /**
     * Same structure as pairingCompleted; the result int is decoded into BTSecurityCompletedResult
     * on the executor.
     */
    @Override
    public synchronized void btSecuritySetupCompleted(int result) {
        // copy current list to avoid locking for long
        final List<HomeAppliancePairingListener> localPairingListeners;
        synchronized (this.pairingLock) {
            localPairingListeners = new ArrayList<>(this.pairingListeners);
        }

        // callback async
        if(!localPairingListeners.isEmpty()) {
            this.executor.execute(this.callbackWrapper.call(() -> notifyBtSecuritySetupCompleted(result, localPairingListeners)));
        }
    }

    /**
     * Not synchronized, unlike the two methods above; only pairingLock guards the copy. The result
     * is decoded into HCAHubConnectionResult inside the task.
     */
    @Override
    public void hubCycleCompleted(int result) {
        // copy current list to avoid locking for long
        final List<HomeAppliancePairingListener> localPairingListeners;
        synchronized (this.pairingLock) {
            localPairingListeners = new ArrayList<>(this.pairingListeners);
        }

        // callback async
        if(!localPairingListeners.isEmpty()) {
            this.executor.execute(this.callbackWrapper.call(() -> notifyHubCycleCompleted(result, localPairingListeners)));
        }
    }

    @Override
    public void pairableGroupsChanged(byte[] document) {
        // The whole ProtoLists message is passed on, and description.applyPairingLists decides
        // which of its lists it uses.
        try {
            final Lists.ProtoLists pairableGroups = Lists.ProtoLists.parseFrom(document);

            this.executor.execute(this.callbackWrapper.call(() -> HomeApplianceImpl.this.applyPairableGroups(pairableGroups)));
        } catch (InvalidProtocolBufferException e) {
            logger.error("Failed to parse ProtoPairableGroupsList " + document.toString() + ", error:", e);
        }
    }

    @Override
    public void pairableIdentifiersChanged(byte[] document) {
        try {
            // Only the string list of the parsed message is kept, and it replaces
            // pairableHomeApplianceIdentifiers as a whole on the executor.
            final List<String> identifiers = Lists.ProtoLists.parseFrom(document).getStringListList();

            this.executor.execute(this.callbackWrapper.call(() -> HomeApplianceImpl.this.setPairableIdentifiers(identifiers)));
        } catch (InvalidProtocolBufferException e) {
            logger.error("Failed to parse ProtoStringList " + document.toString() + ", error:", e);
        }
    }

    @Override
    public void pairedHAsChanged(byte[] document) {
        try {
            // The paired-appliance list is handed to description.setPairedHomeAppliances in proto
            // form, whereas loadInitialData builds PairedHomeApplianceImpl objects itself.
            final List<com.telvivel.welvirix.hcpservice.protobuf.PairedHomeAppliance.ProtoPairedHomeAppliance> pairedHomeAppliances = Lists.ProtoLists.parseFrom(document).getPairedHAListList();

            this.executor.execute(this.callbackWrapper.call(() -> HomeApplianceImpl.this.applyPairedHomeAppliances(pairedHomeAppliances)));
        } catch (InvalidProtocolBufferException e) {
            logger.error("Failed to parse ProtoPairedHAList " + document.toString() + ", error:", e);
        }
    }

    @Override
    public void deregisterCompleted() {
        // copy current list to avoid locking for long
        final List<HomeApplianceDeviceManagementListener> localDeviceManagementListeners;
        synchronized (this.deviceManagementLock)
        {
            localDeviceManagementListeners = new ArrayList<>(this.deviceManagementListeners);
        }

        // callback async
        if(!localDeviceManagementListeners.isEmpty()) {
            // Device-management events are posted only when a listener is registered; an event
            // that arrives while the list is empty is not kept for later.
            this.executor.execute(this.callbackWrapper.call(() -> notifyDeregisterCompleted(localDeviceManagementListeners)));
        }
    }

    /**
     * The result int is decoded into WiFiRegistrationResult on the executor, and the copy of
     * sapListeners is notified there.
     */
    @Override
    public void setWifiCompleted(int result) {
        // copy current list to avoid locking for long
        final List<HomeApplianceSAPListener> localSapListeners;
        synchronized (this.sapLock) {
            localSapListeners = new ArrayList<>(this.sapListeners);
        }

        // callback async
        if(!localSapListeners.isEmpty()) {
            this.executor.execute(this.callbackWrapper.call(() -> notifySetWifiCompleted(result, localSapListeners)));
        }
    }

    /**
     * Goes to device-management listeners, not pairing listeners, even though it concerns pairing.
     */
    @Override
    public void assistedPairingCompleted() {
        // copy current list to avoid locking for long
        final List<HomeApplianceDeviceManagementListener> localDeviceManagementListeners;
        synchronized (this.deviceManagementLock)
        {
            localDeviceManagementListeners = new ArrayList<>(this.deviceManagementListeners);
        }

        // callback async
        if(!localDeviceManagementListeners.isEmpty()) {
            // Null entries in the copied list are skipped by notifyAssistedPairingCompleted.
            this.executor.execute(this.callbackWrapper.call(() -> notifyAssistedPairingCompleted(localDeviceManagementListeners)));
        }
    }

    /**
     * Goes to device-management listeners through the same copy-then-post steps; nothing is passed
     * along with the event.
     */
    @Override
    public void deleteRegistration() {
        // copy current list to avoid locking for long
        final List<HomeApplianceDeviceManagementListener> localDeviceManagementListeners;
        synchronized (this.deviceManagementLock)
        {
            localDeviceManagementListeners = new ArrayList<>(this.deviceManagementListeners);
        }

        // callback async
        if(!localDeviceManagementListeners.isEmpty()) {
            this.executor.execute(this.callbackWrapper.call(() -> notifyDeleteRegistration(localDeviceManagementListeners)));
        }
    }

    @Override
    public void connectionEstablished(int localConType, int remoteConType, String haIdentifier) {
        // Both types are decoded by ordinal on the calling thread, so a bad index throws before
        // the listener list is copied; the appliance identifier is passed through unchanged.
        final ConnectionType localCon = ConnectionType.values()[localConType];
        final ConnectionType remoteCon = ConnectionType.values()[remoteConType];

        // copy current device management listeners list to avoid locking for long
        final List<HomeApplianceDeviceManagementListener> localDeviceManagementListeners;
        synchronized (this.deviceManagementLock)
        {
            localDeviceManagementListeners = new ArrayList<>(this.deviceManagementListeners);
        }

        // callback async
        if(!localDeviceManagementListeners.isEmpty()) {
            this.executor.execute(this.callbackWrapper.call(() -> notifyConnectionEstablished(localDeviceManagementListeners, localCon, remoteCon, haIdentifier)));
        }
    }

    /*
     * PRIVATE METHODS
     */

    // --== application thread notifications, lock up references, store info, copy listener list and send out all messages in public functions ==--
    private void setServiceState(ServiceState serviceState)
    {
        // This is the only place libraryReady becomes true: on DATA_MODEL_AVAILABLE,
        // SOFT_ACCESS_POINT, BLUETOOTH_PAIRING or NO_CREDENTIALS (where the setup steps start the
        // pairing). It is set before the state is published, so code reacting to the new state can
        // already reach the library. No state here sets it back to false; only the shutdown paths do.
        if(serviceState == ServiceState.DATA_MODEL_AVAILABLE || serviceState == ServiceState.SOFT_ACCESS_POINT || serviceState == ServiceState.BLUETOOTH_PAIRING
                || serviceState == ServiceState.NO_CREDENTIALS) {
            synchronized (this.libraryLock) {
                this.libraryReady = true;
            }
        }

        // The subject is set only when the value differs, so a repeated state publishes nothing,
        // while the libraryReady step above runs even for a repeated state.
        if(this.serviceStateSubject.get() != serviceState) {
            logger.trace("ServiceState for HomeAppliance %s changed to %s",
                         getApplianceIdentifier(),
                         serviceState);

            this.serviceStateSubject.set(serviceState);
        }
    }

    private void setConnectionState(ConnectionState state)
    {
        // Only a real change reaches the data step, so a repeated CONNECTED does not reload.
        // Example: CONNECTED arriving while the service is DATA_MODEL_AVAILABLE clears the cache,
        // and a later INITIALIZED on its own does not load it, because only a connection change
        // calls loadInitialData.
        if(this.connectionStateSubject.get() != state) {
            logger.trace("Changing connection state for HomeAppliance %s to %s",
                         getApplianceIdentifier(),
                         state);

            // The new state is published before loading, so observers see CONNECTED while COM info
            // and the description lists are still null.
            this.connectionStateSubject.set(state);

            // load data when connected and initialized, otherwise flush cache
            if(ConnectionState.CONNECTED == state && this.serviceStateSubject.get() == ServiceState.INITIALIZED) {
                loadInitialData();
            } else {
                clearCachedData();
            }
        }
    }

    private void setErrorState(ErrorState state)
    {
        // Always logged and published, even when the state has not changed, unlike the connection
        // setters.
        logger.trace("Changing error state for HomeAppliance: %s to %s",
                     getApplianceIdentifier(),
                     state);

        this.errorStateSubject.set(state);
    }

    /**
     * Publishes only on change, the same as setConnectionType below.
     */
    private void setActiveConnectionType(ConnectionType connectionType) {
        if(this.activeConnectionTypeSubject.get() != connectionType) {
            this.activeConnectionTypeSubject.set(connectionType);
        }
    }

    private void setConnectionType(ConnectionType type) {
        if(this.connectionTypeSubject.get() != type) {
            this.connectionTypeSubject.set(type);
        }
    }

    /**
     * Compares the boxed current value with the primitive by unboxing, so this is a value
     * comparison.
     */
    private void setConnectedToHca(boolean connected) {
        if(this.connectedToHcaSubject.get() != connected) {
            logger.trace("ConnectedToHCA flag for HomeAppliance %s changed to %s",
                    getApplianceIdentifier(),
                    connected);

            this.connectedToHcaSubject.set(connected);
        }
    }

    /**
     * Decodes the ordinal twice, once for the log and once for the subject, and publishes every
     * call, even when the error has not changed.
     */
    private void setConnectionError(int connectionError) {
        logger.trace("Changing connection error for HomeAppliance: %s to %s",
                     getApplianceIdentifier(),
                     ConnectionError.values()[connectionError]);

        this.connectionErrorSubject.set(ConnectionError.values()[connectionError]);
    }

    /**
     * These apply helpers run on the executor and only delegate to the description; the
     * description itself decides how the data is merged.
     */
    private void applyEntityChanges(com.telvivel.welvirix.hcpservice.protobuf.EntityChangeContext.ProtoEntityChanges entities) {
        this.description.handleEntityChanges(entities);
    }

    private void applyNetworkInformationChanges(NetworkInformationContext.ProtoNetworkInformationChanges changes)
    {
        this.description.handleNetworkInformationChanges(changes);
    }

    private void applyPairableGroups(com.telvivel.welvirix.hcpservice.protobuf.Lists.ProtoLists pairableGroups) {
        this.description.applyPairingLists(pairableGroups);
    }

    private void setPairableIdentifiers(List<String> identifiers) {
        description.pairableHomeApplianceIdentifiers.set(identifiers);
    }

    private void applyPairedHomeAppliances(List<com.telvivel.welvirix.hcpservice.protobuf.PairedHomeAppliance.ProtoPairedHomeAppliance> pairedHomeAppliances) {
        this.description.setPairedHomeAppliances(pairedHomeAppliances);
    }

    private void applyHomeApplianceDescription(com.telvivel.welvirix.hcpservice.protobuf.HomeApplianceDescription.ProtoHomeApplianceDescription desc) {
        this.description.initFromProto(desc);
    }

    /**
     * Stores the address in the configuration's connection context, possibly null when
     * localIPChanged failed to parse; it is not sent to the library.
     */
    private void setLocalAddress(URI address) {
        configuration.getConnectionContext().setLocalAddress(address);
    }

    /**
     * Copies one snapshot of appliance data from the library into comBasicInfoState and the
     * description. The six byte arrays are fetched together under libraryLock and parsed after it
     * is released, so the lock covers only the library calls. Enum fields are decoded by ordinal
     * from the proto enum number; for example, brand number 2 selects ProductBrand.values()[2].
     */
    private void loadInitialData() {
        byte[] comBasicData,
            networkData,
            timezoneData,
            wifiSettingsData,
            pairableIds,
            pairedIds;

        // read and lock
        synchronized (this.libraryLock) {
            long pointer = this.communicator.getLibraryPointer();

            if(!this.libraryReady || 0 == pointer) {
                return; // we cannot read here,probably we are disconnected
            }

            // load COMBasicInfo object
            comBasicData = this.communicator.getCurrentCOMBasicInfo(pointer);
            // load result list of NetworkDetail objects
            networkData = this.communicator.getCurrentNetworkDetails(pointer);
            // load result list of WifiSettings objects
            wifiSettingsData = this.communicator.getCurrentWifiSettings(pointer);
            // load list of timezone Strings
            timezoneData = this.communicator.getAllTimezones(pointer);
            // load list of paired home appliances
            pairedIds = this.communicator.getPairedHomeAppliances(pointer);
            // load list of Strings object
            pairableIds = this.communicator.getPairableHomeFenteVel(pointer);
        }

        // Five payloads are parsed before anything is stored, so a parse failure among them leaves
        // every cached value as it was. The timezone list is parsed later, so a failure there
        // leaves COM info, network details and wifi data updated, while timezones and the paired
        // and pairable lists are not refreshed.
        try {
            // parse proto results
            final com.telvivel.welvirix.hcpservice.protobuf.COMBasicInfo.ProtoCOMBasicInfo comBasicInfo
                        = com.telvivel.welvirix.hcpservice.protobuf.COMBasicInfo.ProtoCOMBasicInfo.parseFrom(comBasicData);

            final com.telvivel.welvirix.hcpservice.protobuf.NetworkDetails.ProtoAllNetworkDetails networkDetails = com.telvivel.welvirix.hcpservice.protobuf.NetworkDetails.ProtoAllNetworkDetails.parseFrom(networkData);

            final com.telvivel.welvirix.hcpservice.protobuf.WifiSettings.ProtoAllWifiSettings wifiSettings = com.telvivel.welvirix.hcpservice.protobuf.WifiSettings.ProtoAllWifiSettings.parseFrom(wifiSettingsData);

            final Lists.ProtoLists pairedIdsList = Lists.ProtoLists.parseFrom(pairedIds);

            final Lists.ProtoLists pairableIdsList = Lists.ProtoLists.parseFrom(pairableIds);

            // convert out of proto structures
            final COMBasicInfo com = new COMBasicInfo(
                                comBasicInfo.getIdentifier(),
                                comBasicInfo.getENumber(),
                                ProductBrand.values()[comBasicInfo.getBrand().getNumber()],
                                comBasicInfo.getVib(),
                                comBasicInfo.getMac(),
                                comBasicInfo.getVersion(),
                                comBasicInfo.getSoftwareVersion(),
                                comBasicInfo.getHardwareVersion(),
                                comBasicInfo.getDeviceType(),
                                comBasicInfo.getDeviceInfo(),
                                comBasicInfo.getCustomerIndex(),
                                comBasicInfo.hasSerialNumber() ? comBasicInfo.getSerialNumber() : null,
                                comBasicInfo.hasFdString() ? comBasicInfo.getFdString() : null,
                                comBasicInfo.hasShipSki() ? comBasicInfo.getShipSki() : null,
                                comBasicInfo.hasShipPin() ? comBasicInfo.getShipPin() : null,
                                comBasicInfo.hasWifiInterfaces() ? Integer.valueOf(comBasicInfo.getWifiInterfaces()) : null
            );
            // The optional fields above are read only when their has method is true and are
            // otherwise passed as null, so missing values are not confused with proto defaults;
            // the wifi interface count is boxed for the same reason.
            this.comBasicInfoState.set(com);

            // store result
            final List<NetworkDetails> networkList = new ArrayList<>();
            // IPv4 and IPv6 are read only when present; the interface type and status are decoded
            // by ordinal from their proto numbers.
            for(com.telvivel.welvirix.hcpservice.protobuf.NetworkDetails.ProtoNetworkDetail detail : networkDetails.getNetworkDetailList()) {
                final com.telvivel.welvirix.hcpservice.protobuf.NetworkAddress.ProtoNetworkAddress v4 = detail.hasIpv4() ? detail.getIpv4() : null;
                final com.telvivel.welvirix.hcpservice.protobuf.NetworkAddress.ProtoNetworkAddress v6 = detail.hasIpv6() ? detail.getIpv6() : null;
                networkList.add(new NetworkDetails(detail.getInterfaceId(),
                                          NetworkInterfaceType.values()[detail.getType().getNumber()],
                                          detail.getPrimary(),
                                          NetworkInterfaceStatus.values()[detail.getStatus().getNumber()],
                                          detail.getConfigured(),
                                          detail.getEuiAddress(),
                    null != v4 ? new NetworkAddress(v4.getAddress(),
                                                    v4.getPrefixSize(),
                                                    v4.getGatewayAddress(),
                                                    v4.getDnsAddress()) : null,
                    null != v6 ? new NetworkAddress(v6.getAddress(),
                                                    v6.getPrefixSize(),
                                                    v6.getGatewayAddress(),
                                                    v6.getDnsAddress()) : null));
            }
            // store result
            this.description.networkDetails.set(networkList);

            // store result, wifi list
            final List<WifiSettings> wifiList = new ArrayList<>();
            // The WifiSettings built here carry interface ID, ssid and addresses but no password,
            // because none is read from the proto.
            for(com.telvivel.welvirix.hcpservice.protobuf.WifiSettings.ProtoWifiSetting setting : wifiSettings.getWifiSettingList()) {
                final com.telvivel.welvirix.hcpservice.protobuf.NetworkAddress.ProtoNetworkAddress v4 = setting.hasIpv4() ? setting.getIpv4() : null;
                final com.telvivel.welvirix.hcpservice.protobuf.NetworkAddress.ProtoNetworkAddress v6 = setting.hasIpv6() ? setting.getIpv6() : null;

                wifiList.add(new WifiSettings(setting.getInterfaceID(),
                                              setting.getSsid(),
                    null != v4 ? new NetworkAddress(v4.getAddress(), v4.getPrefixSize(), v4.getGatewayAddress(), v4.getDnsAddress()) : null,
                    null != v6 ? new NetworkAddress(v6.getAddress(), v6.getPrefixSize(), v6.getGatewayAddress(), v6.getDnsAddress()) : null));
            }
            // store result
            this.description.wifiSettings.set(wifiList);

            // reset wifi status to an empty list
            this.description.wifiNetworks.set(new ArrayList<>());

            // store result, timezone info
            List<String> outList = null != timezoneData ? Lists.ProtoLists.parseFrom(timezoneData).getStringListList() : LazyStringArrayList.EMPTY;
            // When the library returned no timezone bytes, the shared empty LazyStringArrayList is
            // stored and nothing is parsed.
            this.description.availableTimeZones.set(outList);

            // store result, list of paired ids
            final List<PairedHomeAppliance> pairedHAs = new ArrayList<>();
            // Each entry becomes a PairedHomeApplianceImpl, with its group decoded by ordinal from
            // the proto enum number.
            for(com.telvivel.welvirix.hcpservice.protobuf.PairedHomeAppliance.ProtoPairedHomeAppliance id : pairedIdsList.getPairedHAListList())
            {
                pairedHAs.add(new PairedHomeApplianceImpl(id.getInternalID(),
                                                         id.getIdentifier(),
                                                         id.getName(),
                                                         HomeApplianceGroup.values()[id.getHaGroup().getNumber()],
                                                         id.getIsConnected(),
                                                         id.getIsProtected()));
            }
            // store result
            this.description.pairedHomeAppliances.set(pairedHAs);

            // store result, list of id strings
            if(pairableIdsList.getStringListCount() > 0) {
                // An empty id list is stored as a fresh ArrayList, so after a successful load the
                // property is never null.
                final List<String> innList = pairableIdsList.getStringListList();
                this.description.pairableHomeApplianceIdentifiers.set(innList);
            } else {
                this.description.pairableHomeApplianceIdentifiers.set(new ArrayList<>());
            }

        } catch (InvalidProtocolBufferException e) {
            // Parse errors are only logged, and no retry is scheduled; data is loaded again at the
            // next change to CONNECTED while INITIALIZED.
            logger.error("Failed to parse a proto datum: ", e);
        }
    }

    // --== static thread methods, that are executed on application thread ==--
    private static void notifyAssistedPairingCompleted(List<HomeApplianceDeviceManagementListener> listeners) {
        // The device-management notifiers skip null entries, which the add methods do not reject.
        for(HomeApplianceDeviceManagementListener listener : listeners) {
            if(null != listener) {
                listener.assistedPairingCompleted();
            }
        }
    }

    /**
     * Each listener receives the same decoded types and identifier; null entries are skipped as
     * above.
     */
    private static void notifyConnectionEstablished(List<HomeApplianceDeviceManagementListener> listeners, ConnectionType localType, ConnectionType remoteType, String identifier) {
        for(HomeApplianceDeviceManagementListener listener : listeners) {
            if(null != listener) {
                listener.connectionEstablished(localType, remoteType, identifier);
            }
        }
    }

    private static void notifyDeleteRegistration(List<HomeApplianceDeviceManagementListener> listeners) {
        for(HomeApplianceDeviceManagementListener listener : listeners) {
            if(null != listener) {
                listener.deleteRegistration();
            }
        }
    }

    private static void notifyDeregisterCompleted(List<HomeApplianceDeviceManagementListener> listeners) {
        for(HomeApplianceDeviceManagementListener listener : listeners) {
            if(null != listener) {
                listener.deregisterCompleted();
            }
        }
    }

    private static void notifyHubCycleCompleted(int result, List<HomeAppliancePairingListener> listeners)
    {
        // Decoded by ordinal on the executor; an index beyond HCAHubConnectionResult.values()
        // throws before any listener is called.
        final HCAHubConnectionResult r = HCAHubConnectionResult.values()[result];
        for(HomeAppliancePairingListener l : listeners) {
            l.hubCycleCompleted(r);
        }
    }

    private static void notifyBtSecuritySetupCompleted(int result, List<HomeAppliancePairingListener> listeners)
    {
        // Same decoding for BTSecurityCompletedResult; every copied listener receives the same
        // value.
        final BTSecurityCompletedResult r = BTSecurityCompletedResult.values()[result];
        for(HomeAppliancePairingListener l : listeners) {
            l.btSecuritySetupCompleted(r);
        }
    }

    // copied array passed in, no lock needed
	private static void notifyCommunicationError(List<HomeApplianceErrorListener> listeners, String s1, String s2)
	{
        // Receives the snapshot taken in communicationError; the strings arrive unchanged.
        for(HomeApplianceErrorListener l : listeners) {
            l.communicationError(s1, s2);
        }
	}

    // copied array passed in, no lock needed
	private static void notifyPaired(ArrayList<HomeAppliancePairingListener> listeners, String uuid, String serial)
    {
        for(HomeAppliancePairingListener l : listeners) {
            l.pairedHomeAppliance(uuid, serial);
        }
    }

    // copied array passed in, no lock needed
	private static void notifyPairingCompleted(int state, List<HomeAppliancePairingListener> listeners)
    {
        // An ordinal beyond PairingCompletedResult.values() throws here, on the executor, before
        // any listener is called.
        final PairingCompletedResult r = PairingCompletedResult.values()[state];
        for(HomeAppliancePairingListener l : listeners) {
            l.pairingCompleted(r);
        }
    }

    // copied array passed in, no lock needed
	private static void notifyRequestOneTimeToken(ArrayList<HomeAppliancePairingListener> listeners)
    {
        for(HomeAppliancePairingListener l : listeners) {
            l.requestOneTimeToken();
        }
    }

    // copied array passed in, no lock needed
	private static void notifySetWifiCompleted(int result, List<HomeApplianceSAPListener> listeners)
    {
        // The result is decoded into WiFiRegistrationResult once, before the loop, and shared by
        // all copied listeners.
        final WiFiRegistrationResult r = WiFiRegistrationResult.values()[result];
        for(HomeApplianceSAPListener l : listeners) {
            l.setWifiCompleted(r);
        }
    }

}
