package app.tls

/**
 * Whether the pinning of the backend's certificates is switched off (a developer setting).
 */
interface CertificatePinningDisabledSetting {
    fun isCertificatePinningDisabled(): Boolean
}
