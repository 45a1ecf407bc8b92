/*
 * Lists the backends the app can connect to. Each constant fixes API, REST and websocket
 * addresses, a gateway host, a short indicator, a display name, a default remote notification
 * entry, a TLS level, an HCAHub and a backend type. OFF uses addresses whose names say they do not
 * exist, no notification entry and TLS level NONE. The three production constants share FCM,
 * MAXIMUM TLS and the PRODUCTION backend type and differ by region. The getters return these final
 * values, getWsUri parses the websocket address on each call, and isTlsEnabled depends only on the
 * TLS level.
 */
package com.telvivel.welvirix.app.services.specification;

import androidx.annotation.NonNull;

import app.logging2.LoggerKt2;
import app.logging2.TaggedLogger;

import com.telvivel.welvirix.app.services.localization.multihub.HubBackendType;
import com.telvivel.welvirix.app.services.notifications.remote.RemoteNotificationServiceEntry;
import com.telvivel.welvirix.app.services.security.TrustManagers;
import com.telvivel.welvirix.hcpservice.HCAHub;
import com.telvivel.welvirix.hcpservice.TLSSecurityLevel;

import java.net.URI;
import java.net.URISyntaxException;

public enum HubBackend {

    /**
     * The only constant with a null notification entry, so callers of
     * getDefaultRemoteNotificationServiceEntry must handle null here.
     */
    OFF("https://api-does-not-exist", "https://rest-does-not-exist",
        "wss://does-not-exist:443/ws", "heimdall-does-also-not-exist",
        "OFF", "Off", null, TLSSecurityLevel.NONE, HCAHub.NONE, HubBackendType.OFF),

    /**
     * Arguments follow the constructor order: API, REST, websocket, gateway host, indicator,
     * display name, notification entry, TLS level, hub, backend type.
     */
    PRODUCTION(
        "https://api.appliances.example",
        "https://prod.reu.rest.gateway.example",
        "wss://reu.sdws.gateway.example:443/ws",
        "reu.btmws.gateway.example",
        "PRD",
        "Production",
        RemoteNotificationServiceEntry.FCM,
        TLSSecurityLevel.MAXIMUM,
        HCAHub.EUROPE_PRODUCTION,
        HubBackendType.PRODUCTION
    ),

    /**
     * Same shape as PRODUCTION, with its own regional addresses, indicator and hub.
     */
    PRODUCTION_NA(
        "https://api-rna.appliances.example",
        "https://prod.rna.rest.gateway.example",
        "wss://rna.sdws.gateway.example:443/ws",
        "rna.btmws.gateway.example",
        "PNA",
        "Production North America",
        RemoteNotificationServiceEntry.FCM,
        TLSSecurityLevel.MAXIMUM,
        HCAHub.NORTHAMERICA_PRODUCTION,
        HubBackendType.PRODUCTION
    ),

    /**
     * Same shape as PRODUCTION, with its own regional addresses, indicator and hub.
     */
    PRODUCTION_RU(
        "https://api-rus.appliances.example",
        "https://prod.rus.rest.gateway.example",
        "wss://rus.sdws.gateway.example:443/ws",
        "rus.btmws.gateway.example",
        "PRU",
        "Production Russia",
        RemoteNotificationServiceEntry.FCM,
        TLSSecurityLevel.MAXIMUM,
        HCAHub.RUSSIA_PRODUCTION,
        HubBackendType.PRODUCTION
    );

    private static final TaggedLogger LOG = LoggerKt2.loggerForClass(HubBackend.class);

    private final String apiAddress;

    private final String restAddress;

    private final String wsAddress;

    private final String gatewayWsHost;

    /**
     * Short code per backend, for example "PRD" for PRODUCTION and "PNA" for PRODUCTION_NA.
     */
    private final String indicator;

    /**
     * Display name, separate from the enum's own name(): for PRODUCTION, getName returns
     * "Production" while name() returns "PRODUCTION".
     */
    private final String name;

    private final TLSSecurityLevel tlsSecurityLevel;

    private final RemoteNotificationServiceEntry defaultRemoteNotificationServiceEntry;

    private final HubBackendType backendType;

    private final HCAHub hcaHub;


    /**
     * hcaHub is marked NonNull, which is why OFF passes HCAHub.NONE instead of null.
     */
    HubBackend(String apiAddress,
               String restAddress,
               String wsAddress,
               String gatewayWsHost,
               String indicator,
               String name,
               RemoteNotificationServiceEntry defaultRemoteNotificationServiceEntry,
               TLSSecurityLevel tlsSecurityLevel,
               @NonNull HCAHub hcaHub,
               HubBackendType backendType) {
        this.apiAddress = apiAddress;
        this.restAddress = restAddress;
        this.wsAddress = wsAddress;
        this.gatewayWsHost = gatewayWsHost;
        this.indicator = indicator;
        this.name = name;
        this.defaultRemoteNotificationServiceEntry = defaultRemoteNotificationServiceEntry;
        this.tlsSecurityLevel = tlsSecurityLevel;
        this.hcaHub = hcaHub;
        this.backendType = backendType;
    }

    public String getApiAddress() {
        return apiAddress;
    }

    public HubBackendType getBackendType() {
        return backendType;
    }

    public RemoteNotificationServiceEntry getDefaultRemoteNotificationServiceEntry() {
        return defaultRemoteNotificationServiceEntry;
    }

    public String getGatewayWsHost() {
        return gatewayWsHost;
    }

    public HCAHub getHcaHub() {
        return hcaHub;
    }

    public String getIndicator() {
        return indicator;
    }

    public String getRestAddress() {
        return restAddress;
    }

    public String getName() {
        return name;
    }

    public TLSSecurityLevel getTlsSecurityLevel() {
        return tlsSecurityLevel;
    }

    /**
     * Returns AWS for every constant, so all backends get the single-certificate manager from
     * TrustManagers.
     */
    public TrustManagers.Type getTrustManagersType() {
        return TrustManagers.Type.AWS;
    }

    /**
     * Parses on every call without caching; if the address is not a valid URI, the failure is
     * logged and null is returned.
     */
    public URI getWsUri() {
        URI uri = null;
        try {
            uri = new URI(wsAddress);
        } catch (URISyntaxException e) {
            LOG.warn("Could not create websocket URL for HCA-Backend {}", wsAddress);
        }
        return uri;
    }

    public boolean isTlsEnabled() {
        // OFF is the only constant with level NONE, so it alone returns false.
        return tlsSecurityLevel != TLSSecurityLevel.NONE;
    }
}
