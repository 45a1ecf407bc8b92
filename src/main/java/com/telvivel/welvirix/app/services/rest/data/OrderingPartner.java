/*
 * Holds one ordering partner as an immutable value: the constructor stores its identifier, name,
 * icon URL and description, and the getters only return them.
 */
package com.telvivel.welvirix.app.services.rest.data;

/**
 * A partner that consumables of an appliance can be ordered from.
 */
public class OrderingPartner {

    private final String identifier;
    private final String name;
    private final String partnerIconUrl;
    private final String description;

    /**
     * Arguments are stored without checks, so a null passed here is returned unchanged by the
     * matching getter.
     */
    public OrderingPartner(String identifier, String name, String partnerIconUrl, String description) {
        this.identifier = identifier;
        this.name = name;
        this.partnerIconUrl = partnerIconUrl;
        this.description = description;
    }

    public String getIdentifier() {
        return identifier;
    }

    /**
     * Same as {@link #getIdentifier()}.
     */
    public String getId() {
        // Reads the same field as getIdentifier, so both always agree.
        return identifier;
    }

    public String getName() {
        return name;
    }

    public String getPartnerIconUrl() {
        return partnerIconUrl;
    }

    public String getDescription() {
        return description;
    }
}
