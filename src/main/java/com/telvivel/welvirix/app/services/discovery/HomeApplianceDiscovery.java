/*
 * Finds home appliances on the local Wi-Fi network in two ways: by mDNS browsing with JmDNS for
 * the "_welvirix._tcp.local." service type, and through results pushed by a CommunicationProxy
 * consumer. Both feed one results list and a name-to-result map, and found, updated and removed
 * copies are published on three static event buses. A Wi-Fi network callback sets a target state
 * and launches start, stop or restart work on new threads. Each worker records the state it
 * actually reached and then calls reconcileState to move toward the target. startMdns must be
 * called to register the callback and the consumer, and stopMdns undoes both.
 */
package com.telvivel.welvirix.app.services.discovery;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.events.Event2;
import app.events.EventBus;
import app.logging2.LoggerKt2;
import app.logging2.TaggedLogger;
import app.modules.manager.HomeApplianceModuleManager;
import network.MulticastLockProvider;
import network.MulticastUnlockProvider;
import app.common.OptionalIntSource;
import app.properties.BaseProperty;
import app.properties.ValueProperty;

import com.telvivel.welvirix.app.DependencyProvider;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.utils.HomeApplianceDiscoveryResultUtilsKt;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.NetworkUtils;
import com.telvivel.welvirix.app.utils.StringUtils;
import com.telvivel.welvirix.app.utils.extensions.LogRedactionKt;
import com.telvivel.welvirix.app.utils.providers.ModuleManagerProvider;
import com.telvivel.welvirix.hcpservice.CommunicationProxy;
import com.telvivel.welvirix.hcpservice.HomeApplianceDiscoveryResult;
import com.telvivel.welvirix.hcpservice.HomeApplianceDiscoveryResultsListener;
import com.telvivel.welvirix.hcpservice.MappingUtilities;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceEvent;
import javax.jmdns.ServiceInfo;
import javax.jmdns.ServiceListener;
import javax.jmdns.impl.JmDNSImpl;

import connectivity.source.ConnectivityManagerSource;

import rx.Observable;

/**
 * JmDNS callbacks, network callbacks, proxy callbacks and worker threads all touch this object.
 * The results list and identifierToResult are read or changed only inside synchronized(results);
 * state and targetState are not guarded.
 */
public class HomeApplianceDiscovery {
    /**
     * These buses are static, so every instance publishes to the same subscribers; observeResults
     * merges found and updated but not removed.
     */
    public static final EventBus<HomeApplianceDiscoveryResult> foundEvent =
            EventBus.create();
    public static final EventBus<HomeApplianceDiscoveryResult> updatedEvent =
            EventBus.create();
    public static final EventBus<HomeApplianceDiscoveryResult> removedEvent =
            EventBus.create();
    /**
     * A TXT record is accepted only if its txtvers value parses to exactly this number.
     */
    private static final int TXT_VERSION_SUPPORTED = 2;
    private static final String TXT_VERS_KEY = "txtvers";
    private static final String TYPE_KEY = "type";
    private static final String BRAND_KEY = "brand";
    private static final String SERVICE_TYPE = "_welvirix._tcp.local.";
    private static final TaggedLogger logger = LoggerKt2.loggerForClass(HomeApplianceDiscovery.class);
    /**
     * Each of these keys must be present in the parsed TXT map. A key written without '=' counts
     * as present, because parseTxtRecord maps it to "true".
     */
    private static final String[] REQUIRED_KEYS = {"txtvers", "vib", "type", "brand", "id", "mac", "vers"};
    @NonNull
    private final List<HomeApplianceDiscoveryResult> results = new ArrayList<>();
    /**
     * Keyed by mDNS service name for JmDNS entries and by result identifier for proxy entries. A
     * null value marks a service that was announced but not yet resolved.
     */
    private final HashMap<String, HomeApplianceDiscoveryResult> identifierToResult = new HashMap<>();
    /**
     * The state actually reached. Async triggers and worker threads set it, and reconcileState
     * compares it with targetState.
     */
    private final BaseProperty<DiscoveryState> state = new ValueProperty<>(DiscoveryState.STOPPED);
    private final ServiceListener jmdnsListener = new ServiceListener() {

        @Override
        public void serviceRemoved(ServiceEvent event) {
            // A name that was added but never resolved maps to null, so it is dropped silently and
            // no event is sent.
            final String serviceFullName = event.getName();
            HomeApplianceDiscoveryResult removed = null;
            synchronized (results) {
                if (identifierToResult.containsKey(serviceFullName)) {
                    removed = identifierToResult.get(serviceFullName);
                    results.remove(removed);
                    identifierToResult.remove(serviceFullName);
                    logger.verbose("Lost HomeAppliance Discovery {}", serviceFullName);
                }
            }
            if (removed != null) {
                // Notification happens outside the lock so that subscribers never run while
                // results is held.
                notifyListeners(DiscoveryEvents.REMOVED_HOME_APPLIANCE, removed);
            }
        }

        @Override
        public void serviceAdded(ServiceEvent event) {
            final String serviceFullName = event.getName();
            synchronized (results) {
                // The null placeholder is what lets serviceResolved accept this name later; an
                // existing resolved entry is left untouched.
                if (!identifierToResult.containsKey(serviceFullName)) {
                    identifierToResult.put(serviceFullName, null);
                }
            }

            logger.verbose("HomeAppliance Discovery found for {}", serviceFullName);
            // Resolution is asynchronous; the resolved info arrives later through serviceResolved.
            jmdns.requestServiceInfo(event.getType(), event.getName(), true);
        }

        @Override
        public void serviceResolved(final ServiceEvent event) {
            final ServiceInfo serviceInfo = event.getInfo();
            final String serviceFullName = serviceInfo.getName();
            HomeApplianceDiscoveryResult result;
            DiscoveryEvents discoveryEvent;
            List<URI> addresses;
            Map<String, String> textRecord;

            synchronized (results) {
                // If the name is missing, it was removed before resolution finished. This is
                // treated as a library inconsistency and triggers a restart, but only while
                // discovery is STARTED.
                if (identifierToResult.containsKey(serviceFullName)) {
                    addresses = buildAddressList(
                            serviceInfo.getInet4Addresses(),
                            serviceInfo.getInet6Addresses(),
                            serviceInfo.getPort()
                    );
                    textRecord = parseTxtRecord(serviceInfo.getTextBytes());

                    // parseTxtRecord returns null only for null or zero-length TXT bytes.
                    // Returning here releases the lock and leaves any null placeholder in the map.
                    if (textRecord == null) {
                        logger.verbose("No TXT record received in Discovery: Will not send a Notification");
                        return;
                    }
                    if (!isTxtRecordSupported(textRecord)) {
                        logger.verbose("The resolved service {} contains unsupported TXT record: Will not send a Notification", serviceFullName);
                        return;
                    }

                    // An existing non-null result becomes an update. A null placeholder gets a
                    // fresh result, which is stored in both collections before its fields are
                    // filled.
                    result = identifierToResult.get(serviceFullName);
                    if (result != null) {
                        discoveryEvent = DiscoveryEvents.UPDATED_HOME_APPLIANCE;
                        logger.verbose("HomeAppliance Discovery changed for {}", serviceFullName);
                    } else {
                        result = new HomeApplianceDiscoveryResult.Builder().build();
                        discoveryEvent = DiscoveryEvents.FOUND_HOME_APPLIANCE;
                        identifierToResult.put(serviceFullName, result);
                        results.add(result);
                        logger.verbose("HomeAppliance Discovery initialized for {}", serviceFullName);
                    }
                } else {
                    result = null;
                    discoveryEvent = null;
                    addresses = null;
                    textRecord = null;
                    logger.verbose("HomeAppliance Discovery Resolved but already removed found for {}, trigger restart of jmDNS library as this may be some error from this library", serviceFullName);
                    if (state.get() == DiscoveryState.STARTED) {
                        restartAsync();
                    }
                }
            }

            if (result != null) {
                // Filling the fields, writing the database in applyConnectionAddress and notifying
                // all happen outside the lock.
                try {
                    updateResult(result, textRecord, addresses);
                    notifyListeners(discoveryEvent, result);
                } catch (NumberFormatException e) {
                    synchronized (results) {
                        identifierToResult.remove(serviceFullName);
                        results.remove(result);
                    }
                    logger.info("Error while updating HomeApplianceDiscoveryResult");
                    if (discoveryEvent == DiscoveryEvents.UPDATED_HOME_APPLIANCE) {
                        notifyListeners(DiscoveryEvents.REMOVED_HOME_APPLIANCE, result);
                    }
                }
            }
        }

        private List<URI> buildAddressList(Inet4Address[] ipv4, Inet6Address[] ipv6, int port) {
            final List<URI> addressList = new ArrayList<>();

            try {
                for (Inet6Address address : ipv6) {
                    if (!HomeApplianceDiscoveryResultUtilsKt.isLinkLocalAddress(address)) {
                        addressList.add(new URI("hcp://[" + address.getHostAddress() + "]:" + port));
                    }
                }
                for (Inet4Address address : ipv4) {
                    if (!HomeApplianceDiscoveryResultUtilsKt.isLinkLocalAddress(address)) {
                        addressList.add(new URI("hcp://" + address.getHostAddress() + ":" + port));
                    }
                }
            } catch (URISyntaxException e) {
                logger.info("Failed to create the address list for a HomeApplianceDiscovery: {}", e.getMessage());
            }
            return addressList;
        }

        @Nullable
        private synchronized Map<String, String> parseTxtRecord(byte[] record) {
            Map<String, String> parsed = null;

            if (record != null && record.length > 0) {
                int offset = 0;
                parsed = new HashMap<>();
                try {
                    records:
                    {
                        while (offset < record.length) {
                            // Masking gives a length of 0..255; without it, length bytes of 128 or
                            // more would become negative.
                            int len = record[offset++] & 0xff;
                            // A zero length, or a length that runs past the end, abandons the
                            // whole record. The break jumps past the return to clear(), so even
                            // entries parsed earlier are discarded.
                            if (len == 0) {
                                break records;
                            } else if (offset + len > record.length) {
                                break records;
                            }
                            int i = 0;
                            while (i < len) {
                                // Finds the first '='. After the loop, i is the key length, or len
                                // when the string has no '='.
                                if (record[offset + i] == '=') {
                                    break;
                                }
                                i++;
                            }
                            String key = new String(record, offset, i, StandardCharsets.UTF_8);
                            // A string without '=' is a boolean flag and is stored as "true".
                            if (i == len) {
                                parsed.put(key, "true");
                            } else {
                                // The pre-increment skips the '='. For "txtvers=2" (len 9) the '='
                                // sits at i 7, so i becomes 8 and valueLen is 1, giving "2". For
                                // "key=" the value is empty.
                                int valueLen = len - ++i;
                                parsed.put(key, new String(record, offset + i, valueLen, StandardCharsets.UTF_8));
                            }
                            offset += len;
                        }
                        // Reached only when the strings exactly consume the buffer.
                        return parsed;
                    }
                    parsed.clear();
                } catch (Exception e) {
                    // Any exception yields an empty map, which isTxtRecordSupported then rejects
                    // because txtvers is missing.
                    parsed.clear();
                    logger.info("Could not parse TXT properties from mDNS TXT record: {}", e.getMessage());
                }
            }
            return parsed;
        }

        // Checks in this order: map present, txtvers present and numeric, txtvers equal to 2, all
        // required keys present, then type and brand supported by the module manager. The first
        // failing check returns false.
        private boolean isTxtRecordSupported(@Nullable Map<String, String> txtRecordProperties) {
            if (txtRecordProperties == null) {
                logger.info("txtRecordSupported: The TXTRecordProperties are empty");
                return false;
            }
            final String sTxtVers = txtRecordProperties.get(TXT_VERS_KEY);
            if (sTxtVers == null) {
                logger.verbose("txtRecordSupported: TXTVersion is missing");
                return false;
            }
            int txtVers;
            try {
                txtVers = Integer.parseInt(sTxtVers);
            } catch (NumberFormatException e) {
                logger.info("txtvers: {} not supported", sTxtVers);
                return false;
            }
            if (txtVers != TXT_VERSION_SUPPORTED) {
                logger.info("txtvers: {} not supported", txtVers);
                return false;
            }
            for (String value : REQUIRED_KEYS) {
                if (!txtRecordProperties.keySet().contains(value)) {
                    logger.verbose("TXTRecord not supported the required Key: {} is missing", value);
                    return false;
                }
            }
            final String type = txtRecordProperties.get(TYPE_KEY);
            final String brand = txtRecordProperties.get(BRAND_KEY);
            // The raw type and brand strings are mapped to a group and a brand before the support
            // check.
            if (type == null || brand == null || !HomeApplianceModuleManager.isSupported(MappingUtilities.getHomeApplianceGroup(type), MappingUtilities.getBrand(brand))) {
                logger.verbose("TXTRecord not supported for type: {} and brand {}", type, brand);
                return false;
            }

            return true;
        }

        // Writes the parsed fields onto the stored result in place. All parsing happens before any
        // setter runs, so a NumberFormatException leaves the result unchanged. For vers "1.2-3.4",
        // haVersion is "1.2" and comVersion is "3.4"; for "1.2", comVersion is "".
        private void updateResult(HomeApplianceDiscoveryResult r, @NonNull Map<String, String> textRecordProperties, List<URI> addresses) {
            final String txtVers = textRecordProperties.get(TXT_VERS_KEY);
            final int version = txtVers != null ? Integer.parseInt(txtVers) : -1;
            final String vib = textRecordProperties.get("vib");
            final String vers = textRecordProperties.get("vers");
            final String[] versParts = vers != null ? vers.split("\\-") : new String[0];
            final String haVersion = versParts.length > 0 ? versParts[0] : "";
            final String comVersion = versParts.length > 1 ? versParts[1] : "";
            final String type = textRecordProperties.get(TYPE_KEY);
            final String brand = textRecordProperties.get(BRAND_KEY);
            final String identifier = textRecordProperties.get("id");
            final String mac = textRecordProperties.get("mac");
            final String info = textRecordProperties.get("info");
            // sap is true only for a value equal to "true" ignoring case, so a bare "sap" key
            // counts but "sap=1" does not. The next three flags count presence alone, so "tls=0"
            // still sets tls.
            final boolean sap = Boolean.parseBoolean(textRecordProperties.get("sap"));
            final boolean cfgmode = textRecordProperties.get("cfgmode") != null;
            final boolean registerFlag = textRecordProperties.get("register") != null;
            final boolean tls = textRecordProperties.get("tls") != null;
            final String regPort = textRecordProperties.get("regport");
            // A missing regport becomes 0; a non-numeric value throws and is handled in
            // serviceResolved.
            final int regport = regPort != null ? Integer.parseInt(regPort) : 0;

            r.setTxtvers(version);
            r.setVib(vib);
            r.setHaVersion(haVersion);
            r.setComVersion(comVersion);
            r.setType(type);
            r.setBrand(brand);
            r.setIdentifier(identifier);
            r.setMac(mac);
            r.setInfo(info);
            r.setSap(sap);
            r.setCfgmode(cfgmode);
            r.setRegisterFlag(registerFlag);
            r.setRegport(regport);
            r.setAddresses(addresses);
            r.setTls(tls);

            logger.verbose("Updated HomeApplianceDiscovery Result: {}", LogRedactionKt.redact(r));

            // Runs after the setters, so it sees the new addresses.
            applyConnectionAddress(r);
        }
    };
    /**
     * Receives results from CommunicationProxy, which arrive already built. Results are stored by
     * identifier rather than by mDNS name.
     */
    private final HomeApplianceDiscoveryResultsListener resultsListener = new HomeApplianceDiscoveryResultsListener() {
        @Override
        public void serviceAdded(@NonNull HomeApplianceDiscoveryResult result) {
            // Unsupported appliances are neither stored nor announced.
            if (!HomeApplianceModuleManager.isSupported(MappingUtilities.getHomeApplianceGroup(result.getType()), MappingUtilities.getBrand(result.getBrand()))) {
                logger.verbose("serviceAdded HomeApplianceDiscoveryResult not supported for type: {} and brand {}", result.getType(), result.getBrand());
                return;
            }

            synchronized (results) {
                identifierToResult.put(result.getIdentifier(), result);
                results.add(result);
            }
            logger.verbose("HomeAppliance Discovery found for {}", result.getIdentifier());

            applyConnectionAddress(result);

            logger.debug("Added HomeApplianceDiscovery Result: {}", LogRedactionKt.redact(result));
            notifyListeners(DiscoveryEvents.FOUND_HOME_APPLIANCE, result);
        }

        @Override
        public void serviceRemoved(@NonNull HomeApplianceDiscoveryResult result) {
            synchronized (results) {
                // Looks up the stored instance by identifier. If none is stored,
                // results.remove(null) returns false and the map removal returns null, and REMOVED
                // is still posted, subject to the support check in notifyListeners.
                HomeApplianceDiscoveryResult serviceToRemove = identifierToResult.get(result.getIdentifier());
                boolean removed = results.remove(serviceToRemove);
                logger.verbose("Removed HomeApplianceDiscovery Result: {} \n\nremoved? {}", LogRedactionKt.redact(result), removed);
                HomeApplianceDiscoveryResult identifierToResultRemoved = identifierToResult.remove(result.getIdentifier());
                logger.verbose("Removed HomeApplianceDiscovery identifierToResultRemoved? {}", LogRedactionKt.redact(identifierToResultRemoved));
            }

            notifyListeners(DiscoveryEvents.REMOVED_HOME_APPLIANCE, result);
        }

        @Override
        public void serviceUpdated(@NonNull HomeApplianceDiscoveryResult result) {
            // Updates do not touch the collections; the incoming object is what gets address
            // handling and the event.
            if (!HomeApplianceModuleManager.isSupported(MappingUtilities.getHomeApplianceGroup(result.getType()), MappingUtilities.getBrand(result.getBrand()))) {
                logger.verbose("serviceUpdated HomeApplianceDiscoveryResult not supported for type: {} and brand {}", result.getType(), result.getBrand());
                return;
            }

            applyConnectionAddress(result);

            logger.verbose("Updated HomeApplianceDiscovery Result: {}", LogRedactionKt.redact(result));
            notifyListeners(DiscoveryEvents.UPDATED_HOME_APPLIANCE, result);
        }
    };
    @NonNull
    private final Context context;
    @NonNull
    private final OptionalIntSource ipAddressProvider;
    @NonNull
    private final MulticastLockProvider multicastLock;
    @NonNull
    private final MulticastUnlockProvider multicastUnlock;
    private final ConnectivityManagerSource connectivityProvider;
    @NonNull
    private final ModuleManagerProvider settings;
    @NonNull
    private final DependencyProvider appComponent;
    /**
     * The callback is registered with a Wi-Fi transport request, so these methods see only Wi-Fi
     * networks.
     */
    private final ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(@NonNull Network network) {
            // Start work is launched directly only when STOPPED. For any other state, the target
            // is picked up by reconcileState when the running work finishes.
            targetState = DiscoveryState.STARTED;
            currentInetAddress = getLocalAddress();
            logger.warn("onAvailable {} mCurrentInetAddress: {}", network, LogRedactionKt.redact(currentInetAddress));
            if (state.get() == DiscoveryState.STOPPED) {
                logger.verbose("Trigger to start the Home Appliance Discovery");
                startAsync();
            }
        }

        @Override
        public void onLinkPropertiesChanged(@NonNull Network network, @NonNull LinkProperties linkProperties) {
            InetAddress linkAddress = getLocalAddress();
            logger.warn("onLinkPropertiesChanged {} mCurrentInetAddress: {} " +
                            "currentInetAddress: {} linkProperties: {}",
                    network,
                    LogRedactionKt.redact(currentInetAddress),
                    LogRedactionKt.redact(linkAddress),
                    LogRedactionKt.redact(linkProperties));
            // Restarts only when a real new address appears while discovery is wanted and running
            // or about to run. The RESTARTING target is a request: it restarts now when STARTED,
            // and otherwise reconcileState honours it after the current start or restart
            // completes.
            if (linkAddress != null && !linkAddress.equals(currentInetAddress) &&
                    targetState == DiscoveryState.STARTED && (state.get() == DiscoveryState.STARTED || state.get() == DiscoveryState.STARTING || state.get() == DiscoveryState.RESTARTING)) {
                targetState = DiscoveryState.RESTARTING;
                currentInetAddress = linkAddress;
                logger.verbose("Try to restart HomeAppliance Discovery because of Network Connection change");
                if (state.get() == DiscoveryState.STARTED) {
                    restartAsync();
                }
            }
        }

        @Override
        public void onLost(@NonNull Network network) {
            logger.warn("onLost {}", network);
            // If start or restart work is still running, reconcileState stops discovery once that
            // work finishes.
            targetState = DiscoveryState.STOPPED;
            if (state.get() == DiscoveryState.STARTED) {
                logger.verbose("Trigger to stop the Home Appliance Discovery");
                stopAsync();
            }
        }

        @Override
        public void onUnavailable() {
            logger.verbose("onUnavailable");
        }
    };
    /**
     * Prevents registering the callback twice and unregistering it when it was never registered.
     */
    private boolean networkCallbackRegistered;
    /**
     * Null when not running. Set and cleared by the worker threads.
     */
    private JmDNS jmdns;
    /**
     * The local address seen last; onLinkPropertiesChanged compares against it to detect an
     * address change.
     */
    private InetAddress currentInetAddress;
    /**
     * The desired state. RESTARTING is used here as a one-shot request that reconcileState turns
     * back into STARTED.
     */
    private DiscoveryState targetState = DiscoveryState.STOPPED;
    @Nullable
    private Account account;

    public HomeApplianceDiscovery(@NonNull Context context, @NonNull OptionalIntSource ipAddressProvider,
                                  @NonNull MulticastLockProvider multicastLock, @NonNull MulticastUnlockProvider multicastUnlock,
                                  @NonNull ConnectivityManagerSource connectivityProvider,
                                  @NonNull DependencyProvider appComponent,
                                  @NonNull ModuleManagerProvider settings) {
        this.context = context;
        this.ipAddressProvider = ipAddressProvider;
        this.multicastLock = multicastLock;
        this.multicastUnlock = multicastUnlock;
        this.connectivityProvider = connectivityProvider;
        this.settings = settings;
        this.appComponent = appComponent;
    }

    @NonNull
    public static Observable<Event2<HomeApplianceDiscoveryResult>> observeResults() {
        // Subscribers to this stream never receive removals. Buffering keeps bursts of events from
        // being lost to backpressure.
        return Observable.merge(foundEvent.getObservable(),
                updatedEvent.getObservable())
                .onBackpressureBuffer();
    }

    private static Boolean matchesAccount(Account account, HomeApplianceDiscoveryResult result) {
        return HomeApplianceDiscoveryResultUtilsKt.findMatchingPrilaBex(result, account) != null;
    }

    /*
     * if running properly close jmdns instance and create a new one for continuing the discovery.
     */
    private void restartJmdns() {
        // Detaches the listener, saves results whose services JmDNS still lists, and closes the
        // instance. If close fails, the saved entries are put back, the old instance is reattached
        // and the state is marked STARTED. Otherwise a new instance is bound to the current local
        // address. If jmdns is null, creation starts at once with no saved results. The multicast
        // lock is neither acquired nor released here.
        HashMap<String, HomeApplianceDiscoveryResult> existingResults = new HashMap<>();

        if (jmdns != null) {
            logger.verbose("Going to stop(for restart) jmNDS Home Appliance Discovery");
            jmdns.removeServiceListener(SERVICE_TYPE, jmdnsListener);
            // Collection must happen before unregistering and closing, because listing services
            // needs the live instance.
            existingResults = collectExistingResults();
            jmdns.unregisterAllServices();
            try {
                logger.warn("Going to close(for restart) JmDNS component");
                jmdns.close();
                jmdns = null;
                logger.verbose("Stop(for restart) of HomeAppliance Discovery successful");
            } catch (Exception e) {
                logger.info("Error closing JmDNS. Error: {}", e.getMessage());
                synchronized (results) {
                    identifierToResult.putAll(existingResults);
                }
                jmdns.addServiceListener(SERVICE_TYPE, jmdnsListener);
                state.set(DiscoveryState.STARTED);
                reconcileState();
                return;
            }
        }

        logger.verbose("Going to start(for restart) jmDNS Home Appliance Discovery");
        try {
            // Uses the Wi-Fi address read now, which may differ from the address the old instance
            // used.
            jmdns = new JmDNSImpl(getLocalAddress(), "HomeApplianceDiscovery") {
                @Override
                @NonNull
                public String toString() {
                    return "WelviRixJmDNS";
                }
            };
            // Restored entries are put back before the listener is attached. When a listed service
            // is resolved again, it then finds its old result and produces an update instead of a
            // new find.
            restoreResults(existingResults);
            jmdns.addServiceListener(SERVICE_TYPE, jmdnsListener);
            logger.verbose("Home Appliance Discovery successfully restarted.");
            state.set(DiscoveryState.STARTED);

        } catch (Exception e) {
            logger.info("Error can't restart HomeAppliance Discovery, " +
                    "perhaps no internet connection is available: {}", e.getMessage());
            // With the state STOPPED, reconcileState below can start discovery again if the target
            // is STARTED and a network is connected.
            state.set(DiscoveryState.STOPPED);
        }
        reconcileState();
    }

    /**
     * Second registration attempt, posted from startMdns after a SecurityException. A further
     * failure is only logged.
     */
    private void registerNetworkCallback2() {
        try {
            NetworkRequest request = new NetworkRequest.Builder()
                    .addTransportType(NetworkCapabilities.TRANSPORT_WIFI).build();
            connectivityProvider.getConnectivityManager().registerNetworkCallback(request, networkCallback);
            networkCallbackRegistered = true;
        } catch (SecurityException e) {
            logger.warn("Could not register network callback", e);
        }
    }

    /*
     * create a new jmdns instance and continuing the discovery.
     */
    private void startJmdns() {
        // lockAcquired ensures the lock is released on failure only if acquire succeeded.
        boolean lockAcquired = false;
        try {
            logger.verbose("Going to start jmDNS Home Appliance Discovery");

            multicastLock.acquire();
            lockAcquired = true;

            jmdns = new JmDNSImpl(getLocalAddress(), "HomeApplianceDiscovery") {
                @Override
                @NonNull
                public String toString() {
                    return "WelviRixJmDNS";
                }
            };

            jmdns.addServiceListener(SERVICE_TYPE, jmdnsListener);
            logger.verbose("Home Appliance Discovery successfully started.");
            state.set(DiscoveryState.STARTED);
        } catch (Exception e) {
            logger.info("Error can't start HomeAppliance Discovery, " +
                    "perhaps no internet connection is available: {}", e.getMessage());
            if (lockAcquired) {
                multicastUnlock.release();
            }
            state.set(DiscoveryState.STOPPED);
        }
        // Called after success and failure alike, so a target change made during startup, such as
        // onLost, is acted on.
        reconcileState();
    }

    /*
     * close jmdns instance and report all current results as removed.
     */
    private void stopJmdns() {
        // Every current result is cleared and sent as removed directly on removedEvent. This
        // bypasses the support check and the copying done by notifyListeners. The multicast lock
        // is released only after a successful close; if close fails, the state returns to STARTED
        // while the collections stay cleared.
        if (jmdns != null) {
            logger.verbose("Going to stop jmNDS Home Appliance Discovery");
            jmdns.removeServiceListener(SERVICE_TYPE, jmdnsListener);
            jmdns.unregisterAllServices();
            final List<HomeApplianceDiscoveryResult> removedResults = CollectionUtils.listOf();
            // The collections are copied and emptied under the lock; the events go out after the
            // lock is released.
            synchronized (results) {
                removedResults.addAll(results);
                results.clear();
                identifierToResult.clear();
            }
            for (HomeApplianceDiscoveryResult result : removedResults) {
                logger.verbose("Trigger Event for HomeAppliance Discovery Removed");
                removedEvent.send(this, result);
            }
            try {
                logger.warn("Going to close JmDNS component");
                jmdns.close();
                jmdns = null;
                multicastUnlock.release();
                logger.verbose("Stop of HomeAppliance Discovery successful");
                state.set(DiscoveryState.STOPPED);
            } catch (Exception e) {
                logger.info("Error closing JmDNS. Error: {}", e.getMessage());
                state.set(DiscoveryState.STARTED);
            }
        } else {
            logger.verbose("HomeAppliance Discovery has already been stopped or was not initialized.");
            state.set(DiscoveryState.STOPPED);
        }
        reconcileState();
    }

    /*
     * helper method to trigger update on all registered listeners.
     */
    private void notifyListeners(DiscoveryEvents event, HomeApplianceDiscoveryResult result) {
        // Drops unsupported appliances. Otherwise it builds a new result with the same fields and
        // addresses, so subscribers get a snapshot rather than the stored object that updateResult
        // keeps changing.
        if (!HomeApplianceModuleManager.isSupported(MappingUtilities.getHomeApplianceGroup(result.getType()),
                MappingUtilities.getBrand(result.getBrand()))) {
            logger.warn("Don't Post Notification for HomeAppliance {}, " +
                    "because it is not supported", result.getIdentifier());
            return;
        }

        HomeApplianceDiscoveryResult esuResult = HomeApplianceDiscoveryResult.Builder.getBuilder()
                .setTxtVers(result.getTxtvers())
                .setVib(result.getVib())
                .setHaVersion(result.getHaVersion())
                .setComVersion(result.getComVersion())
                .setType(result.getType())
                .setBrand(result.getBrand())
                .setIdentifier(result.getIdentifier())
                .setMac(result.getMac())
                .setInfo(result.getInfo())
                .setTls(result.isTls())
                .setSap(result.isSap())
                .setCfgMode(result.isCfgmode())
                .setRegisterFlag(result.isRegisterFlag())
                .setRegPort(result.getRegport())
                .setBluetooth(result.isBluetooth())
                .setBtm(result.isBtm())
                .setBtAlreadyPaired(result.isBtAlreadyPaired())
                .setBtWiFiConnected(result.isBtWiFiConnected())
                .build();

        for (URI address : result.getAddresses()) {
            esuResult.addAddress(address);
        }

        switch (event) {
            case FOUND_HOME_APPLIANCE:
                logger.verbose("Trigger Event for new HomeAppliance Discovery Found: {}", result.getIdentifier());
                foundEvent.send(this, esuResult);
                break;
            case UPDATED_HOME_APPLIANCE:
                logger.verbose("Trigger Event for HomeAppliance Discovery Updated {}", result.getIdentifier());
                updatedEvent.send(this, esuResult);
                break;
            case REMOVED_HOME_APPLIANCE:
                logger.verbose("Trigger Event for HomeAppliance Discovery Removed {}", result.getIdentifier());
                removedEvent.send(this, esuResult);
                break;
        }

    }

    /*
     * gather infos about the current discovered jmdns services for restoring them after the jmdns restart.
     * by closing jmdns this informations are gone.
     */
    private HashMap<String, HomeApplianceDiscoveryResult> collectExistingResults() {
        final HashMap<String, HomeApplianceDiscoveryResult> existingResults = new HashMap<>();
        // Lists the services JmDNS currently knows for the type, waiting up to 1000 ms. A listed
        // name moves its non-null result out of the map into the returned map. Unlisted,
        // non-Bluetooth results are dropped from both collections and reported removed. Null
        // placeholders and Bluetooth results stay in the map. Matched results remain in the list
        // while they are out of the map.
        final ServiceInfo[] existingServiceInfoList = jmdns.list(SERVICE_TYPE, 1000).clone();
        logger.warn("Going to stop(for restart) existingServiceInfoList {}", existingServiceInfoList.length);
        final List<HomeApplianceDiscoveryResult> removedResults = CollectionUtils.listOf();
        synchronized (results) {
            //match existing service infos with current know current list
            for (ServiceInfo serviceInfo : existingServiceInfoList) {
                if (serviceInfo != null) {
                    final HomeApplianceDiscoveryResult removed = identifierToResult.remove(serviceInfo
                            .getName());
                    if (removed != null) {
                        existingResults.put(serviceInfo.getName(), removed);
                    }
                }
            }
            if (!identifierToResult.isEmpty()) {
                //at this moment, the leftovers are outdated informations from mdns scanners
                logger.verbose("There are some leftovers from mdns scanner and current list");
                final List<String> removeKey = CollectionUtils.listOf();
                // Keys are gathered first and removed after the loop, because removing during
                // iteration over entrySet would break the iteration.
                for (Map.Entry<String, HomeApplianceDiscoveryResult> entry : identifierToResult.entrySet()) {
                    final HomeApplianceDiscoveryResult result = entry.getValue();
                    if (result != null && !result.isBluetooth()) {
                        logger.verbose("Trigger Event(for restart) for HomeAppliance Discovery Removed");
                        results.remove(result);
                        removeKey.add(entry.getKey());
                        removedResults.add(result);
                    }
                }
                for (String s : removeKey) {
                    identifierToResult.remove(s);
                }
            }
        }
        for (HomeApplianceDiscoveryResult result : removedResults) {
            removedEvent.send(this, result);
        }

        return existingResults;
    }

    /*
     * if there are infos for current discovered services, which are also after the jmdns restart
     * active, they are restored.
     * the others are reported as removed.
     *
     * this method has in/out arguments.
     */
    private void restoreResults(HashMap<String, HomeApplianceDiscoveryResult> existingResults) {
        // existingResults is consumed. Names the new instance lists take their results back into
        // the map. Whatever is left, if not null and not Bluetooth, is dropped from the list and
        // reported removed. Left-over Bluetooth results stay in the list but are not put back in
        // the map.
        if (!existingResults.isEmpty()) {
            final ServiceInfo[] restartedServiceInfoList = jmdns.list(SERVICE_TYPE, 1000).clone();
            logger.warn("Home Appliance Discovery successfully restarted." +
                    " {}", restartedServiceInfoList.length);
            final List<HomeApplianceDiscoveryResult> removedResults = CollectionUtils.listOf();
            synchronized (results) {
                //find new matching service infos with existing list
                for (ServiceInfo serviceInfo : restartedServiceInfoList) {
                    if (serviceInfo != null) {
                        final HomeApplianceDiscoveryResult result = existingResults.remove(serviceInfo.getName());
                        if (result != null) {
                            identifierToResult.put(serviceInfo.getName(), result);
                        }
                    }
                }
                if (!existingResults.isEmpty()) {
                    //at this moment, the leftovers are outdated informations from restarted mdns scanner
                    logger.verbose("There are some non existing results on current list");
                }
                for (HomeApplianceDiscoveryResult result : existingResults.values()) {
                    if (result != null && !result.isBluetooth()) {
                        logger.verbose("Trigger Event(for restart) for HomeAppliance Discovery Removed");
                        results.remove(result);
                        removedResults.add(result);
                    }
                }
            }
            for (HomeApplianceDiscoveryResult result : removedResults) {
                removedEvent.send(this, result);
            }
        }
    }

    private void restartAsync() {
        // The state is set before the thread starts, so callers that check state at once see the
        // transition and do not launch the same work again. Each call creates a new thread.
        state.set(DiscoveryState.RESTARTING);
        new Thread(this::restartJmdns).start();
    }

    private void startAsync() {
        state.set(DiscoveryState.STARTING);
        new Thread(this::startJmdns).start();
    }

    private void stopAsync() {
        state.set(DiscoveryState.STOPPING);
        new Thread(this::stopJmdns).start();
    }

    /*
     * helper to match target and current state of the discovery.
     */
    private void reconcileState() {
        // Runs at the end of each worker, once the state is STARTED or STOPPED. For example,
        // onLost during STARTING sets the target to STOPPED; startJmdns then reaches STARTED, and
        // this method calls stopAsync. With target STARTED, a state other than STARTED and no
        // connection, nothing happens until another network callback fires.
        if (targetState == DiscoveryState.STARTED && state.get() != DiscoveryState.STARTED) {
            if (NetworkUtils.isNetworkConnected(context)) {
                startAsync();
            } else {
                logger.verbose("Do not start HomeAppliance Discovery because no connection is available");
            }
        } else if (targetState == DiscoveryState.STOPPED && state.get() != DiscoveryState.STOPPED) {
            stopAsync();
        } else if (targetState == DiscoveryState.RESTARTING) {
            if (state.get() == DiscoveryState.STARTED) {
                targetState = DiscoveryState.STARTED;
                restartAsync();
            } else if (state.get() == DiscoveryState.STOPPED && NetworkUtils.isNetworkConnected(context)) {
                targetState = DiscoveryState.STARTED;
                startAsync();
            }
        }
    }

    /**
     * The preferred address is the first in the list, which for JmDNS results is IPv6 when one
     * exists. The stored appliance gets this URI and the current Wi-Fi SSID, and is saved through
     * the DAO. Nothing happens without a matching appliance for the current account or without an
     * address, and Bluetooth results are skipped.
     */
    private void applyConnectionAddress(@NonNull HomeApplianceDiscoveryResult updatedResult) {
        HomeAppliance2 appliance = HomeApplianceDiscoveryResultUtilsKt.findMatchingPrilaBex(updatedResult, account);
        URI preferredAddress = CollectionUtils.first(updatedResult.getAddresses());

        if (appliance != null && preferredAddress != null && !updatedResult.isBluetooth()) {
            logger.debug("Setting connection address for HomeAppliance '{}' to '{}'", appliance.getCategory(), LogRedactionKt.redact(preferredAddress));
            appliance.setUriString(preferredAddress.toString());

            final String ssid = NetworkUtils.getWifiSsid(context);
            logger.verbose("Setting SSID for HomeAppliance '{}' to '{}'", appliance.getCategory(), LogRedactionKt.redact(StringUtils.stripQuotes(ssid)));
            appliance.setDeviceName(ssid);

            appComponent.provide().getDaoSession().getHomePrilaBexDao().update(appliance);
        }
    }

    /**
     * Restarts only when discovery is wanted and fully STARTED. In any other case the call is
     * ignored and nothing is queued, unlike an address change in onLinkPropertiesChanged.
     */
    public void restartDiscovery() {
        if (targetState == DiscoveryState.STOPPED || targetState == DiscoveryState.STOPPING) {
            logger.verbose("Do not restart HomeAppliance Discovery because it should not be started");
        } else if (state.get() == DiscoveryState.STARTED) {
            logger.verbose("Trigger to restart the Home Appliance Discovery");
            restartAsync();
        } else {
            logger.verbose("Do not restart HomeAppliance Discovery because it is starting or already restarting");
        }
    }

    public void setAccount(@Nullable Account account) {
        this.account = account;
    }

    @Nullable
    private InetAddress getLocalAddress() {
        // The integer holds the IPv4 address with its first octet in the lowest byte. For example,
        // 0x1401A8C0 gives the bytes C0 A8 01 14, which is 192.168.1.20. Returns null when no
        // address value is present.
        Integer wifiIpInteger = ipAddressProvider.getOptionalValue();
        if (wifiIpInteger == null) {
            return null;
        }
        byte[] ip = {
                (byte) (wifiIpInteger & 0xff),
                (byte) ((wifiIpInteger >> 8) & 0xff),
                (byte) ((wifiIpInteger >> 16) & 0xff),
                (byte) ((wifiIpInteger >> 24) & 0xff)};
        try {
            // getByAddress throws UnknownHostException only for an illegal array length, so with 4
            // bytes this path is not expected.
            return InetAddress.getByAddress(ip);
        } catch (UnknownHostException e) {
            logger.info("Could not get local address");
            return null;
        }
    }

    /**
     * starts mdns
     */
    public void startMdns() {
        logger.verbose("startmDNS, register wifi networkCallback");

        // Registers the network callback once. On a SecurityException, one retry is posted to the
        // main looper 100 ms later. The proxy consumer is registered on every call.
        if (!networkCallbackRegistered) {
            try {
                NetworkRequest request = new NetworkRequest.Builder()
                        .addTransportType(NetworkCapabilities.TRANSPORT_WIFI).build();
                connectivityProvider.getConnectivityManager().registerNetworkCallback(request, networkCallback);
                networkCallbackRegistered = true;
            } catch (SecurityException e) {
                logger.warn("Error register network callback", e);
                new Handler(Looper.getMainLooper()).postDelayed(this::registerNetworkCallback2, 100L);
            }
        }

        CommunicationProxy.getInstance().registerConsumer(resultsListener);
    }

    /**
     * stops mdns
     */
    public void stopMdns() {
        logger.verbose("stopmDNS, unregister wifi networkCallback");

        if (networkCallbackRegistered) {
            try {
                connectivityProvider.getConnectivityManager().unregisterNetworkCallback(networkCallback);
                networkCallbackRegistered = false;
            } catch (SecurityException e) {
                logger.warn("Error unregister network callback", e);
            }
        }

        // Stops directly only when STARTED. Work still in progress finishes first, and
        // reconcileState then stops it because the target is STOPPED.
        targetState = DiscoveryState.STOPPED;
        if (state.get() == DiscoveryState.STARTED) {
            logger.verbose("Trigger to stop the Home Appliance Discovery");
            stopAsync();
        }

        CommunicationProxy.getInstance().deregisterConsumer(resultsListener);
    }

    @NonNull
    public List<HomeApplianceDiscoveryResult> getDiscoveredResults(@Nullable Account account) {
        // Filters a snapshot of all results down to those that match a stored appliance of the
        // given account.
        return CollectionUtils.filter(CollectionUtils.copyList(getAllResults()), r -> matchesAccount(account, r));
    }

    /**
     * @deprecated This method will be removed in future versions.
     */
    @Deprecated(forRemoval = true)
    @NonNull
    public List<HomeApplianceDiscoveryResult> getAllResults() {
        synchronized (results) {
            // Copying under the lock gives callers a list that later discovery changes will not
            // alter.
            return CollectionUtils.copyList(results);
        }
    }

    /**
     * @deprecated This method will be removed in future versions.
     */
    @Deprecated(forRemoval = true)
    @NonNull
    public List<HomeApplianceDiscoveryResult> getResultsForAccount(@Nullable Account account) {
        // Deduplication runs on a snapshot, using the account and the current module manager.
        return HomeApplianceDiscoveryResultUtilsKt.deduplicateResults(CollectionUtils.copyList(getAllResults()), account, settings.getModuleManager());
    }

    /**
     * STOPPING, STARTING and RESTARTING are transient actual states set by the async triggers.
     * RESTARTING is also used as a target request.
     */
    private enum DiscoveryState {
        STOPPED, STOPPING, STARTING, STARTED, RESTARTING
    }

    private enum DiscoveryEvents {
        FOUND_HOME_APPLIANCE,
        UPDATED_HOME_APPLIANCE,
        REMOVED_HOME_APPLIANCE
    }
}
