package com.telvivel.welvirix.app.services.errors;

/**
 * domain code ranges:
 * domain1: 1XXX
 * http: 3XXX
 * hcaerrors: 4XXX
 * hcpErrorStates: 5XXX
 * hcpConnectionErrors: 6XXX
 * hcpProxyErrors: 7XXX
 */
public enum ErrorDomain {
    /**
     * Each id is the thousands digit of a composed code, so the ids must stay unique for
     * getDomainName to map a code back to its domain.
     */
    APP_INTERN(1),
    HTTP(3),
    HCA_DOMAIN(4),
    HCP_ERROR_STATE(5),
    HCP_CONNECTION(6),
    HCP_PROXY(7);

    final int domainId;

    ErrorDomain(int domainId) {
        this.domainId = domainId;
    }

    public int getDomainId() {
        return domainId;
    }

    /**
     * Same as {@link #getDomainId()}.
     */
    public int getValue() {
        return domainId;
    }
}
