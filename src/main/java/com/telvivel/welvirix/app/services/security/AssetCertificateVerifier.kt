/*
 * Checks that eight certificate files bundled as app assets are unchanged by comparing the SHA-512
 * digest of each against a hard-coded hex string. verify opens each asset path named in
 * CertificateVerifier, and hashMatches guards the expected value and the stream. computeSha512
 * reads, hashes, hex-encodes and closes each stream. Any exception while opening or reading makes
 * verify return false instead of propagating.
 */
package com.telvivel.welvirix.app.services.security

import android.content.res.AssetManager
import android.text.TextUtils
import java.io.IOException
import java.io.InputStream
import java.security.MessageDigest
import app.logging2.loggerForClass

class AssetCertificateVerifier(private val assetManager: AssetManager) : CertificateVerifier {

    override fun verify(): Boolean {
        try {
            // All eight checks are stored in separate values before being combined, so every asset
            // is opened and hashed even after an earlier mismatch; if open throws IOException for
            // a missing file, control jumps to the catch.
            val coreHaValid = hashMatches(
                    CORE_HA_HASH, assetManager.open(CertificateVerifier.CORE_HA_PATH)
            )

            val hcaBundleValid = hashMatches(
                    HCA_BUNDLE_HASH, assetManager.open(CertificateVerifier.HCA_BUNDLE_PATH)
            )

            val restAwsCa1Valid = hashMatches(
                    REST_AWS_CA1_HASH, assetManager.open(CertificateVerifier.REST_AWS_CA1_PATH)
            )

            val isrgRootX1Valid = hashMatches(
                    ISRG_ROOT_X1_HASH, assetManager.open(CertificateVerifier.ISRG_ROOT_X1_PATH)
            )

            val subSkipValid = hashMatches(
                    SUB_SKIP_HASH, assetManager.open(CertificateVerifier.SUB_SKIP_PATH)
            )

            val applianceCaDevValid = hashMatches(
                    APPLIANCE_CA_DEV_HASH, assetManager.open(CertificateVerifier.APPLIANCE_CA_DEV_PATH)
            )

            val applianceCaValid = hashMatches(
                    APPLIANCE_CA_HASH, assetManager.open(CertificateVerifier.APPLIANCE_CA_PATH)
            )

            val reuPkiValid = hashMatches(
                    REU_PKI_HASH, assetManager.open(CertificateVerifier.REU_PKI_PATH)
            )

            // Returns true if all certificate hash checks are successful
            val certificatesValid = coreHaValid && hcaBundleValid && restAwsCa1Valid
                    && isrgRootX1Valid && subSkipValid && applianceCaDevValid && applianceCaValid
                    && reuPkiValid

            // A mismatch is only logged at info level; the caller decides what to do with false.
            if (!certificatesValid) {
                LOG.info("Certificates are invalid!")
            }
            return certificatesValid
        } catch (e: Exception) {
            LOG.info("Can't read certificates!")
            return false
        }
    }

    /**
     * Checks that the SHA-512 hash of the provided asset matches the expected hash.
     */
    private fun hashMatches(sha512: String, inputStream: InputStream?): Boolean {
        // An empty expected hash or a null stream counts as a mismatch; ignoreCase lets an
        // uppercase hex digest match the lowercase constants.
        return !TextUtils.isEmpty(sha512) && inputStream != null &&
                computeSha512(inputStream).equals(sha512, ignoreCase = true)
    }

    /**
     * Computes the SHA-512 hash for a given input stream.
     * The input stream is closed afterwards.
     */
    private fun computeSha512(inputStream: InputStream): String {
        try {
            val digest = MessageDigest.getInstance("SHA-512")
            // readBytes loads the whole asset into memory, and SHA-512 always yields 64 bytes.
            val bytes: ByteArray = digest.digest(inputStream.readBytes())

            val sb = StringBuilder()
            for (i in bytes.indices) {
                // Each signed byte becomes two lowercase hex digits, so -1 becomes "ff" and 10
                // becomes "0a", giving a 128-character string.
                sb.append(String.format("%02x", bytes[i]))
            }
            return sb.toString()
        } catch (e: IOException) {
            throw RuntimeException("Unable to process file for SHA-512", e)
        } finally {
            // This runs on both success and failure, so verify never closes the streams itself.
            inputStream.close()
        }
    }

    companion object {
        /**
         * Lowercase hex SHA-512 digests of the files at the matching CertificateVerifier paths.
         * Changing a certificate file requires updating its hash here. The files shipped are the
         * public ISRG Root X1 and Amazon Root CA 1 and, for the others, stand-ins (README).
         */
        private const val CORE_HA_HASH =
                "16e8a8a5fd07539ba09767a989dd2f0d28ca24eedd6b617daeb895438e25cbb045fb3292adb5094d756c6f486d60b825a937482c80e25044dd5bac5691ac7085"

        private const val HCA_BUNDLE_HASH =
                "a609b2a280c37a4eea13930dfd71aae2e8cd2734a9e5c0aff8783fda2e9913d5df98b36b2255ea84678182d3ada241aeea2a7306d098d8e39f402b07c7b295f7"

        private const val REST_AWS_CA1_HASH =
                "64e62d0414e393915514adca96df74973c2b1ff37f0937248daef8d172420da1732bc3cca5c7e20e4f3218f26117b96f6bb1a6b3aaf8af18c29371aeed761791"

        private const val ISRG_ROOT_X1_HASH =
                "b819e7965412dbeecc6417b1e57356d9b10e8e2feb0db1165947e7e1b7d882de226afb8457475f5107393a981d902c7f405500cadb6f61bd2acbca5d8c7cc1f4"

        private const val SUB_SKIP_HASH =
                "5ea079056c38a16f42aa43feee30afd9de8bc6967cdd8b3a935af6c835ac7cd14aec0bd034ab5d1142a5dff3108af351ff0fcd82cb441c33eb4d51bfffbed91e"

        private const val APPLIANCE_CA_DEV_HASH =
                "649edb61b46a5521375528fd554664929416bf5bc0ca929aeff5f9b8fffaa912fd6e4e8c2de412d0faaa1883bd6a90ac83fc07e3a900e9a543ece6410add4837"

        private const val APPLIANCE_CA_HASH =
                "2284fe172e46ea5ec1d7cc999a7d1d69b1faf93e1e949e3306e6c6f578ab32c8c885f7868bfe37b67b21eb9fd3bdec025205db52275f950343f583bde19b2409"

        private const val REU_PKI_HASH =
            "7bc53988a06316303ab24111eab937d42e478c3709eea940b20ec4791ca68703f3977bcc44b8df68a7e80bd902fddea7f760b706f4da645931e977e2e9e82f9b"

        /**
         * Logger for the invalid and unreadable messages in verify.
         */
        private val LOG = loggerForClass(AssetCertificateVerifier::class.java)
    }
}
