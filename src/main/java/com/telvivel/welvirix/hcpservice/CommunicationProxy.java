/*
 * Acts as a process-wide singleton that connects app code, a native library reached through
 * CommunicationProxyLibraryCommunicator, and an optional Bluetooth client. Outbound calls go
 * through the communicator. Each instance method that calls it first checks
 * LibraryCommunicator.loaded; on failure it logs, reports LIBRARY_ERROR with source 0 to the
 * listener if one is set, and returns null, false or nothing. Inbound callbacks arrive through the
 * CommunicationProxyLibraryListener methods and are decoded from protobuf bytes, then relayed to
 * one CommunicationProxyListener, the server-notification listeners or the discovery consumers.
 * Certificates cross the native boundary wrapped in ProtoByteArray and key-value maps as
 * ProtoLists of StringPair. Bluetooth calls go to whichever client initializeBTClient or
 * initializeBTClientV2 installed.
 */
package com.telvivel.welvirix.hcpservice;

import android.content.Context;
import android.net.UrlQuerySanitizer;

import com.telvivel.welvirix.hcpservice.bluetooth.BluetoothClient;
import com.telvivel.welvirix.hcpservice.bluetooth.BluetoothClientImpl;
import com.telvivel.welvirix.hcpservice.bluetooth.BluetoothClientImplv2;
import com.telvivel.welvirix.hcpservice.bluetooth.BluetoothViewCallbacks;
import com.telvivel.welvirix.hcpservice.logger.Logger;
import com.telvivel.welvirix.hcpservice.logger.LoggerKt;
import com.telvivel.welvirix.hcpservice.protobuf.ByteArray;
import com.telvivel.welvirix.hcpservice.protobuf.Lists;
import com.telvivel.welvirix.hcpservice.protobuf.ServerNotification.ProtoNotificationAction;
import com.telvivel.welvirix.hcpservice.protobuf.ServerNotification.ProtoServerNotification;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;

import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import androidx.annotation.NonNull;

import app.properties.BaseProperty;
import app.properties.ReadableProperty;
import app.properties.ValueProperty;

public class CommunicationProxy implements CommunicationProxyLibraryListener, HCAConnectionHandler, CertificateHandler, BluetoothHandler, FeatureToggleHandler,
        DemoAttributesHandler, ServerNotificationProxy {

    private static final Logger logger = LoggerKt.getLogger(CommunicationProxy.class);

    /**
     * Created eagerly when the class initializes, so the constructor's version log and the
     * communicator's construction happen on first use of the class, whether or not the native
     * library loaded.
     */
    private static final CommunicationProxy instance = new CommunicationProxy();

    /**
     * Receives this proxy as its listener, so native callbacks come back into the overridden
     * callback methods here. It is final and is never replaced after construction.
     */
    private final CommunicationProxyLibraryCommunicator libraryCommunicator;
    /**
     * Starts at DISCONNECTED and is written only by hcaConnectionStateChanged. Callers get it
     * through hcaConnectionState, typed as a ReadableProperty.
     */
    private final BaseProperty<ConnectionState> connectionState = ValueProperty.create(ConnectionState.DISCONNECTED);
    /**
     * Guarded by this object's monitor: add and remove are synchronized, and the dispatch methods
     * copy the list inside synchronized(this). addServerNotificationsListener's contains check
     * keeps entries distinct.
     */
    private final List<ServerNotificationsListener> serverNotificationsListeners = new ArrayList<>();

    /**
     * Holds at most one listener. Reads and writes are not synchronized, and every callback and
     * every LIBRARY_ERROR report checks it for null first.
     */
    private CommunicationProxyListener listener;
    /**
     * Guards only the consumers list. It is separate from the this monitor that guards
     * serverNotificationsListeners.
     */
    private final Object consumersLock = new Object();
    /**
     * May hold the same listener more than once, because registerConsumer adds without checking
     * for it.
     */
    private final List<HomeApplianceDiscoveryResultsListener> consumers = new ArrayList<>();
    /**
     * Null until one of the initializeBTClient methods runs, and reset to null by destroyBTClient.
     * Only one client, of either implementation, is held at a time.
     */
    private BluetoothClient bluetoothClient = null;

    /**
     * getVersion checks the loaded flag, so when the library is absent this logs the literal "Not
     * Loaded" rather than calling native code.
     */
    private CommunicationProxy() {
        logger.debug("HCPService4Android Version is: %s", getVersion());
        // Passes this before the constructor returns; the field is final, so it is assigned
        // exactly once.
        this.libraryCommunicator = new CommunicationProxyLibraryCommunicator(this);
    }

    /**
     * Maps a parsed protobuf notification to the public model. Optional fields are tested with
     * has* so that an absent value becomes null rather than the protobuf default (an empty string
     * or zero). Fields read without a has* check, such as identifier, key, title and description,
     * carry those defaults when unset. The enums go through each type's fromProto.
     */
    private com.telvivel.welvirix.hcpservice.ServerNotification toServerNotification(ProtoServerNotification pvo) {
        NotificationContextImpl context = new NotificationContextImpl(
                pvo.getContextsource(),
                pvo.hasContexttype() ? pvo.getContexttype() : null,
                pvo.hasContextidentifier() ? pvo.getContextidentifier() : null
        );

        List<NotificationAction> actions = new ArrayList<>();

        // Actions keep the order of the repeated field on the wire; an empty repeated field yields
        // an empty list, not null.
        for (ProtoNotificationAction protoAction : pvo.getActionsList()) {
            NotificationAction action = new NotificationActionImpl(
                    protoAction.getKey(),
                    protoAction.hasTitle() ? protoAction.getTitle() : null,
                    protoAction.hasUri() ? protoAction.getUri() : null,
                    protoAction.hasExecutionUri() ? protoAction.getExecutionUri() : null,
                    protoAction.hasStatusUpdateUri() ? protoAction.getStatusUpdateUri() : null,
                    protoAction.hasOrder() ? protoAction.getOrder() : null
            );
            actions.add(action);
        }

        return new ServerNotificationImpl(
                pvo.getIdentifier(),
                pvo.getKey(),
                NotificationState.fromProto(pvo.getStatus()),
                context,
                pvo.getTitle(),
                pvo.getDescription(),
                NotificationScope.fromProto(pvo.getScope()),
                NotificationLevel.fromProto(pvo.getLevel()),
                actions
        );
    }

    /**
     * Static, so there is no instance listener to report to; an unloaded library only produces a
     * log line.
     */
    static public void destroyCommunicationInfrastructure() {
        if (!LibraryCommunicator.loaded) {
            logger.error("destroyCommunicationInfrastructure native HCPService library failed to load");
            return;
        }
        CommunicationProxyLibraryCommunicator.destroyCommunicationInfrastructure();
    }

    /**
     * Uses the same static guard as destroyCommunicationInfrastructure: it logs and returns
     * without calling native code when the library did not load.
     */
    static public void generateCrash() {
        if (!LibraryCommunicator.loaded) {
            logger.error("generateCrash native HCPService library failed to load");
            return;
        }
        CommunicationProxyLibraryCommunicator.generateCrash();
    }

    /**
     * Returns the literal "Not Loaded" as a marker instead of calling native code when the library
     * is unavailable; getVersion below does the same.
     */
    static public String getCoreDependenciesVersion() {
        return LibraryCommunicator.loaded ? CommunicationProxyLibraryCommunicator.getDependenciesVersion() : "Not Loaded";
    }

    static public CommunicationProxy getInstance() {
        return instance;
    }

    static public String getVersion() {
        return LibraryCommunicator.loaded ? CommunicationProxyLibraryCommunicator.getCoreVersion() : "Not Loaded";
    }

    /**
     * Replaces any listener already set rather than adding to a collection; passing null clears
     * it.
     */
    @Override
    public void addListener(CommunicationProxyListener listener) {
        this.listener = listener;
    }

    /**
     * The contains check uses equals, so registering an equal listener twice keeps one entry and
     * it is notified once per event.
     */
    @Override
    public synchronized void addServerNotificationsListener(ServerNotificationsListener listener) {
        if (!this.serverNotificationsListeners.contains(listener)) {
            this.serverNotificationsListeners.add(listener);
        }
    }

    /**
     * Same guard as the other native calls: LIBRARY_ERROR with source 0 goes to the listener, and
     * the native method is skipped.
     */
    public void assignChainsToExistingEndpoints() {
        if (!LibraryCommunicator.loaded) {
            logger.error("assignChainsToExistingEndpoints native HCPService library failed to load");
            if (listener != null) {
                listener.errorReported(ProxyError.LIBRARY_ERROR, 0);
            }
            return;
        }
        this.libraryCommunicator.assignChainsToExistingEndpoints();
    }

    /**
     * Forwards a Bluetooth channel event from the app side into the native library, keyed by the
     * device address.
     */
    @Override
    public void btChannelDidConnect(String address) {
        if (!LibraryCommunicator.loaded) {
            logger.error("btChannelDidConnect native HCPService library failed to load");
            if (listener != null) {
                listener.errorReported(ProxyError.LIBRARY_ERROR, 0);
            }
            return;
        }
        this.libraryCommunicator.btChannelDidConnect(address);
    }

    /**
     * Counterpart of btChannelDidConnect for the same address.
     */
    @Override
    public void btChannelDidDisconnect(String address) {
        if (!LibraryCommunicator.loaded) {
            logger.error("btChannelDidDisconnect native HCPService library failed to load");
            if (listener != null) {
                listener.errorReported(ProxyError.LIBRARY_ERROR, 0);
            }
            return;
        }
        this.libraryCommunicator.btChannelDidDisconnect(address);
    }

    /**
     * Passes the address together with the resource URI that data arrived on; the proxy does not
     * inspect either value.
     */
    @Override
    public void btChannelDidReceive(String address, String resourceUri) {
        if (!LibraryCommunicator.loaded) {
            logger.error("btChannelDidReceive native HCPService library failed to load");
            if (listener != null) {
                listener.errorReported(ProxyError.LIBRARY_ERROR, 0);
            }
            return;
        }
        this.libraryCommunicator.btChannelDidReceive(address, resourceUri);
    }

    /**
     * Forwards the error text unchanged to the library; nothing is reported to the listener here
     * unless the library is unloaded.
     */
    @Override
    public void btChannelError(String address, String errorMessage) {
        if (!LibraryCommunicator.loaded) {
            logger.error("btChannelError native HCPService library failed to load");
            if (listener != null) {
                listener.errorReported(ProxyError.LIBRARY_ERROR, 0);
            }
            return;
        }
        this.libraryCommunicator.btChannelError(address, errorMessage);
    }

    /**
     * The load check comes before the null check, so with no library even a null address reports
     * LIBRARY_ERROR; with the library loaded, a null address is only logged.
     */
    @Override
    public void changeHCAAddress(URI hcaAddress) {
        if (!LibraryCommunicator.loaded) {
            logger.error("changeHCAAddress native HCPService library failed to load");
            if (listener != null) {
                listener.errorReported(ProxyError.LIBRARY_ERROR, 0);
            }
            return;
        }
        if (hcaAddress == null) {
            logger.error("Can not set HCA Address that is null");
            return;
        }

        // Query parameters are passed on as a flat list of alternating encoded names and values
        UrlQuerySanitizer querySanitizer = new UrlQuerySanitizer(hcaAddress.toString());
        // Each parameter adds two entries, its URL-encoded name and then its URL-encoded value.
        // For example, a query of x=1&y=2 becomes the array [x, 1, y, 2].
        List<UrlQuerySanitizer.ParameterValuePair> parameters = querySanitizer.getParameterList();
        List<String> encodedParameters = new ArrayList<>();
        for (UrlQuerySanitizer.ParameterValuePair parameter : parameters) {
            try {
                encodedParameters.add(URLEncoder.encode(parameter.mParameter, "UTF-8"));
                encodedParameters.add(URLEncoder.encode(parameter.mValue, "UTF-8"));
            } catch (Exception e) {
                logger.error(
                        String.format("Could not properly encode query-parameter {}:{}, error:", parameter.mParameter, parameter.mValue),
                        e
                );
            }
        }

        // java.net.URI gives -1 from getPort when the address has no explicit port, and that -1 is
        // passed through unchanged; the path is the decoded path from URI.getPath.
        this.libraryCommunicator.changeHCAAddress(
                hcaAddress.getHost(), hcaAddress.getPort(), hcaAddress.getPath(),
                encodedParameters.toArray(new String[0]));
    }

    /**
     * Native callback relayed to the single listener; it is dropped when no listener is set.
     */
    @Override
    public void closeReported(int closeCode, String closeReason, int closeSource) {
        if (this.listener != null) {
            listener.closeReported(closeCode, closeReason, closeSource);
        }
    }

    /**
     * Passes the notification identifier through unchanged; its outcome comes back later through
     * notificationChanged, if at all.
     */
    @Override
    public void confirmNotification(String identifier) {
        if (!LibraryCommunicator.loaded) {
            logger.error("confirmNotification native HCPService library failed to load");
            if (listener != null) {
                listener.errorReported(ProxyError.LIBRARY_ERROR, 0);
            }
            return;
        }
        this.libraryCommunicator.confirmNotification(identifier);
    }

    /**
     * Returns the client's result, or false when no Bluetooth client has been initialized.
     */
    @Override
    public boolean connectBluetoothDevice(String deviceName) {
        if (bluetoothClient != null) {
            return bluetoothClient.connectDevice(deviceName);
        }
        logger.error("connectDevice; bluetoothClient not initialized");
        return false;
    }

    /**
     * Same guarded forwarding as confirmNotification, using the same identifier form.
     */
    @Override
    public void deactivateNotification(String identifier) {
        if (!LibraryCommunicator.loaded) {
            logger.error("deactivateNotification native HCPService library failed to load");
            if (listener != null) {
                listener.errorReported(ProxyError.LIBRARY_ERROR, 0);
            }
            return;
        }
        this.libraryCommunicator.deactivateNotification(identifier);
    }

    /**
     * Inside the lock, the found-device list of the Bluetooth client is cleared on every call,
     * even when the listener is null or was never registered. List.remove drops only the first
     * matching entry, so a consumer registered twice stays registered once.
     */
    public void deregisterConsumer(HomeApplianceDiscoveryResultsListener listener) {
        synchronized (consumersLock) {
            if (listener != null) {
                consumers.remove(listener);
            }
            if (bluetoothClient != null) {
                bluetoothClient.clearFoundDevices();
            }
        }
    }

    /**
     * Calls dispose with null, unlike disconnectBluetoothDevice, which passes a resource URI. The
     * field is cleared afterward, so later Bluetooth calls take their "not initialized" branch.
     */
    @Override
    public void destroyBTClient() {
        if (bluetoothClient != null) {
            bluetoothClient.dispose(null);
        }

        bluetoothClient = null;
    }

    /**
     * Uses the same dispose call as destroyBTClient but with a specific resource URI, and it keeps
     * the client installed.
     */
    @Override
    public void disconnectBluetoothDevice(String resourceUri) {
        if (bluetoothClient != null) {
            bluetoothClient.dispose(resourceUri);
        } else {
            logger.error("disconnectBluetoothDevice; bluetoothClient not initialized");
        }
    }

    /**
     * The payload is parsed only when a listener exists, so it is not decoded when nobody would
     * receive it. A malformed payload is logged, and the listener gets nothing.
     */
    @Override
    public void discoveredHomeAppliances(byte[] serializedDiscoveryResult) {
        try {
            if (this.listener != null) {
                Lists.ProtoLists protoLists = Lists.ProtoLists.parseFrom(serializedDiscoveryResult);
                this.listener.discoveredHomeAppliances(protoLists.getStringListList());
            }
        } catch (InvalidProtocolBufferException e) {
            logger.error("InvalidProtocolBufferException", e);
        }
    }

    /**
     * The int is used as an index into ProxyError.values(), so the native codes must match the
     * enum's declaration order; an index outside the enum throws ArrayIndexOutOfBoundsException
     * from this callback.
     */
    @Override
    public void errorReported(int proxyError, int errorSource) {
        if (this.listener != null) {
            listener.errorReported(ProxyError.values()[proxyError], errorSource);
        }
    }

    /**
     * Returns false both when the library is unloaded and when the native flag is false, so
     * callers cannot tell the two apart from the return value.
     */
    public boolean forceTokenPairing() {
        if (!LibraryCommunicator.loaded) {
            logger.error("useDevCertificates native HCPService library failed to load");
            if (listener != null) {
                listener.errorReported(ProxyError.LIBRARY_ERROR, 0);
            }
            return false;
        }
        return this.libraryCommunicator.getForceTokenPairing();
    }

    /**
     * Converts the native int through BTSecurityLevel.getBTSecurityLevel; returns null only on the
     * unloaded path shown here.
     */
    public BTSecurityLevel getBtSecurityLevel() {
        if (!LibraryCommunicator.loaded) {
            logger.error("getBtSecurityLevel native HCPService library failed to load");
            if (listener != null) {
                listener.errorReported(ProxyError.LIBRARY_ERROR, 0);
            }
            return null;
        }
        return BTSecurityLevel.getBTSecurityLevel(this.libraryCommunicator.getBtSecurityLevel());
    }

    /**
     * Decodes a ProtoLists of StringPair into a new HashMap. A repeated key keeps the last pair's
     * value. A payload with no pairs gives an empty map, while an unloaded library or a parse
     * failure gives null.
     */
    @Override
    public Map<String, String> getDynamicallyChangeableDemoKeyValues() {
        if (!LibraryCommunicator.loaded) {
            logger.error("getDynamicallyChangeableDemoKeyValues native HCPService library failed to load");
            if (listener != null) {
                listener.errorReported(ProxyError.LIBRARY_ERROR, 0);
            }
            return null;
        }
        byte[] serializedKeyValues = this.libraryCommunicator.dynamicallyChangeableDemoKeyValues();
        try {
            HashMap<String, String> keyValueMap = new HashMap<>();
            Lists.ProtoLists stringPairs = Lists.ProtoLists.parseFrom(serializedKeyValues);
            for (Lists.StringPair stringPair : stringPairs.getStringMapList()) {
                keyValueMap.put(stringPair.getKey(), stringPair.getValue());
            }
            return keyValueMap;
        } catch (InvalidProtocolBufferException e) {
            logger.error("InvalidProtocolBufferException", e);
            return null;
        }
    }

    /**
     * Returns false when the library is unloaded, which is the same value as a toggle that is
     * disabled.
     */
    @Override
    public boolean getFeatureToggleState(@NonNull String toggle) {
        if (!LibraryCommunicator.loaded) {
            logger.error("getFeatureToggleState native HCPService library failed to load");
            if (listener != null) {
                listener.errorReported(ProxyError.LIBRARY_ERROR, 0);
            }
            return false;
        }
        return this.libraryCommunicator.getFeatureToggleState(toggle);
    }

    /**
     * The native string is parsed with java.net.URI; when it is not valid URI syntax the error is
     * logged and null is returned.
     */
    @Override
    public URI getHCAAddress() {
        if (!LibraryCommunicator.loaded) {
            logger.error("getHCAAddress native HCPService library failed to load");
            if (listener != null) {
                listener.errorReported(ProxyError.LIBRARY_ERROR, 0);
            }
            return null;
        }
        try {
            return new URI(this.libraryCommunicator.getHCAAddress());
        } catch (URISyntaxException e) {
            logger.error("Failed to Create HCAAddress URI, error:", e);
            return null;
        }
    }

    /**
     * Unwraps the ProtoByteArray envelope that setHCACertificateChain builds. If the bytes field
     * is unset, the result is an empty array, not null.
     */
    @Override
    public final byte[] getHCACertificateChain() {
        if (!LibraryCommunicator.loaded) {
            logger.error("getHCACertificateChain native HCPService library failed to load");
            if (listener != null) {
                listener.errorReported(ProxyError.LIBRARY_ERROR, 0);
            }
            return null;
        }
        byte[] serializedCertificate = this.libraryCommunicator.getHCACertificateChain();
        try {
            ByteArray.ProtoByteArray byteArray = ByteArray.ProtoByteArray.parseFrom(serializedCertificate);
            return byteArray.getByteArray().toByteArray();
        } catch (InvalidProtocolBufferException e) {
            logger.error("InvalidProtocolBufferException", e);
            return null;
        }
    }

    /**
     * Same envelope unwrapping as getHCACertificateChain, for the home appliance chain.
     */
    @Override
    public byte[] getHomeApplianceCertificateChain() {
        if (!LibraryCommunicator.loaded) {
            logger.error("getHomeApplianceCertificateChain native HCPService library failed to load");
            if (listener != null) {
                listener.errorReported(ProxyError.LIBRARY_ERROR, 0);
            }
            return null;
        }
        byte[] serializedCertificate = this.libraryCommunicator.getHomeApplianceCertificateChain();
        try {
            ByteArray.ProtoByteArray byteArray = ByteArray.ProtoByteArray.parseFrom(serializedCertificate);
            return byteArray.getByteArray().toByteArray();
        } catch (InvalidProtocolBufferException e) {
            logger.error("InvalidProtocolBufferException", e);
            return null;
        }
    }

    /**
     * Converts the native int through TLSSecurityLevel.getTLSSecurityLevel; setSecurityLevel sends
     * the matching getValue back.
     */
    @Override
    public TLSSecurityLevel getSecurityLevel() {
        if (!LibraryCommunicator.loaded) {
            logger.error("getSecurityLevel native HCPService library failed to load");
            if (listener != null) {
                listener.errorReported(ProxyError.LIBRARY_ERROR, 0);
            }
            return null;
        }
        return TLSSecurityLevel.getTLSSecurityLevel(this.libraryCommunicator.getSecurityLevel());
    }

    /**
     * Reads the envelope written by setSmmDevCaTrustCertificate and unwraps it the same way as the
     * other certificate getters.
     */
    public byte[] getSmmDevCaTrustCertificate() {
        if (!LibraryCommunicator.loaded) {
            logger.error("getSmmDevCaTrustCertificate native HCPService library failed to load");
            if (listener != null) {
                listener.errorReported(ProxyError.LIBRARY_ERROR, 0);
            }
            return null;
        }
        byte[] serializedCertificate = this.libraryCommunicator.getSmmDevCaTrustCertificate();
        try {
            ByteArray.ProtoByteArray byteArray = ByteArray.ProtoByteArray.parseFrom(serializedCertificate);
            return byteArray.getByteArray().toByteArray();
        } catch (InvalidProtocolBufferException e) {
            logger.error("InvalidProtocolBufferException", e);
            return null;
        }
    }

    /**
     * Production counterpart of getSmmDevCaTrustCertificate, with the same envelope and the same
     * null returns.
     */
    public byte[] getSmmProdCaTrustCertificate() {
        if (!LibraryCommunicator.loaded) {
            logger.error("getSmmProdCaTrustCertificate native HCPService library failed to load");
            if (listener != null) {
                listener.errorReported(ProxyError.LIBRARY_ERROR, 0);
            }
            return null;
        }
        byte[] serializedCertificate = this.libraryCommunicator.getSmmProdCaTrustCertificate();
        try {
            ByteArray.ProtoByteArray byteArray = ByteArray.ProtoByteArray.parseFrom(serializedCertificate);
            return byteArray.getByteArray().toByteArray();
        } catch (InvalidProtocolBufferException e) {
            logger.error("InvalidProtocolBufferException", e);
            return null;
        }
    }

    /**
     * Unwraps the envelope written by setSmmSubRootCertificate; null on an unloaded library or a
     * parse failure.
     */
    @Override
    public byte[] getSmmSubRootCertificate() {
        if (!LibraryCommunicator.loaded) {
            logger.error("getSmmSubRootCertificate native HCPService library failed to load");
            if (listener != null) {
                listener.errorReported(ProxyError.LIBRARY_ERROR, 0);
            }
            return null;
        }
        byte[] serializedCertificate = this.libraryCommunicator.getSmmSubRootCertificate();
        try {
            ByteArray.ProtoByteArray byteArray = ByteArray.ProtoByteArray.parseFrom(serializedCertificate);
            return byteArray.getByteArray().toByteArray();
        } catch (InvalidProtocolBufferException e) {
            logger.error("InvalidProtocolBufferException", e);
            return null;
        }
    }

    /**
     * Exposes the same property instance through a read-only type, so callers can observe it but
     * changes come only from hcaConnectionStateChanged.
     */
    public ReadableProperty<ConnectionState> hcaConnectionState() {
        return connectionState;
    }

    /**
     * The int is an ordinal into ConnectionState.values(), so the native side and the enum order
     * must agree. The value is written only when it differs from the current one, so repeated
     * reports of the same state cause no write.
     */
    @Override
    public void hcaConnectionStateChanged(int newConnectionState) {
        ConnectionState state = ConnectionState.values()[newConnectionState];
        if (connectionState.get() != state) {
            connectionState.set(state);
        }
    }

    /**
     * Keeps a client that is already a BluetoothClientImpl; any other client is disposed and
     * replaced first. initialize runs on every call, including on a reused client. For example,
     * after initializeBTClientV2, calling this disposes the v2 client and installs a new one.
     */
    @Override
    public void initializeBTClient(final Context context, final int logIndentLevel) {
        if (bluetoothClient != null) {
            if (!(bluetoothClient instanceof BluetoothClientImpl)) {
                bluetoothClient.dispose(null);
                bluetoothClient = new BluetoothClientImpl();
            }
        } else {
            bluetoothClient = new BluetoothClientImpl();
        }
        bluetoothClient.initialize(context, logIndentLevel);
    }

    /**
     * Mirror of initializeBTClient for BluetoothClientImplv2: a client that is not a
     * BluetoothClientImplv2 is disposed and replaced, and initialize runs every time.
     */
    @Override
    public void initializeBTClientV2(final Context context, final int logIndentLevel) {
        if (bluetoothClient != null) {
            if (!(bluetoothClient instanceof BluetoothClientImplv2)) {
                bluetoothClient.dispose(null);
                bluetoothClient = new BluetoothClientImplv2();
            }
        } else {
            bluetoothClient = new BluetoothClientImplv2();
        }
        bluetoothClient.initialize(context, logIndentLevel);
    }

    /**
     * Reads under consumersLock so the answer matches a consistent view of the list at that
     * moment.
     */
    public boolean isConsumerRegistered() {
        synchronized (consumersLock) {
            return !consumers.isEmpty();
        }
    }

    /**
     * Returns false both on an unloaded library and when the setting is off.
     */
    public boolean isPersistentApplianceConnection() {
        if (!LibraryCommunicator.loaded) {
            logger.error("isPersistentApplianceConnection native HCPService library failed to load");
            if (listener != null) {
                listener.errorReported(ProxyError.LIBRARY_ERROR, 0);
            }
            return false;
        }
        return this.libraryCommunicator.persistentApplianceConnection();
    }

    /**
     * Same guard and false default as isPersistentApplianceConnection, for the HCA connection.
     */
    @Override
    public boolean isPersistentHCAConnection() {
        if (!LibraryCommunicator.loaded) {
            logger.error("isPersistentHCAConnection native HCPService library failed to load");
            if (listener != null) {
                listener.errorReported(ProxyError.LIBRARY_ERROR, 0);
            }
            return false;
        }
        return this.libraryCommunicator.persistentHCAConnection();
    }

    /**
     * Copies the consumers under the lock, then calls them outside it. A consumer can register or
     * deregister during its callback without a ConcurrentModificationException, and the lock is
     * not held while consumer code runs.
     */
    public void newDiscoveryResult(HomeApplianceDiscoveryResult discoveryResult) {
        List<HomeApplianceDiscoveryResultsListener> queuedConsumers;
        synchronized (consumersLock) {
            queuedConsumers = new ArrayList<>(consumers);
        }
        for (HomeApplianceDiscoveryResultsListener consumer : queuedConsumers) {
            consumer.serviceAdded(discoveryResult);
        }
    }

    /**
     * Listeners are copied under the this monitor before dispatch. The payload is parsed only if
     * at least one listener exists, and every listener receives the same converted object. A parse
     * failure means no listener is called; an exception thrown by one listener stops delivery to
     * the rest.
     */
    @Override
    public void notificationChanged(byte[] notificationData) {
        try {
            List<ServerNotificationsListener> serverNotificationsListeners;
            synchronized (this) {
                serverNotificationsListeners = new ArrayList<>(this.serverNotificationsListeners);
            }
            if (serverNotificationsListeners.size() > 0) {
                ProtoServerNotification protoServerNotification = ProtoServerNotification.parseFrom(notificationData);
                com.telvivel.welvirix.hcpservice.ServerNotification serverNotification = toServerNotification(protoServerNotification);
                for (ServerNotificationsListener listener : serverNotificationsListeners) {
                    listener.onServerNotification(serverNotification);
                }
            }
        } catch (InvalidProtocolBufferException ex) {
            logger.error("InvalidProtocolBufferException", ex);
        }
    }

    /**
     * Uses the same copy-then-dispatch pattern as notificationChanged, but carries no payload, so
     * nothing is parsed.
     */
    @Override
    public void notificationsShouldBeCleaned() {
        List<ServerNotificationsListener> serverNotificationsListeners;
        synchronized (this) {
            serverNotificationsListeners = new ArrayList<>(this.serverNotificationsListeners);
        }
        if (serverNotificationsListeners.size() > 0) {
            for (ServerNotificationsListener listener : serverNotificationsListeners) {
                listener.notificationsShouldBeCleaned();
            }
        }
    }

    /**
     * Delegates to the client's observeCharacteristic; false when no client is installed.
     */
    @Override
    public boolean observeOnBluetoothDevice(String resourceUri, String propertyName) {
        if (bluetoothClient != null) {
            return bluetoothClient.observeCharacteristic(resourceUri, propertyName);
        }
        logger.error("observeOnBluetoothDevice; bluetoothClient not initialized");
        return false;
    }

    /**
     * Returns the client's result for the read request, or false when no client exists; the value
     * itself is not returned here.
     */
    @Override
    public boolean readFromBluetoothDevice(String resourceUri, String propertyName) {
        if (bluetoothClient != null) {
            return bluetoothClient.readCharacteristic(resourceUri, propertyName);
        }
        logger.error("readFromBluetoothDevice; bluetoothClient not initialized");
        return false;
    }

    /**
     * The callbacks are handed to the current client, so a client created later by
     * initializeBTClient does not receive callbacks registered earlier through this method.
     */
    @Override
    public void registerBluetoothViewCallbacks(BluetoothViewCallbacks callbacks) {
        if (bluetoothClient != null) {
            bluetoothClient.registerBluetoothViewCallbacks(callbacks);
        } else {
            logger.error("registerBluetoothViewCallbacks; bluetoothClient not initialized");
        }
    }

    /**
     * A null listener is ignored; there is no duplicate check, so registering the same consumer
     * twice gives it two calls per discovery event.
     */
    public void registerConsumer(HomeApplianceDiscoveryResultsListener listener) {
        synchronized (consumersLock) {
            if (listener != null) {
                consumers.add(listener);
            }
        }
    }

    /**
     * Snapshot dispatch as in newDiscoveryResult, calling serviceRemoved on each consumer.
     */
    public void removeDiscoveryResult(HomeApplianceDiscoveryResult discoveryResult) {
        List<HomeApplianceDiscoveryResultsListener> queuedConsumers;
        synchronized (consumersLock) {
            queuedConsumers = new ArrayList<>(consumers);
        }
        for (HomeApplianceDiscoveryResultsListener consumer : queuedConsumers) {
            consumer.serviceRemoved(discoveryResult);
        }
    }

    /**
     * Clears the listener only when the same instance (reference equality) is passed, so removing
     * a different listener leaves the current one in place.
     */
    @Override
    public void removeListener(CommunicationProxyListener listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    /**
     * Synchronized on this, matching the copies taken in the dispatch methods; removing a listener
     * that is not present does nothing.
     */
    @Override
    public synchronized void removeServerNotificationsListener(ServerNotificationsListener listener) {
        this.serverNotificationsListeners.remove(listener);
    }

    /**
     * Native callback relayed as is; the values string is not parsed by the proxy.
     */
    @Override
    public void resourceChanged(String resourceUri, String values) {
        if (this.listener != null) {
            listener.resourceChanged(resourceUri, values);
        }
    }

    /**
     * Starts a device search on the current client; without one it only logs.
     */
    @Override
    public void searchForDevices() {
        if (bluetoothClient != null) {
            bluetoothClient.findDevice();
        } else {
            logger.error("findDevice; bluetoothClient not initialized");
        }
    }

    /**
     * Sends the level's getValue int to the library; getBtSecurityLevel converts the native int
     * back to the enum.
     */
    public void setBtSecurityLevel(BTSecurityLevel level) {
        if (!LibraryCommunicator.loaded) {
            logger.error("setBtSecurityLevel native HCPService library failed to load");
            if (listener != null) {
                listener.errorReported(ProxyError.LIBRARY_ERROR, 0);
            }
            return;
        }
        this.libraryCommunicator.setBtSecurityLevel(level.getValue());
    }

    /**
     * Each map entry becomes one StringPair, in the map's iteration order. Protobuf's generated
     * setters reject null, so a null key or value in the map throws NullPointerException while the
     * message is being built.
     */
    @Override
    public void setDynamicallyChangeableDemoKeyValues(Map<String, String> keyValues) {
        if (!LibraryCommunicator.loaded) {
            logger.error("setDynamicallyChangeableDemoKeyValues native HCPService library failed to load");
            if (listener != null) {
                listener.errorReported(ProxyError.LIBRARY_ERROR, 0);
            }
            return;
        }

        List<Lists.StringPair> stringPairList = new ArrayList<>();
        for (Map.Entry<String, String> entry : keyValues.entrySet()) {
            stringPairList.add(Lists.StringPair.newBuilder()
                    .setKey(entry.getKey())
                    .setValue(entry.getValue())
                    .build());
        }

        Lists.ProtoLists lists = Lists.ProtoLists.newBuilder()
                .addAllStringMap(stringPairList)
                .build();
        this.libraryCommunicator.setDynamicallyChangeableDemoKeyValues(lists.toByteArray());
    }

    /**
     * The array is passed straight to the library without being wrapped in protobuf.
     */
    @Override
    public void setEnabledFeatureToggles(@NonNull String[] toggles) {
        if (!LibraryCommunicator.loaded) {
            logger.error("setEnabledFeatureToggles native HCPService library failed to load");
            if (listener != null) {
                listener.errorReported(ProxyError.LIBRARY_ERROR, 0);
            }
            return;
        }

        this.libraryCommunicator.setEnabledFeatureToggles(toggles);
    }

    /**
     * Stores the flag that forceTokenPairing reads back.
     */
    public void setForceTokenPairing(boolean forceTokenPairing) {
        if (!LibraryCommunicator.loaded) {
            logger.error("setUseDevCertificates native HCPService library failed to load");
            if (listener != null) {
                listener.errorReported(ProxyError.LIBRARY_ERROR, 0);
            }
            return;
        }
        this.libraryCommunicator.setForceTokenPairing(forceTokenPairing);
    }

    /**
     * The string is forwarded unchanged; this proxy does not parse or check it.
     */
    @Override
    public void setGenericDemoAttributes(String serializedByteCommands) {
        if (!LibraryCommunicator.loaded) {
            logger.error("setGenericDemoAttributes native HCPService library failed to load");
            if (listener != null) {
                listener.errorReported(ProxyError.LIBRARY_ERROR, 0);
            }
            return;
        }
        this.libraryCommunicator.setGenericDemoAttributes(serializedByteCommands);
    }

    /**
     * Wraps the raw bytes in a ProtoByteArray envelope, the format getHCACertificateChain unwraps.
     * ByteString.copyFrom copies the array, so later changes to it by the caller do not affect the
     * bytes sent.
     */
    @Override
    public void setHCACertificateChain(byte[] hcaCertificate) {
        if (!LibraryCommunicator.loaded) {
            logger.error("setHCACertificateChain native HCPService library failed to load");
            if (listener != null) {
                listener.errorReported(ProxyError.LIBRARY_ERROR, 0);
            }
            return;
        }
        byte[] protoBytes = ByteArray.ProtoByteArray.newBuilder().setByteArray(ByteString.copyFrom(hcaCertificate)).build().toByteArray();
        this.libraryCommunicator.setHCACertificateChain(protoBytes);
    }

    /**
     * Same envelope as setHCACertificateChain, sent to the home appliance chain setter.
     */
    @Override
    public void setHomeApplianceCertificateChain(byte[] hcaCertificate) {
        if (!LibraryCommunicator.loaded) {
            logger.error("setHomeApplianceCertificateChain native HCPService library failed to load");
            if (listener != null) {
                listener.errorReported(ProxyError.LIBRARY_ERROR, 0);
            }
            return;
        }
        byte[] protoBytes = ByteArray.ProtoByteArray.newBuilder().setByteArray(ByteString.copyFrom(hcaCertificate)).build().toByteArray();
        this.libraryCommunicator.setHomeApplianceCertificateChain(protoBytes);
    }

    /**
     * Stores the flag that isPersistentApplianceConnection reads back.
     */
    public void setPersistentApplianceConnection(boolean persistentApplianceConnection) {
        if (!LibraryCommunicator.loaded) {
            logger.error("setPersistentApplianceConnection native HCPService library failed to load");
            if (listener != null) {
                listener.errorReported(ProxyError.LIBRARY_ERROR, 0);
            }
            return;
        }
        this.libraryCommunicator.setPersistentApplianceConnection(persistentApplianceConnection);
    }

    /**
     * Stores the flag that isPersistentHCAConnection reads back.
     */
    @Override
    public void setPersistentHCAConnection(boolean persistentHCAConnection) {
        if (!LibraryCommunicator.loaded) {
            logger.error("setPersistentHCAConnection native HCPService library failed to load");
            if (listener != null) {
                listener.errorReported(ProxyError.LIBRARY_ERROR, 0);
            }
            return;
        }
        this.libraryCommunicator.setPersistentHCAConnection(persistentHCAConnection);
    }

    /**
     * Sends the enum's getValue int, which getSecurityLevel converts back through
     * TLSSecurityLevel.getTLSSecurityLevel.
     */
    @Override
    public void setSecurityLevel(TLSSecurityLevel level) {
        if (!LibraryCommunicator.loaded) {
            logger.error("setSecurityLevel native HCPService library failed to load");
            if (listener != null) {
                listener.errorReported(ProxyError.LIBRARY_ERROR, 0);
            }
            return;
        }
        this.libraryCommunicator.setSecurityLevel(level.getValue());
    }

    /**
     * Wraps the certificate in the same ProtoByteArray envelope that getSmmDevCaTrustCertificate
     * unwraps.
     */
    public void setSmmDevCaTrustCertificate(byte[] caTrustCert) {
        if (!LibraryCommunicator.loaded) {
            logger.error("setSmmDevCaTrustCertificate native HCPService library failed to load");
            if (listener != null) {
                listener.errorReported(ProxyError.LIBRARY_ERROR, 0);
            }
            return;
        }
        byte[] protoBytes = ByteArray.ProtoByteArray.newBuilder().setByteArray(ByteString.copyFrom(caTrustCert)).build().toByteArray();
        this.libraryCommunicator.setSmmDevCaTrustCertificate(protoBytes);
    }

    /**
     * Production counterpart of setSmmDevCaTrustCertificate, with the same envelope.
     */
    public void setSmmProdCaTrustCertificate(byte[] caTrustCert) {
        if (!LibraryCommunicator.loaded) {
            logger.error("setSmmProdCaTrustCertificate native HCPService library failed to load");
            if (listener != null) {
                listener.errorReported(ProxyError.LIBRARY_ERROR, 0);
            }
            return;
        }
        byte[] protoBytes = ByteArray.ProtoByteArray.newBuilder().setByteArray(ByteString.copyFrom(caTrustCert)).build().toByteArray();
        this.libraryCommunicator.setSmmProdCaTrustCertificate(protoBytes);
    }

    /**
     * Envelope-wraps the certificate exactly as the other certificate setters do.
     */
    @Override
    public void setSmmSubRootCertificate(byte[] rootCertificate) {
        if (!LibraryCommunicator.loaded) {
            logger.error("setSmmSubRootCertificate native HCPService library failed to load");
            if (listener != null) {
                listener.errorReported(ProxyError.LIBRARY_ERROR, 0);
            }
            return;
        }
        byte[] protoBytes = ByteArray.ProtoByteArray.newBuilder().setByteArray(ByteString.copyFrom(rootCertificate)).build().toByteArray();
        this.libraryCommunicator.setSmmSubRootCertificate(protoBytes);
    }

    /**
     * The path string is passed as is; the proxy does not check that it exists.
     */
    @Override
    public void setTimezoneDatabase(String databasePath) {
        if (!LibraryCommunicator.loaded) {
            logger.error("setTimezoneDatabase native HCPService library failed to load");
            if (listener != null) {
                listener.errorReported(ProxyError.LIBRARY_ERROR, 0);
            }
            return;
        }
        this.libraryCommunicator.setTimezoneDatabase(databasePath);
    }

    /**
     * Sends the setting's getValue int; the proxy has no matching getter.
     */
    public void setTreatmentSetting(TreatmentSetting setting) {
        if (!LibraryCommunicator.loaded) {
            logger.error("setTreatmentSetting native HCPService library failed to load");
            if (listener != null) {
                listener.errorReported(ProxyError.LIBRARY_ERROR, 0);
            }
            return;
        }

        this.libraryCommunicator.setTreatmentSetting(setting.getValue());
    }

    /**
     * Stores the flag that useDevCertificates reads back.
     */
    public void setUseDevCertificates(boolean useDevCertificates) {
        if (!LibraryCommunicator.loaded) {
            logger.error("setUseDevCertificates native HCPService library failed to load");
            if (listener != null) {
                listener.errorReported(ProxyError.LIBRARY_ERROR, 0);
            }
            return;
        }
        this.libraryCommunicator.setUseDevCertificates(useDevCertificates);
    }

    /**
     * Forwards to the current client; without one it only logs.
     */
    @Override
    public void stopScanning() {
        if (bluetoothClient != null) {
            bluetoothClient.stopScanning();
        } else {
            logger.error("stopScanning; bluetoothClient not initialized");
        }
    }

    /**
     * The token is passed straight to the library with no local caching.
     */
    @Override
    public void updateAuthToken(String authToken) {
        if (!LibraryCommunicator.loaded) {
            logger.error("updateAuthToken native HCPService library failed to load");
            if (listener != null) {
                listener.errorReported(ProxyError.LIBRARY_ERROR, 0);
            }
            return;
        }
        this.libraryCommunicator.updateAuthToken(authToken);
    }

    /**
     * Unlike the other Bluetooth delegations, this one does nothing, not even a log line, when no
     * client is installed.
     */
    @Override
    public void updateBluetoothPrilaBex(String enumber, String brand, String type, String vib, String serialNumber, String shipSki, boolean isSecured, String btKey) {
        if (bluetoothClient != null) {
            bluetoothClient.updateBluetoothPrilaBex(enumber, brand, type, vib, serialNumber, shipSki, isSecured, btKey);
        }
    }

    /**
     * Snapshot dispatch as in newDiscoveryResult, calling serviceUpdated on each consumer.
     */
    public void updateDiscoveryResult(HomeApplianceDiscoveryResult discoveryResult) {
        List<HomeApplianceDiscoveryResultsListener> queuedConsumers;
        synchronized (consumersLock) {
            queuedConsumers = new ArrayList<>(consumers);
        }
        for (HomeApplianceDiscoveryResultsListener consumer : queuedConsumers) {
            consumer.serviceUpdated(discoveryResult);
        }
    }

    /**
     * Native counterpart of getFeatureToggleState for a single toggle; an unloaded library reports
     * LIBRARY_ERROR, and nothing changes.
     */
    @Override
    public void updateFeatureToggleState(@NonNull String toggle, boolean enabled) {
        if (!LibraryCommunicator.loaded) {
            logger.error("updateFeatureToggleState native HCPService library failed to load");
            if (listener != null) {
                listener.errorReported(ProxyError.LIBRARY_ERROR, 0);
            }
            return;
        }

        this.libraryCommunicator.updateFeatureToggleState(toggle, enabled);
    }

    /**
     * Returns false both on an unloaded library and when the native flag is off.
     */
    public boolean useDevCertificates() {
        if (!LibraryCommunicator.loaded) {
            logger.error("useDevCertificates native HCPService library failed to load");
            if (listener != null) {
                listener.errorReported(ProxyError.LIBRARY_ERROR, 0);
            }
            return false;
        }
        return this.libraryCommunicator.getUseDevCertificates();
    }

    /**
     * Returns the client's writeCharacteristic result, or false without a client.
     */
    @Override
    public boolean writeToBluetoothDevice(String resourceUri, String resourceValue, String propertyName) {
        if (bluetoothClient != null) {
            return bluetoothClient.writeCharacteristic(resourceUri, resourceValue, propertyName);
        }
        logger.error("writeToBluetoothDevice; bluetoothClient not initialized");
        return false;
    }

}
