/*
 * Supplies a MessageDigest for digestHex, or null when none is available.
 */
package com.telvivel.welvirix.shared.utilities

import java.security.MessageDigest

fun interface MessageDigestProvider {
    fun getMessageDigest(): MessageDigest?
}
