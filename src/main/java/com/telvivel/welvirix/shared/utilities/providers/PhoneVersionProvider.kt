/*
 * Supplies a text description of the device's hardware maker and model.
 */
package com.telvivel.welvirix.shared.utilities.providers

interface PhoneVersionProvider {
    fun get(): String?
}
