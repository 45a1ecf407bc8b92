// Stand-in for: the native side of hcpservice/CommunicationProxyLibraryCommunicator (libHCPService:
// the connection to the cloud hub, settings, certificates, feature toggles, notifications).
// A Robolectric shadow, tests only. It keeps what the app sets and reads it back, and calls the
// CommunicationProxyLibraryListener back from its own thread: the hub connection state once an
// address and a token are known (and to the appliance cores, as their cloud connection), the
// appliances of the token's account that it reaches (StandInAppliances: those whose cloud link is up,
// again whenever a link drops or comes back), and the changes of the account's
// resources that the cloud stand-in makes (resourceChanged).
package com.telvivel.welvirix.hcpservice;

import com.telvivel.welvirix.hcpservice.protobuf.ByteArray;
import com.telvivel.welvirix.hcpservice.protobuf.Lists;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@Implements(CommunicationProxyLibraryCommunicator.class)
public class ShadowCommunicationProxyLibraryCommunicator {

    private static final Object lock = new Object();
    private static CommunicationProxyLibraryListener listener;
    private static String authToken;
    private static String hcaAddress;
    private static int btSecurityLevel = BTSecurityLevel.values()[0].getValue();
    private static int securityLevel = TLSSecurityLevel.values()[0].getValue();
    private static int treatmentSetting;
    private static boolean forceTokenPairing;
    private static boolean useDevCertificates;
    private static boolean persistentApplianceConnection;
    private static boolean persistentHcaConnection;
    private static String timezoneDatabase;
    private static String genericDemoAttributes;
    private static final Map<String, byte[]> certificates = new HashMap<>();
    private static final Map<String, Boolean> featureToggles = new HashMap<>();
    private static final Set<String> confirmedNotifications = new LinkedHashSet<>();
    private static byte[] demoKeyValues = Lists.ProtoLists.getDefaultInstance().toByteArray();
    private static ConnectionState hubState = ConnectionState.DISCONNECTED;

    @Resetter
    public static void reset() {
        synchronized (lock) {
            listener = null;
            authToken = null;
            hcaAddress = null;
            hubState = ConnectionState.DISCONNECTED;
            certificates.clear();
            featureToggles.clear();
            confirmedNotifications.clear();
        }
    }

    @Implementation
    protected static String getCoreVersion() { return "stand-in"; }

    @Implementation
    protected static String getDependenciesVersion() { return "stand-in"; }

    @Implementation
    protected static void generateCrash() {
        throw new IllegalStateException("stand-in HCPService: generateCrash");
    }

    @Implementation
    protected static void destroyCommunicationInfrastructure() {
        synchronized (lock) {
            setHubState(ConnectionState.DISCONNECTED);
        }
    }

    @Implementation
    protected void init(CommunicationProxyLibraryListener newListener) {
        synchronized (lock) {
            listener = newListener;
        }
    }

    /** Connects to the hub once both an address and a token are known; reports the account's appliances. */
    private static void connectIfReady() {
        if (hcaAddress == null || authToken == null || authToken.isEmpty()) {
            setHubState(ConnectionState.DISCONNECTED);
            return;
        }
        setHubState(ConnectionState.CONNECTING);
        setHubState(ConnectionState.CONNECTED);
        reportDiscovered();
    }

    /** Reports the appliances of the token's account that the hub reaches (their cloud link is up). */
    static void reportDiscovered() {
        synchronized (lock) {
            if (hubState != ConnectionState.CONNECTED) {
                return;
            }
            String account = StandInAppliances.accountOfToken(authToken);
            List<String> ids = new ArrayList<>();
            if (account != null) {
                for (StandInAppliances.Appliance appliance : StandInAppliances.ofAccount(account)) {
                    if (appliance.cloudLink) {
                        ids.add(appliance.haId);
                    }
                }
            }
            final byte[] list = Lists.ProtoLists.newBuilder().addAllStringList(ids).build().toByteArray();
            final CommunicationProxyLibraryListener target = listener;
            if (target != null) {
                StandInAppliances.post(() -> target.discoveredHomeAppliances(list));
            }
        }
    }

    /** Whether the hub connection is up; the appliance cores report it as their cloud connection. */
    static boolean hubConnected() {
        synchronized (lock) {
            return hubState == ConnectionState.CONNECTED;
        }
    }

    private static void setHubState(ConnectionState state) {
        if (hubState == state) {
            return;
        }
        boolean connectedChanged = hubState == ConnectionState.CONNECTED || state == ConnectionState.CONNECTED;
        hubState = state;
        if (connectedChanged) {
            ShadowHomeApplianceLibraryCommunicator.hubConnectionChanged(state == ConnectionState.CONNECTED);
        }
        final CommunicationProxyLibraryListener target = listener;
        if (target != null) {
            final int ordinal = state.ordinal();
            StandInAppliances.post(() -> target.hcaConnectionStateChanged(ordinal));
        }
    }

    // Bluetooth channel reports: the stand-in has no appliance behind a Bluetooth channel.
    @Implementation
    protected void btChannelDidConnect(String btAddress) { }

    @Implementation
    protected void btChannelDidDisconnect(String btAddress) { }

    @Implementation
    protected void btChannelDidReceive(String btAddress, String message) { }

    @Implementation
    protected void btChannelError(String btAddress, String errorMessage) { }

    @Implementation
    protected void updateAuthToken(String token) {
        synchronized (lock) {
            authToken = token;
            connectIfReady();
        }
    }

    @Implementation
    protected void changeHCAAddress(String address, int port, String fallbackAddressType, String[] fallbackAddresses) {
        synchronized (lock) {
            String query = "";
            if (fallbackAddresses != null && fallbackAddresses.length > 0) {
                StringBuilder q = new StringBuilder("?");
                for (int i = 0; i + 1 < fallbackAddresses.length; i += 2) {
                    if (q.length() > 1) {
                        q.append('&');
                    }
                    q.append(fallbackAddresses[i]).append('=').append(fallbackAddresses[i + 1]);
                }
                query = q.toString();
            }
            hcaAddress = port > 0 ? address + ":" + port + query : address + query;
            connectIfReady();
        }
    }

    @Implementation
    protected String getHCAAddress() { synchronized (lock) { return hcaAddress; } }

    @Implementation
    protected int getBtSecurityLevel() { return btSecurityLevel; }

    @Implementation
    protected void setBtSecurityLevel(int level) { btSecurityLevel = level; }

    @Implementation
    protected int getSecurityLevel() { return securityLevel; }

    @Implementation
    protected void setSecurityLevel(int level) { securityLevel = level; }

    @Implementation
    protected void setTreatmentSetting(int setting) { treatmentSetting = setting; }

    @Implementation
    protected boolean getForceTokenPairing() { return forceTokenPairing; }

    @Implementation
    protected void setForceTokenPairing(boolean value) { forceTokenPairing = value; }

    @Implementation
    protected boolean getUseDevCertificates() { return useDevCertificates; }

    @Implementation
    protected void setUseDevCertificates(boolean value) { useDevCertificates = value; }

    @Implementation
    protected void setPersistentApplianceConnection(boolean value) { persistentApplianceConnection = value; }

    @Implementation
    protected boolean persistentApplianceConnection() { return persistentApplianceConnection; }

    @Implementation
    protected void setPersistentHCAConnection(boolean value) { persistentHcaConnection = value; }

    @Implementation
    protected boolean persistentHCAConnection() { return persistentHcaConnection; }

    @Implementation
    protected void assignChainsToExistingEndpoints() { }

    @Implementation
    protected boolean getFeatureToggleState(String key) {
        synchronized (lock) {
            Boolean state = featureToggles.get(key);
            return state != null && state;
        }
    }

    @Implementation
    protected void updateFeatureToggleState(String key, boolean enabled) {
        synchronized (lock) { featureToggles.put(key, enabled); }
    }

    @Implementation
    protected void setEnabledFeatureToggles(String[] features) {
        synchronized (lock) {
            featureToggles.clear();
            for (String feature : features) {
                featureToggles.put(feature, true);
            }
        }
    }

    @Implementation
    protected void deactivateNotification(String identifier) {
        synchronized (lock) { confirmedNotifications.add(identifier); }
    }

    @Implementation
    protected void confirmNotification(String identifier) {
        synchronized (lock) { confirmedNotifications.add(identifier); }
    }

    @Implementation
    protected void setTimezoneDatabase(String database) { timezoneDatabase = database; }

    @Implementation
    protected void setGenericDemoAttributes(String config) { genericDemoAttributes = config; }

    @Implementation
    protected byte[] dynamicallyChangeableDemoKeyValues() { synchronized (lock) { return demoKeyValues.clone(); } }

    @Implementation
    protected void setDynamicallyChangeableDemoKeyValues(byte[] config) {
        synchronized (lock) { demoKeyValues = config.clone(); }
    }

    // Certificates arrive wrapped in a ProtoByteArray and are handed back the same way.
    private static byte[] cert(String name) {
        synchronized (lock) {
            byte[] stored = certificates.get(name);
            return stored == null
                    ? ByteArray.ProtoByteArray.newBuilder().setByteArray(ByteString.EMPTY).build().toByteArray()
                    : stored.clone();
        }
    }

    private static void putCert(String name, byte[] wrapped) {
        try {
            ByteArray.ProtoByteArray.parseFrom(wrapped); // refuse what the library could not read
            synchronized (lock) { certificates.put(name, wrapped.clone()); }
        } catch (InvalidProtocolBufferException e) {
            final CommunicationProxyLibraryListener target = listener;
            if (target != null) {
                StandInAppliances.post(() -> target.errorReported(ProxyError.LIBRARY_ERROR.ordinal(), 0));
            }
        }
    }

    @Implementation
    protected byte[] getHomeApplianceCertificateChain() { return cert("ha"); }

    @Implementation
    protected void setHomeApplianceCertificateChain(byte[] chain) { putCert("ha", chain); }

    @Implementation
    protected byte[] getHCACertificateChain() { return cert("hca"); }

    @Implementation
    protected void setHCACertificateChain(byte[] chain) { putCert("hca", chain); }

    @Implementation
    protected byte[] getSmmProdCaTrustCertificate() { return cert("smmProd"); }

    @Implementation
    protected void setSmmProdCaTrustCertificate(byte[] c) { putCert("smmProd", c); }

    @Implementation
    protected byte[] getSmmDevCaTrustCertificate() { return cert("smmDev"); }

    @Implementation
    protected void setSmmDevCaTrustCertificate(byte[] c) { putCert("smmDev", c); }

    @Implementation
    protected byte[] getSmmSubRootCertificate() { return cert("smmSubRoot"); }

    @Implementation
    protected void setSmmSubRootCertificate(byte[] c) { putCert("smmSubRoot", c); }

    /** The zone ids of the time zone database the app handed over (zone id to rule), in its order. */
    static List<String> timezones() {
        return new ArrayList<>(jsonObject(timezoneDatabase).keySet());
    }

    /** The generic demo attributes the app handed over: each property key with its value's JSON. */
    static Map<String, String> demoAttributes() {
        Map<String, String> values = new HashMap<>();
        jsonObject(genericDemoAttributes).entrySet().forEach(e -> values.put(e.getKey(), e.getValue().toString()));
        return values;
    }

    private static com.google.gson.JsonObject jsonObject(String json) {
        return json == null || json.trim().isEmpty() ? new com.google.gson.JsonObject()
                : com.google.gson.JsonParser.parseString(json).getAsJsonObject();
    }

    /** The hub tells the app that a resource of the account changed, while the app's session is the account's. */
    public static void resourceChanged(String account, String path) {
        final CommunicationProxyLibraryListener target;
        synchronized (lock) {
            target = hubState == ConnectionState.CONNECTED && account.equals(StandInAppliances.accountOfToken(authToken)) ? listener : null;
        }
        if (target != null) {
            StandInAppliances.post(() -> target.resourceChanged(path, ""));
        }
    }

    /** The hub tells the app of a notification of the account (a ProtoServerNotification), while the app's session is the account's. */
    public static void serverNotification(String account, byte[] notification) {
        final CommunicationProxyLibraryListener target;
        synchronized (lock) {
            target = hubState == ConnectionState.CONNECTED && account != null && account.equals(StandInAppliances.accountOfToken(authToken)) ? listener : null;
        }
        if (target != null) {
            StandInAppliances.post(() -> target.notificationChanged(notification));
        }
    }

    /** What the app confirmed or deactivated, for tests. */
    public static List<String> confirmedNotifications() {
        synchronized (lock) { return new ArrayList<>(confirmedNotifications); }
    }
}
