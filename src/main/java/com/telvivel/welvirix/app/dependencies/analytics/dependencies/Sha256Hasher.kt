/*
 * Adapts the sha256Hex helper to the Hasher interface and returns its hex digest of the input.
 */
package com.telvivel.welvirix.app.dependencies.analytics.dependencies

import app.account.Hasher
import com.telvivel.welvirix.app.utils.StringUtils.sha256Hex
import java.security.NoSuchAlgorithmException

class Sha256Hasher : Hasher {
    /**
     * Lets Java callers see the checked exception.
     */
    @Throws(NoSuchAlgorithmException::class)
    override fun hash(data: String): String {
        return sha256Hex(data)
    }
}
