/*
 * Supplies a text description of the device's operating system version.
 */
package com.telvivel.welvirix.shared.utilities.providers

interface OSVersionProvider {
    fun get(): String?
}
