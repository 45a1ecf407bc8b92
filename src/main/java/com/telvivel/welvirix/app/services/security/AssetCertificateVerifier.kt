package com.telvivel.welvirix.app.services.security

import android.content.res.AssetManager
import android.text.TextUtils
import java.io.IOException
import java.io.InputStream
import java.security.MessageDigest
import app.logging2.loggerForClass

/**
 * Checks bundled certificate assets against fixed SHA-512 hex digests. Any mismatch, missing asset
 * or read error yields false.
 */
class AssetCertificateVerifier(private val assetManager: AssetManager) : CertificateVerifier {

    override fun verify(): Boolean {
        try {
            // Every asset is opened and hashed even after an earlier mismatch; results are only
            // combined below.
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
        // An empty expected hash never matches. The comparison ignores case, so uppercase hex
        // digests also match.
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
            // The whole asset is read into memory before hashing.
            val bytes: ByteArray = digest.digest(inputStream.readBytes())

            val sb = StringBuilder()
            for (i in bytes.indices) {
                // Each byte becomes two lowercase hex digits, negatives included, e.g. -1 gives
                // "ff". 64 digest bytes give 128 characters.
                sb.append(String.format("%02x", bytes[i]))
            }
            return sb.toString()
        } catch (e: IOException) {
            // Only IOException is wrapped; verify catches it and returns false.
            throw RuntimeException("Unable to process file for SHA-512", e)
        } finally {
            // Closes the stream on both success and failure.
            inputStream.close()
        }
    }

    companion object {
        /**
         * Lowercase hex SHA-512 digests of the files at the matching CertificateVerifier paths.
         * Changing a certificate file requires updating its hash here.
         */
        private const val CORE_HA_HASH =
                "816ca1a13ab41d02a6969073b5ec4e934efa2e265fde281233cee23dccb4e192c151ab28468af4252678525c8474805d131b0d1cda7837bad717385055922b57"

        private const val HCA_BUNDLE_HASH =
                "ac9b7e44cba01f7fb594bc050d939d4e751347a93444d206f4ceb89b742504c61a827e0ed7681aabd7dec4015c2b06a2a70aeccba92bc22a11830e21fcd7d3e2"

        private const val REST_AWS_CA1_HASH =
                "d891a74af9ea706280eed512e3f2f840e547524bc58b1083a4078afb230f68af84ebc8c2224fefbd02978f9f7d4a7d0ddeb4b5e457d15ab64f7e821da0d504fe"

        private const val ISRG_ROOT_X1_HASH =
                "b819e7965412dbeecc6417b1e57356d9b10e8e2feb0db1165947e7e1b7d882de226afb8457475f5107393a981d902c7f405500cadb6f61bd2acbca5d8c7cc1f4"

        private const val SUB_SKIP_HASH =
                "d7ec88116731850b74beb668dba049f0a2fbfedcbecc4ecbc1ada32bf3b984a4eb9d8d21bf2924decda8ea6e5ac53f9be0cd5e6e9c7bbe28e21f89b7384ac650"

        private const val APPLIANCE_CA_DEV_HASH =
                "347e3106f8eca22d9aef1c6a1d5a3420d6cee7cf6543ab7a0a2559deb18412c0d6a53216ffc531247e12e91a558e0ec57c9bf496f268663be950d269b2a7c91b"

        private const val APPLIANCE_CA_HASH =
                "0b621f73ef8af185c3393777246d91e6e26cdb67e116066c7dfc6862f3acef96f9e8ecc5aa6970d36ff08933abf74405c2ff208a3fc1585b54ce34bc674a63df"

        private const val REU_PKI_HASH =
            "e9a2cb22dadb43dfff05418808240569c6c3aca775c0a8642a2f0599ade00f9d2610898b7c3d78cc3385c3cc805c906841963f07c02d1522e0a21a3b1f3df4a5"

        private val LOG = loggerForClass(AssetCertificateVerifier::class.java)
    }
}
