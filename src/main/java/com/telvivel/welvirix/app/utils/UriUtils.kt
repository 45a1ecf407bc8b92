package com.telvivel.welvirix.app.utils

import android.net.Uri
import android.net.UrlQuerySanitizer
import app.logging2.loggerOf
import java.io.UnsupportedEncodingException
import java.net.URLDecoder

object UriUtils {

    /**
     * Compares the host of the provided uris.
     * @return true, if the compared uris have the same host, false otherwise.
     */
    @JvmStatic
    fun isSameHost(urlStr1: String, urlStr2: String): Boolean {
        val url1 = Uri.parse(urlStr1)
        val url2 = Uri.parse(urlStr2)
        // A relative or opaque uri has no host and yields false.
        url1?.let { uri1 ->
            url2?.let { uri2 ->
                uri1.host?.let { host1 ->
                    uri2.host?.let { host2 ->
                        return host1 == host2
                    }
                }
            }
        }
        return false
    }

    /**
     * Receives the whole Uri to find query parameters
     *
     * @return the decoded, non-blank query parameters by name
     */
    @JvmStatic
    fun parseQueryParameters(uri: Uri?): Map<String, String> {
        if (uri == null) {
            return emptyMap()
        }
        val data = mutableMapOf<String, String>()

        // Uses the encoded scheme-specific part, so the fragment is left out and values stay
        // escaped until decoded below.
        val query = uri.scheme + ":" + uri.encodedSchemeSpecificPart

        with(UrlQuerySanitizer()) {
            setAllowUnregisteredParamaters(true)
            // Unregistered parameters are kept, each with its own sanitizer setting; "url" gets a
            // different one.
            setUnregisteredParameterValueSanitizer(UrlQuerySanitizer.IllegalCharacterValueSanitizer(1))

            registerParameter("url", UrlQuerySanitizer.IllegalCharacterValueSanitizer(404))

            parseUrl(query)
            parameterList.forEach { parameter ->

                if (data.containsKey(parameter.mParameter)) {
                    loggerOf(this@UriUtils).warn("Param '%s' already contained in data.", parameter.mParameter)
                }
                val decodedValue = try {
                    // URLDecoder also turns '+' into a space.
                    URLDecoder.decode(parameter.mValue, "UTF-8")
                } catch (e: UnsupportedEncodingException) {
                    loggerOf(this@UriUtils).error("Error while decoding the parameter from uri '{}': {}", query, e.message)
                    null
                }
                // Blank values and values that fail to decode are left out, so an empty parameter
                // is absent from the map.
                if (!decodedValue.isNullOrBlank()) {
                    data[parameter.mParameter] = decodedValue
                }
            }
        }
        return data
    }

    /**
     * Builds a new Uri with removed query name-value pair
     * @param uri instance to remove query from
     * @param key name of the query to remove
     * @return a copy of the uri with query name removed, or the given uri if its query names can't be read
     */
    @JvmStatic
    fun removeQueryParameter(uri: Uri?, key: String): Uri? {
        // queryParameterNames throws for opaque URIs; the uri is then returned unchanged.
        val params = runOrNull { uri?.queryParameterNames }
        if (uri != null && params != null) {
            return uri.buildUpon().run {
                // Names are read as a set and getQueryParameter returns the first value, so
                // repeated parameters keep only their first value.
                clearQuery()
                params.forEach { name: String ->
                    if (name != key) {
                        appendQueryParameter(name, uri.getQueryParameter(name))
                    }
                }
                build()
            }
        }
        return uri
    }
}
