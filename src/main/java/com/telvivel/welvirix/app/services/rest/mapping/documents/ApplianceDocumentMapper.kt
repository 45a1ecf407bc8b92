/*
 * Turns a loosely typed REST payload into a list of ApplianceDocumentRestData, where the payload
 * should be a list of string-keyed maps. map checks that the input is a list and hands each
 * element to mapDocument, keeping only the non-null results. mapDocument first confirms that every
 * key in REQUIRED_KEYS is present, then parses the document type and content type strings into
 * enum values. A missing key or an unknown type drops that one element instead of failing the
 * whole list.
 */
package com.telvivel.welvirix.app.services.rest.mapping.documents

import com.telvivel.welvirix.app.services.rest.data.ApplianceDocumentRestData
import com.telvivel.welvirix.app.services.rest.mapping.Mapper
import com.telvivel.welvirix.app.utils.RequireUtils
import java.util.Locale
import app.logging2.loggerOf

class ApplianceDocumentMapper : Mapper<List<ApplianceDocumentRestData>, Any?> {
    companion object {
        const val URL_KEY = "url"
        const val DOCUMENT_TYPE_KEY = "documentType"
        const val CONTENT_TYPE_KEY = "contentType"
        /**
         * hasAllRequiredKeys checks these keys in this order and stops at the first one that is
         * missing.
         */
        private val REQUIRED_KEYS: List<String> = listOf(URL_KEY, DOCUMENT_TYPE_KEY, CONTENT_TYPE_KEY)

        fun getRequiredKeys(): List<String> {
            return REQUIRED_KEYS
        }
    }

    private fun hasAllRequiredKeys(applianceDocumentsRestInformation: Map<String, Any>): Boolean {
        return REQUIRED_KEYS.all { checkKeyPresent(applianceDocumentsRestInformation, it) }
    }

    private fun checkKeyPresent(
            applianceDocumentsRestInformation: Map<String, Any>,
            key: String,
            shouldThrow: Boolean = false
    ): Boolean {
        // The containsKey test is passed as a lambda with the throw flag off by default, and the
        // whole map is the argument for the {} placeholder in the message.
        return RequireUtils.checkConditionWithArgs(
                loggerOf(this),
                { applianceDocumentsRestInformation.containsKey(key) },
                shouldThrow,
                "The data supplied to the mapping does not contain $key. " + "Data: {}",
                applianceDocumentsRestInformation
        )
    }

    private fun parseContentType(contentTypeString: String): ContentType? {
        // Matching ignores case, so "Pdf" is uppercased to "PDF" and equals ContentType.PDF.name;
        // any other text yields null.
        val contentType = when (contentTypeString.uppercase(Locale.getDefault())) {
            ContentType.PDF.name -> ContentType.PDF
            ContentType.WEB.name -> ContentType.WEB
            else -> null
        }

        return contentType
    }

    private fun parseDocumentType(documentTypeString: String): DocumentType? {
        // Only USERMANUAL and FOSS are matched, so "undefined" maps to null rather than to
        // DocumentType.UNDEFINED.
        val documentType = when (documentTypeString.uppercase(Locale.getDefault())) {
            DocumentType.USERMANUAL.name -> DocumentType.USERMANUAL
            DocumentType.FOSS.name -> DocumentType.FOSS
            else -> null
        }

        return documentType
    }

    private fun mapDocument(applianceDocumentsRestInformation: Map<String, Any>): ApplianceDocumentRestData? {
        if (!hasAllRequiredKeys(applianceDocumentsRestInformation)) {
            loggerOf(this).verbose(
                    "Mapping demo appliance document failed as not all data were available. " +
                            "Skipping this appliance document information."
            )

            return null
        }

        // The values are cast to String, so a present key whose value is not a String throws
        // ClassCastException instead of returning null.
        val documentTypeString = applianceDocumentsRestInformation.get(DOCUMENT_TYPE_KEY) as String
        val documentType = parseDocumentType(documentTypeString) ?: return null

        val contentTypeString = applianceDocumentsRestInformation.get(CONTENT_TYPE_KEY) as String
        val contentType = parseContentType(contentTypeString) ?: return null

        val url = applianceDocumentsRestInformation.get(URL_KEY) as String

        return ApplianceDocumentRestData(
                url = url, documentType = documentType, contentType = contentType
        )
    }

    override fun map(input: Any?, parent: Any?): List<ApplianceDocumentRestData> {
        val applianceDocumentsInformationList = if (input is List<*>) {
            input
        } else null

        RequireUtils.checkCondition(
                loggerOf(this),
                { applianceDocumentsInformationList != null },
                true,
                "The data supplied to the mapping is null."
        )

        // Elements for which mapDocument returns null are dropped, so [valid, missingUrl] gives a
        // one-item list; a non-list input leaves the list null and yields an empty list.
        return (applianceDocumentsInformationList as? List<Map<String, Any>>)?.mapNotNull {
            mapDocument(it)
        } ?: listOf()
    }
}
