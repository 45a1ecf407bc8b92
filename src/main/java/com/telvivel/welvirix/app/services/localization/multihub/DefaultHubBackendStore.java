/*
 * Keeps the selected hub backend in an observable property. When the value really changes, its
 * setter saves the choice to developer settings, applies the REST/TLS config for it, and points
 * the shared REST client and service API addresses at the new backend, then stores it. Readers
 * take the websocket URI, notification entry and REST address from the current backend, and
 * observers can follow the backend or its notification entry as a stream. Connection status comes
 * from the communication proxy's connection state, not from the backend property.
 */
package com.telvivel.welvirix.app.services.localization.multihub;

import app.logging2.LoggerKt2;
import static app.logging2.LoggerKt2.loggerForClass;

import com.telvivel.welvirix.app.services.notifications.remote.RemoteNotificationServiceEntry;
import com.telvivel.welvirix.app.services.rest.RestClient;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import com.telvivel.welvirix.app.services.specification.HubBackend;
import com.telvivel.welvirix.hcpservice.CommunicationProxy;
import com.telvivel.welvirix.hcpservice.ConnectionState;

import app.devsettings.DeveloperSettings;

import java.net.URI;

import app.logging2.TaggedLogger;

import app.properties.BaseProperty;
import app.properties.ValueProperty;

import rx.Observable;

import app.tls.RestConfigApplier;

public class DefaultHubBackendStore implements HubBackendStore {
	private final static TaggedLogger LOG = loggerForClass( DefaultHubBackendStore.class );

	private static Boolean isConnectedState( ConnectionState it ) {
		return it == ConnectionState.CONNECTED;
	}
	private final BaseProperty<HubBackend> backendState;

	public DefaultHubBackendStore(DeveloperSettings developerSettings, RestConfigApplier restConfigApplier) {

		// The property starts at OFF, so setting OFF first returns at the equality check and
		// causes no side effects at all.
		backendState = new ValueProperty<HubBackend>(HubBackend.OFF) {
			@Override
			public void set(HubBackend value) {
				if (value == get()) {
					return;
				}
				developerSettings.setHubBackend(value);

				restConfigApplier.applyRestConfig(value);

				RestClient.restAddress.set(value.getRestAddress());
				RestClient.apiAddress.set(value.getApiAddress());
				ServiceApi.restBaseUrl.set(value.getRestAddress());

				LOG.debug("Backend changed to {}",value);
				// The value is stored only after the global addresses are updated, so getBackend
				// returns the new backend only once REST calls already target it.
				super.set(value);
			}
		};
	}

	@Override
	public URI getServerUri() {
		return backendState.get().getWsUri();
	}

	@Override
	public RemoteNotificationServiceEntry getNotificationEntry() {
		return backendState.get().getDefaultRemoteNotificationServiceEntry();
	}

	@Override
	public void setBackend( HubBackend hubBackend) {
		backendState.set(hubBackend);
	}

	@Override
	public HubBackend getBackend() {
		return backendState.get();
	}

	@Override
	public Observable<Boolean> observeConnected() {
		// Maps each connection state to true only for CONNECTED; every other state, including
		// transitional ones, reads as not connected.
		return CommunicationProxy.getInstance().hcaConnectionState().observe().map( DefaultHubBackendStore::isConnectedState );
	}

	@Override
	public String getBackendCountry() {
		// Returns the backend's REST address, not a country code.
		return backendState.get().getRestAddress();
	}

	@Override
	public Observable<RemoteNotificationServiceEntry> observeNotificationEntry() {
		return backendState.observe().map( HubBackend::getDefaultRemoteNotificationServiceEntry );
	}

	@Override
	public Observable<HubBackend> observeBackend() {
		return backendState.observe();
	}
}
