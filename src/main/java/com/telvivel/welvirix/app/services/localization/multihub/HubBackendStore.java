package com.telvivel.welvirix.app.services.localization.multihub;

import com.telvivel.welvirix.app.services.notifications.remote.RemoteNotificationServiceEntry;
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
}
