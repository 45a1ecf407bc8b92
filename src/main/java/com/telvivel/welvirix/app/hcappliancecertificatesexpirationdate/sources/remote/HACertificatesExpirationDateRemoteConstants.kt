package com.telvivel.welvirix.app.hcappliancecertificatesexpirationdate.sources.remote

object HACertificatesExpirationDateRemoteConstants {
    // HA Certificate Expiration Date Service API path
    const val endpointPath = "/v1/ha-certificates-expiration/%s"
    /**
     * The JSON field read from the response map.
     */
    const val nextExpirationDateKey = "nextExpirationDate"
}
