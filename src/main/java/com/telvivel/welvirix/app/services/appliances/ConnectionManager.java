/*
 * Drives the connection of one home appliance. start() refreshes the stored record's address and
 * Wi-Fi name from discovery results. It then binds to the appliance's service state, connection
 * state and cloud flag, to discovery events and to network changes, and each binding either calls
 * tryConnect or disconnects. tryConnect picks demo mode first, then a local connection when the
 * stored Wi-Fi name matches the current one, then the cloud, and posts connect() to the main
 * thread. start() and stop() pair up through the started flag, and stop() drops every binding
 * before it disconnects.
 */
package com.telvivel.welvirix.app.services.appliances;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.telvivel.welvirix.app.Application;
import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.demo_mode.DemoModeController;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.services.connectivity.NetworkChangeReceiver;
import com.telvivel.welvirix.app.services.discovery.DeviceInfo;
import com.telvivel.welvirix.app.services.discovery.HomeApplianceDiscovery;
import com.telvivel.welvirix.app.util.NetworkUtils;
import com.telvivel.welvirix.app.util.NetworkUtils2;
import com.telvivel.welvirix.app.util.Observables;
import com.telvivel.welvirix.hcpservice.ConnectionState;
import com.telvivel.welvirix.hcpservice.ConnectionType;
import com.telvivel.welvirix.hcpservice.HomeAppliance;
import com.telvivel.welvirix.hcpservice.HomeApplianceDiscoveryResult;
import com.telvivel.welvirix.hcpservice.ServiceState;

import java.net.URI;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;

import view.binding.ButtonBinder;

/**
 * The connection manager will start to connect a home appliance once the home appliance
 * has been initialized.
 */
public class ConnectionManager {

	private static final Logger LOG = LoggerFactory.getLogger(ConnectionManager.class);

	/**
	 * Holds every binding made in start(), so stop() can release them together with
	 * unsubscribeAll.
	 */
	private final ButtonBinder subscriptions = new ButtonBinder();
	private Observable<ServiceState> serviceStateObservable;

	//bookkeeping
	private boolean started = false;
	/**
	 * Counts reconnect attempts after disconnects. It is reset by start(), by a successful
	 * connection and, once a local route has been cleared, whenever the cloud is reachable.
	 */
	private int connectionAttempts = 0;

	//sources
	private final HomeApplianceDiscovery applianceService;
	private final DatabaseManager databaseManager;

	//model
	private final HomeAppliance appliance;
	private final HomeAppliance2 applianceRecord;

	public ConnectionManager(final HomeApplianceDiscovery applianceService,
							 final DatabaseManager databaseManager,
							 final HomeAppliance appliance,
							 final HomeAppliance2 prilaBex) {
		this.applianceService = applianceService;
		this.databaseManager = databaseManager;
		this.appliance = appliance;
		this.applianceRecord = prilaBex;
	}

	/**
	 * @param account needed to find the appliance again
	 */
	public void start(Account account) {

		// Repeated calls while started do nothing, so bindings are never doubled.
		if (!started) {
			started = true;
			connectionAttempts = 0;

			//retrieve the newest information for the device code
			for (final HomeApplianceDiscoveryResult device : applianceService.getDiscoveredResults(account)) {
				// Only discovery results whose identifier equals the record's category update it,
				// and if several match, the last one wins. The Wi-Fi name is set even when the
				// result carries no address.
				if (applianceRecord.getCategory().equals(device.getIdentifier())) {
					final List<URI> addresses = device.getAddresses();
					if (addresses != null && addresses.size() > 0) {
						applianceRecord.setUriString(addresses.get(0).toString());
					}
					// Set the currently active network as the default
					applianceRecord.setDeviceName(NetworkUtils2.getWifiSsid(Application.getInstance()));
				}
			}

			LOG.trace("Bind signal to complete on ServiceState.Initialized. Current state is {}", appliance.serviceState().get());
			serviceStateObservable = Observables.whereNotEqual(appliance.serviceState().observe(), ServiceState.INITIALIZED);
			// tryConnect does nothing unless the service state is INITIALIZED, so this action only
			// connects once initialization is reached.
			subscriptions.bindAction(serviceStateObservable, () -> {
				LOG.trace("Service state changed to initialized starting connection attempt");
				tryConnect();
			});

			subscriptions.bindProperty(appliance.connectionState(), connectionState -> {
				if (connectionState == ConnectionState.CONNECTED) {
					LOG.trace("Successfully connected to HomeAppliance '{}'", applianceRecord.getCategory());
					// The record is stored only after a successful connection, so the address and
					// Wi-Fi name set in start() are persisted only once a connection has worked.
					connectionAttempts = 0;

					// Persist the appliance record
					LOG.debug("Setting SSID for HomeAppliance '{}' to '{}'", applianceRecord.getCategory(), NetworkUtils2.getWifiSsid(Application.getInstance()));
					databaseManager.getDaoSession().getHomePrilaBexDao().insertOrReplace(applianceRecord);
				} else if (connectionState == ConnectionState.DISCONNECTED) {

					// Trace with a local route: two disconnects raise attempts from 0 to 1 to 2.
					// On the third disconnect the address and Wi-Fi name are cleared, so
					// tryConnect's local branch can no longer match.
					if (connectionAttempts >= 2) {
						if (appliance.connectionType().get() == ConnectionType.LOCAL) {
							// Remove last know WIFI ssid if we could not connect
							applianceRecord.setUriString("");
							applianceRecord.setDeviceName("");
							LOG.info("Cleared recently used local network address and wlan SSID for HomeAppliance '{}' due no connectivity!", applianceRecord.getCategory());

							//reset the counting when on cloud
							if (appliance.connectedToHCA().get()) {
								// With the cloud reachable the count restarts, so the retry below
								// runs and tryConnect falls through to the cloud branch.
								connectionAttempts = 0;
							}
						}
					}

					if (ServiceState.INITIALIZED.equals(appliance.serviceState().get())) {
						// Retries are unlimited while a local address is stored or demo mode runs.
						// Otherwise at most two retries happen unless the count was reset above.
						if (!TextUtils.isEmpty(applianceRecord.getUriString()) || connectionAttempts < 2 || DemoModeController.isRunning()) {
							connectionAttempts++;
							LOG.trace("Trigger connect to HomeAppliace '{}' - {}. attempt.", applianceRecord.getCategory(), connectionAttempts);
							tryConnect();
						}
					}
				}
			});

			// onBackpressureLatest keeps only the newest cloud flag when emissions arrive faster
			// than they are handled.
			subscriptions.bind(appliance.connectedToHCA().observe().onBackpressureLatest(), connected -> {
				if (connected) {
					tryConnect();
				}
			});

			//subscribe to appliance discovery updates
			subscriptions.bind(HomeApplianceDiscovery.foundEvent.getObservable(), eventArgs -> onServiceUpdate(eventArgs.getValue()));
			subscriptions.bind(HomeApplianceDiscovery.updatedEvent.getObservable(), eventArgs -> onServiceUpdate(eventArgs.getValue()));
			// Any emission of the network-connected subject drops an active or pending connection.
			subscriptions.bind(NetworkChangeReceiver.getConnectedSubject(), eventArgs -> disconnectIfConnected());
		}
	}

	public void stop() {
		if (started) {
			started = false;
			// Bindings are removed before disconnecting, so a resulting DISCONNECTED state cannot
			// trigger another connect.
			subscriptions.unsubscribeAll();
			disconnectIfConnected();
		}
	}

	private void tryConnect() {
		String uri = applianceRecord.getUriString();
		String lastConnectedWifi = applianceRecord.getDeviceName();

		LOG.info("Trigger possibly connect: HomeAppliance='{}' ServiceState='{}' connectionState='{}' localAddress='{}' connectedViaHCA='{}'",
				applianceRecord.getCategory(), appliance.serviceState().get(), appliance.connectionState().get(), uri, appliance.connectedToHCA().get());

		// Connects only from INITIALIZED plus DISCONNECTED; in any other state the call just logs.
		if (appliance.serviceState().get() != ServiceState.INITIALIZED) {
			LOG.debug("Do not connect HomeAppliance because ServiceState is not {}", ServiceState.INITIALIZED);
		} else if (appliance.connectionState().get() != ConnectionState.DISCONNECTED) {
			LOG.debug("Do not connect HomeAppliance because ConnectionState is not {}", ConnectionState.DISCONNECTED);
		} else {
			if (DemoModeController.isRunning() && appliance.connectionState().get() != ConnectionState.CONNECTED) {
				connectOnMainThread();
			} else if (!TextUtils.isEmpty(uri) && !TextUtils.isEmpty(lastConnectedWifi) && lastConnectedWifi.equals(NetworkUtils2.getWifiSsid(Application.getInstance()))) {
				appliance.changeConnectionType(ConnectionType.LOCAL);
				appliance.changeLocalAddress(applianceRecord.getUri());
				LOG.trace("Trying to connect locally to HomeAppliance='{}'", applianceRecord.getCategory());
				connectOnMainThread();
			} else if (appliance.connectedToHCA().get()) {
				appliance.changeConnectionType(ConnectionType.CLOUD);
				LOG.trace("Trying to connect via Cloud to HomeAppliance='{}'", applianceRecord.getCategory());
				connectOnMainThread();
			} else {
				// No route is available here, so each failing condition is logged separately.
				if (TextUtils.isEmpty(uri)) {
					LOG.debug("Do not connect HomeAppliance locally because there is no network address");
				}
				if (lastConnectedWifi == null || !lastConnectedWifi.equals(NetworkUtils2.getWifiSsid(Application.getInstance()))) {
					LOG.debug("Do not connect HomeAppliance locally because the last known wifi is not the current wifi");
				}
				if (!appliance.connectedToHCA().get()) {
					LOG.debug("Do not connect HomeAppliance via cloud because connectedToHCA is {}", false);
				}
			}
		}
	}

	private void connectOnMainThread() {
		// connect() runs later on the main looper rather than on the calling thread, which may be
		// a binding or discovery callback.
		new Handler(Looper.getMainLooper()).post(ConnectRunnable.of(appliance));
	}

	private void disconnectIfConnected() {

		ConnectionState connectionState = appliance.connectionState().get();

		// Only active or in-progress connections are closed; other states are left alone.
		if (connectionState == ConnectionState.CONNECTED || connectionState == ConnectionState.CONNECTING) {
			appliance.disconnect();
		}
	}

	private void onServiceUpdate(final HomeApplianceDiscoveryResult deviceInfo) {
		// React when there is an update for the home appliance we are currently trying to connect.
		if (applianceRecord.getCategory().equals(deviceInfo.getIdentifier())) {
			ConnectionState connectionState = appliance.connectionState().get();
			// Disconnect from cloud when connection could be established locally
			if ((connectionState == ConnectionState.CONNECTED || connectionState == ConnectionState.CONNECTING) && appliance.connectionType().get() == ConnectionType.CLOUD && applianceRecord.getUri() != null) {
				LOG.trace("Disconnect HomeAppliance '{}' from cloud to get a local connection.", applianceRecord.getCategory());
				appliance.disconnect();
			} else {
				// Otherwise a discovery update for this appliance is simply another chance to
				// connect.
				tryConnect();
			}
		}
	}
}
