/*
 * Reads an integer setting by key, with a fallback default value.
 */
package com.telvivel.welvirix.shared.utilities.providers

interface SecureIntProvider {
    fun getSecureInt(key: String, defaultValue: Int): Int
}
