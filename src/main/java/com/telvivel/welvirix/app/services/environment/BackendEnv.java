package com.telvivel.welvirix.app.services.environment;

import com.telvivel.welvirix.app.services.localization.settings.BackendType;
import com.telvivel.welvirix.app.services.remote_notifications.ServiceType;
import com.telvivel.welvirix.app.services.specification.HubBackend;
import com.telvivel.welvirix.hcpservice.HCAHub;
import com.telvivel.welvirix.hcpservice.TLSSecurityLevel;

import java.net.URI;

/**
 * A backend environment as the region settings (RegionSettings, BackendSelector) see it: one
 * {@link HubBackend} with its addresses, hub and TLS level, and the stage it belongs to. The
 * constant's name is what AppSettings stores.
 */
public enum BackendEnv {

    OFF(HubBackend.OFF, BackendType.OFF),
    PRODUCTION(HubBackend.PRODUCTION, BackendType.PRODUCTION),
    PRODUCTION_NA(HubBackend.PRODUCTION_NA, BackendType.PRODUCTION),
    PRODUCTION_RU(HubBackend.PRODUCTION_RU, BackendType.PRODUCTION);

    private final HubBackend hubBackend;
    private final BackendType type;

    BackendEnv(HubBackend hubBackend, BackendType type) {
        this.hubBackend = hubBackend;
        this.type = type;
    }

    public HubBackend getHubBackend() {
        return hubBackend;
    }

    public BackendType getType() {
        return type;
    }

    public BackendType getBackendType() {
        return type;
    }

    /**
     * The hub that the environment's region and stage belong to.
     */
    public HCAHub getEnvironment() {
        return hubBackend.getHcaHub();
    }

    /**
     * Base address of the REST service.
     */
    public String getBaseUrl() {
        return hubBackend.getRestAddress();
    }

    /**
     * Address of the web socket the appliances are reached through; null when it is malformed.
     */
    public URI getUri() {
        return hubBackend.getWsUri();
    }

    /**
     * The push service of the environment; null for OFF, which has none.
     */
    public ServiceType getNotificationService() {
        return this == OFF ? null : ServiceType.GCM;
    }

    public TLSSecurityLevel getSecurityLevel() {
        return hubBackend.getTlsSecurityLevel();
    }
}
