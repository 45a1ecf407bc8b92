/*
 * Creates one SHA-256 MessageDigest when the object loads and returns that same instance each
 * time, or null if the algorithm is unsupported.
 */
package com.telvivel.welvirix.shared.utilities

import java.security.MessageDigest

internal object Sha256Digest : MessageDigestProvider {

    private val digest = runCatching {
        MessageDigest.getInstance("SHA-256")
    }.getOrNull()

    override fun getMessageDigest() = digest

}
