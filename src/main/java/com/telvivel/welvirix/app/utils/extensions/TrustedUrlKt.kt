package com.telvivel.welvirix.app.utils.extensions

import android.net.Uri
import android.webkit.WebResourceRequest
import com.telvivel.welvirix.app.services.http.HttpHeaderConstants
import app.logging2.loggerOf

/**
 * Removes the authorization header from the request if its URL is not from a trusted domain,
 * so that the token is not sent to outside servers.
 */
fun WebResourceRequest?.removeAuthorizationHeader(): WebResourceRequest? {
    this?.let {
        val url = it.url
        if (!url.isTrustedDomain()) {
            // Only untrusted hosts lose the header; trusted hosts keep it, and the same request
            // object is returned either way.
            it.requestHeaders?.remove(HttpHeaderConstants.AUTHORIZATION.value)
        }
    }
    return this
}

fun Uri?.isTrustedDomain(): Boolean {
    var trusted = false

    // Only the last two host labels are compared, so any subdomain of a listed entry also counts
    // as trusted, for example a.b.example.com against example.com.
    this?.host?.also { host ->
        val domain = host
            .split('.')
            .takeLast(2)
            .joinToString(".")
        trusted = TrustedDomain.values().any {
            it.url == domain
        }
    }

    // A null Uri is untrusted but logs nothing.
    if (!trusted && this != null) loggerOf(this)?.verbose("Uri $this is not from trusted domain.")
    return trusted
}

fun String?.isTrustedUrl(): Boolean {

    return this?.let {
        Uri.parse(it).isTrustedDomain()
    } ?: false
}
