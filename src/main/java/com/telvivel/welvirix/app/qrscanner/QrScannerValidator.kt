/*
 * Defines the rule the QR scanner uses to accept a scanned URI, and what it shows and tracks when
 * it rejects one. A shared default implementation accepts only URIs that WelviRixUris recognises.
 * The interface extends Serializable, which is what lets QrScannerFragmentArgs store a validator
 * in a Bundle or SavedStateHandle.
 */
package com.telvivel.welvirix.app.qrscanner

import android.net.Uri
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.notifications.WelviRixUris
import java.io.Serializable

interface QrScannerValidator: Serializable {

    companion object {

        /**
         * There is a single instance. Every rejected URI gets the same message resource and
         * tracking action, with empty context data, whatever the URI contains.
         */
        private val defaultValidator = object : QrScannerValidator {
            override fun isValidQRLink(uri: Uri?): Boolean {
                return WelviRixUris.isWelviRixUri(uri)
            }

            override fun getInvalidMessageId(uri: Uri?): Int {
                return R.string.qrscanner_content_not_related_to_welvirix
            }

            override fun getErrorTrackingAction(uri: Uri?): String {
                return "QRScanner.Result.QRCodeNotValid"
            }

            override fun getErrorTrackingContextData(uri: Uri?): Map<String, Any> {
                return emptyMap()
            }
        }

        fun getDefaultValidator(): QrScannerValidator {
            return defaultValidator;
        }
    }

    fun isValidQRLink(uri: Uri?): Boolean

    fun getInvalidMessageId(uri: Uri?): Int

    fun getErrorTrackingAction(uri: Uri?): String

    /**
     * The return type is nullable, but the default implementation always returns a non-null empty
     * map.
     */
    fun getErrorTrackingContextData(uri: Uri?): Map<String, Any>?
}
