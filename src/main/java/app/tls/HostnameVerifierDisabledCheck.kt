package app.tls

/**
 * Whether the host name check of TLS connections is off (builds outside the app store only).
 */
interface HostnameVerifierDisabledCheck {
    fun isHostnameVerifierDisabled(): Boolean
}
