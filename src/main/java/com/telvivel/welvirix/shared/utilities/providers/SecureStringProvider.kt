/*
 * Reads a string setting by key, or null when none exists.
 */
package com.telvivel.welvirix.shared.utilities.providers

interface SecureStringProvider {
    fun getSecureString(key: String): String?
}
