package com.telvivel.welvirix.app.services.localization.multihub;

import com.telvivel.welvirix.app.services.notifications.remote.RemoteNotificationServiceEntry;
import com.telvivel.welvirix.app.services.rest.RestClient;
import com.telvivel.welvirix.app.services.specification.HubBackend;

import java.net.URI;

import rx.Observable;

/**
 * Holds the selected HubBackend and exposes values derived from it, both as current snapshots and
 * as observables.
 */
public interface HubBackendStore {
	URI getServerUri();

	RemoteNotificationServiceEntry getNotificationEntry();

	void setBackend( HubBackend hubBackend);

	HubBackend getBackend();

	Observable<Boolean> observeConnected();

	String getBackendCountry();

	Observable<RemoteNotificationServiceEntry> observeNotificationEntry();

	Observable<HubBackend> observeBackend();

	/**
	 * The selected backend, as the callers that name it by its role read it.
	 */
	default HubBackend getHubBackend() {
		return getBackend();
	}

	/**
	 * The selected backend; its name tells the environment (for example in log entries).
	 */
	default HubBackend getEnvironment() {
		return getBackend();
	}

	/**
	 * Base address of the backend's API gateway, which also serves its web apps: the REST client's
	 * API address (RestClient.apiAddress), which choosing a backend sets to its API address.
	 */
	default String getBaseUrl() {
		return RestClient.apiAddress.get();
	}

	/**
	 * Address of the backend's REST service.
	 */
	default String getHcaRestAddress() {
		return getBackend().getRestAddress();
	}

	default Observable<HubBackend> observeCurrentBackend() {
		return observeBackend();
	}
}
