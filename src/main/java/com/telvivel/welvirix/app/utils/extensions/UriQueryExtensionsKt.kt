@file:JvmName("UriQueryExtensionsKt")

package com.telvivel.welvirix.app.utils.extensions

import android.net.Uri
import app.logging2.loggerOf
import java.net.URI
import java.net.URISyntaxException

/**
 * Appends a number of query parameters to a [URI]
 *
 * @param queryParameters pairs of query parameters to add to [URI]
 * @return a new [URI] build with the new query
 */
fun URI.appendQueryParameters(vararg queryParameters: Pair<String, String>): URI {
    return try {
        // Pairs are appended after the existing query, in order, and encoded by the Uri builder.
        with(Uri.parse(this.toString()).buildUpon()) {
            queryParameters.forEach { appendQueryParameter(it.first, it.second) }
            URI(this.build().toString())
        }
    } catch (e: URISyntaxException) {
        loggerOf(this).warn("Could not append query parameters '{}' to uri {}. Error: {}", queryParameters.toString(), this.toString(), e.message)
        this
    } catch (e: Exception) {
        // On any failure the original URI is returned unchanged; only syntax errors are logged.
        this
    }
}
