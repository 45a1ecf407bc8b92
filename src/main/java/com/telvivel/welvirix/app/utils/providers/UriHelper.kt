/*
 * Wraps URI parsing, query parameter handling and Base64 decoding in an open, injectable class so
 * callers can replace any of them.
 */
package com.telvivel.welvirix.app.utils.providers

import android.net.Uri
import android.util.Base64
import app.logging2.loggerOf
import com.telvivel.welvirix.app.utils.UriUtils
import com.telvivel.welvirix.app.utils.Injectable
import java.nio.charset.StandardCharsets

@Injectable
open class UriHelper {

    /**
     * The answer is whatever UriUtils.isSameHost gives for the two strings.
     */
    open fun areUrlsEqual(urlStr1: String, urlStr2: String): Boolean = UriUtils.isSameHost(urlStr1, urlStr2)

    open fun getQueryParameters(uri: Uri?): Map<String, String> {
        val queryParams = mutableMapOf<String, String>()

        // If the uri has a "url" query parameter, the parameters are split using UriUtils.
        if (uri == null) {
            // A null uri yields an empty read-only map rather than the mutable one built above.
            return emptyMap()
        }

        // Without a url parameter, each name is read with getQueryParameter, which returns its
        // first decoded value; empty or missing values are dropped, so ?a=&b=2&b=3 gives {b=2}.
        if (uri.getQueryParameter("url") != null) {
            queryParams.putAll(UriUtils.parseQueryParameters(uri))
        } else {
            uri.queryParameterNames.forEach { param ->
                val value = uri.getQueryParameter(param)
                if (!value.isNullOrEmpty()) {
                    queryParams[param] = value
                }
            }
        }
        return queryParams
    }

    open fun parseUri(uriString: String): Uri = Uri.parse(uriString)

    open fun removeQueryParameter(uri: Uri?, key: String): Uri? = UriUtils.removeQueryParameter(uri, key)

    open fun decodeBase64(encodedString: String): String? {
        var decoded: String? = null
        try {
            // Malformed Base64 makes decode throw IllegalArgumentException, which is logged and
            // leaves the result null; decoded bytes are read as UTF-8.
            decoded = Base64.decode(encodedString, Base64.DEFAULT)?.let {
                String(it, StandardCharsets.UTF_8)
            }
        } catch (e: IllegalArgumentException) {
            loggerOf(this).warn("Cannot decode encoded string. Error: {}", e.message)
        }

        return decoded
    }
}
