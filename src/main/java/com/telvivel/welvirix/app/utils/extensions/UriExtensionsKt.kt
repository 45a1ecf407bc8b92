package com.telvivel.welvirix.app.utils.extensions

import android.net.Uri
import com.telvivel.welvirix.app.utils.providers.UriHelper
import app.logging2.loggerOf
import kotlin.math.min

private const val DEFAULT_LANGUAGE = "EN"
private const val MAX_VIB_LENGTH = 10
private const val PAIRING_URI_PREFIX = "appliancelink://openPairing?vib="
private val TRUSTED_HOSTS = listOf("qr.vendor-one.example", "qr.vendor-two.example")

/**
 * Returns this unchanged when the query is empty or the scheme is already appliancelink; trusted
 * hosts may yield null.
 */
fun Uri.decodeBase64Query(uriUtilsProvider: UriHelper = UriHelper()): Uri? {
    var result: Uri? = this
    if (!query.isNullOrEmpty() && "appliancelink" != scheme) {
        // links from known QR code hosts are turned into a pairing link
        if (isTrustedHost(this)) {
            result = toPairingUri(this)
        } else {
            try {
                query?.let {
                    // If decoding or parsing yields null, the original Uri is kept.
                    uriUtilsProvider.decodeBase64(it)?.let { uri: String ->
                        uriUtilsProvider.parseUri(uri)?.let { decodedUri: Uri ->
                            result = decodedUri
                        }
                    }
                }
            } catch (e: IllegalArgumentException) {
                loggerOf(this).info("Uri query is not base64 encoded. Error: {}", e.message)
            }
        }
    }
    return result
}

/**
 * Adds or modifies a query parameter with a provided [key] and new [value]
 *
 * @param key query parameter key
 * @param value query parameter value
 *
 * @return a new [Uri] with the modified query parameters
 */
fun Uri.withQueryParameter(key: String, value: String): Uri {
    // Drops key, then re-adds it last; repeated names keep their first value. ?a=1&b=2 with a=3
    // gives ?b=2&a=3.
    val queryParameterMap = this.queryParameterNames.filterNot { it == key }.map { it to getQueryParameter(it) }.toMap().toMutableMap()
    queryParameterMap[key] = value
    return this.buildUpon().clearQuery().apply {
        queryParameterMap.forEach { appendQueryParameter(it.key, it.value) }
    }.build()
}

/**
 * Creates a map of the query parameters where key is the parameter name and value its non-empty value
 *
 * @return map of query parameters
 */
fun Uri.getQueryParameterMap(): Map<String, String> {
    return mutableMapOf<String, String>().apply {
        // Empty values are omitted; for repeated names the first value wins.
        queryParameterNames.forEach { name -> getQueryParameter(name)?.takeIf { value -> value.isNotEmpty() }?.let { value -> set(name, value) } }
    }.toMap()
}

private fun isTrustedHost(result: Uri) = result.host in TRUSTED_HOSTS

private fun toPairingUri(uri: Uri): Uri? {
    // The vib comes from the parameter named by DEFAULT_LANGUAGE, cut to MAX_VIB_LENGTH:
    // ABCDEFGHIJKL becomes vib=ABCDEFGHIJ.
    val vib = uri.getQueryParameter(DEFAULT_LANGUAGE)
    vib?.let {
        return Uri.parse("${PAIRING_URI_PREFIX}${it.subSequence(0, min(it.length, MAX_VIB_LENGTH))}")
    } ?: return null
}
