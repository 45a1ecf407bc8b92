package com.telvivel.welvirix.hcpservice

import java.net.URI
import java.security.MessageDigest

/**
 * Returns the SHA-256 hash of this string.
 *
 * @return the SHA-256 hash of this string or null
 */
fun String?.getSha256Hash(): String? {
    // Null receiver, or no SHA-256 provider available, gives null.
    return if (this != null) runCatching {
        MessageDigest.getInstance("SHA-256")
    }.getOrNull()?.digest(this.encodeToByteArray())?.fold(StringBuilder(32), { sb, it ->
        val hex = Integer.toHexString(it.toInt() and 0xFF)
        // toHexString drops leading zeros, so byte 0x0A becomes "0a", not "a".
        if (hex.length == 1) {
            sb.append('0')
        }
        sb.append(hex)
    })?.toString() else null
}

/**
 * Returns the hashed representation of this URI: the URI string with its host
 * replaced by the SHA-256 hash of the host.
 *
 * @return the hashed representation of this URI or null
 */
fun URI?.getSha256Hash(): String? {
    return if (this != null) this.let {
        val uriString = it.toString()
        var host = it.host ?: return null
        // remove leading and trailing brackets from IPv6 addresses
        if (host.startsWith('[') && host.endsWith(']')) {
            host = host.substring(1, host.length - 1)
        }
        val hash = host.getSha256Hash()
        // Case-insensitive and replaces every match in the whole string; IPv6 brackets stay.
        uriString.replace(host, hash.orEmpty(), true)
    } else null
}
