/*
 * Keeps an appliance's mDNS address list and its saved last-known address in step with discovery,
 * connection and network events. start() registers this object as a device-management listener and
 * subscribes to service-state, HCA-connection and discovery streams, each of which ends in
 * refreshMdnsAddresses. connectionEstablished records the reported physical id and persists it
 * through saveConnectionDetails. If the record is marked connected, a one-shot Wi-Fi network
 * callback wakes the owner once the supplicant completes. stop() undoes the subscriptions, the
 * listener and any pending callback; the connectionStarted flag makes repeated start or stop calls
 * do nothing.
 */
package com.telvivel.welvirix.app.services.appliances;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.base.LoggingBinder;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.services.discovery.HomeApplianceDiscovery;
import com.telvivel.welvirix.app.services.wakeup.WakeupBroadcasterKt;
import com.telvivel.welvirix.app.util.ObjectUtils;
import com.telvivel.welvirix.app.utils.ObservableUtils;
import com.telvivel.welvirix.app.utils.StringUtils;
import com.telvivel.welvirix.app.utils.extensions.LogRedactionKt;
import com.telvivel.welvirix.app.utils.providers.ContextInfoProvider;
import com.telvivel.welvirix.hcpservice.ConnectionType;
import com.telvivel.welvirix.hcpservice.HomeAppliance;
import com.telvivel.welvirix.hcpservice.HomeApplianceDeviceManagementListener;
import com.telvivel.welvirix.hcpservice.HomeApplianceDiscoveryResult;
import com.telvivel.welvirix.hcpservice.ServiceState;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import app.events.Event2;
import app.logging2.LoggerKt2;
import app.logging2.TaggedLogger;

import app.bindings.android.ViewEnabledBinder;

/**
 * Listens to changes of an appliance connection and triggers required actions,
 * such as updating the mDNS addresses and waking up the app when the WiFi network becomes available.
 */
public class ApplianceConnectionManager implements HomeApplianceDeviceManagementListener {
    private static final TaggedLogger log = LoggerKt2.loggerForClass(ApplianceConnectionManager.class);
    private final HomeApplianceDiscovery discovery;
    private final HomeAppliance homeAppliance;
    private final HomeAppliance2 applianceRecord;
    private final DaoManager daoManager;
    private final Account account;
    private final ConnectivityManager connectivityManager;
    private final WifiManager wifiManager;
    @NonNull
    private final ContextInfoProvider ssidProvider;
    private final Context context;
    /**
     * Built in start() from the appliance's service-state stream, with ServiceState.INITIALIZED
     * passed to skipValue; every emission it delivers triggers resetConnectionToAutomatic.
     */
    private rx.Observable<ServiceState> serviceStateObservable;
    /**
     * Collects every subscription made in start(), so stop() can drop them together with
     * unbindAll.
     */
    private final ViewEnabledBinder subscriptions = new LoggingBinder();
    /**
     * Guards the record's URI string and device name, so refreshMdnsAddresses never reads them
     * while saveConnectionDetails is halfway through updating them.
     */
    private final Object lock = new Object();
    private boolean connectionStarted = false;
    /**
     * Only ever replaced by a non-empty physical id from connectionEstablished, which then
     * immediately calls saveConnectionDetails with it.
     */
    private String lastConnectedAddress = "";
    /**
     * A one-element array serves as a mutable holder that the anonymous callback can reach; it is
     * also the monitor that stop() and onAvailable use. A null entry means no callback is
     * registered.
     */
    private final ConnectivityManager.NetworkCallback[] networkCallbacks = new ConnectivityManager.NetworkCallback[1];

    public ApplianceConnectionManager(HomeApplianceDiscovery discovery,
                                      DaoManager daoManager,
                                      Account account,
                                      @NonNull HomeAppliance homeAppliance,
                                      @NonNull HomeAppliance2 applianceRecord,
                                      @NonNull ConnectivityManager connectivityManager,
                                      @NonNull WifiManager wifiManager,
                                      @NonNull ContextInfoProvider ssidProvider,
                                      @NonNull Context context) {
        this.context = context;
        this.discovery = discovery;
        this.daoManager = daoManager;
        this.account = account;
        this.homeAppliance = homeAppliance;
        this.applianceRecord = applianceRecord;
        this.connectivityManager = connectivityManager;
        this.wifiManager = wifiManager;
        this.ssidProvider = ssidProvider;
    }

    // Collects the stored and the discovered addresses and passes them on as mDNS addresses
    private void refreshMdnsAddresses() {
        ArrayList<String> mDnsList = new ArrayList<>();

        synchronized (lock) {
            // saveConnectionDetails stores the current getLocaleTag value as the device name, so
            // this equality holds only while that value is unchanged since the last save.
            if (TextUtils.isEmpty(applianceRecord.getUriString())
                    || !ObjectUtils.isEqual(ssidProvider.getLocaleTag(context), applianceRecord.getDeviceName())) {
                // If the appliance has not been connected yet, or we aren't on the same network it connected to last,
                // we can't use the URI's host as an mDNS address quite yet.
            } else if (applianceRecord.getUri() != null) {
                mDnsList.add(applianceRecord.getUri().toString());
            }
        }

        // Add everything discovered
        for (HomeApplianceDiscoveryResult discoveryResult : discovery.getDiscoveredResults(account)) {
            // Results are matched by comparing the record's category with the result identifier.
            // No de-duplication happens, so an address that is both stored and discovered appears
            // twice.
            if (applianceRecord.getCategory().equals(discoveryResult.getIdentifier())) {
                List<URI> uris = discoveryResult.getAddresses();
                if (uris != null) for (URI uri : uris)
                    mDnsList.add(uri.toString());
            }
        }

        // The order is the stored URI first, then discovered addresses; for example, one stored
        // URI and two discovered addresses give three entries. With nothing found, an empty array
        // is passed on.
        String[] mDnsEntries = mDnsList.toArray(new String[]{});

        homeAppliance.updateMdnsAddresses(mDnsEntries);
    }

    /**
     * Returns true only when connection info exists and its supplicant state is COMPLETED. A
     * non-null state is logged at warn level.
     */
    private boolean isWifiSupplicantCompleted() {
        WifiInfo currentWifi = wifiManager.getConnectionInfo();

        if (currentWifi != null) {
            log.warn("Current WiFi state: {}", currentWifi.getSupplicantState());
        }

        return currentWifi != null && SupplicantState.COMPLETED.equals(currentWifi.getSupplicantState());
    }

    @Override
    public void assistedPairingCompleted() {

    }

    private void resetConnectionToAutomatic() {
        // The address list is pushed to the appliance before the connection type is switched to
        // AUTOMATIC.
        refreshMdnsAddresses();

        homeAppliance.changeConnectionType(ConnectionType.AUTOMATIC);
    }

    @Override
    public void connectionEstablished(ConnectionType connectionType, ConnectionType connectionEndedType,
                                      String physicalIdOfAppliance) {
        // An empty id is ignored, so the previous address and the saved record stay as they were.
        // The two connection-type arguments are not used.
        if (!physicalIdOfAppliance.isEmpty()) {
            lastConnectedAddress = physicalIdOfAppliance;

            // Save the address for every matching discovery result
            connectToMatchingAppliances();
        }
    }

    @Override
    public void deleteRegistration() {

    }

    @Override
    public void deregisterCompleted() {

    }

    /**
     * The event's content is ignored; addresses are rebuilt from the discovery's current results
     * for the account.
     */
    private void onDiscoveryUpdate(Event2 _event) {
        refreshMdnsAddresses();
    }

    private void connectToMatchingAppliances() {
        // Every result whose identifier matches the category is saved; if two match, the record is
        // written twice with the same values.
        for (HomeApplianceDiscoveryResult discoveryResult : discovery.getDiscoveredResults(account)) {
            if (applianceRecord.getCategory().equals(discoveryResult.getIdentifier())) {
                saveConnectionDetails(discoveryResult);
            }
        }
    }

    /**
     * The discovered addresses only decide between clearing the URI (none or empty) and storing
     * lastConnectedAddress; the discovered URIs themselves are never saved. The current
     * getLocaleTag value is stored as the device name either way, which is what
     * refreshMdnsAddresses later compares against.
     */
    private void saveConnectionDetails(HomeApplianceDiscoveryResult discoveryResult) {
        List<URI> uri = discoveryResult.getAddresses();

        synchronized (lock) {
            if (uri == null || uri.isEmpty()) {
                applianceRecord.setUriString("");
            } else {
                log.debug("lastConnectedAddress '{}' saved for '{}'", LogRedactionKt.redact(lastConnectedAddress), discoveryResult.getIdentifier());
                log.debug("Setting recentlyUsedNetworkAddress for HomeAppliance '{}' to '{}'", applianceRecord.getCategory(),
                        LogRedactionKt.redact(lastConnectedAddress));
                applianceRecord.setUriString(lastConnectedAddress);
            }

            String ssid = ssidProvider.getLocaleTag(context);
            log.debug("Setting SSID for HomeAppliance '{}' to '{}'", applianceRecord.getCategory(), LogRedactionKt.redact(StringUtils.stripQuotes(ssid)));
            applianceRecord.setDeviceName(ssid);
        }
        // The record is persisted after the lock is released, replacing any stored row for it.
        daoManager.getDaoSession().getHomePrilaBexDao().insertOrReplace(applianceRecord);
    }

    public void start() {
        if (!connectionStarted) {
            connectionStarted = true;

            serviceStateObservable = ObservableUtils.skipValue(homeAppliance.serviceState().observe(), ServiceState.INITIALIZED);

            // Listen to device management events
            homeAppliance.addDeviceManagementListener(this);

            // Listen to service state changes
            subscriptions.bindAction(serviceStateObservable, this::resetConnectionToAutomatic);

            // If the appliance record is marked as connected, register our network callback.
            if (applianceRecord.getConnected()) {
                // On its first onAvailable the callback unregisters itself and clears the holder,
                // so it fires at most once per start().
                networkCallbacks[0] = new ConnectivityManager.NetworkCallback() {
                    @Override
                    public void onAvailable(@NonNull Network network) {
                        // Synchronizing on the holder, with a null check, keeps onAvailable and
                        // stop() from both unregistering the same callback.
                        synchronized (networkCallbacks) {
                            if (networkCallbacks[0] != null) {
                                connectivityManager.unregisterNetworkCallback(networkCallbacks[0]);
                                networkCallbacks[0] = null;
                            }
                        }

                        // Only wake up if the WiFi connection has been completed.
                        if (isWifiSupplicantCompleted()) {
                            WakeupBroadcasterKt.wakeUp(ApplianceConnectionManager.class, applianceRecord.getOwner());
                        }
                    }
                };
                // The callback is registered only for networks with Wi-Fi transport and the
                // internet capability.
                connectivityManager.registerNetworkCallback(new NetworkRequest.Builder()
                                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                                .build(),
                        networkCallbacks[0]);
            }

            // Whenever the appliance is connected to the HCA, update the mDNS entries
            subscriptions.bindAction(homeAppliance
                            .connectedToHCA()
                            .observe()
                            .filter(isConnected -> isConnected)
                            .distinctUntilChanged(),
                    this::refreshMdnsAddresses);

            // Whenever any device is discovered, update our mDNS addresses
            subscriptions.subscribeBinding(HomeApplianceDiscovery.observeResults().distinctUntilChanged(), this::onDiscoveryUpdate);
        }
    }

    public void stop() {
        if (connectionStarted) {
            connectionStarted = false;

            // Teardown mirrors start(): first the subscriptions, then the listener, then the
            // network callback, if it has not already fired.
            subscriptions.unbindAll();

            homeAppliance.removeDeviceManagementListener(this);

            synchronized (networkCallbacks) {
                if (networkCallbacks[0] != null) {
                    connectivityManager.unregisterNetworkCallback(networkCallbacks[0]);
                    networkCallbacks[0] = null;
                }
            }
        }
    }
}
