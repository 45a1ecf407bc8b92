/*
 * Declares a single verification call and the asset-relative paths of the certificate files it
 * covers, which AssetCertificateVerifier opens through AssetManager and pairs with its own
 * expected hashes.
 */
package com.telvivel.welvirix.app.services.security

interface CertificateVerifier {

    /**
     * Verifies that all expected certificates are valid.
     */
    fun verify(): Boolean

    companion object {
        const val CORE_HA_PATH = "certificates/core-ha.pem"

        const val HCA_BUNDLE_PATH = "certificates/heimdall_hca_ws_bundle_cert.pem"

        const val REST_AWS_CA1_PATH = "certificates/heimdall_rest_aws_ca1.pem"

        const val ISRG_ROOT_X1_PATH = "certificates/isrgrootx1.pem"

        const val SUB_SKIP_PATH = "certificates/sub.skip.crt.pem"

        const val APPLIANCE_CA_DEV_PATH = "certificates/appliance-ca-1.dev.crt"

        const val APPLIANCE_CA_PATH = "certificates/appliance-ca-1.crt"

        /**
         * This is the only path in a subfolder; the prefix is part of the asset name passed to
         * open.
         */
        const val REU_PKI_PATH = "certificates/btmGateway/reu-pki.crt.pem"
    }
}
